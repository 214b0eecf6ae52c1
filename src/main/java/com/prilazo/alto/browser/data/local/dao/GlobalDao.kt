/*
 * Reads the single global settings row.
 */
package com.prilazo.alto.browser.data.local.dao

import com.prilazo.alto.browser.data.local.entities.authorization.GlobalEntity

interface GlobalDao {

    /**
     * Returns one entity and never null in the implementation.
     */
    fun select(): GlobalEntity
    
}

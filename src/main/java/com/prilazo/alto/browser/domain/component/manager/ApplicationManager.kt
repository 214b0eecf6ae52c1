/*
 * Contract for starting an application and reading or checking its package name and version.
 */
package com.prilazo.alto.browser.domain.component.manager

import com.prilazo.alto.browser.domain.common.manager.Manager

interface ApplicationManager : Manager {

    /**
     * Params default to an empty map.
     */
    fun startApplication(
        params: Map<String, Any> = mutableMapOf()
    ): Boolean

    fun verifyVersion(version: String): Boolean

    fun getPackageName(): String

    fun getVersion(): String
}

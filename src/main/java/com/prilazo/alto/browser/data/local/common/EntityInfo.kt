/*
 * Names a table and its id column, and builds the table's create statement.
 */
package com.prilazo.alto.browser.data.local.common

abstract class EntityInfo(
    val name: String,

    val columnID: String
) {
    abstract fun createTableQuery(): String
}

/*
 * Base for rows that expose column values, with -1 marking fields left unset.
 */
package com.prilazo.alto.browser.data.local.common

abstract class SharedEntity(
    val entityInfo: EntityInfo,
    open val id: Long
) {

    /**
     * Strings compare against "-1", the text form of the sentinel.
     */
    protected fun String.isNotIgnored(): Boolean { return this != IGNORED_VALUE.toString() }

    protected fun Int.isNotIgnored(): Boolean { return this != IGNORED_VALUE }

    abstract fun getValues(): Map<String, Any?>

    companion object {
        const val IGNORED_VALUE = -1
    }
}

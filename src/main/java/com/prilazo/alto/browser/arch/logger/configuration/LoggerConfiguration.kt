/*
 * Holds a logger's enabled flag and class name; copy returns a changed instance.
 */
package com.prilazo.alto.browser.arch.logger.configuration

interface LoggerConfiguration {
    val isEnabled: Boolean
    val className: String

    fun copy(
        className: Any = this.className,
        isEnabled: Boolean = this.isEnabled
    ): LoggerConfiguration
}

/*
 * Default configuration that is enabled unless told otherwise and takes its class name from a
 * string or an object.
 */
package com.prilazo.alto.browser.arch.logger.configuration.impl

import com.prilazo.alto.browser.arch.logger.configuration.BaseLoggerConfiguration

internal class DefaultLoggerConfiguration(
    className: Any? = null,
    override val isEnabled: Boolean = true,
) : BaseLoggerConfiguration() {

    /**
     * With no className given, the name comes from this instance, which gives
     * "DefaultLoggerConfiguration".
     */
    override val className: String = getClassName(className ?: this)

    override fun copy(className: Any, isEnabled: Boolean): DefaultLoggerConfiguration =
        DefaultLoggerConfiguration(className, isEnabled)
}

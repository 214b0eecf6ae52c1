/*
 * Android logging settings, enabled by default only in debug builds, with a tag that is the base
 * class-name text prefixed by "AltoBrowser ".
 */
package com.prilazo.alto.browser.arch.component.logger.configuration

import com.prilazo.alto.browser.BuildConfig
import com.prilazo.alto.browser.arch.logger.configuration.BaseLoggerConfiguration

class AndroidLoggerConfiguration(
    className: Any? = null,
    override val isEnabled: Boolean = BuildConfig.DEBUG
) : BaseLoggerConfiguration() {

    /**
     * A null className makes this configuration object itself the source of the tag.
     */
    override val className = getClassName(className ?: this)

    override fun copy(
        className: Any,
        isEnabled: Boolean
    ) = AndroidLoggerConfiguration(
        className,
        isEnabled
    )

    override fun getClassName(any: Any): String = "AltoBrowser ${super.getClassName(any)}"
}

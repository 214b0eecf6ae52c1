/*
 * Turns either a class-name string or any object into a short class name that logger
 * configurations can report.
 */
package com.prilazo.alto.browser.arch.logger.configuration

abstract class BaseLoggerConfiguration : LoggerConfiguration {

    protected open fun getClassName(classNameOrObject: Any): String = when (classNameOrObject) {
        is String -> classNameOrObject
        else -> {
            val className = (classNameOrObject.javaClass.name).let {
                val i = (it.lastIndexOf(".") + 1).let { pos ->
                    if (pos < 0) 0
                    else pos
                }
                it.substring(i)
            }

            // strip nested/anonymous class suffix
            val i = className.lastIndexOf("$")
            // For example, "a.b.Outer$Inner" is cut to "Outer$Inner" and then to "Outer"; a "$" at
            // index 0 is left in place.
            if (i > 0)
                className.substring(0, i)
            else className
        }
    }
}

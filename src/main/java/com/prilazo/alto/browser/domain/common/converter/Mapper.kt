/*
 * Base for one-way converters that turn one value into another.
 */
package com.prilazo.alto.browser.domain.common.converter

abstract class Mapper<From, To> {
    abstract fun map(from: From): To
}

/*
 * Sealed base for a value of one of two types, covariant in both.
 */
package com.prilazo.alto.browser.domain.common.entities

sealed class Either<out L, out R>

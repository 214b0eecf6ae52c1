/*
 * Declares an empty Koin module, so loading it registers no dependencies.
 */
package com.prilazo.alto.browser.di

import org.koin.dsl.module

val useCases = module {
}

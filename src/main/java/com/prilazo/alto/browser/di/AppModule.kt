/*
 * Joins four Koin modules with the useCases, source and tools lists.
 */
package com.prilazo.alto.browser.di

val appModule = listOf(
    mvvm,
    remote,
    repositories,
    storage,
) + useCases + source + tools

/*
 * Four fixed logging levels, each a singleton object of this sealed class.
 */
package com.prilazo.alto.browser.arch.logger

/**
 * Logging levels.
 */
sealed class Level {
    object Debug : Level()

    object Info : Level()

    object Warning : Level()

    object Error : Level()
}

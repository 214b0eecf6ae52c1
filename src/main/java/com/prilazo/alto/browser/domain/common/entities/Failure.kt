/*
 * Closed set of failure kinds: the data variants carry the throwable behind them, and
 * FeatureFailure is open for subclassing.
 */
package com.prilazo.alto.browser.domain.common.entities

sealed class Failure {
    data class Common(val throwable: Throwable? = null) : Failure()

    data class CoroutineException(val throwable: Throwable) : Failure()

    data class DataSourceException(val throwable: Throwable) : Failure()

    open class FeatureFailure : Failure()
}

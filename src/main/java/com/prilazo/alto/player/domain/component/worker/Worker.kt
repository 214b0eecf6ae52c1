/*
 * Declares a component that is started and stopped through two calls.
 */
package com.prilazo.alto.player.domain.component.worker

interface Worker {

    fun startWorker()

    fun stopWorker()
}

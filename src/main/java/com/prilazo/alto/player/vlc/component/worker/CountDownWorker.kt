/*
 * Calls the supplied action with a running count through a CoroutineTimerTask with no delay and a
 * one-second interval, so the count rises by one each tick. A new start keeps the count, and only
 * stopWorker resets it to zero.
 */
package com.prilazo.alto.player.vlc.component.worker

import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.player.domain.component.worker.Worker
import com.prilazo.alto.player.vlc.component.timer.CoroutineTimerTask
import com.prilazo.alto.player.vlc.component.timer.TimerTask
import kotlin.time.Duration.Companion.seconds

class CountDownWorker(
  private val coroutineLauncher: CoroutineLauncher,
  private val execute: suspend (time: Long) -> Unit
) : Worker {
  private var currentAttempt = 0L
  private var timer: TimerTask? = null

  override fun startWorker() {
    timer?.stopWorker()

    timer = CoroutineTimerTask(
      delay = DELAY.seconds,
      interval = INTERVAL.seconds,
      coroutineLauncher = coroutineLauncher,
      execute = { execute(++currentAttempt) }
    )
    timer?.startWorker()
  }

  override fun stopWorker() {
    currentAttempt = 0L
    timer?.stopWorker()
    timer = null
  }

  companion object {
    const val DELAY = 0L
    const val INTERVAL = 1L
  }
}

/*
 * Runs the supplied action once 15 seconds after startWorker, through a CoroutineTimerTask with no
 * interval; stopWorker stops and drops the pending timer.
 */
package com.prilazo.alto.player.vlc.component.worker

import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.player.domain.component.worker.Worker
import com.prilazo.alto.player.vlc.component.timer.CoroutineTimerTask
import com.prilazo.alto.player.vlc.component.timer.TimerTask
import kotlin.time.Duration.Companion.seconds

class BufferingWorker(
  private val coroutineLauncher: CoroutineLauncher,
  private val execute: suspend () -> Unit
) : Worker {
  private var timer: TimerTask? = null

  override fun startWorker() {
    // Stopping the old timer first makes a repeated start restart the 15-second wait instead of
    // leaving two timers pending.
    timer?.stopWorker()

    timer = CoroutineTimerTask(
      delay = DELAY.seconds,
      interval = null,
      coroutineLauncher = coroutineLauncher,
      execute = execute
    )
    timer?.startWorker()
  }

  override fun stopWorker() {
    timer?.stopWorker()
    timer = null
  }

  companion object {
    const val DELAY = 15L
  }
}

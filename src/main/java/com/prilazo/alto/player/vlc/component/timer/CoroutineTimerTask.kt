/*
 * Runs a suspend action after an initial delay, either once or repeatedly at a fixed interval, in
 * a coroutine from the given launcher. startWorker launches the job, shutdown lowers a shared flag
 * checked before each run, and stopWorker lowers the flag and also cancels the job.
 */
package com.prilazo.alto.player.vlc.component.timer

import com.prilazo.alto.browser.arch.component.logger.LoggerFactory
import com.prilazo.alto.browser.arch.component.logger.configuration.AndroidLoggerConfiguration
import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.browser.arch.coroutine.impl.DefaultCoroutineLauncher
import com.prilazo.alto.browser.arch.logger.Level
import com.prilazo.alto.browser.arch.logger.Logger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * A timer worker implemented using Kotlin coroutines.
 */
public class CoroutineTimerTask(
    private val delay: Duration = Duration.ZERO,
    private val interval: Duration? = null,
    private val coroutineLauncher: CoroutineLauncher = DefaultCoroutineLauncher(GlobalScope),
    execute: suspend () -> Unit
) : TimerTask {

    private var job: Job? = null

    private val logger: Logger =
        LoggerFactory.getLogger(AndroidLoggerConfiguration(this))

    /**
     * Checked before every run; nothing here sets it back to true once cleared.
     */
    private val keepRunning = AtomicBoolean(true)

    /**
     * Wraps execute so a thrown error is logged as a warning and does not end the repeating loop.
     */
    private val tryAction: suspend () -> Unit = {
        try {
            execute()
        } catch (ex: Throwable) {
            logger.log(Level.Warning, "timer action failed: $execute", ex)
        }
    }

    override fun startWorker() {
        job = coroutineLauncher.launch {
            delay(delay)
            when {
                // One-shot mode: the action runs only if shutdown was not called during the
                // initial delay.
                interval == null -> when {
                    keepRunning.get() -> tryAction()
                }
                else -> while (keepRunning.get()) {
                    tryAction()
                    // The interval is counted from the end of each run, so with a 1 s interval and
                    // a 300 ms action, runs start about 1.3 s apart.
                    delay(interval)
                }
            }
        }
    }

    /**
     * Only clears the flag: a pending delay still completes, and the loop exits at its next check.
     */
    public fun shutdown() {
        keepRunning.set(false)
    }

    override fun stopWorker() {
        shutdown()
        job?.cancel("cancel() called")
    }

    public companion object {
        /**
         * Creates and start a timer job
         * @param delay Initial delay before executing the command.
         * @param repeat repetition interval.
         * @param action action to execute periodically or once if `repeat` parameter
         *   not set.
         */
        public fun start(
            delay: Duration = Duration.ZERO,
            repeat: Duration? = null,
            launcher: CoroutineLauncher = DefaultCoroutineLauncher(GlobalScope),
            action: suspend () -> Unit
        ): CoroutineTimerTask {
            // The returned task is already running.
            val task = CoroutineTimerTask(delay, repeat, launcher, action)
            task.startWorker()
            return task
        }
    }
}

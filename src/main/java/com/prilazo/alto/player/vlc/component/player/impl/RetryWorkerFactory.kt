package com.prilazo.alto.player.vlc.component.player.impl

import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.player.vlc.component.worker.RetryWorker

/**
 * Factory to create a [RetryWorker]
 *
 * @property launcher A coroutine launcher
 * @property player A VLC player
 */
internal class RetryWorkerFactory(
    private val launcher: CoroutineLauncher,
    private val player: VLCPlayer
) : () -> RetryWorker {

    /**
     * Create a new RetryWorker
     *
     * @return A RetryWorker
     */
    override operator fun invoke(): RetryWorker {
        val callback = RetryCallback(player)
        // Reads player.countDownWorker on each call, so the retry worker gets the count-down
        // worker the player holds at that moment.
        return RetryWorker(launcher, callback, player.countDownWorker)
    }
}

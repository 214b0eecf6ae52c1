package com.prilazo.alto.player.vlc.component.player.impl

import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.player.vlc.component.worker.CountDownWorker

/**
 * Factory to create a [CountDownWorker]
 *
 * @property launcher A coroutine launcher
 * @property player A VLC player
 */
internal class CountDownWorkerFactory(
    private val launcher: CoroutineLauncher,
    private val player: VLCPlayer
) : () -> CountDownWorker {

    /**
     * Create a new CountDownWorker
     *
     * @return A CountDownWorker
     */
    override operator fun invoke(): CountDownWorker {
        // Each call returns a new worker whose callback reports back to this same player.
        val callback = RetryStartedCallback(player)
        return CountDownWorker(launcher, callback)
    }
}

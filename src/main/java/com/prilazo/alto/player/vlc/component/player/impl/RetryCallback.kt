package com.prilazo.alto.player.vlc.component.player.impl

/**
 * A callback launched when RETRY is started.
 *
 * @property player A VLC player
 */
internal class RetryCallback(private val player: VLCPlayer) : suspend () -> Unit {

    /**
     * Callback action
     */
    override suspend fun invoke() {
        // Only forwards to the player; the retry behaviour itself is in onRetry.
        player.onRetry()
    }
}

package com.prilazo.alto.player.vlc.component.player.impl

/**
 * A callback launched when RETRY has started.
 *
 * @property player A VLC player
 */
internal class RetryStartedCallback(private val player: VLCPlayer) : suspend (Long) -> Unit {

    /**
     * Callback action
     *
     * @param seconds Value forwarded to [VLCPlayer.onRetryStarted]
     */
    override suspend fun invoke(seconds: Long) {
        // The seconds value is passed through unchanged; no other logic runs here.
        player.onRetryStarted(seconds)
    }
}

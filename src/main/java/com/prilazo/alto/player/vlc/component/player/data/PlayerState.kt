/*
 * States a player reports. Buffering carries progress, Error its throwable, and RetryCountDown two
 * Long values; FeaturePlayerState lets other code add states.
 */
package com.prilazo.alto.player.vlc.component.player.data

sealed class PlayerState {

    object Idle : PlayerState()

    object Playing : PlayerState()

    data class Buffering(val progress: Float) : PlayerState()

    object Stopped : PlayerState()

    data class Error(val exception: Throwable) : PlayerState()

    data class RetryCountDown(val current: Long, val whenMax: Long) : PlayerState()

    abstract class FeaturePlayerState : PlayerState()
}

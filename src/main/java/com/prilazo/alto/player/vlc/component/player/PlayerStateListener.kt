/*
 * Callback that receives each PlayerState the player reports.
 */
package com.prilazo.alto.player.vlc.component.player

import com.prilazo.alto.player.vlc.component.player.data.PlayerState

interface PlayerStateListener {

    fun onStateChanged(state: PlayerState)
}

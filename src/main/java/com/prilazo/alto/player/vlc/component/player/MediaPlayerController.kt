/*
 * Exposes player information and accepts every command through one call method.
 */
package com.prilazo.alto.player.vlc.component.player

import com.prilazo.alto.player.vlc.component.player.command.Command
import com.prilazo.alto.player.vlc.component.player.data.PlayerInfoProvider

interface MediaPlayerController {

    val playerInfoProvider: PlayerInfoProvider

    fun call(command: Command)
}

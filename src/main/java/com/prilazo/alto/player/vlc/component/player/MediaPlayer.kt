/*
 * Defines the player: views are attached and detached, and playback starts with no argument, from
 * a Uri or from MultimediaData. State changes go to the listener passed to setPlayerStateListener.
 */
package com.prilazo.alto.player.vlc.component.player

import android.net.Uri
import android.view.View

import com.prilazo.alto.browser.domain.entities.video.MultimediaData

interface MediaPlayer : MediaPlayerController {

    fun setPlayerStateListener(listener: PlayerStateListener?)

    fun attachView(vararg views: View)

    fun detachView(vararg views: View)

    fun detachView()

    fun onPause()

    fun onDestroy()

    fun onPlay()

    fun onPlay(uri: Uri)

    fun onPlay(data: MultimediaData)
}

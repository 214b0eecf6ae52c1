package com.prilazo.alto.player.vlc.component.player.impl

import android.content.Context

/**
 * The LibVLC options of this player: streams are read with a network cache and reconnect,
 * and late frames are neither dropped nor skipped.
 */
internal object VLCOptions {

    private const val NETWORK_CACHING_MS = 1500

    fun getLibOptions(context: Context): ArrayList<String> = arrayListOf(
        "--network-caching=$NETWORK_CACHING_MS",
        "--http-reconnect",
        "--no-drop-late-frames",
        "--no-skip-frames",
        "--audio-time-stretch"
    )
}

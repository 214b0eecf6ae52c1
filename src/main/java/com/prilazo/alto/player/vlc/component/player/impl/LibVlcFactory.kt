package com.prilazo.alto.player.vlc.component.player.impl

import android.content.Context

import org.videolan.libvlc.LibVLC

/**
 * A factory to create a [LibVLC]
 *
 * @property context An Android context
 */
internal class LibVlcFactory(private val context: Context) : () -> LibVLC {

    /**
     * Create a new LibVLC
     *
     * @return A LibVLC
     */
    override operator fun invoke(): LibVLC = LibVLC(context, VLCOptions.getLibOptions(context))
}

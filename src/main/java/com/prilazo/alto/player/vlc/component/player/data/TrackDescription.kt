/*
 * Pairs a track's numeric id with its name.
 */
package com.prilazo.alto.player.vlc.component.player.data

data class TrackDescription(val id: Int, val name: String)

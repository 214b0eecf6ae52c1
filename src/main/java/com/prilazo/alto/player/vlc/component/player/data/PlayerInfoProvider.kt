/*
 * Mutable record of the played media, a volume that starts at 100, and the available audio and SPU
 * tracks.
 */
package com.prilazo.alto.player.vlc.component.player.data

import com.prilazo.alto.browser.domain.entities.video.MultimediaData

data class PlayerInfoProvider(
	var playedMultimediaData: MultimediaData?,
	var volume: Int = 100,
	var audioTracks: List<TrackDescription> = listOf(),
	var spuTracks: List<TrackDescription> = listOf()
)

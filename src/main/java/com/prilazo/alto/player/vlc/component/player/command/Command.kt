/*
 * Closed set of commands passed to call: volume steps and choosing an audio or SPU track.
 */
package com.prilazo.alto.player.vlc.component.player.command

import com.prilazo.alto.player.vlc.component.player.data.TrackDescription

sealed class Command {

	object VolumeUp: Command()
	object VolumeDown: Command()
	data class ChangeAudioTrack(val trackDescription: TrackDescription): Command()
	data class ChangeSPUTrack(val trackDescription: TrackDescription): Command()
}

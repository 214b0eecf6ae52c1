/*
 * Wraps a libVLC media player behind the app's MediaPlayer interface. It starts streams from a URI
 * or from multimedia data, carries out volume and track commands, and reports playback state to
 * one optional listener. LibVLC, the native player, the info provider and the workers are all
 * created lazily on first use. Player events drive the flow: the first PositionChanged of a new
 * stream fills the info provider and reapplies the remembered track and volume choices, while low
 * buffering, errors, stops and end of media start buffering, retry, restart or sub item playback.
 * onDestroy releases the native objects, and the lazy properties never recreate them afterwards.
 */
package com.prilazo.alto.player.vlc.component.player.impl

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.core.net.toUri

import com.prilazo.alto.browser.arch.component.logger.LoggerFactory
import com.prilazo.alto.browser.arch.coroutine.CoroutineLauncher
import com.prilazo.alto.browser.domain.entities.video.MultimediaData
import com.prilazo.alto.player.vlc.component.player.MediaPlayer as PlayerMediaPlayer
import com.prilazo.alto.player.vlc.component.player.PlayerStateListener
import com.prilazo.alto.player.vlc.component.player.command.Command
import com.prilazo.alto.player.vlc.component.player.data.PlayerInfoProvider
import com.prilazo.alto.player.vlc.component.player.data.PlayerState
import com.prilazo.alto.player.vlc.component.player.data.TrackDescription
import com.prilazo.alto.player.vlc.component.worker.BufferingWorker
import com.prilazo.alto.player.vlc.component.worker.CountDownWorker
import com.prilazo.alto.player.vlc.component.worker.RetryWorker

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia
import org.videolan.libvlc.interfaces.IMediaList
import org.videolan.libvlc.util.VLCVideoLayout

class VLCPlayer(context: Context, coroutineLauncher: CoroutineLauncher) :
    PlayerMediaPlayer {

    companion object {
        /**
         * Sentinel meaning no volume has been chosen through a command; a remembered volume is
         * reapplied only when currentVolume differs from it.
         */
        const val VLC_DEFAULT_VOLUME = -1
        /**
         * Id used for a disabled track, so subtitles start off; findOrAnyEnabled skips it when
         * picking a fallback and returns a track with this id when nothing else fits.
         */
        const val VLC_DISABLED_TRACK_ID = -1
        const val VLC_DEFAULT_TRACK_ID = 0
    }

    private val logger = LoggerFactory.getLogger()
    /**
     * Set back to false by onPlay(uri) and set to true on the first PositionChanged, so
     * prepareProvider and the Playing notification run once per new stream.
     */
    private var isPlayerStarted: Boolean = false

    /**
     * The track and volume choices below are not reset by onPlay, so they carry over to the next
     * stream and are reapplied in prepareMediaData.
     */
    private var currentSpuTrack: Int = VLC_DISABLED_TRACK_ID
    private var currentAudioTrack: Int = VLC_DEFAULT_TRACK_ID
    private var currentVolume = VLC_DEFAULT_VOLUME
    /**
     * Restarted by the Stopped event handler.
     */
    private var currentUrl: String = ""

    private val libVLC: LibVLC by lazy { LibVlcFactory(context)() }
    /**
     * The player's event listener is registered at creation; expand removes it for a moment and
     * then sets it again.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer(libVLC).apply {
            setEventListener(::onEvent)
        }
    }
    private var listener: PlayerStateListener? = null
    private val bufferingWorker: BufferingWorker by lazy { BufferingWorker(coroutineLauncher, ::onError) }
    private val retryWorker: RetryWorker by lazy { RetryWorkerFactory(coroutineLauncher, this)() }
    internal val countDownWorker: CountDownWorker by lazy { CountDownWorkerFactory(coroutineLauncher, this)() }
    /**
     * Reading the volume here creates mediaPlayer and libVLC if they do not exist yet.
     */
    override val playerInfoProvider: PlayerInfoProvider by lazy { PlayerInfoProvider(null, mediaPlayer.volume) }

    override fun attachView(
        vararg views: View
    ) {
        views.forEach { attachView(it) }
    }

    override fun setPlayerStateListener(listener: PlayerStateListener?) {
        this.listener = listener
    }

    fun attachView(view: View) {
        // Views of any other type are ignored without notice.
        if (view is VLCVideoLayout) {
            mediaPlayer.attachViews(view, null, true, true)
        }
    }

    override fun onPlay(data: MultimediaData) {
        // Stored before playback so that onError can report its URL and onRetry can replay it.
        playerInfoProvider.playedMultimediaData = data
        getUrl(data).toUri().also(::onPlay)
    }

    override fun onPlay(uri: Uri) {
        this.currentUrl = uri.toString()
        // Clearing the flag makes the next PositionChanged refresh the provider for this stream.
        this.isPlayerStarted = false
        resetState()

        val media = Media(libVLC, uri)
        // Media events go to the IMedia overload of onEvent, which only logs them.
        media.setEventListener(::onEvent)
        mediaPlayer.play(media)
        media.release()
    }

    /**
     * Resumes the current media without clearing isPlayerStarted, so the provider is not refreshed
     * again.
     */
    override fun onPlay() {
        resetState()
        mediaPlayer.play()
    }

    /**
     * Stops the buffering, countdown and retry workers so that none keeps running from the
     * previous playback.
     */
    private fun resetState() {
        bufferingWorker.stopWorker()
        countDownWorker.stopWorker()
        retryWorker.stopWorker()
    }

    override fun onPause() {
        mediaPlayer.pause()
    }

    /**
     * The views argument is ignored and all views are detached.
     */
    override fun detachView(vararg views: View) {
        detachView()
    }

    override fun detachView() {
        mediaPlayer.detachViews()
    }

    /**
     * The player is stopped and released before the LibVLC instance it was created from.
     */
    override fun onDestroy() {
        mediaPlayer.stop()
        mediaPlayer.release()
        libVLC.release()
    }

    /**
     * VolumeDown and VolumeUp are compared by equality, while the track commands are matched by
     * type to read their trackDescription; any other command is ignored.
     */
    override fun call(command: Command) {
        when {
            command == Command.VolumeDown -> volumeDown()
            command == Command.VolumeUp -> volumeUp()
            command is Command.ChangeAudioTrack -> changeAudioTrack(command.trackDescription)
            command is Command.ChangeSPUTrack -> changeSPUTrack(command.trackDescription)
        }
    }

    /**
     * The remembered volume is set again after switching the audio track, but only once a volume
     * command has set it.
     */
    private fun changeAudioTrack(trackDescription: TrackDescription) {
        mediaPlayer.setAudioTrack(trackDescription.id)
        currentAudioTrack = trackDescription.id
        if (currentVolume != VLC_DEFAULT_VOLUME) {
            mediaPlayer.setVolume(currentVolume)
        }
    }

    private fun changeSPUTrack(trackDescription: TrackDescription) {
        mediaPlayer.setSpuTrack(trackDescription.id)
        currentSpuTrack = trackDescription.id
    }

    /**
     * The player's volume is read back after the change, so the provider and currentVolume hold
     * the value the player reports, for example 50 then 51.
     */
    private fun volumeUp() {
        mediaPlayer.setVolume(mediaPlayer.volume + 1)
        playerInfoProvider.volume = mediaPlayer.volume
        currentVolume = playerInfoProvider.volume
    }

    private fun volumeDown() {
        mediaPlayer.setVolume(mediaPlayer.volume - 1)
        playerInfoProvider.volume = mediaPlayer.volume
        currentVolume = playerInfoProvider.volume
    }

    /**
     * When the player returns null track lists, empty lists are stored instead.
     */
    private fun prepareProvider() {
        playerInfoProvider.volume = mediaPlayer.volume
        playerInfoProvider.audioTracks =
            mediaPlayer.audioTracks?.map(::convertToTrack) ?: mutableListOf()
        playerInfoProvider.spuTracks =
            mediaPlayer.spuTracks?.map(::convertToTrack) ?: mutableListOf()

        prepareMediaData()
        logger.log(message = "PROVIDER $playerInfoProvider")
    }

    /**
     * Tracks are chosen before the volume is set, because changeAudioTrack may itself reapply the
     * remembered volume.
     */
    private fun prepareMediaData() {
        if (playerInfoProvider.spuTracks.isNotEmpty()) {
            changeSPUTrack(playerInfoProvider.spuTracks.findOrAnyEnabled(id = currentSpuTrack))
        }
        if (playerInfoProvider.audioTracks.isNotEmpty()) {
            changeAudioTrack(playerInfoProvider.audioTracks.findOrAnyEnabled(id = currentAudioTrack))
        }
        if (currentVolume != VLC_DEFAULT_VOLUME) {
            mediaPlayer.setVolume(currentVolume)
        }
    }

    /**
     * Returns the track with the wanted id, or else the first enabled one, or else a disabled
     * placeholder; for ids [-1, 2, 3] and id 5 it returns track 2, and for [-1] it returns the
     * placeholder.
     */
    private fun List<TrackDescription>.findOrAnyEnabled(id: Int): TrackDescription =
        this.firstOrNull { id == it.id } ?: firstOrNull { it.id != VLC_DISABLED_TRACK_ID }
        ?: TrackDescription(VLC_DISABLED_TRACK_ID, "disabled")

    private fun convertToTrack(track: MediaPlayer.TrackDescription): TrackDescription {
        return TrackDescription(track.id, track.name)
    }

    private fun onEvent(event: MediaPlayer.Event?) {
        when (event?.type) {
            MediaPlayer.Event.MediaChanged -> logger.log(message = "MediaChanged")
            MediaPlayer.Event.LengthChanged -> logger.log(message = "LengthChanged")
            MediaPlayer.Event.SeekableChanged -> logger.log(message = "SeekableChanged")
            MediaPlayer.Event.RecordChanged -> logger.log(message = "RecordChanged")
            MediaPlayer.Event.PausableChanged -> logger.log(message = "PausableChanged")
            MediaPlayer.Event.ESSelected -> logger.log(message = "ESSelected")
            MediaPlayer.Event.ESAdded -> logger.log(message = "ESAdded")
            MediaPlayer.Event.ESDeleted -> logger.log(message = "ESDeleted")
            MediaPlayer.Event.Opening -> logger.log(message = "Opening")
            MediaPlayer.Event.Paused -> logger.log(message = "Paused")
            MediaPlayer.Event.Playing -> logger.log(message = "Playing")
            MediaPlayer.Event.PositionChanged -> {
                // Only the first position update after onPlay(uri) prepares the provider and
                // reports Playing.
                if (!isPlayerStarted) {
                    prepareProvider()
                    isPlayerStarted = true
                    listener?.onStateChanged(PlayerState.Playing)
                }
                logger.log(message = "PositionChanged")
            }
            MediaPlayer.Event.Buffering -> {
                logger.log(message = "Buffering ${event.buffering}")
                listener?.onStateChanged(PlayerState.Buffering(event.buffering))
                // Buffering below 10 percent starts the buffering worker and 10 or more stops it;
                // for example, 4.5 starts it and 100 stops it.
                if (event.buffering < 10f) {
                    bufferingWorker.startWorker()
                } else {
                    bufferingWorker.stopWorker()
                }
            }
            MediaPlayer.Event.EncounteredError -> {
                logger.log(message = "EncounteredError")
                // Errors follow the same path as failures reported by the buffering worker, which
                // was given onError.
                onError()
            }
            MediaPlayer.Event.Vout -> logger.log(message = "Vout")
            // Restart the current stream once playback stops
            MediaPlayer.Event.Stopped -> onPlay(currentUrl.toUri())
            MediaPlayer.Event.TimeChanged -> logger.log(message = "TimeChanged")
            // Playlist-like media: play its sub items
            MediaPlayer.Event.EndReached -> loadChildIfAvailable()
            else -> logger.log(message = "${event?.type}")
        }
    }

    private fun onEvent(event: IMedia.Event?) {
        when (event?.type) {
            IMedia.Event.MetaChanged -> logger.log(message = "MetaChanged")
            IMedia.Event.ParsedChanged -> logger.log(message = "ParsedChanged")
            IMedia.Event.SubItemAdded -> logger.log(message = "SubItemAdded")
            IMedia.Event.SubItemTreeAdded -> logger.log(message = "SubItemTreeAdded")
            IMedia.Event.StateChanged -> logger.log(message = "StateChanged")
            IMedia.Event.DurationChanged -> logger.log(message = "DurationChanged")
            else -> logger.log(message = "${event?.type}")
        }
    }

    /**
     * Starts the retry worker and reports an Error whose message is the played URL, or a generic
     * message when no multimedia data was set.
     */
    internal fun onError() {
        retryWorker.startWorker()
        listener?.onStateChanged(
            playerInfoProvider.playedMultimediaData?.let { PlayerState.Error(Throwable(getUrl(it))) }
                ?: PlayerState.Error(Throwable("Something went wrong"))
        )
    }

    /**
     * Video is the only case handled, so this when has a single branch.
     */
    private fun getUrl(data: MultimediaData) = when (data) {
        is MultimediaData.Video -> data.url
    }

    /**
     * Each sub item is parsed and passed to onPlay in turn, so every call starts new media and the
     * last item ends up playing; nothing happens when there is no current media.
     */
    private fun loadChildIfAvailable() {
        expand()?.let { mediaList: IMediaList ->
            (0 until mediaList.count).forEach { index ->
                mediaList.getMediaAt(index).apply {
                    parse()
                    uri.let(::onPlay)
                    release()
                }
            }
            mediaList.release()
        }
    }

    /**
     * The player's listener is cleared while the sub items are read and restored afterwards; the
     * media obtained from the player is released here, and the caller releases the returned list.
     */
    fun expand(): IMediaList? =
        mediaPlayer.media?.let { media: IMedia ->
            mediaPlayer.setEventListener(null)
            media.subItems().also {
                media.release()
                mediaPlayer.setEventListener(::onEvent)
            }
        }

    /**
     * Reports the countdown as the current second together with the retry worker's maxTime.
     */
    internal fun onRetryStarted(currentSecond: Long) {
        listener?.onStateChanged(PlayerState.RetryCountDown(currentSecond, retryWorker.maxTime))
    }

    internal fun onRetry() {
        // Does nothing when no multimedia data has been played, for example after playback started
        // only from a URI.
        playerInfoProvider.playedMultimediaData?.let(::onPlay)
    }
}

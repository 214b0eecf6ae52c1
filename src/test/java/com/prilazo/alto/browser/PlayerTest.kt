/*
 * Runs MainActivity under DeviceRunner and drives its VLC-backed player as the page does, by
 * passing JSON to the WebView's JavaScript interface. It then checks the video view's placement,
 * the states the player reports, retry countdowns, restarts, playlists, commands, track choices
 * and the buffering worker. The player is read from the home fragment through lazyValue, and its
 * state listener appends every PlayerState it receives to states, which tests clear to see only
 * one step's states. Each page call is followed by idle(), because the stub MediaPlayer posts its
 * events to the main looper instead of sending them during the call. idleFor moves the main
 * looper's clock so that timed retries and the worker run.
 */
package com.prilazo.alto.browser

import android.content.res.Resources
import android.net.Uri
import android.view.View
import com.prilazo.alto.browser.domain.entities.video.MultimediaData
import com.prilazo.alto.browser.ui.home.HomeFragment
import com.prilazo.alto.browser.ui.home.controls.HtmlControlsJSInterface
import com.prilazo.alto.browser.ui.main.MainActivity
import com.prilazo.alto.player.vlc.component.player.PlayerStateListener
import com.prilazo.alto.player.vlc.component.player.command.Command
import com.prilazo.alto.player.vlc.component.player.data.PlayerState
import com.prilazo.alto.player.vlc.component.player.data.TrackDescription
import com.prilazo.alto.player.vlc.component.player.impl.VLCPlayer
import com.prilazo.alto.player.vlc.component.worker.BufferingWorker
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.videolan.libvlc.MediaPlayer

@RunWith(DeviceRunner::class)
class PlayerTest {

    private val states = mutableListOf<PlayerState>()
    private val controller: ActivityController<MainActivity> = launch("")
    private val player: VLCPlayer = controller.get().home.lazyValue<VLCPlayer>("player").also {
        it.setPlayerStateListener(object : PlayerStateListener {
            override fun onStateChanged(state: PlayerState) {
                states += state
            }
        })
    }
    /**
     * A getter, so each read fetches mediaPlayer from the player again rather than keeping one
     * object.
     */
    private val engine: MediaPlayer get() = player.lazyValue("mediaPlayer")
    private val videoView: View get() = controller.get().findViewById(R.id.playerVideoView)

    private fun pageCalls(json: String) {
        (shadowOf(controller.get().webView).getJavascriptInterface(HomeFragment.JS_INTERFACE_NAME) as HtmlControlsJSInterface)
            .setIptvPlayer(json)
        idle()
    }

    /**
     * Advances the main looper's clock by whole seconds and runs every post that falls due in that
     * time, which the countdown and buffering checks depend on.
     */
    private fun idleFor(seconds: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun pageScriptPlacesTheVideoAndPlaysItsSource() {
        // The page gives sizes unscaled, and the view gets them times the display density. At
        // density 2, for example, x 10 becomes 20f and width 320 becomes 640, truncated to Int for
        // the layout params.
        val density = Resources.getSystem().displayMetrics.density
        pageCalls("""{"x":10,"y":20,"w":320,"h":180,"source":"http://127.0.0.1:8000/a.mp4"}""")
        assertEquals(10 * density, videoView.x)
        assertEquals(20 * density, videoView.y)
        assertEquals((320 * density).toInt(), videoView.layoutParams.width)
        assertEquals((180 * density).toInt(), videoView.layoutParams.height)
        assertEquals(View.VISIBLE, videoView.visibility)
        // The video view's z must exceed the WebView's, so the video draws over the page.
        assertTrue(videoView.z > controller.get().webView.z)
        assertEquals(PlayerState.Playing, states.last())

        pageCalls("""{"x":30,"y":40,"w":160,"h":90,"source":"http://127.0.0.1:8000/b.mp4"}""")
        assertEquals(30 * density, videoView.x)
        assertEquals((90 * density).toInt(), videoView.layoutParams.height)
        assertEquals("http://127.0.0.1:8000/b.mp4", engine.media.uri.toString())
        assertEquals(PlayerState.Playing, states.last())

        // With only x given, the view still moves, but the source falls back to an empty Video.
        // The stub cannot open an empty URI, which yields an Error.
        pageCalls("""{"x":5}""")
        assertEquals(5 * density, videoView.x)
        assertEquals(MultimediaData.Video(""), player.playerInfoProvider.playedMultimediaData)
        assertTrue(states.last() is PlayerState.Error)
    }

    @Test
    fun anUnopenableSourceCountsDownThenPlaysAgainAndLeavingReleasesThePlayer() {
        pageCalls("""{"x":0,"y":0,"w":10,"h":10,"source":"bad://stream"}""")
        // A source the stub cannot open yields exactly one Error, whose message is the source, and
        // a single countdown step, 1 of 60.
        assertEquals("bad://stream", states.filterIsInstance<PlayerState.Error>().single().exception.message)
        assertEquals(listOf(PlayerState.RetryCountDown(1, 60)), states.filterIsInstance<PlayerState.RetryCountDown>())
        states.clear()
        // The countdown then ticks once per second, 2 to 60 over 59 seconds. One more second
        // retries the open, which fails again with the same Error.
        idleFor(59)
        assertEquals((2L..60L).map { PlayerState.RetryCountDown(it, 60) }, states)
        states.clear()
        idleFor(1)
        assertEquals("bad://stream", states.filterIsInstance<PlayerState.Error>().single().exception.message)

        // A playable source attaches the engine to the video layout, which the stub marks with one
        // child view.
        pageCalls("""{"x":0,"y":0,"w":10,"h":10,"source":"http://127.0.0.1:8000/a.mp4"}""")
        val layout = videoView as android.view.ViewGroup
        assertEquals(1, layout.childCount)
        states.clear()
        // After destroy the layout has no child, as the stub's detachViews leaves it, and two idle
        // minutes bring no state at all.
        controller.pause().stop().destroy()
        idleFor(120)
        assertEquals(0, layout.childCount)
        assertEquals(emptyList<PlayerState>(), states)
    }

    @Test
    fun aStoppedStreamRestartsAndAPlaylistPlaysItsItems() {
        pageCalls("""{"x":0,"y":0,"w":10,"h":10,"source":"http://127.0.0.1:8000/a.mp4"}""")
        states.clear()
        // The stub answers stop() with Stopped. The only state that follows is Playing, on the
        // same URI, so the player restarted the stream.
        engine.stop()
        idle()
        assertEquals(listOf(PlayerState.Playing), states)
        assertEquals("http://127.0.0.1:8000/a.mp4", engine.media.uri.toString())

        // The stub treats a file: URI to an existing .m3u as a playlist and sends Opening,
        // Playing, EndReached. After idle the engine holds two.mp4, the file's last line.
        val playlist = File(RuntimeEnvironment.getApplication().cacheDir, "list.m3u")
        playlist.writeText("#EXTM3U\nhttp://127.0.0.1:8000/one.mp4\nhttp://127.0.0.1:8000/two.mp4\n")
        player.onPlay(MultimediaData.Video(Uri.fromFile(playlist).toString()))
        idle()
        assertEquals("http://127.0.0.1:8000/two.mp4", engine.media.uri.toString())
        assertEquals(PlayerState.Playing, states.last())
    }

    @Test
    fun commandsReachThePlayerAndTracksFollowTheChoiceRules() {
        pageCalls("""{"x":0,"y":0,"w":10,"h":10,"source":"http://127.0.0.1:8000/a.mp4"}""")
        val provider = player.playerInfoProvider
        // audio wanted 0 is not there: the first enabled track; subtitles wanted disabled: found
        assertEquals(listOf(TrackDescription(-1, "Disable"), TrackDescription(1, "Track 1")), provider.audioTracks)
        assertEquals(1, engine.audioTrack)
        assertEquals(-1, engine.spuTrack)

        // Each volume command moves by one: 100 up to 101, then down twice to 99, which the
        // provider and the engine both report.
        player.call(Command.VolumeUp)
        assertEquals(101, provider.volume)
        player.call(Command.VolumeDown)
        player.call(Command.VolumeDown)
        assertEquals(99, provider.volume)
        assertEquals(99, engine.volume)

        // The value 150 is set on the engine directly. After the audio track change the engine
        // reads 99 again, so a track change reapplies the player's own volume.
        engine.setVolume(150)
        player.call(Command.ChangeAudioTrack(TrackDescription(-1, "Disable")))
        assertEquals(-1, engine.audioTrack)
        assertEquals(99, engine.volume)
        // Id 3 is not in the stub's subtitle list, yet it is taken, because the stub's setSpuTrack
        // keeps any id.
        player.call(Command.ChangeSPUTrack(TrackDescription(3, "Subtitles")))
        assertEquals(3, engine.spuTrack)

        // when the stream starts again the chosen audio track is found and kept, the subtitle one falls back
        engine.stop()
        idle()
        assertEquals(-1, engine.audioTrack)
        assertEquals(-1, engine.spuTrack)
        assertEquals(99, provider.volume)
    }

    @Test
    fun bufferingReportsAfterFifteenSecondsUnlessStoppedOrRestarted() {
        var reports = 0
        val worker = BufferingWorker(controller.get().home.getLauncher()) { reports++ }
        worker.startWorker()
        // There is no report at 14 seconds and one report once the 15th second passes.
        idleFor(14)
        assertEquals(0, reports)
        idleFor(1)
        assertEquals(1, reports)

        // The worker is started at 0, started again at 10 and stopped at 20. Each restart drops
        // the pending 15-second wait, so neither deadline (15, 25) is reached, and 20 more seconds
        // add no report.
        worker.startWorker()
        idleFor(10)
        worker.startWorker()
        idleFor(10)
        worker.stopWorker()
        idleFor(20)
        assertEquals(1, reports)
    }
}

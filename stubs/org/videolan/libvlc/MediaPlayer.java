/*
 * Stand-in for the VLC engine's MediaPlayer (the engine is native code built for Android devices,
 * which can't load on this host). It decodes and renders nothing, keeps what it is given (media,
 * volume 0..200, chosen tracks, attached layout) and sends the events an engine sends:
 * - a media it can open (an http, https, rtsp, rtp or udp URL with a host, or a file: URI to an
 *   existing file): Opening, Playing, PositionChanged; it then has one audio track (id 1) and no
 *   subtitles, beside the "Disable" entries (id -1), as a plain stream has;
 * - a playlist (see Media): Opening, Playing, EndReached;
 * - any other input: Opening, EncounteredError.
 * stop() sends Stopped, pause() Paused. As with the engine, events reach the listener on the main
 * thread after the call returns, and none after release().
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    public static class Event {
        public static final int MediaChanged = 0x100;
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int PositionChanged = 0x10c;
        public static final int SeekableChanged = 0x10e;
        public static final int PausableChanged = 0x10f;
        public static final int LengthChanged = 0x111;
        public static final int Vout = 0x112;
        public static final int ESAdded = 0x114;
        public static final int ESDeleted = 0x115;
        public static final int ESSelected = 0x116;
        public static final int RecordChanged = 0x118;

        public final int type;
        private final float buffering;

        public Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final int MAX_VOLUME = 200;
    private static final TrackDescription DISABLED = new TrackDescription(-1, "Disable");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    private VLCVideoLayout videoLayout;
    private int volume = 100;
    private int audioTrack = -1;
    private int spuTrack = -1;
    private TrackDescription[] audioTracks;
    private TrackDescription[] spuTracks;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        detachViews();
        videoLayout = layout;
        layout.addView(new View(layout.getContext()));
    }

    public void detachViews() {
        if (videoLayout != null) videoLayout.removeAllViews();
        videoLayout = null;
    }

    public void play(IMedia media) {
        this.media = (Media) media;
        play();
    }

    public void play() {
        if (media == null) return;
        send(Event.Opening);
        if (media.isPlaylist()) {
            send(Event.Playing);
            send(Event.EndReached);
        } else if (media.canOpen()) {
            audioTracks = new TrackDescription[] {DISABLED, new TrackDescription(1, "Track 1")};
            spuTracks = new TrackDescription[] {DISABLED};
            send(Event.Playing);
            send(Event.PositionChanged);
        } else {
            audioTracks = null;
            spuTracks = null;
            send(Event.EncounteredError);
        }
    }

    public void pause() {
        send(Event.Paused);
    }

    public void stop() {
        send(Event.Stopped);
    }

    public void release() {
        released = true;
        detachViews();
    }

    public IMedia getMedia() {
        return media;
    }

    public int getVolume() {
        return volume;
    }

    public int setVolume(int volume) {
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        return 0;
    }

    public TrackDescription[] getAudioTracks() {
        return audioTracks;
    }

    public TrackDescription[] getSpuTracks() {
        return spuTracks;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int id) {
        audioTrack = id;
        return true;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int id) {
        spuTrack = id;
        return true;
    }

    private void send(int type) {
        handler.post(() -> {
            if (!released && listener != null) listener.onEvent(new Event(type, 0f));
        });
    }
}

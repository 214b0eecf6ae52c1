/*
 * Stand-in for the VLC engine (native code built for Android devices, which can't load on this
 * host): the LibVLC instance only keeps its options. See MediaPlayer for what the stand-in does.
 */
package org.videolan.libvlc;

import android.content.Context;
import java.util.List;

public class LibVLC {
    private final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.options = options;
    }

    public List<String> getOptions() {
        return options;
    }

    public void release() {
    }
}

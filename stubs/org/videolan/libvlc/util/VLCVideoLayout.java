/*
 * Stand-in for the VLC engine's video layout: a plain FrameLayout that the engine's video surface
 * goes into while a player is attached (see org.videolan.libvlc.MediaPlayer.attachViews).
 */
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context) {
        super(context);
    }

    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

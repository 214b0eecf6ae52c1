/* Stand-in for the VLC engine's media interface: see org.videolan.libvlc.MediaPlayer. */
package org.videolan.libvlc.interfaces;

import android.net.Uri;

/**
 * The real libvlc IMedia declares many more methods, such as getDuration and getMeta; this stub
 * keeps four.
 */
public interface IMedia {
    class Event {
        public static final int MetaChanged = 0;
        public static final int SubItemAdded = 1;
        public static final int DurationChanged = 2;
        public static final int ParsedChanged = 3;
        public static final int StateChanged = 5;
        public static final int SubItemTreeAdded = 6;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    interface EventListener {
        void onEvent(Event event);
    }

    Uri getUri();

    boolean parse();

    IMediaList subItems();

    void release();
}

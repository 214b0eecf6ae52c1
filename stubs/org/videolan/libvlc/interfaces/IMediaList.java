/* Stand-in for the VLC engine's media list: the items of a playlist. */
package org.videolan.libvlc.interfaces;

public interface IMediaList {
    int getCount();

    IMedia getMediaAt(int index);

    void release();
}

/*
 * Stand-in for the VLC engine's Media: see MediaPlayer for which inputs it can open. A playlist is
 * a file: URI to an existing .m3u or .m3u8 file; each of its lines that is neither blank nor a
 * comment (#) is one item.
 */
package org.videolan.libvlc;

import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IMediaList;

public class Media implements IMedia {
    private static final List<String> STREAM_SCHEMES = Arrays.asList("http", "https", "rtsp", "rtp", "udp");

    private final LibVLC libVLC;
    private final Uri uri;
    private IMedia.EventListener listener;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public void setEventListener(IMedia.EventListener listener) {
        this.listener = listener;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean parse() {
        return canOpen();
    }

    /**
     * This stub reads the .m3u file directly on each call with no parsing step, unlike VLC, whose
     * sub-items fill only after the media is parsed.
     */
    @Override
    public IMediaList subItems() {
        final List<Media> items = new ArrayList<>();
        if (isPlaylist()) {
            try {
                for (String line : Files.readAllLines(new File(uri.getPath()).toPath(), StandardCharsets.UTF_8)) {
                    if (!line.isBlank() && !line.startsWith("#")) items.add(new Media(libVLC, Uri.parse(line.trim())));
                }
            } catch (IOException e) {
                items.clear();
            }
        }
        return new IMediaList() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public IMedia getMediaAt(int index) {
                return items.get(index);
            }

            @Override
            public void release() {
                items.clear();
            }
        };
    }

    @Override
    public void release() {
        listener = null;
    }

    boolean canOpen() {
        if ("file".equals(uri.getScheme())) return uri.getPath() != null && new File(uri.getPath()).isFile();
        return STREAM_SCHEMES.contains(uri.getScheme()) && uri.getHost() != null;
    }

    boolean isPlaylist() {
        String path = uri.getPath();
        return "file".equals(uri.getScheme()) && canOpen() && (path.endsWith(".m3u") || path.endsWith(".m3u8"));
    }
}

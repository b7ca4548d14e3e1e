// Stand-in for libVLC's Media, native code that cannot load on the JVM: it keeps its URI and options.
package org.videolan.libvlc;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class Media {
    public final Uri uri;
    public final List<String> options = new ArrayList<>();

    public Media(LibVLC libVlc, Uri uri) { this.uri = uri; }

    public void addOption(String option) { options.add(option); }
    public void release() {}

    public static class VideoTrack {
        public int width;
        public int height;
    }
}

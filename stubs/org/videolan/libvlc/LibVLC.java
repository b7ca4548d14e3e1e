// Stand-in for libVLC's LibVLC, native code that cannot load on the JVM: it plays nothing.
package org.videolan.libvlc;

import android.content.Context;
import java.util.ArrayList;

public class LibVLC {
    /**
     * Ignores the options, which libVLC passes to its native instance.
     */
    public LibVLC(Context context, ArrayList<String> options) {}

    public void release() {}
}

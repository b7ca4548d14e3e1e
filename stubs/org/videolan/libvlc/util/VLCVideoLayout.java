// Stand-in for libVLC's VLCVideoLayout, native code that cannot load on the JVM: an empty layout.
package org.videolan.libvlc.util;

import android.content.Context;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context) { super(context); }
}

// Stand-in for libVLC's IMedia: the player states.
package org.videolan.libvlc.interfaces;

public interface IMedia {
    class State {
        public static final int Opening = 1, Paused = 4, Ended = 6;
    }
}

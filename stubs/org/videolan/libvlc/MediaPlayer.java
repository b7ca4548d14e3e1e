// Stand-in for libVLC's MediaPlayer, native code that cannot load on the JVM. It decodes nothing and
// keeps its state, which play, pause and stop report to the listener on the main looper; a file: URI
// whose file does not exist fails to play. It has no tracks.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    private int state;
    private long time;
    private float rate = 1f;
    private int audioTrack = -1;
    private int spuTrack = -1;

    public MediaPlayer(LibVLC libVlc) {}

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {}
    public void detachViews() {}
    public void setEventListener(EventListener listener) { this.listener = listener; }
    public Media getMedia() { return media; }
    public void setMedia(Media media) { this.media = media; state = 1; }

    public void play() {
        String path = media.uri.getPath();
        // Only a file: URI to a missing file fails here; libVLC also fails on unreachable network
        // streams and undecodable media.
        boolean missing = "file".equals(media.uri.getScheme()) && (path == null || !new File(path).exists());
        send(missing ? Event.EncounteredError : Event.Playing);
    }

    public void pause() { send(Event.Paused); }
    public void stop() { send(Event.Stopped); }
    public void release() { listener = null; }

    private void send(int type) {
        state = type;
        main.post(() -> {
            if (listener != null) listener.onEvent(new Event(type));
        });
    }

    public boolean isPlaying() { return state == Event.Playing; }
    public int getPlayerState() { return state; }
    public long getTime() { return time; }
    /**
     * The time never advances while playing, unlike libVLC, where it follows playback.
     */
    public void setTime(long time) { this.time = time; }
    /**
     * Always 0, whereas libVLC gives the media's length in milliseconds.
     */
    public long getLength() { return 0; }
    public float getRate() { return rate; }
    public void setRate(float rate) { this.rate = rate; }
    public int getAudioTrack() { return audioTrack; }
    public void setAudioTrack(int id) { audioTrack = id; }
    public int getSpuTrack() { return spuTrack; }
    public void setSpuTrack(int id) { spuTrack = id; }
    public TrackDescription[] getAudioTracks() { return null; }
    public TrackDescription[] getSpuTracks() { return null; }
    public Media.VideoTrack getCurrentVideoTrack() { return null; }

    public static class Event {
        // Event types are the player states that they lead to.
        public static final int Playing = 3, Paused = 4, Stopped = 5, EncounteredError = 7;
        public final int type;

        Event(int type) { this.type = type; }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public int id;
        public String name;
    }
}

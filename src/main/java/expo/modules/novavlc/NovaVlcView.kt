/*
 * Hosts a libVLC media player inside an Expo native view and reports playback to JavaScript
 * through two event dispatchers. The player and its LibVLC instance are created lazily on the
 * first non-null source. setPaused and setRate store the wanted value so it can be applied once a
 * player exists. State is pushed on every player event and by a 500 ms main-thread ticker started
 * in init. release() stops the ticker and tears down the native objects.
 */
package expo.modules.novavlc

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.MapEventDispatcher
import expo.modules.kotlin.views.ExpoView
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * libVLC-backed native player view.
 */
class NovaVlcView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
    private val onPlayerState by MapEventDispatcher()
    private val onPlayerError by MapEventDispatcher()

    private val layout = VLCVideoLayout(context)
    private var libVlc: LibVLC? = null
    private var player: MediaPlayer? = null
    private var currentUri: String? = null
    /**
     * Remembered so a source loaded later still starts paused when requested.
     */
    private var wantPaused = false
    private var wantRate = 1f
    /**
     * Set by the error event and cleared on each new source. While set, emitState reports "error"
     * whatever the player's own state is.
     */
    private var errored = false
    private val main = Handler(Looper.getMainLooper())

    // Re-emits the player state every 500 ms until release().
    private val ticker = object : Runnable {
        override fun run() { emitState(); main.postDelayed(this, 500) }
    }

    init {
        addView(layout, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        ))
        main.postDelayed(ticker, 500)
    }

    private fun ensurePlayer(): MediaPlayer {
        // Returns the existing player, so the LibVLC options below take effect only when the
        // player is first created.
        player?.let { return it }
        val lib = LibVLC(context, arrayListOf(
            "--network-caching=3000",
            "--no-drop-late-frames",
            "--no-skip-frames",
        ))
        val mp = MediaPlayer(lib)
        mp.attachViews(layout, null, false, false)
        // Applies a rate that was set before the player existed.
        mp.setRate(wantRate)
        mp.setEventListener { ev ->
            if (ev.type == MediaPlayer.Event.EncounteredError) {
                errored = true
                onPlayerError(mapOf("message" to "VLC could not play this stream"))
            }
            emitState()
        }
        libVlc = lib
        player = mp
        return mp
    }

    fun setSource(uri: String?, headers: Map<String, String>?) {
        // Null or repeated URIs are ignored, so re-rendering with the same source does not restart
        // playback, and a change to the headers alone is not applied.
        if (uri == null || uri == currentUri) return
        currentUri = uri
        errored = false
        val mp = ensurePlayer()
        val media = Media(libVlc, Uri.parse(uri))
        // Referer and user-agent map to their own options. Any other header becomes a generic
        // option, e.g. key "X-Token" with value "abc" gives ":http-header=X-Token: abc".
        headers?.forEach { (k, v) ->
            when (k.lowercase()) {
                "referer", "referrer" -> media.addOption(":http-referrer=$v")
                "user-agent" -> media.addOption(":http-user-agent=$v")
                else -> media.addOption(":http-header=$k: $v")
            }
        }
        mp.media = media
        media.release()
        mp.play()
        // Playback is started and then paused at once, so a source loaded while paused still
        // opens.
        if (wantPaused) mp.pause()
    }

    fun setPaused(paused: Boolean) {
        wantPaused = paused
        player?.let {
            // Checking isPlaying avoids calling pause or play when the player is already in the
            // wanted state.
            if (paused && it.isPlaying) it.pause()
            else if (!paused && !it.isPlaying) it.play()
        }
    }

    fun seekTo(ms: Long) { player?.setTime(ms) }
    fun setRate(r: Float) { wantRate = r; player?.setRate(r) }
    fun setAudioTrack(id: Int) { player?.setAudioTrack(id) }
    fun setSpuTrack(id: Int) { player?.setSpuTrack(id) }

    private fun emitState() {
        val p = player ?: return
        // The order decides ties: an error wins, then isPlaying, then the player state. Any other
        // state maps to "idle".
        val state = when {
            errored -> "error"
            p.isPlaying -> "playing"
            p.playerState == IMedia.State.Ended -> "ended"
            p.playerState == IMedia.State.Paused -> "paused"
            p.playerState == IMedia.State.Opening -> "buffering"
            else -> "idle"
        }
        val vt = p.currentVideoTrack
        onPlayerState(mapOf(
            "state" to state,
            "positionMs" to p.time,
            "durationMs" to p.length,
            "videoWidth" to (vt?.width ?: 0),
            "videoHeight" to (vt?.height ?: 0),
            "audioTracks" to (p.audioTracks ?: emptyArray()).map { mapOf("id" to it.id, "name" to (it.name ?: "")) },
            "spuTracks" to (p.spuTracks ?: emptyArray()).map { mapOf("id" to it.id, "name" to (it.name ?: "")) },
            "audioTrack" to p.audioTrack,
            "spuTrack" to p.spuTrack,
        ))
    }

    fun release() {
        // Stops the periodic emits before the native objects are torn down.
        main.removeCallbacks(ticker)
        try {
            player?.stop(); player?.detachViews(); player?.release()
        } catch (_: Throwable) { /* native teardown is best-effort */ }
        try {
            libVlc?.release()
        } catch (_: Throwable) { }
        // Once these are null, the setters become no-ops and emitState returns early.
        player = null; libVlc = null
    }
}

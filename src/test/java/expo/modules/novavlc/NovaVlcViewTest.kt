/*
 * Drives NovaVlcView through its module definition under Robolectric, with the libVLC stubs in
 * place of the native player. Props are set by name with JavaScript-style values, and every event
 * the view sends collects in the events list. Idling the main looper runs the events the stub
 * player has posted and the view's periodic reports. Private fields are read by reflection to
 * check the player and library objects.
 */
package expo.modules.novavlc

import expo.modules.kotlin.AppContext
import java.time.Duration
import java.util.concurrent.TimeUnit.MILLISECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

@RunWith(RobolectricTestRunner::class)
class NovaVlcViewTest {
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()
    private val module = NovaVlcModule().definition()
    private val definition = module.view!!
    /**
     * JUnit makes a new instance per test, so each test gets a fresh view and an empty event list.
     */
    private val view = definition.createView(RuntimeEnvironment.getApplication(), AppContext { _, name, body -> events += name to body })

    private fun set(name: String, value: Any?) = definition.setProp(view, name, value)
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)
    /**
     * Renaming player or libVlc in NovaVlcView breaks these reflective reads.
     */
    private fun field(name: String) = NovaVlcView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(view)
    private fun player() = field("player") as MediaPlayer
    private fun states() = events.filter { it.first == "onPlayerState" }.map { it.second["state"] }
    /**
     * idle(0) runs the events the stub player posted, so their effect shows at once.
     */
    private fun play(uri: Any?, headers: Any? = null) = set("source", mapOf("uri" to uri, "headers" to headers)).also { idle(0) }

    @Test
    fun createsViewWhoseTickerReportsOncePlayerExists() {
        assertEquals("NovaVlc", module.name)
        assertTrue(view is NovaVlcView && view.getChildAt(0) is VLCVideoLayout)
        idle(1000)
        assertTrue(events.isEmpty())
        play("http://host/a.m3u8")
        events.clear()
        idle(1000)
        // Nothing is reported before a source is set; once one plays, a second of idling yields
        // exactly two state reports.
        assertEquals(listOf("playing", "playing"), states())
    }

    @Test
    fun playsSourceWithHeadersAndReusesPlayer() {
        play("http://host/a.m3u8", mapOf("Referer" to "http://r", "user-agent" to "UA", "X-Token" to "t"))
        val first = player()
        val lib = field("libVlc")
        assertTrue(first.isPlaying)
        assertEquals("http://host/a.m3u8", first.media.uri.toString())
        // Referer and user-agent get their own options, and any other header becomes http-header
        // with its name and value.
        assertEquals(listOf(":http-referrer=http://r", ":http-user-agent=UA", ":http-header=X-Token: t"), first.media.options)
        play("http://host/b.m3u8", "not a map")
        assertSame(first, player())
        assertSame(lib, field("libVlc"))
        // Headers that are not a map add no options to the new media, while the player and library
        // are kept.
        assertEquals(listOf<String>(), first.media.options)
        val media = first.media
        play(null)
        play(5.0)
        play("http://host/b.m3u8")
        // A null or non-string uri, or the uri already playing, leaves the media unchanged.
        assertSame(media, player().media)
    }

    @Test
    fun pausesResumesAndAppliesEarlyPause() {
        set("paused", true)
        play("http://host/a.m3u8")
        // A pause set before any source still holds once the source plays; 4 is the stub's Paused
        // state.
        assertEquals(4, player().playerState)
        set("paused", null)
        assertTrue(player().isPlaying)
    }

    @Test
    fun seeksRatesAndTracksAndSkipsNulls() {
        play("http://host/a.m3u8")
        listOf("seekToMs" to 1500.7, "rate" to 2.0, "audioTrack" to 2.0, "spuTrack" to 3.0).forEach { set(it.first, it.second) }
        listOf("seekToMs" to -1.0, "seekToMs" to null, "audioTrack" to null, "spuTrack" to null).forEach { set(it.first, it.second) }
        // 1500.7 ms truncates to 1500, and the negative seek and the nulls change nothing.
        assertEquals(listOf(1500L, 2f, 2, 3), player().run { listOf(time, rate, audioTrack, spuTrack) })
        set("rate", null)
        assertEquals(1f, player().rate)
    }

    @Test
    fun reportsStateOnEachPlayerEvent() {
        play("http://host/a.m3u8")
        set("seekToMs", 40.0)
        set("paused", true)
        idle(0)
        val state = events.last().second
        // The stub has no tracks, so the report shows an empty spuTracks list, spuTrack -1 and
        // width 0.
        assertEquals(listOf("paused", 40L, listOf<Any>(), -1, 0), listOf("state", "positionMs", "spuTracks", "spuTrack", "videoWidth").map { state[it] })
    }

    @Test
    fun reportsErrorUntilNewUri() {
        play("file:///no/such/video.mp4")
        assertEquals("onPlayerError" to mapOf("message" to "VLC could not play this stream"), events.first())
        set("paused", true)
        idle(1000)
        assertEquals(setOf("error"), states().toSet())
        play("http://host/a.m3u8")
        // A new uri clears the error, and the pause set earlier still applies to it.
        assertEquals("paused", states().last())
    }

    @Test
    fun destroyStopsTickerAndReleasesPlayer() {
        play("http://host/a.m3u8")
        val stopped = player()
        definition.destroyView(view)
        events.clear()
        idle(2000)
        assertTrue(events.isEmpty())
        // An empty main looper shows the ticker was removed, not merely silenced.
        assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().nextScheduledTaskTime)
        assertEquals(5, stopped.playerState)
        assertNull(field("player"))
        assertNull(field("libVlc"))
    }
}

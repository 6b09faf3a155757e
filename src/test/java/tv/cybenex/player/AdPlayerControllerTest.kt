/*
 * Robolectric tests of AdPlayerController. One plays content without ads and checks the ExoPlayer
 * attached to the PlayerView. The other requests a preroll and advances the main looper until the
 * request times out. It then checks the events reported to the listener and the lines logged by
 * the BackendStandIn server.
 */
package tv.cybenex.player

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tv.cybenex.stubs.backend.BackendServer
import tv.cybenex.video.BackendStandIn
import tv.cybenex.video.utils.SystemProperties
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdPlayerControllerTest {
    @get:Rule val backend = BackendStandIn()

    @Test
    fun contentWithoutAdsBuildsThePlayerAndStartsIt() {
        // setup() moves the activity through create, start and resume, so it can host views.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val playerView = PlayerView(activity)
        // No listener is given, so this test checks only player state.
        val controller = AdPlayerController(activity, playerView, null, FrameLayout(activity))
        controller.initContent("vod1", false, "https://127.0.0.1:9/media/vod1/index.m3u8") {
            setContentInfo("tv", "project", "vod")
        }
        assertNotNull(playerView.player)
        assertTrue(controller.isPlaying())
        // Checked right after initContent, before any looper time passes.
        assertEquals(0L, controller.getPosition())
        // The media item carries the URL passed to initContent, unchanged.
        assertEquals("https://127.0.0.1:9/media/vod1/index.m3u8", playerView.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        controller.release()
    }

    /** Ad config from the stand-in, an IMA request that gets no answer under Robolectric: the 8 s timeout ends it and the content plays. */
    @Test
    fun prerollThatNeverLoadsTimesOutAndTheContentStarts() {
        val server = BackendStandIn.server
        run {
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            SystemProperties.init(activity)
            // ANDROID_ID is given a fixed value before the ad request is built.
            Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
            val playerView = PlayerView(activity)
            val adContainer = FrameLayout(activity)
            val events = ArrayList<String>()
            val listener = object : ApolloEventListener {
                override fun onApolloEvent(event: String, data: Any?) { events.add(event) }
                // Ad events are stored as "event:data", the form the assertions look for, e.g.
                // "AD_REQUEST:preroll".
                override fun onAdEvent(event: String, data: Any?) { events.add("$event:$data") }
            }
            val controller = AdPlayerController(activity, playerView, listener, adContainer)
            controller.initContent("vod1", true, "https://127.0.0.1:9/media/vod1/index.m3u8") {
                setContentInfo("tv", "tv", "vod")
            }
            val looper = shadowOf(Looper.getMainLooper())
            // Polls at most 200 times with a 50 ms sleep, about 10 s. Each round idles the main
            // looper so work posted to it runs.
            for (i in 0 until 200) {
                if (events.contains("AD_REQUEST:preroll")) break
                Thread.sleep(50)
                looper.idle()
            }
            assertTrue(events.toString(), events.contains("AD_REQUEST:preroll"))
            // Advancing the looper clock by 9 s passes the 8 s timeout, so the delayed timeout
            // task runs.
            looper.idleFor(Duration.ofSeconds(9))
            assertTrue(events.toString(), events.contains("AD_ERROR:No Response"))
            assertTrue(events.toString(), events.contains("AD_CLOSE:true"))
            assertEquals(View.VISIBLE, playerView.visibility)
            assertTrue(controller.isPlaying())
            // Waits at most 100 × 50 ms = 5 s for the error line to show up in the server log.
            for (i in 0 until 100) {
                if (server.logs().any { it.contains("AD_ID=pre-1") && it.contains("Event=error") }) break
                Thread.sleep(50)
            }
            // Only lines starting with "ad:" count. They must hold a Seq=0 request and an error
            // for AD_ID=pre-1.
            val adLogs = server.logs().filter { it.startsWith("ad:") }
            assertTrue(adLogs.toString(), adLogs.any { it.contains("Seq=0") && it.contains("Event=request") })
            assertTrue(adLogs.toString(), adLogs.any { it.contains("AD_ID=pre-1") && it.contains("Event=error") })
            controller.release()
        }
    }
}

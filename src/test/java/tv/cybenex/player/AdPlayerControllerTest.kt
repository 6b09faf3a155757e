package tv.cybenex.player

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdPlayerControllerTest {

    @Test
    fun contentWithoutAdsBuildsThePlayerAndStartsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val playerView = PlayerView(activity)
        val controller = AdPlayerController(activity, playerView, null, FrameLayout(activity))
        controller.initContent("vod1", false, "https://127.0.0.1:9/media/vod1/index.m3u8") {
            it.setContentInfo("tv", "project", "vod")
        }
        assertNotNull(playerView.player)
        assertTrue(controller.isPlaying())
        assertEquals(0L, controller.getPosition())
        controller.release()
    }
}

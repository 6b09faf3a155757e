package tv.cybenex.video.view

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.cybenex.video.BackendStandIn
import tv.cybenex.video.R
import tv.cybenex.video.await
import tv.cybenex.video.basic.MyBroadcastReceiver
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.until
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.SystemProperties
import tv.cybenex.video.view.custom.VodView
import tv.cybenex.video.view.ui.PrivacyFragment
import tv.cybenex.video.view.ui.VodBrowseFragment
import java.util.concurrent.Executors

/**
 * The ways in by touch from the first screen on a phone: each control touched has a size, lies on screen and takes the touch.
 * Default graphics, as the other tests: another graphics mode is another sandbox, whose own backend stand-in finds the port taken.
 */
@Config(qualifiers = "w360dp-h740dp")
@RunWith(RobolectricTestRunner::class)
class PhoneWalkTest {
    @get:Rule val backend = BackendStandIn()

    /** A finger on the middle of the control, through its window as the screen hands touches on. */
    private fun tap(name: String, control: View) {
        val root = control.rootView
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        assertTrue("$name is shown", control.isShown)
        assertTrue("$name is ${control.width}x${control.height} px", control.width > 0 && control.height > 0)
        assertTrue("$name at ${at[0]},${at[1]} lies off the ${root.width}x${root.height} screen",
            at[0] >= 0 && at[1] >= 0 && at[0] + control.width <= root.width && at[1] + control.height <= root.height)
        val x = at[0] + control.width / 2f
        val y = at[1] + control.height / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(view: View, text: String): List<View> = when (view) {
        is TextView -> listOfNotNull(view.takeIf { it.isShown && it.text.toString() == text })
        is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it), text) }
        else -> emptyList()
    }

    /** The view once it lies wholly on the screen, as a browse screen's sliding headers and rows come to rest. */
    private fun onScreen(view: View): View? = view.takeIf {
        val at = IntArray(2).also { at -> it.getLocationInWindow(at) }
        at[0] >= 0 && at[0] + it.width <= it.rootView.width
    }

    @Test
    fun fromTheStartATouchOpensThePrivacyDialogAndOnTheVodStartAHeaderAndACardOpenTheDetail() {
        val db = ChannelDatabase.getInstance(RuntimeEnvironment.getApplication())
        Executors.newSingleThreadExecutor().submit { db.clearAllTables() }.get() // other tests' rows: a first start
        AppPreferences.channelUpdate = 0
        AppPreferences.token = ""
        AppPreferences.user = ""
        AppPreferences.isAgreement = false
        ApiConfig.getInstance().api_domain = SystemProperties.apiDomain
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val activity = welcome.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val privacy = until("the privacy screen") { host.childFragmentManager.fragments.lastOrNull() as? PrivacyFragment }
        shadowOf(Looper.getMainLooper()).idle()
        tap("the privacy image", privacy.requireView().findViewById<View>(R.id.privacy_img)!!)
        val dialog = until("the dialog") { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing } }
        assertEquals(activity.getString(R.string.close_app), dialog.getActionButton(DialogAction.POSITIVE).text.toString())
        tap("the continue button", dialog.getActionButton(DialogAction.NEGATIVE))
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        welcome.pause().stop().destroy()

        // Agreement comes by the remote's OK alone; once stored, the start opens the launch screen the preferences name.
        AppPreferences.isAgreement = true
        AppPreferences.defaultStart = 1
        AppPreferences.isVodIllustration = true
        AppPreferences.vodUpdate = 0
        MyBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent("UpdateContent"))
        await { db.vodDao.getAll().takeIf { it.size == 16 } }
        val again = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        val launch = until("the launch screen") { shadowOf(again.get()).nextStartedActivity }
        again.pause().stop().destroy()
        val vod = Robolectric.buildActivity(VodBrowseActivity::class.java, launch).setup().get()
        val browse = until("the browse screen") { (vod.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.lastOrNull() as? VodBrowseFragment }
        val header = until("the headers at rest") { shown(vod.window.decorView, "綜藝").firstNotNullOfOrNull(::onScreen)?.takeUnless { browse.isInHeadersTransition } }
        tap("the 綜藝 header", header) // a first touch focuses it, which shows its page
        tap("the 綜藝 header", header) // a second one puts the headers away
        val card = until("the 綜藝 rows, the headers put away") { shown(vod.window.decorView, "週末歡樂秀").map { generateSequence(it) { v -> v.parent as? View }.first { v -> v is VodView } }.firstNotNullOfOrNull(::onScreen) }
        tap("the 週末歡樂秀 card", card)
        assertEquals(VodDetailActivity::class.java.name, shadowOf(vod).nextStartedActivity.component!!.className)
    }
}

package tv.cybenex.video.view

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tv.cybenex.video.BackendStandIn
import tv.cybenex.video.R
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.utils.SystemProperties
import tv.cybenex.video.view.ui.MemberLoginFragment

/** Account login from the welcome graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WelcomeLoginTest {
    @get:Rule val backend = BackendStandIn()

    @Test
    fun aWrongPasswordShowsTheLoginFailureDialog() {
        ApiConfig.getInstance().api_domain = SystemProperties.apiDomain // as saveAppConfig sets it
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        host.navController.navigate(R.id.memberLoginFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = host.childFragmentManager.fragments.last() as MemberLoginFragment
        val root = fragment.requireView()
        root.findViewById<android.widget.EditText>(R.id.account_edit)!!.setText("0912000000")
        root.findViewById<android.widget.EditText>(R.id.password_edit)!!.setText("not-the-password")
        root.findViewById<android.view.View>(R.id.login_btn)!!.performClick()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as? MaterialDialog)?.let { dialog ->
                assertTrue(dialog.isShowing)
                assertEquals(activity.getString(R.string.login_failure), dialog.titleView.text.toString())
                return
            }
            Thread.sleep(50)
        }
        throw AssertionError("no login-failure dialog")
    }
}

/*
 * Exercises WelcomeActivity's navigation graph under Robolectric against the server of the
 * BackendStandIn rule. start() builds the activity and keeps its controller so close() can tear it
 * down after the test. top() reads the fragment the nav host shows, dialog() the latest
 * MaterialDialog, and tests wait with until, giving a label and a read that stays null until the
 * expected state holds. newUser resets the preferences and API domain that persist between tests
 * and grants location. The test that changes the published version restores it in a finally block.
 */
package tv.cybenex.video.view

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tv.cybenex.video.BackendStandIn
import tv.cybenex.video.R
import tv.cybenex.video.until
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.repository.LoginRepository
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.SystemProperties
import tv.cybenex.video.view.ui.IllustrationFragment
import tv.cybenex.video.view.ui.LogoFragment
import tv.cybenex.video.view.ui.MachineBindingLoginFragment
import tv.cybenex.video.view.ui.MemberLoginFragment
import tv.cybenex.video.view.ui.PrivacyFragment

/** The welcome graph's jobs from WelcomeActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WelcomeLoginTest {
    @get:Rule val backend = BackendStandIn()

    /**
     * Holds only the last controller built; start() overwrites it, so a test that starts twice
     * closes the first one itself.
     */
    private var welcome: ActivityController<WelcomeActivity>? = null

    /** A screen left running would take the next test's answers and show its dialogs there. */
    @After
    fun close() {
        welcome?.pause()?.stop()?.destroy()
    }

    /** A user who has not signed in or agreed yet (the preferences outlive a test), and granted the location before. */
    @Before
    fun newUser() {
        AppPreferences.token = ""
        AppPreferences.user = ""
        AppPreferences.isAgreement = false
        ApiConfig.getInstance().api_domain = SystemProperties.apiDomain // as a config load before sets it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * The NavHostFragment in nav_host holds the welcome graph; navigating through its controller
     * skips the screens before the target.
     */
    private fun host(activity: WelcomeActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    /**
     * The newest child fragment is the one on top; null before the graph has added one.
     */
    private fun top(activity: WelcomeActivity): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()
    /**
     * Stores the controller in welcome so close() tears the activity down even when the test
     * fails.
     */
    private fun start() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { welcome = it }.get()
    /**
     * Fills the account and password fields of the form shown, then presses its login button.
     */
    private fun signIn(form: View, user: String, password: String) {
        form.findViewById<EditText>(R.id.account_edit)!!.setText(user)
        form.findViewById<EditText>(R.id.password_edit)!!.setText(password)
        form.findViewById<View>(R.id.login_btn)!!.performClick()
    }
    /**
     * A dialog of any other type, or none at all, gives null, which keeps until waiting.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as? MaterialDialog

    @Test
    fun aNewUserGetsAppConfigPassesTheLogoAgreesToPrivacyWithOkAndLeavesTheTutorialForLiveTv() {
        // Cleared so the check below can only pass if starting the activity loads the config
        // again.
        ApiConfig.getInstance().header_key = null
        val activity = start()
        until("the privacy screen") { top(activity) as? PrivacyFragment }
        assertEquals("loopback-header-key", ApiConfig.getInstance().header_key)
        // The centre key on the privacy screen is the OK that records the agreement.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        until("the tutorial") { top(activity) as? IllustrationFragment }
        assertTrue(AppPreferences.isAgreement)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) // leaves the tutorial for live TV
        assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserWhoAgreedGoesOnToTheLaunchScreenThePreferencesName() {
        // An agreed user skips privacy; defaultStart 1 makes the launch screen VodBrowseActivity.
        AppPreferences.isAgreement = true
        AppPreferences.defaultStart = 1
        val activity = start()
        val started = until("the launch screen") { shadowOf(activity).nextStartedActivity }
        assertEquals(VodBrowseActivity::class.java.name, started.component!!.className)
        // Welcome finishes itself once the launch screen has started.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aQrLoginCompletesOnceTheSessionIsConfirmed() {
        val activity = start()
        host(activity).navController.navigate(R.id.memberLoginFragment)
        // Non-null once the login screen has asked the server for a QR session.
        val session = until("a QR code") { BackendStandIn.server.lastQrSession() }
        var ticks = 0
        // Counts 100 reads, the ten seconds of the label, while the screen keeps polling a session
        // nobody has confirmed.
        until("ten seconds of polling") { if (++ticks == 100) true else null }
        assertTrue(top(activity) is MemberLoginFragment) // still waiting for the phone
        // Confirming for an account makes the next poll sign in as that account.
        assertTrue(BackendStandIn.server.confirmQr(session, "0912000001"))
        until("the logo screen") { top(activity) as? LogoFragment }
        assertEquals("0912000001", AppPreferences.user)
    }

    @Test
    fun aWrongPasswordShowsTheLoginFailureDialog() {
        val activity = start()
        host(activity).navController.navigate(R.id.memberLoginFragment)
        val root = until("the login screen") { (top(activity) as? MemberLoginFragment)?.view }
        // A known account with the wrong password, so the server refuses the sign-in.
        signIn(root, "0912000000", "not-the-password")
        val dialog = until("the login-failure dialog") { dialog() }
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.login_failure), dialog.titleView.text.toString())
    }

    @Test
    fun anAccountLoginBindsThisBoxAndGoesOnToTheLogoScreen() {
        AppPreferences.deviceMac = "AABBCCDDEEFF" // a box the backend has on its list
        val activity = start()
        host(activity).navController.navigate(R.id.machineBindingLoginFragment)
        // Waits for the binding login form, then signs in with the account's correct password.
        signIn(until("the login screen") { (top(activity) as? MachineBindingLoginFragment)?.view }, "0912000001", "alpha-pass")
        until("the logo screen") { top(activity) as? LogoFragment }
        assertEquals("0912000001", AppPreferences.user)
    }

    @Test
    fun withoutANetworkADialogOffersARetryThatGoesOnOnceItIsBack() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Kept so the network can be restored before the retry.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // A null active network is what the start treats as offline.
        connectivity.setActiveNetworkInfo(null)
        val activity = start()
        val dialog = until("the no-network dialog") { dialog() }
        assertEquals(activity.getString(R.string.no_connecting), dialog.contentView!!.text.toString())
        // Restored before the click, so the retry finds a network and the start goes on to the
        // logo screen.
        connectivity.setActiveNetworkInfo(network)
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        until("the logo screen") { top(activity) as? LogoFragment }
    }

    @Test
    fun anUnauthorisedDeviceIsRefusedWith002() {
        val login = LoginRepository(RuntimeEnvironment.getApplication())
        login.login("0912000001", "alpha-pass")
        login.loginResult.observeForever { }
        // Signs in first, so the start has a token and runs the device check.
        assertEquals("success", until("the sign-in") { login.loginResult.value })
        AppPreferences.deviceMac = "0A0B0C0D0E0F" // not a device the backend knows
        val activity = start()
        val dialog = until("the refusal") { dialog() }
        assertEquals(activity.getString(R.string.device_not_authorize), dialog.titleView.text.toString())
        // A refused device keeps no device id.
        assertEquals("", AppPreferences.deviceId)
    }

    @Test
    fun aCancelledLoginSentTwiceAnswersNeither() {
        val login = LoginRepository(RuntimeEnvironment.getApplication())
        // Observed before sending, so any answer to either call would be kept as the value.
        login.loginResult.observeForever { }
        login.login("0912000001", "alpha-pass")
        login.login("0912000001", "alpha-pass")
        login.cancelLogin()
        val reference = LoginRepository(RuntimeEnvironment.getApplication()) // the same sign-in, not cancelled
        reference.loginResult.observeForever { }
        reference.login("0912000001", "alpha-pass")
        // The reference sign-in succeeding shows the server is answering, so the cancelled calls
        // would have answered by now.
        assertEquals("success", until("the reference sign-in") { reference.loginResult.value })
        var ticks = 0
        // 20 more reads give late answers time to arrive.
        until("two more seconds") { if (++ticks == 20) true else null }
        // Still null: neither of the two cancelled calls delivered a result.
        assertEquals(null, login.loginResult.value)
    }

    @Test
    fun aNewerReleaseIsOfferedAndOneThatRetiresThisVersionForcesTheUpgrade() {
        AppPreferences.isAgreement = true
        // Matches the title too, because an older dialog can still be the latest one.
        fun offer(title: Int) = until("the upgrade dialog") { dialog()?.takeIf { it.isShowing && it.titleView.text == welcome!!.get().getString(title) } }
        try {
            // With (136, 100) the start offers the optional new-version dialog; the finally block
            // puts back (135, 100) for later tests.
            BackendStandIn.server.publishVersion(136, 100)
            var activity = start()
            // Declining the optional upgrade lets the start go on to the launch screen.
            offer(R.string.dialog_title_new_version).getActionButton(DialogAction.NEGATIVE).performClick() // not now
            until("the launch screen") { shadowOf(activity).nextStartedActivity }
            // Closes the first activity before start() replaces the controller that close() would
            // tear down.
            close()
            BackendStandIn.server.publishVersion(136, 136)
            activity = start()
            // Declining the forced upgrade leaves the app: it finishes and starts nothing.
            offer(R.string.dialog_title_force_upgrade).getActionButton(DialogAction.NEGATIVE).performClick() // leave
            assertTrue(activity.isFinishing)
            assertEquals(null, shadowOf(activity).nextStartedActivity)
        } finally {
            BackendStandIn.server.publishVersion(135, 100)
        }
    }

    @Test
    fun anInterruptedLocationRequestStillLetsTheStartGoOn() {
        // Denied, so the logo screen requests the permission instead of going on at once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start()
        val logo = until("the logo screen") { top(activity) as? LogoFragment }
        // what the system delivers when the request is interrupted: no results
        logo.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), IntArray(0))
        // An empty result must still let the start continue to the privacy screen.
        until("the privacy screen") { top(activity) as? PrivacyFragment }
    }
}

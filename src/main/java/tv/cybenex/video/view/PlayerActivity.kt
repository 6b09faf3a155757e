package tv.cybenex.video.view

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseFullScreenActivity
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.basic.VoiceBrocastReceiver
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.view.ui.CouponFragment
import tv.cybenex.video.view.ui.DialogFragment
import tv.cybenex.video.view.ui.MemberFragment
import tv.cybenex.video.view.ui.MemberLoginFragment
import tv.cybenex.video.view.ui.MemberRegisterFragment
import tv.cybenex.video.view.ui.NewControlFragment
import tv.cybenex.video.view.ui.NewEpgFragment
import tv.cybenex.video.view.ui.NewLiveFragment
import tv.cybenex.video.view.ui.NewMenuFragment
import tv.cybenex.video.view.ui.NewMoreFragment
import tv.cybenex.video.view.ui.NewWebViewFragment
import tv.cybenex.video.view.ui.SettingFragment
import tv.cybenex.video.view.ui.ThirdPartyLoginFragment
import tv.cybenex.video.viewmodel.PlayerViewModel

/**
 * The live-TV player screen. NewLiveFragment plays the channel underneath; the player graph
 * (nav_player, starting at the channel banner) shows on top of it. Remote keys go to the screen
 * on top, voice commands come in through VoiceBrocastReceiver: a broadcast naming a channel (extra
 * command_4g_name) or giving its number (extra command_4g_num).
 */
class PlayerActivity : BaseFullScreenActivity() {
    companion object {
        fun channelNameAction() = "tv.cybenex.video.action.VOICE_CHANNEL_NAME"
        fun channelNumberAction() = "tv.cybenex.video.action.VOICE_CHANNEL_NUMBER"

        /** Arguments of the settings screen: the playing channel's bitrates and the channel. */
        const val bitrateListKey = "bitrate_list"
        const val currentChannelKey = "current_channel"
    }

    private lateinit var playerViewModel: PlayerViewModel
    private lateinit var navHost: NavHostFragment
    private lateinit var voiceReceiver: VoiceBrocastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        playerViewModel = ViewModelProviders.of(this).get(PlayerViewModel::class.java)

        navHost = supportFragmentManager.findFragmentByTag("nav_player") as NavHostFragment?
                ?: NavHostFragment.create(R.navigation.nav_player)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, NewLiveFragment())
                    .add(android.R.id.content, navHost, "nav_player")
                    .setPrimaryNavigationFragment(navHost)
                    .commitNow()
        }

        // -2 opens the VOD screens; any other id is a destination or action of the player graph.
        playerViewModel.newFragmentId.observe(this, Observer { id ->
            if (id == -2) {
                startActivity(Intent().setClassName(this, "tv.cybenex.video.view.VodBrowseActivity"))
            } else {
                navHost.navController.navigate(id)
            }
        })
        // The live view answers showSettings with the channel's bitrates; then the settings open.
        playerViewModel.getBitrateList().observe(this, Observer { list ->
            navHost.navController.navigate(R.id.settingFragment, bundleOf(
                    bitrateListKey to list, currentChannelKey to playerViewModel.channelData.value))
        })

        // As VodMemberActivity: a sign-in or logout on the member screens returns to the live
        // banner, "coupon" keeps the screen open, anything else is a failed login.
        playerViewModel.getResult().observe(this, Observer { result ->
            when (result) {
                "success" -> GaTracker.getInstance().setUserId(AppPreferences.user!!)
                "logout" -> { AppPreferences.user = ""; AppPreferences.token = ""; AppPreferences.linkId = "" }
                "coupon" -> return@Observer
                else -> { GaTracker.getInstance().logEvent("login-failed"); return@Observer }
            }
            navHost.navController.popBackStack(R.id.controlFragment, false)
        })

        voiceReceiver = VoiceBrocastReceiver(playerViewModel)
        registerReceiver(voiceReceiver, IntentFilter().apply {
            addAction(channelNameAction())
            addAction(channelNumberAction())
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(voiceReceiver)
    }

    private fun topFragment(): Fragment? = navHost.childFragmentManager.fragments.lastOrNull()

    /**
     * On the channel banner, MENU (or OK with no number typed) opens the menu, INFO shows the
     * banner, OK while browsing is taken (the browse switches on its own; the banner's OK commits
     * a typed number), and every other key goes to the banner's key handler. On the other screens of the
     * graph the key goes to that screen's handler first; what it leaves goes to the activity (Back
     * leaves the screen), except on the two screens that go back themselves.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragment = topFragment()
        if (fragment is NewControlFragment) {
            val ok = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
            if (keyCode == KeyEvent.KEYCODE_MENU || (ok && fragment.inputBuffer.isEmpty())) {
                playerViewModel.setControlVisible(false)
                navHost.navController.navigate(R.id.menuFragment)
                return true
            }
            if (ok && fragment.inputBuffer.toIntOrNull() == null) return true
            if (keyCode == KeyEvent.KEYCODE_INFO) {
                playerViewModel.setControlVisible(true)
                return true
            }
            if (fragment.handleKeyEvent(keyCode, event)) return true
        }
        val handled = when (fragment) {
            is NewMenuFragment -> fragment.handleKeyEvent(keyCode, event)
            is NewEpgFragment -> fragment.onKeyDown(keyCode, event)
            is NewMoreFragment -> fragment.onKeyDown(keyCode, event)
            // These two go back themselves (and answer false), so the key goes no further.
            is NewWebViewFragment -> { fragment.onKeyDown(keyCode, event); true }
            is SettingFragment -> fragment.onKeyDown(keyCode, event)
            is MemberFragment<*> -> fragment.onKeyNavigation(keyCode, event)
            is MemberLoginFragment -> fragment.handleKeyEvent(keyCode, event)
            is MemberRegisterFragment -> { fragment.handleKeyEvent(keyCode, event); true }
            is ThirdPartyLoginFragment -> fragment.handleKeyDown(keyCode, event)
            is CouponFragment -> fragment.handleKey(keyCode, event)
            is DialogFragment -> fragment.handleKey(keyCode, event)
            else -> false
        }
        if (handled) return true
        return super.onKeyDown(keyCode, event)
    }
}

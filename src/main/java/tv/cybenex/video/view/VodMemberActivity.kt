/*
 * Runs the member screens in a navigation host, choosing the first screen at startup from a string
 * extra and reacting to results that the hosted fragments post to a shared PlayerViewModel.
 * onCreate creates the view model and registers its observers before the graph is assigned. Login
 * and logout results update AppPreferences and finish the activity. Remote-control keys go to the
 * fragment that is last in the nav host's child fragment manager.
 */
package tv.cybenex.video.view

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavArgument
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseFullScreenActivity
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.view.ui.CouponFragment
import tv.cybenex.video.view.ui.DialogFragment
import tv.cybenex.video.view.ui.MemberFragment
import tv.cybenex.video.view.ui.SettingFragment
import tv.cybenex.video.viewmodel.PlayerViewModel

/**
 * Hosts the member navigation graph; the start screen comes from the VIEW_TYPE extra, and the
 * activity finishes with result code getMemberResultCode() after login or logout.
 */
class VodMemberActivity : BaseFullScreenActivity() {

    /**
     * Obtained with this activity as owner, so any fragment that asks for PlayerViewModel with the
     * same activity as owner gets this same instance.
     */
    lateinit var playerViewModel: PlayerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logger.verbose("etangel", "VodMemberActivity onCreate")
        setContentView(R.layout.activity_vod_member)
        playerViewModel = ViewModelProviders.of(this).get(PlayerViewModel::class.java)
        observeViewModel()

        openStartDestination()

    }


    private fun openStartDestination() {
        val intent = intent
        if (intent != null) {
            val type = intent.getStringExtra(viewTypeKey)
            AppLog.logger.verbose("etangel", "type:$type")
            // The view with id R.id.fragment must be a NavHostFragment; otherwise the cast throws
            // ClassCastException.
            val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
            val navController = navHostFragment.navController
            val inflater = navController.navInflater
            val graph = inflater.inflate(R.navigation.vod_member_graph)
            // TextUtils.equals accepts null, so a missing extra matches none of the strings and
            // opens dialogFragment with a null default argument.
            if (TextUtils.equals(type, getString(R.string.customer_service))) {
                graph.startDestination = R.id.memberFragment
            } else if (TextUtils.equals(type, getString(R.string.login_to_system))) {
                graph.startDestination = R.id.thirdPartyLoginFragment
            }else if (TextUtils.equals(type, getString(R.string.function_setting))) {
                graph.startDestination = R.id.settingFragment
            }else{
                // Any other type is handed to the dialog destination as a default argument
                graph.addArgument(DialogFragment.typeKey, NavArgument.Builder().setDefaultValue(type).build())
                graph.startDestination = R.id.dialogFragment
            }
            navController.graph = graph
        }
    }

    private fun observeViewModel() {
        playerViewModel.getResult().observe(this, Observer { result ->
            AppLog.logger.verbose("etangel", "vodMember loginresult:$result")
            // A "success" result reads AppPreferences.user with !!, so the user must already be
            // stored when it is posted, or this throws NullPointerException.
            if (TextUtils.equals(result, "success")) {
                GaTracker.getInstance().setUserId(AppPreferences.user!!)
                // The activity returns the intent that started it as result data, so the caller
                // gets its own extras back with result code 4.
                setResult(getMemberResultCode(), intent)
                finish()
            } else if (TextUtils.equals(result, "coupon")) {
                //do nothing
            } else if (TextUtils.equals(result, "logout")) {
                // Logout blanks the stored user, token and linkId to empty strings before
                // finishing.
                AppPreferences.user = ""
                AppPreferences.token = ""
                AppPreferences.linkId = ""
                setResult(getMemberResultCode(), intent)
                finish()
            } else {
                GaTracker.getInstance().logEvent("login-failed")
            }
        })

        playerViewModel.newFragmentId.observe(this, Observer { newId ->
            AppLog.logger.verbose("etangel", "getNewFragment id:$newId")
            val navController = Navigation.findNavController(this@VodMemberActivity, R.id.fragment)
            // Each posted id is passed to navigate on the current graph; an id that cannot be
            // reached from the current destination makes NavController throw
            // IllegalArgumentException.
            navController.navigate(newId)
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragmentManager = supportFragmentManager
        val fragment = findTopFragment(fragmentManager)
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_MEDIA_CLOSE -> {
                if (fragment is CouponFragment) {
                    return fragment.handleKey(keyCode, event)
                }
                onBackPressed()
            }
            else -> {
                // Keys other than back go only to a MemberFragment or a SettingFragment; with any
                // other top fragment they are reported as unhandled.
                if(fragment is MemberFragment<*>){
                    return fragment.onKeyNavigation(keyCode, event)
                } else if (fragment is SettingFragment) {
                    return fragment.onKeyDown(keyCode, event)
                }
            }
        }
        return false
    }

    private fun findTopFragment(fragmentManager: FragmentManager): Fragment? {
        val navFragment = fragmentManager.primaryNavigationFragment
        if (navFragment != null) {
            val childFragmentManager = navFragment.childFragmentManager
            val fragments = childFragmentManager?.fragments
            return if (fragments != null) {
                // The last child fragment is taken as the visible destination; an empty list makes
                // last() throw NoSuchElementException.
                fragments.last()
            } else null
        }
        return null
    }

    companion object {

        /**
         * Result code 4 and the extra key names are read by callers through the getters below.
         */
        private var memberResultCode = 4
        private var viewTypeKey = "VIEW_TYPE"

        private var playTitleKey = "VOD_PLAY_TITLE"
        private var playTypeKey = "VOD_PLAY_TYPE"

        fun getMemberResultCode(): Int {
            return memberResultCode
        }

        fun getViewTypeKey(): String {
            return viewTypeKey
        }

        fun getPlayTitleKey(): String {
            return playTitleKey
        }

        fun getPlayTypeKey(): String {
            return playTypeKey
        }
    }

}

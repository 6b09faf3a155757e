/*
 * Shows the welcome layout, logs the action and data of the launching intent, and sends
 * remote-control keys to the fragment on top of the navigation host. Confirm keys go only to a
 * PrivacyFragment. Back keys go to an IllustrationFragment, or else perform a normal back. Any
 * other key is reported as not handled.
 */
package tv.cybenex.video.view

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseActivity
import tv.cybenex.video.binding.MinimalRootBase
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.view.ui.IllustrationFragment
import tv.cybenex.video.view.ui.PrivacyFragment

class WelcomeActivity : BaseActivity() {

    lateinit var binding: MinimalRootBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<MinimalRootBase>(this, R.layout.activity_welcome)
        binding.setLifecycleOwner(this)

        AppLog.logger.verbose("etangel", "welcome onCreate :"+intent.action)
        // Uri.EMPTY stands in when the intent has no data, so the log line shows an empty URI
        // instead of the text "null".
        val intentUri = intent.data ?: Uri.EMPTY
        AppLog.logger.debug("etangel", "Intent " + intent.action + " received: " + intentUri)
    }




    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragmentManager = supportFragmentManager
        val fragment = findTopFragment(fragmentManager)

        when (keyCode) {

            //OK
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_BUTTON_START,
            KeyEvent.KEYCODE_BUTTON_A -> {
                if (fragment is PrivacyFragment) {
                    return fragment.onKeyDown(keyCode, event)
                }
                // Returning false without calling super leaves the key unconsumed for the
                // framework.
                return false
            }

            //Back
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_MEDIA_CLOSE -> {
                if (fragment is IllustrationFragment) {
                    // The fragment's return value is passed through and onBackPressed is skipped,
                    // so the fragment alone decides what back does.
                    return fragment.handleKeyEvent(keyCode, event)
                }
                // The key is reported as handled once back was performed.
                onBackPressed()
                return true
            }

            else -> return false

        }

    }


    private fun findTopFragment(fragmentManager: FragmentManager): Fragment? {
        val navFragment = fragmentManager.primaryNavigationFragment
        if (navFragment != null) {
            val childFragmentManager = navFragment.childFragmentManager
            val fragments = childFragmentManager?.fragments
            return if (fragments != null) {
                // An empty child list makes last() throw NoSuchElementException.
                fragments.last()
            } else null
        }
        return null
    }

}

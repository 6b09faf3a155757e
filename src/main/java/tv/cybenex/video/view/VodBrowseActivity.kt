/*
 * Shows the on-demand browse screen and handles its Back and D-pad keys before the default
 * handling runs. Navigation lives in a host fragment. The primary navigation fragment's child
 * fragment manager provides both the topmost destination fragment and the back stack count.
 * Back-type keys go to an IllustrationFragment when it is on top, and Up/Down go to a
 * VodBrowseFragment. A Back press at the root of the nested back stack opens an exit confirmation
 * instead of leaving at once.
 */
package tv.cybenex.video.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import tv.cybenex.video.R
import tv.cybenex.video.binding.PlaceholderBase
import tv.cybenex.video.basic.BaseActivity
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.view.ui.IllustrationFragment
import tv.cybenex.video.view.ui.VodBrowseFragment

class VodBrowseActivity : BaseActivity() {

    lateinit var binding: PlaceholderBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLog.logger.verbose("etangel", "vodBrowse oncreate")
        // The binding must be assigned before anything reads it. Setting the lifecycle owner lets
        // LiveData expressions in the layout refresh while the activity is active.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vod_browse)
        binding.lifecycleOwner = this

        // Runs on every creation, including recreation after a configuration change, so the shared
        // preference is reset to 1 each time.
        AppPreferences.defaultStart = 1
    }

    override fun onBackPressed() {

        val fm = supportFragmentManager
        val backStackEntryCount = getBackStackCount(fm)
        AppLog.logger.verbose("etangel", "backStackEntryCount:$backStackEntryCount")

        // A null count means no primary navigation fragment is set, so the default handling runs.
        // For example, a count of 2 lets super pop the nested stack, and only a count of 0 reaches
        // the dialog.
        if (backStackEntryCount == null || backStackEntryCount != 0) {
            super.onBackPressed()
        } else {
            // Nothing left on the back stack: ask before leaving the app
            val title = getString(R.string.exist_title)
            val content = getString(R.string.exist_context)
            val yesButton = getString(R.string.yes)
            val dismissButton = getString(R.string.no)

            val yes = MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                finish()
            }

            // The dismiss listener runs after either button closes the dialog. The system UI is
            // hidden again whichever answer was chosen, because the dialog can bring the bars
            // back.
            DialogUtils.showYesNoDialog(this, title, content, yesButton, yes, dismissButton, MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
            }, DialogInterface.OnDismissListener {
                hideSystemUi()
            }, null, false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        val fm = supportFragmentManager
        val current: Fragment? = getCurrentFragment(fm)

        // If a key has no match, or the top fragment is of another type, the key falls through to
        // the default handling below.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_MEDIA_CLOSE -> {
                if (current is IllustrationFragment) {
                    return current.handleKeyEvent(keyCode, event)
                }
            }
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (current is VodBrowseFragment) {
                    return current.handleKey(keyCode, event)
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns the most recently added fragment in the navigation host's child manager, which is
     * the current destination. Returns null when no primary navigation fragment is set.
     */
    private fun getCurrentFragment(fm: FragmentManager): Fragment? {
        val currentNavFragment = fm.primaryNavigationFragment
        // 得到 NavHostFragment 底下的 childfragment manager ->  fragment
        currentNavFragment?.apply {
            val childFragmentManager = this.childFragmentManager
            val childFragment = childFragmentManager.fragments
            return childFragment.last()
        }
        return null
    }

    private fun getBackStackCount(fm: FragmentManager): Int? {
        val currentNavFragment = fm.primaryNavigationFragment
        // 得到 NavHostFragment 底下的 childfragment manager ->  fragment
        currentNavFragment?.apply {
            return this.childFragmentManager.backStackEntryCount
        }
        return null
    }
}

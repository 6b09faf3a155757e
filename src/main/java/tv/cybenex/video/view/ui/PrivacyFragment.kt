/*
 * Shows the privacy screen: touching the image opens a dialog, and a confirm key records agreement
 * and moves on to the illustration screen. initView inflates the layout and registers this
 * fragment as the image's touch listener, so onTouch can only fire after initView has run.
 * onKeyDown is not an override, so the host has to forward key events to it. The dialog's positive
 * button may open a store page and then finishes the activity, and every dismissal hides the
 * system UI again.
 */
package tv.cybenex.video.view.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.binding.AbstractPrivacyBinding
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils

class PrivacyFragment : BaseBindingFragment(), View.OnTouchListener {
    lateinit var binding: AbstractPrivacyBinding

    /**
     * Acts only on ACTION_UP, so one tap opens one dialog instead of one per touch event. It
     * returns true for every event, including null, so the image consumes the whole gesture.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        AppLog.logger.verbose("jdoe", "privacy touch:${event?.action}")
        event?.let {
            if (event.action == MotionEvent.ACTION_UP) {
                AppLog.logger.verbose("jdoe", "privacy ACTION_UP")
                DialogUtils.showDialogOnUiThread(activity!!, "",
                        getString(if (TextUtils.equals("ACMEBOX", "TV"))
                            R.string.detect_using_content_tv
                        else
                            R.string.detect_using_content_other),
                        getString(if (TextUtils.equals("ACMEBOX", "TV"))
                            R.string.go_download
                        else
                            R.string.close_app),
                        MaterialDialog.SingleButtonCallback { dialog, _ ->
                            if (TextUtils.equals("ACMEBOX", "TV")) {
                                // Tries the store listing through the market scheme first. If no
                                // installed app handles that scheme, ActivityNotFoundException
                                // falls back to the web listing.
                                try {
                                    startActivity(
                                            Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=com.example.mobile")))
                                } catch (exception: ActivityNotFoundException) {
                                    startActivity(
                                            Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.mobile")))
                                }
                            }
                            // Runs after either branch, so the positive button always closes the
                            // activity, after any store launch.
                            activity?.finish()
                        }, getString(R.string.continue_to_use),
                        DismissDialogCallback, DialogInterface.OnDismissListener {
                    // Restores the hidden system UI after the dialog goes away, whichever button
                    // closed it.
                    hideSystemUi()
                }, null)
            }
        }
        return true
    }

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy, container,
                false)
        binding.setLifecycleOwner(this)
        binding.privacyImage.setOnTouchListener(this)
    }

    override fun initData() {

    }

    /**
     * Keys other than the four confirm keys do nothing, but true is still returned, so every key
     * is reported as handled.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        AppLog.logger.verbose("jdoe", "privacy onKeydown")
        when (keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_BUTTON_A -> {
                // Set before navigating, so the flag is already recorded when the illustration
                // screen starts.
                AppPreferences.isAgreement = true
                NavHostFragment.findNavController(
                        this).navigate(
                        R.id.action_privacyFragment_to_illustrationFragment)
            }
        }
        return true
    }

    /**
     * A stateless callback for the negative button that only dismisses, which then runs the
     * dismiss listener that hides the system UI.
     */
    private object DismissDialogCallback : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog,
                             which: DialogAction) {
            dialog.dismiss()
        }
    }
}

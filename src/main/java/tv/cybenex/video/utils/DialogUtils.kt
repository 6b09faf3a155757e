/*
 * Builds and shows light-themed MaterialDialog confirmation dialogs with one or two buttons, and
 * also offers a short toast helper. Each dialog method fills blank button labels from string
 * resources and swaps any null callback or listener for the shared default objects in the three
 * private fields. showDialogOnUiThread wraps showYesNoDialog in runOnUiThread, so it can be called
 * from any thread. showPositiveDialog and showYesNoDialog build and show the dialog straight away
 * on whichever thread calls them.
 */
package tv.cybenex.video.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import tv.cybenex.video.R

/**
 * MaterialDialog Utils Class
 */
object DialogUtils {

    /**
     * Defaults used whenever a caller passes null for a button callback, dismiss listener or
     * cancel listener. Each is a single object, so every dialog shares the same instance.
     */
    private val dismissOnClick = DismissButtonCallback
    private val dismissListener = DismissDialogListener
    private val cancelCallback = CancelDialogListener

    /**
     * Show Positive Dialog
     */
    fun showPositiveDialog(context: Context
                            , title:       String
                            , content:     String
                            , btnPositive: String
                            , positiveCallback: MaterialDialog.SingleButtonCallback?
                            , listener: DialogInterface.OnDismissListener?
                            , cancelListener: DialogInterface.OnCancelListener?) {
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(context)
            // Gives the only button initial focus, so a D-pad OK press confirms at once.
            builder.positiveFocus(true)
            builder.theme(Theme.LIGHT)
            // TextUtils.isEmpty is true for both null and "", and in either case the title is left
            // unset and only the content is shown.
            if (!TextUtils.isEmpty(title)) {
                builder.title(title)
            }
            builder.content(content)
            // An empty label falls back to R.string.yes, so "" becomes that resource string while
            // "Retry" is used as given.
            val positive = if (TextUtils.isEmpty(btnPositive)) context.resources.getString(R.string.yes) else btnPositive
            builder.positiveText(positive)
            builder.onPositive(positiveCallback ?: dismissOnClick)
            builder.dismissListener(listener ?: dismissListener)    // dismiss listener
            builder.cancelListener(cancelListener ?: cancelCallback)
            // Back presses and outside taps do not close this dialog, so the user has to press the
            // button to leave it.
            builder.cancelable(false)
            builder.show()
    }

    /**
     * Show Yes No Dialog on the activity's UI thread
     */
    fun showDialogOnUiThread(activity: Activity
                             , title:            String
                             , content:          String
                             , btnPositive:      String
                             , positiveCallback: MaterialDialog.SingleButtonCallback
                             , btnNegative:      String
                             , negativeCallback: MaterialDialog.SingleButtonCallback
                             , listener:         DialogInterface.OnDismissListener?
                             , cancelListener:   DialogInterface.OnCancelListener?
                             , cancelable:       Boolean? = false) {
        // runOnUiThread runs the block at once if the caller is already on the UI thread, and
        // otherwise posts it there.
        activity.runOnUiThread {
            DialogUtils.showYesNoDialog(activity, title, content
                        , btnPositive, positiveCallback
                        , btnNegative, negativeCallback
                        , listener, cancelListener
                        , cancelable!!)
        }
    }

    /**
     * Show Yes No Dialog
     */
    fun showYesNoDialog(context: Context
                        , title:        String
                        , content:      String
                        , btnPositive:  String
                        , positiveCallback: MaterialDialog.SingleButtonCallback?
                        , btnNegative:  String
                        , negativeCallback: MaterialDialog.SingleButtonCallback?
                        , listener:     DialogInterface.OnDismissListener?
                        , cancelListener: DialogInterface.OnCancelListener?
                        , cancelable:   Boolean) {
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(context)
            // The negative button takes initial focus, so an OK press on a remote with no prior
            // navigation picks the negative action.
            builder.negativeFocus(true)
            builder.theme(Theme.LIGHT)
            if (!TextUtils.isEmpty(title)) {
                builder.title(title)
            }
            builder.content(content)
            // The label defaults differ from showPositiveDialog: an empty positive label becomes
            // R.string.ok, and an empty negative label becomes R.string.cancel.
            val positive = if (TextUtils.isEmpty(btnPositive)) context.resources.getString(R.string.ok) else btnPositive
            builder.positiveText(positive)
            builder.onPositive(positiveCallback ?: dismissOnClick)        // positive callback
            val negative = if (TextUtils.isEmpty(btnNegative)) context.resources.getString(R.string.cancel) else btnNegative
            builder.negativeText(negative)
            builder.onNegative(negativeCallback ?: dismissOnClick)        // negative callback
            builder.dismissListener(listener ?: dismissListener)    // dismiss listener
            builder.cancelListener(cancelListener ?: cancelCallback)          // cancel callback
            // Unlike showPositiveDialog, which always passes false, cancelability here is set by
            // the caller.
            builder.cancelable(cancelable)
            builder.show() // show dialog
    }

    /**
     * Show Toast
     */
    fun showToast(context: Context?
                  , message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

package tv.cybenex.video.utils

import android.content.DialogInterface

/**
 * Default OnCancelListener that cancels the dialog
 */
internal object CancelDialogListener : DialogInterface.OnCancelListener {
    /**
     * Fallback used by DialogUtils when a caller passes no cancel listener.
     */
    override fun onCancel(di: DialogInterface) {
        di.cancel()
    }
}

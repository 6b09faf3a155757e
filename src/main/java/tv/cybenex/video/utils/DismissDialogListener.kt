package tv.cybenex.video.utils

import android.content.DialogInterface

/**
 * Default OnDismissListener that dismisses the dialog
 */
internal object DismissDialogListener : DialogInterface.OnDismissListener {
    /**
     * Fallback used by DialogUtils when no dismiss listener is given.
     */
    override fun onDismiss(di: DialogInterface) {
        di.dismiss()
    }
}

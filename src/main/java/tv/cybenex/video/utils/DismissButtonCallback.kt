/*
 * Closes the MaterialDialog on any button press, whatever DialogAction fired. DialogUtils uses it
 * when no callback is passed.
 */
package tv.cybenex.video.utils

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Default button callback that dismisses the dialog
 */
internal object DismissButtonCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(materialDialog: MaterialDialog, dialogAction: DialogAction) {
        materialDialog.dismiss()
    }
}

/*
 * A translucent dialog that shows the given text as its body and picks one of three layouts. It
 * compares that text with the login_failure and vod_block_title strings, and any other text gets
 * the free-time layout. onCreate sizes the panels from the screen: 55% of its width and 67% of its
 * height. The close button stores the title TextView in its tag. On focus it recolors that text,
 * and on click it closes the dialog.
 */
package tv.cybenex.video.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import tv.cybenex.video.R
import tv.cybenex.video.binding.ErrorDialogBinding
import tv.cybenex.video.utils.AppLog

class ErrorDialog(context: Context, private val type: Int, private val title: String) : Dialog(context, R.style.Theme_TranslucentBackground), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Declared as the base binding type and set in onCreate, so the check below is needed to reach
     * the ErrorDialogBinding views.
     */
    private lateinit var binding: ViewDataBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ErrorDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // Screen size from the window's default display. On a 1920x1080 screen realWidth is 1056.0
        // and realHeight is 723.6.
        val metrics = DisplayMetrics()
        val window = window
        val windowManager = window!!.windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        val realWidth = width * 0.55
        val height = metrics.heightPixels
        val realHeight = height * 0.67

        val errorDialogBinding = binding
        // The binding was just inflated as ErrorDialogBinding, so this check serves to narrow the
        // type.
        if (errorDialogBinding is ErrorDialogBinding) {
            errorDialogBinding.bodyText.text = title
            // 確認右/錯誤左文字與左右 QR code 顯示依狀況調整
            if (TextUtils.equals(title, context.resources.getString(R.string.login_failure))) {
                // Login failure layout: the forget QR code and the login hint texts.
                AppLog.logger.log("sampleuser", "login failure title")
                errorDialogBinding.iconImage.setBackgroundResource(R.drawable.qrcode_forget)

                errorDialogBinding.cancelText.setText(R.string.login_hint)
                errorDialogBinding.messageText.setText(R.string.login_left_hint)
                errorDialogBinding.dialogTitleText.setText(R.string.login_left)
                errorDialogBinding.confirmText.setText(R.string.login_right_hint)

            }
            else if(TextUtils.equals(title, context.resources.getString(R.string.vod_block_title))){
                // VOD block layout: the only branch that sets a white background. It shows the
                // purchase QR code with the block content text.
                errorDialogBinding.backgroundView.setBackgroundColor(Color.WHITE)
                errorDialogBinding.iconImage.setBackgroundResource(R.drawable.qrcode_purchase)

                errorDialogBinding.cancelText.setText(R.string.vod_block_content)
                errorDialogBinding.messageText.setText(R.string.free_time_left_hint)
                errorDialogBinding.dialogTitleText.setText(R.string.free_time_left)
                errorDialogBinding.confirmText.setText(R.string.free_time_right_hint)
            }
            else {
                // Fallback for any other text: the purchase QR code with the free-time hints.
                AppLog.logger.log("sampleuser", "free complete title")
                errorDialogBinding.iconImage.setBackgroundResource(R.drawable.qrcode_purchase)

                errorDialogBinding.cancelText.setText(R.string.free_time_hint)
                errorDialogBinding.messageText.setText(R.string.free_time_left_hint)
                errorDialogBinding.dialogTitleText.setText(R.string.free_time_left)
                errorDialogBinding.confirmText.setText(R.string.free_time_right_hint)
            }
            // 設定各區塊大小
            errorDialogBinding.contentLayout.layoutParams.height = realHeight.toInt()
            // Content and background both get realWidth by realHeight. For 723.6 the divider gets
            // 723.6 × 0.49 = 354, and the icon and button area are 217-pixel squares.
            errorDialogBinding.contentLayout.layoutParams.width = realWidth.toInt()
            errorDialogBinding.backgroundView.layoutParams.height = realHeight.toInt()
            errorDialogBinding.backgroundView.layoutParams.width = realWidth.toInt()
            errorDialogBinding.dividerView.layoutParams.height = (realHeight * 0.7 * 0.7).toInt()
            errorDialogBinding.iconImage.layoutParams.height = (realHeight * 0.3).toInt()
            errorDialogBinding.iconImage.layoutParams.width = (realHeight * 0.3).toInt()
            errorDialogBinding.buttonLayout.layoutParams.width = (realHeight * 0.3).toInt()
            errorDialogBinding.buttonLayout.layoutParams.height = (realHeight * 0.3).toInt()

            // onFocusChange reads this tag back to find which text to recolor.
            errorDialogBinding.closeButton.tag = errorDialogBinding.dialogTitleText
            errorDialogBinding.closeButton.onFocusChangeListener = this
            errorDialogBinding.closeButton.setOnClickListener(this)
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // Only views whose tag holds a TextView may use this listener. Here that is just
        // closeButton.
        val textView = view!!.tag as TextView

        if (hasFocus)
            // White while focused, background_red otherwise.
            textView.setTextColor(context.resources.getColor(R.color.white))
        else
            textView.setTextColor(context.resources.getColor(R.color.background_red))
    }

    override fun onClick(view: View?) {
        // Closes the dialog the same way the Back key does.
        onBackPressed()
    }
}

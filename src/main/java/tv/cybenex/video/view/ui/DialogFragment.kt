/*
 * Blocking notice screen with a QR code image and a single button that goes back when clicked.
 * initData fills the texts from the arguments. With arguments it shows the viewing-block message
 * and the purchase QR code, and the "type" value changes the hint and the title background. With
 * no arguments it shows the login-failure message and its own QR code. The button's label turns
 * white on focus and red otherwise.
 */
package tv.cybenex.video.view.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import tv.cybenex.video.R
import tv.cybenex.video.binding.QrcodeDialogBaseBinding
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.utils.AppLog

class DialogFragment : BaseBindingFragment(), View.OnClickListener, View.OnFocusChangeListener {
    private lateinit var binding: QrcodeDialogBaseBinding

    companion object {
        /**
         * Key under which initData looks up the block kind in the arguments.
         */
        var typeKey = "type"
    }

    override fun onClick(view: View?) {
        // The null check makes a click after the fragment detaches do nothing.
        if (activity != null)
            this.activity?.onBackPressed()
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus)
            binding.leftText.setTextColor(resources.getColor(R.color.background_red))
        else
            binding.leftText.setTextColor(resources.getColor(R.color.white))
    }

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dialog, container, false)
        binding.lifecycleOwner = this

        binding.imageButton.onFocusChangeListener = this
        binding.imageButton.setOnClickListener(this)
    }

    override fun initData() {
        val argument = arguments
        if (argument != null) {
            val kind = argument.getString(typeKey)
            AppLog.logger.log("apptrace", "dialogFragment argrment!=null ~~~$kind")
            binding.titleText.text = getString(R.string.vod_block_title)
            // Only a type equal to the watch-limited string gets the white title background and
            // the VOD hint; any other value, including a missing key, gets the channel hint.
            if (TextUtils.equals(kind, getString(R.string.vod_watch_limited))) {
                binding.titleBackground.setBackgroundColor(Color.WHITE)
                binding.titleHintText.setText(R.string.vod_block_content)
            } else {
                binding.titleHintText.setText(R.string.channel_block_content)
            }
            binding.qrcodeImage.setBackgroundResource(R.drawable.qrcode_purchase)
            binding.leftHintText.setText(R.string.free_time_left_hint)
            binding.leftText.setText(R.string.free_time_left)
            binding.rightHintText.setText(R.string.free_time_right_hint)
        } else {
            AppLog.logger.log("apptrace", "dialogFragment argrment ==========null")
            binding.titleText.text = getString(R.string.login_failure)
            binding.qrcodeImage.setBackgroundResource(R.drawable.qrcode_forget)
            binding.titleHintText.setText(R.string.login_hint)
            binding.leftHintText.setText(R.string.login_left_hint)
            binding.leftText.setText(R.string.login_left)
            binding.rightHintText.setText(R.string.login_right_hint)
        }
    }

    fun handleKey(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Never consumes a key, so all key handling is left to the caller.
        return false
    }
}

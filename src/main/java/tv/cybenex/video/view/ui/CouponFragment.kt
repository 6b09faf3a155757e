/*
 * Coupon redemption screen: the user types a coupon and a passcode next to an image loaded from
 * ApiUrls.captchaUrl(), and submitting calls the coupon view model, whose result is shown in a
 * dialog. A successful redemption, the watch-now button, or a back or close key all post "success"
 * through the activity-scoped player view model. A failure reloads the image. Button text turns
 * white when its button is focused and red otherwise.
 */
package tv.cybenex.video.view.ui

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import tv.cybenex.video.R
import tv.cybenex.video.binding.CouponBaseBinding
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.viewmodel.CouponViewModel
import tv.cybenex.video.viewmodel.PlayerViewModel
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.utils.NetworkUtils

class CouponFragment : BaseBindingFragment(), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * getDataBinding returns this, so calling it before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CouponBaseBinding
    lateinit var playerViewModel: PlayerViewModel
    lateinit var viewModel: CouponViewModel

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coupon, container, false)

        // The player view model is scoped to the activity, so updateResult reaches activity-level
        // observers. The coupon view model lives only as long as this fragment.
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)
        viewModel = ViewModelProviders.of(this).get(CouponViewModel::class.java)

        // Ties the data binding to the view lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.enableButton.onFocusChangeListener = this
        binding.watchNowButton.onFocusChangeListener = this
        binding.watchNowButton.setOnClickListener(this)
        binding.enableButton.setOnClickListener(this)
        binding.refreshImage.setOnClickListener(this)

        loadBanner()

        observeCouponResult()
    }

    override fun initData() {
    }

    private fun observeCouponResult() {
        // Observed against the view lifecycle so a recreated view does not keep earlier observers.
        // The pair's first value picks the success or failure title, and the second is the
        // message.
        viewModel.couponResult.observe(viewLifecycleOwner, Observer<Pair<Boolean, String>> {
            if (it.first) {
                showDialog(getString(R.string.coupon_success), it.second)
            } else {
                showDialog(getString(R.string.coupon_failure), it.second)
            }
        })
    }

    // Back, gamepad B and media close all leave the coupon screen
    fun handleKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_BUTTON_B ||
                keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE) {
            playerViewModel.updateResult("success")
        }
        // Always returns false, so the key is never consumed and the caller still handles it after
        // the result is posted.
        return false
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view == binding.enableButton) {
            binding.enableText.setTextColor(
                    if (hasFocus) resources.getColor(R.color.white)
                    else resources.getColor(R.color.background_red))
        } else if (view == binding.watchNowButton) {
            binding.watchNowText.setTextColor(
                    if (hasFocus) resources.getColor(R.color.white)
                    else resources.getColor(R.color.background_red))
        }
    }

    private fun loadBanner() {
        // The NetworkUtils suffix is appended to each request, and dontAnimate shows the new image
        // without a crossfade.
        Glide.with(this).load(ApiUrls.captchaUrl() + NetworkUtils.urlSuffix()).dontAnimate().into(binding.codeImage)
    }

    override fun onClick(view: View?) {
        if (view == binding.watchNowButton) {
            playerViewModel.updateResult("success")
        } else if (view == binding.enableButton) {
            val coupon = binding.couponEdit.text.toString()
            val passcode = binding.passcodeEdit.text.toString()
            // Both fields must be non-empty; otherwise only a toast is shown and no request is
            // made.
            if (TextUtils.isEmpty(coupon) || TextUtils.isEmpty(passcode)) {
                Toast.makeText(context, getString(R.string.coupon_empty), Toast.LENGTH_SHORT).show()
            } else {
                viewModel.useCouponCode(coupon, passcode)
            }
        } else if (view == binding.refreshImage) {
            loadBanner()
        }
    }

    private fun showDialog(title: String, message: String) {
        DialogUtils.showPositiveDialog(activity!!, title, message,
                getString(R.string.ok), MaterialDialog.SingleButtonCallback { dialog, which ->
            if (TextUtils.equals(title, getString(R.string.coupon_success))) {
                playerViewModel.updateResult("success")
            } else {
                loadBanner()
                dialog.dismiss()
            }
        }, DialogInterface.OnDismissListener { hideSystemUi() }, null)
    }
}

/*
 * Shows a login screen with a partner-account button and a button leading to member login, or, in
 * the fallback branch, relabelled register and account-login buttons. initView inflates the
 * binding, gets the activity-scoped PlayerViewModel and a fragment-scoped LoginViewModel, picks
 * loginType, restores focus from ApiUrls.Focus.loginPosition and starts observing linkResult. A
 * click on the custom button reads a member id and calls linkLogin, and the observer then reacts
 * to "success" or "failure". The device argument, read in onResume, decides whether navigation
 * goes through PlayerViewModel or this fragment's own NavController.
 */
package tv.cybenex.video.view.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.AbstractLoginBinding
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.CryptoHelper
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.utils.SystemProperties
import tv.cybenex.video.viewmodel.LoginViewModel
import tv.cybenex.video.viewmodel.PlayerViewModel

class ThirdPartyLoginFragment : BaseBindingFragment(), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Consumes no keys: it always returns false, so the caller keeps its default key handling.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Returns the lateinit binding, so calling it before initView has run throws.
     */
    override fun getDataBinding(): ViewDataBinding = binding

    override fun initData() {
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        // attachToRoot is false, so the inflated view is not added to container here.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_third_party_login, container, false)

        val activity = activity!!
        // Scoped to the activity, so this instance is shared with other fragments of the same
        // activity, while the LoginViewModel below belongs to this fragment only; activity!!
        // throws if the fragment is not attached.
        playerViewModel = ViewModelProviders.of(activity).get(PlayerViewModel::class.java)
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        // Lets layout binding expressions observe LiveData only while the view lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.customLoginButton.onFocusChangeListener = this
        binding.moreLoginButton.onFocusChangeListener = this

        binding.moreLoginButton.setOnClickListener(this)
        binding.customLoginButton.setOnClickListener(this)
        AppLog.logger.log("devuser", "ThirdPartyLoginFragment initview")
        // The subject is the literal "BANDOTT", so that branch is taken and loginType becomes
        // "05"; the other branches yield "04" or an empty string, and an empty loginType makes the
        // custom button open registration instead of linking.
        loginType = when ("BANDOTT") {
            "WSAPC" -> {
                binding.apply {
                    (titleView.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.778f
                    // Needed so the changed vertical bias in the layout params is applied.
                    titleView.requestLayout()
                    hintText.visibility = View.VISIBLE
                }
                "04"
            }
            "BANDOTT" -> {
                binding.apply {
                    (titleView.layoutParams as ConstraintLayout.LayoutParams).verticalBias = 0.778f
                    titleView.requestLayout()
                    hintText.visibility = View.VISIBLE
                }
                "05"
            }
            else -> {
                // These labels match the empty-loginType click path, where the custom button
                // registers and the other button logs in.
                binding.apply {
                    leftHintText.text = getString(R.string.new_member)
                    customLoginText.text = getString(R.string.register)
                    rightHintText.text = getString(R.string.old_member)
                    moreText.text = getString(R.string.login_account)
                }
                ""
            }
        }

        // 0 = custom login button was last focused, 1 = more login button
        val focusedView = if (ApiUrls.Focus.loginPosition == 0) {
            binding.customLoginButton
        } else {
            binding.moreLoginButton
        }

        // onFocusChange keeps loginPosition current and onDetach resets it to 0, so a fresh attach
        // starts on the custom button.
        focusedView.requestFocus()

        observeLoginState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the device argument and background are read again each time the
        // fragment comes back to the foreground.
        loadDeviceArgs()
    }

    private fun loadDeviceArgs() {
        if (arguments != null)
        {
            val bundle = arguments!!
            // A bundle without a "device" string throws here because of !!; a non-empty device
            // sends navigation through this fragment's NavController in onClick and on login
            // success.
            device = bundle.getString("device")!!
            binding.apply {
                rootView.background = resources.getDrawable(R.drawable.lunch_screen)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLog.logger.log("devuser", "onDestroyView")
        // Asks the view model to cancel the login as the view goes away; the linkResult observer,
        // tied to viewLifecycleOwner, stops at the same point.
        viewModel.cancelLogin()
        clearViewCache()
    }

    override fun onDetach() {
        super.onDetach()
        AppLog.logger.log("devuser", "onDetach ")
        // Resetting to 0 makes the next attach focus the custom login button first.
        ApiUrls.Focus.loginPosition = 0
    }

    private fun observeLoginState() {
        AppLog.logger.log("devuser", "initObserve")
        viewModel.linkResult.observe(
                viewLifecycleOwner,
                Observer {
                    AppLog.logger.log("devuser", "checkAccountIsLink it:" + it + "~~~~~~~~~~~~~" + viewModel.loginMode.value)
                    // Results are handled only in LINK_LOGIN mode; null and any value other than
                    // "success" or "failure" are ignored.
                    if (viewModel.loginMode.value == LoginViewModel.LoginMode.LINK_LOGIN && it != null) {
                        when (it) {
                            "success" -> {
                                DialogUtils.showToast(context, resources.getString(R.string.login_success))
                                GaTracker.getInstance().trackLogin("BANDOTT".lowercase())
                                // With no device argument, success is reported through
                                // PlayerViewModel; with one, this fragment navigates to the logo
                                // screen itself.
                                if (TextUtils.isEmpty(device)) {
                                    playerViewModel.updateResult("success")
                                } else {
                                    findNavController().navigate(R.id.action_thirdPartyLoginFragment_to_logoFragment)
                                }
                            }
                            "failure" ->
                                showDialog(getString(R.string.custom_not_found_title),
                                        getString(R.string.custom_not_found_description),
                                        getString(R.string.free_time_left_hint))
                        }
                    }
                }
        )
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Each button writes its index to loginPosition on any focus change, gained or lost, and
        // shows its label in white while focused and in the red background colour otherwise.
        if (v == binding.customLoginButton) {
            ApiUrls.Focus.loginPosition = 0
            val color = if (hasFocus) resources.getColor(R.color.white) else resources.getColor(R.color.background_red)
            binding.customLoginText.setTextColor(color)
        } else if (v == binding.moreLoginButton) {
            ApiUrls.Focus.loginPosition = 1
            val color = if (hasFocus) resources.getColor(R.color.white) else resources.getColor(R.color.background_red)
            binding.moreText.setTextColor(color)
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.customLoginButton -> {
                var memberId: String? = null
                // Only "04" and "05" look up a member id; for any other loginType, memberId stays
                // null.
                when (loginType) {
                    "04" -> {
                        memberId = com.wsapc.userinfosdk.UserInfo.Get4gTVID(context)
                    }
                    "05" -> {
                        // The member id is published, encrypted, by the partner app's content provider
                        val FIELD = arrayOf(
                            "user_id",
                            "token",
                            "device_code",
                            "phone"
                        )
                        val PROVIDER = Uri.parse("content://com.instudio.user_info/login_info")
                        // Only the first row's first requested column, user_id, is used, decrypted
                        // with the key and IV from SystemProperties; a null cursor or no rows
                        // leave memberId null, which leads to the not-logged-in dialog.
                        val cursor = context!!.contentResolver.query(
                            PROVIDER,
                            FIELD,
                            null,
                            null,
                            null
                        )
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                val encryptedText = cursor.getString(0)
                                memberId = CryptoHelper.decryptSafely(
                                    encryptedText,
                                    SystemProperties.key!!,
                                    SystemProperties.iv!!
                                )
                            }
                            // Closed only after the read, and only when the query returned a
                            // cursor.
                            cursor.close()
                        }

                    }

                }

                if(!TextUtils.isEmpty(loginType)) {
                    AppLog.logger.log("devuser", "custom login btn:" + memberId)

                    // A null or empty id shows the not-logged-in dialog; otherwise linkLogin
                    // starts the request whose outcome arrives through the linkResult observer.
                    if(TextUtils.isEmpty(memberId))
                        showDialog(getString(R.string.custom_not_login_title),
                            getString(R.string.custom_not_login_description),
                            getString(R.string.free_time_left_hint))
                    else
                        viewModel.linkLogin(memberId!!,loginType)
                }
                else
                {
                    AppLog.logger.log("devuser", "register~~~")
                    // Registration always goes through PlayerViewModel, whatever the device
                    // argument holds.
                    playerViewModel.navigate(R.id.action_thirdPartyLoginFragment_to_MemberRegisterFragment)
                }
            }
            binding.moreLoginButton -> {
                AppLog.logger.log("devuser", "device:" + device)
                // Uses the same split as the success observer: PlayerViewModel when device is
                // empty, this fragment's NavController otherwise.
                if (TextUtils.isEmpty(device))
                    playerViewModel.navigate(R.id.action_thirdPartyLoginFragment_to_MemberLoginFragment)
                else
                    findNavController().navigate(R.id.action_thirdPartyLoginFragment_to_MemberLoginFragment)
            }
        }
    }

    /**
     * Shows a one-button dialog whose dismissal calls hideSystemUi; the button opens the store
     * page and finishes the activity only when the title text equals the device_not_authorize
     * string, and otherwise just dismisses.
     */
    private fun showDialog(title: String, description: String, hint: String) {
        val activity = activity!!

        DialogUtils.showPositiveDialog(activity, title, description, hint,
                MaterialDialog.SingleButtonCallback {dialog, which ->

                    dialog.dismiss()

                    if (TextUtils.equals(title, getString(R.string.device_not_authorize))) {
                        // Tries the store app's URI first and falls back to the web store page
                        // when no activity handles it.
                        try {
                            val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv.cybenex.video"))
                            startActivity(launchIntent)
                        } catch (e: ActivityNotFoundException) {
                            val launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tv.cybenex.video"))
                            startActivity(launchIntent)
                        }

                        this@ThirdPartyLoginFragment.activity?.finish()
                    }
                },
                DialogInterface.OnDismissListener { hideSystemUi() },
                null)
    }

    fun clearViewCache() {
        // Does nothing while viewCache is still null.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    //region Data
    private var viewCache: HashMap<Any, Any>? = null
    lateinit var binding: AbstractLoginBinding
    lateinit var playerViewModel: PlayerViewModel
    lateinit var viewModel: LoginViewModel
    /**
     * Stays empty until loadDeviceArgs finds arguments; empty selects the PlayerViewModel
     * navigation path.
     */
    var device = ""

    /**
     * Set in initView to "04", "05" or an empty string; reading it before then throws.
     */
    lateinit var loginType: String
    //endregion
}

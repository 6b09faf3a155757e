/*
 * Runs a member login screen with two paths: an account and password form, and a QR code whose
 * status is polled through a Handler. Results arrive as LiveData from the fragment-scoped
 * MemberLoginViewModel. On success the fragment either reports to the activity-scoped
 * PlayerViewModel or, when a device argument was passed, navigates to the logo screen. For the QR
 * path, initData loads a code, and the qrCode observer stores the session and schedules a poll.
 * The handler then calls pollQrCodeStatus, and the pollStatus observer decides whether to finish,
 * reload the code or poll again.
 */
package tv.cybenex.video.view.ui

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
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
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import tv.cybenex.video.R
import tv.cybenex.video.binding.AccountBindingBase
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.model.data.QRCodeData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.utils.NetworkUtils
import tv.cybenex.video.viewmodel.MemberLoginViewModel
import tv.cybenex.video.viewmodel.PlayerViewModel

class MemberLoginFragment : BaseBindingFragment(), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Assigned in init and built with the no-argument Handler constructor, so it posts to the
     * looper of the thread that constructs the fragment.
     */
    private val handler: MemberLoginHandler
    private lateinit var binding: AccountBindingBase
    /**
     * Stays empty unless the "device" argument is present, and it decides where a successful login
     * leads.
     */
    private var device = ""
    private lateinit var playerViewModel: PlayerViewModel
    /**
     * The only message code the handler acts on, used both when scheduling a poll and when
     * checking one.
     */
    private var pollMessageWhat = 0
    /**
     * Replaced by each new QR code, so every poll uses the latest session.
     */
    private var sessionId = ""
    private lateinit var viewModel: MemberLoginViewModel

    override fun getDataBinding(): ViewDataBinding = binding

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_member_login,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel = ViewModelProviders.of(this).get(MemberLoginViewModel::class.java)
        // PlayerViewModel is scoped to the activity, so updateResult reaches any other screen
        // sharing that activity.
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)

        binding.targetButton.requestFocus()
        binding.loginButton.setOnClickListener(this)
        binding.accountEdit.onFocusChangeListener = this
        binding.passwordEdit.onFocusChangeListener = this
        binding.loginButton.onFocusChangeListener = this

        GaTracker.getInstance().trackScreen(activity!!, "member-login")
        // Observers are registered only after the binding and view models exist, because their
        // callbacks use both.
        observeViewModel()
    }

    /**
     * Called from onStart, so the arguments are read again on every start; the background changes
     * only when arguments exist.
     */
    private fun readArguments() {
        if (this.arguments != null) {
            val bundle = this.arguments
            device = bundle!!.getString("device", "")
            binding.rootLayout.background = resources.getDrawable(R.drawable.lunch_screen)
        }
    }

    override fun onStart() {
        super.onStart()
        readArguments()
    }

    private fun observeViewModel() {
        viewModel.loginInfo().observe(viewLifecycleOwner, Observer<String> { loginData ->
            AppLog.logger.debug("devuser", "check login data:" + loginData + "~~~~~~~")
            // Any value other than these two is ignored.
            when (loginData) {
                "success" -> {
                    GaTracker.getInstance().trackLogin("4gtv")
                    DialogUtils.showToast(requireContext(), getString(R.string.login_success))
                    // With no device argument the result is reported to PlayerViewModel; otherwise
                    // the fragment navigates to the logo screen.
                    if (TextUtils.isEmpty(device)) {
                        if (TextUtils.equals("BANDOTT", "HERAN")) {
                            viewModel.navigateToHome()
                        } else {
                            playerViewModel.updateResult("success")
                        }
                    } else
                        findNavController().navigate(R.id.action_memberLoginFragment_to_logoFragment)
                }
                "failure" -> {
                    DialogUtils.showToast(requireContext(), getString(R.string.login_failure2))
                    // The failure is reported to PlayerViewModel before the dialog opens.
                    playerViewModel.updateResult("failure")
                    val title = getString(R.string.login_failure)
                    val subTitle = getString(R.string.login_hint)
                    val okText = getString(R.string.login_left)
                    showLoginDialog(title, subTitle, okText)
                }
            }
        })

        viewModel.qrCode.observe(viewLifecycleOwner, Observer<QRCodeData> { codeData ->
            val sessionID = codeData.sessionID
            sessionId = sessionID
            val imageData = codeData.base64
            AppLog.logger.debug("devuser", "checkQRCodeData sessionID:$sessionId")
            AppLog.logger.debug("devuser", "checkQRCodeData base64:$imageData")

            val bitmap = NetworkUtils.base64ToBitmap(imageData)
            binding.qrcodeImage.setImageBitmap(bitmap)
            // The first poll comes 6000 ms after a code is shown. If each poll then returns 6005,
            // later polls follow 3000 ms apart: at 6 s, 9 s, 12 s and so on.
            handler.sendEmptyMessageDelayed(pollMessageWhat, 6000)
        })

        viewModel.pollStatus.observe(viewLifecycleOwner, Observer<Int> { result ->
            AppLog.logger.debug("devuser", "checkQRCodePollingData:" + result)
            // 200 登入成功, 6004 更新圖片, 6005 繼續polling
            when (result) {
                200 -> {
                    GaTracker.getInstance().trackLogin("qrcode")
                    DialogUtils.showToast(requireContext(), getString(R.string.login_success))
                    if (TextUtils.isEmpty(device)) {
                        if (TextUtils.equals("BANDOTT", "HERAN")) {
                            viewModel.navigateToHome()
                        } else {
                            playerViewModel.updateResult("success")
                        }
                    } else
                        findNavController().navigate(R.id.action_memberLoginFragment_to_logoFragment)
                }
                // The reloaded code reaches the qrCode observer, which stores the new sessionId
                // and schedules the next poll, so the loop goes on with the fresh session.
                6004 -> {
                    viewModel.loadQrCode()
                }
                6005 -> {
                    // For results not handled here, no message is scheduled and polling stops.
                    handler.sendEmptyMessageDelayed(pollMessageWhat, 3000)
                }
            }

        })

        viewModel.machineBindingResult.observe(
            viewLifecycleOwner,
            Observer<String?> { bindingResult: String? ->
                AppLog.logger.debug("devuser", "getMemberMachineBindingData:" + bindingResult)
                // A binding result other than "success" is only logged, and it needs a non-null
                // AppPreferences.user or the `!!` throws. Success is reported to PlayerViewModel
                // either way.
                if (!TextUtils.equals(bindingResult, "success")) {
                    GaTracker.getInstance().logEvent(
                        "binding_error",
                        "name",
                        AppPreferences.user!!
                    )
                }
                playerViewModel.updateResult("success")
            })
    }

    override fun initData() {
        viewModel.loadQrCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping every pending message stops the poll loop, so no pollQrCodeStatus call runs
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The positive button only closes the dialog, and closing it in any way calls hideSystemUi.
     */
    private fun showLoginDialog(title: String, subTitle: String, okText: String) {
        DialogUtils.showPositiveDialog(activity!!, title, subTitle, okText,
            DialogDismissAction, DialogInterface.OnDismissListener { hideSystemUi() }, null)
    }

    override fun onClick(view: View) {
        if (view == binding.loginButton) {
            // If either field is empty, only a toast is shown and no login request is made.
            if ((TextUtils.isEmpty(binding.accountEdit.text)) || (TextUtils.isEmpty(binding.passwordEdit.text))) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.login_empty_hint),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val account = binding.accountEdit.text.toString()
                val password = binding.passwordEdit.text.toString()
                viewModel.login(account, password)
            }
        }
    }

    /**
     * The two edit fields show the keyboard when they gain focus and hide it when they lose it.
     * The login button's label turns white while the button is focused and background_red
     * otherwise.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (view == binding.passwordEdit || view == binding.accountEdit) {
            if (hasFocus) {
                showKeyboard(view)
            } else {
                hideKeyboard(view)
            }
        }

        if (view == binding.loginButton) {
            binding.loginText.setTextColor(
                when (hasFocus) {
                    true -> resources.getColor(R.color.white)
                    else -> resources.getColor(R.color.background_red)
                }
            )
        }
    }

    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * A stateless singleton, so one instance serves every dialog.
     */
    private object DialogDismissAction : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) = dialog.run {
            dismiss()
        }
    }

    // Polls the QR code login status for the current session
    inner class MemberLoginHandler internal constructor() : Handler() {
        /**
         * Messages with any other what value are ignored.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == pollMessageWhat) {
                viewModel.pollQrCodeStatus(sessionId)
            }
        }
    }

    init {
        handler = MemberLoginHandler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

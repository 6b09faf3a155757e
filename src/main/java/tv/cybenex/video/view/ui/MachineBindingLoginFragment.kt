/*
 * Logs a user in with account and password, then binds the device to that account and shows a
 * dialog for each known failure. A click checks that both fields are non-empty and calls
 * viewModel.login. The loginResult observer reacts to "failure" or "success", and success calls
 * viewModel.bindMachine, whose outcome arrives on machineBindingResult. Binding "success"
 * navigates to the logo fragment and "no_network" asks to reconnect. Every other outcome clears
 * AppPreferences.deviceId, and "002" and "003" each get their own dialog. Focus changes show or
 * hide the keyboard for the fields and recolor the button label.
 */
package tv.cybenex.video.view.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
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
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.LoginBindingBase
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.viewmodel.LoginViewModel

class MachineBindingLoginFragment : BaseBindingFragment(), View.OnClickListener, View.OnFocusChangeListener {

    lateinit var binding: LoginBindingBase
    lateinit var viewModel: LoginViewModel

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initData() {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_machine_binding_login, container, false)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes along with the fragment.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        binding.lifecycleOwner = this
        // Records the "member-login" screen. The !! throws if the fragment is not attached when
        // the view is built.
        GaTracker.getInstance().trackScreen(activity!!, "member-login")
        binding.loginButton.onFocusChangeListener = this
        binding.accountEdit.onFocusChangeListener = this
        binding.passwordEdit.onFocusChangeListener = this
        binding.loginButton.setOnClickListener(this)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Values other than "failure" and "success" are ignored, so the form stays as it is.
        viewModel.loginResult.observe(this, Observer<String> {
            when (it) {
                "failure" -> {
                    showDialog(getString(R.string.login_failure2), getString(R.string.login_hint)
                            , getString(R.string.login_left))
                }
                "success" -> { // success
                    GaTracker.getInstance().trackLogin("4gtv")
                    viewModel.bindMachine()
                }
            }
        })
        viewModel.machineBindingResult.observe(this, Observer<String> {
            AppLog.logger.debug("etangel", "getMemberMachineBinding:$it")
            if (it != null) {
                when (it) {
                    "success" -> {
                        findNavController().navigate(R.id.action_machineBindingLoginFragment_to_logoFragment)
                        // Leaving the lambda here skips the deviceId reset below, so only outcomes
                        // other than "success" and "no_network" clear it.
                        return@Observer
                    }
                    "no_network" -> { // none network
                        showDialog("", getString(R.string.http_reconnect)
                                , getString(R.string.ok))
                        return@Observer
                    }
                }
            }
            // Reached for null and for every code except "success" and "no_network". Codes other
            // than "002" and "003" clear the ID without showing any dialog.
            AppPreferences.deviceId = ""
            if (it != null) {
                when (it) {
                    "002" -> {
                        showDialog(getString(R.string.device_not_authorize), getString(R.string.machine_binding_error_002)
                                , getString(R.string.go_download))
                    }
                    "003" -> {
                        showDialog(getString(R.string.account_not_register), getString(R.string.machine_binding_error_003)
                                , getString(R.string.login_again))
                    }
                }
            }
        })
    }

    private fun showDialog(title: String, message: String, buttonLabel: String) {
        DialogUtils.showPositiveDialog(activity!!, title, message, buttonLabel, MaterialDialog.SingleButtonCallback {
            dialog: MaterialDialog, _: DialogAction ->
            dialog.dismiss()
            if (TextUtils.equals(title, getString(R.string.device_not_authorize))) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=tv.cybenex.video")))
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tv.cybenex.video")))
                }
                activity?.finish()
            }
        }, listener = DialogInterface.OnDismissListener {
            // Runs on every dismissal, whichever way the dialog closes.
            hideSystemUi()
        }, cancelListener = null)
    }

    override fun onClick(view: View?) {
        if (view == binding.loginButton) {
            // TextUtils.isEmpty rejects only empty text, so a whitespace-only account or password
            // still reaches login.
            if (!TextUtils.isEmpty(binding.accountEdit.text) && !TextUtils.isEmpty(binding.passwordEdit.text)) {
                val username = binding.accountEdit.text.toString()
                val pwd = binding.passwordEdit.text.toString()
                viewModel.login(username, pwd)
            } else {
                Toast.makeText(context, getString(R.string.login_empty_hint), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // eidtext onfocuschangelistener
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The when matches the view against the bound views by equality. Both text fields open the
        // keyboard on gaining focus and close it on losing focus.
        when (view) {
            binding.accountEdit, binding.passwordEdit -> {
                if (hasFocus) {
                    showKeyboard(view)
                } else {
                    hideKeyboard(view)
                }
            }

            // The label is white while the button has focus and background_red otherwise.
            binding.loginButton -> {
                if (hasFocus) {
                    binding.loginText.setTextColor(resources.getColor(R.color.white))
                } else {
                    binding.loginText.setTextColor(resources.getColor(R.color.background_red))
                }
            }
        }
    }
}

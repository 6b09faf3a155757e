/*
 * Runs a three-stage sign-up screen (account check, password entry, passcode confirmation), with
 * each stage shown as a view group inside one data-bound layout. initView inflates the binding,
 * gets a fragment-scoped MemberRegisterViewModel and an activity-scoped PlayerViewModel, wires the
 * listeners and subscribes to the view model's LiveData. Clicks check the input and call the view
 * model, and its results come back through the observers. The observers open dialogs whose buttons
 * move between stages or hand control to PlayerViewModel for navigation or a "success" result. The
 * account and password are kept in fields so the last stage can send them together with the
 * passcode.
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

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.RegisterBindingBase
import tv.cybenex.video.model.data.AccountStatusData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.utils.NetworkUtils
import tv.cybenex.video.viewmodel.MemberRegisterViewModel
import tv.cybenex.video.viewmodel.PlayerViewModel

class MemberRegisterFragment : BaseBindingFragment(), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Assigned in initView, so getDataBinding and every listener below depend on initView having
     * run first.
     */
    lateinit var binding: RegisterBindingBase
    lateinit var viewModel: MemberRegisterViewModel

    /**
     * Taken from the activity scope, so its navigate and updateResult calls reach whatever else
     * shares that activity's instance.
     */
    lateinit var playerViewModel: PlayerViewModel

    /**
     * Captured when the check button is clicked, then reused by the password, passcode and resend
     * requests and shown in both hint texts.
     */
    private var account = ""
    private var password = ""
    /**
     * Set only by showStep and passed to requestPasscode, so a resend reports the stage currently
     * shown.
     */
    private var step = 1


    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_member_register, container, false)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        viewModel = ViewModelProviders.of(this).get(MemberRegisterViewModel::class.java)

        // The `!!` throws if the fragment is not attached to an activity when the view is built.
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)

        // Gives remote or key navigation a starting point before any edit field takes focus.
        binding!!.targetButton.requestFocus()
        binding!!.accountEdit.onFocusChangeListener = this
        binding!!.passwordEdit.onFocusChangeListener = this
        binding!!.passcodeEdit.onFocusChangeListener = this
        binding!!.checkButton.onFocusChangeListener = this
        binding!!.registerButton.onFocusChangeListener = this
        binding!!.confirmButton.onFocusChangeListener = this
        binding!!.resendButton.onFocusChangeListener = this

        binding!!.checkButton.setOnClickListener(this)
        binding!!.registerButton.setOnClickListener(this)
        binding!!.confirmButton.setOnClickListener(this)
        binding!!.resendButton.setOnClickListener(this)

        AppLog.debug("devtag","register initview")

        observeViewModel()
        // Fragment fields can outlive a recreated view, so this resets both the edits and the
        // stored account and password. It does not reset step or the group visibilities.
        clearInputs()
    }

    private fun clearInputs() {
        binding!!.accountEdit.setText("")
        binding!!.passwordEdit.setText("")
        binding!!.passcodeEdit.setText("")
        account = ""
        password = ""
    }

    private fun observeViewModel() {
        // The empty title makes showDialog take its dismiss-only branch.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { s: String ->
            showDialog("", s)
        })
        viewModel.accountStatus.observe(viewLifecycleOwner, Observer { accountStatusData: AccountStatusData ->
            AppLog.debug("devtag","accountStatusData: validated~~" + accountStatusData.validated + ",registered~~" + accountStatusData.registered)
            // Both the validated and the registered flag lead to the same "account exists" choice.
            // Only when both are false does the flow move to the password stage.
            if (accountStatusData.validated) {
                val title = getString(R.string.account_exist_title)
                val content = getString(R.string.account_exist_content)
                val btn1 = getString(R.string.other_register)
                val btn2 = getString(R.string.go_login)
                showChoiceDialog(title, content, btn1, btn2)
            } else if (accountStatusData.registered) {
                val title = getString(R.string.account_exist_title)
                val content = getString(R.string.account_exist_content)
                val btn1 = getString(R.string.other_register)
                val btn2 = getString(R.string.go_login)
                showChoiceDialog(title, content, btn1, btn2)
            } else {
                showStep(1)
            }
        })
        // A false result is ignored, so a failed registration leaves the passcode stage on screen.
        viewModel.registerResult.observe(viewLifecycleOwner, Observer { aBoolean: Boolean ->
            if (aBoolean) {
                Toast.makeText(context, "註冊成功", Toast.LENGTH_SHORT).show()
                // Follow-up after a successful registration depends on the build's brand
                when ("BANDOTT") {
                    "TV", "BANDOTT" ->
                        showChoiceDialog(getString(R.string.register_complete_title), getString(R.string.register_complete_content), getString(R.string.watch_now), getString(R.string.open_coupon))
                    "HERAN" ->
                        viewModel.bindMachine()
                    else -> {
                        // The brand-dependent follow-ups end either in a dialog, in machine
                        // binding, or in an immediate "success" for the shared player model.
                        playerViewModel.updateResult("success")
                    }
                }
            }
        })
        // The move to the passcode stage waits until the user confirms this dialog, because
        // showDialog matches on this exact title.
        viewModel.passcodeResult.observe(viewLifecycleOwner, Observer { aBoolean: Boolean ->
            if (aBoolean) {
                val title = getString(R.string.send_passcode_title)
                val content = getString(R.string.send_passcode_content)
                showDialog(title, content)
            }
        })
        viewModel.machineBindingResult.observe(viewLifecycleOwner, Observer{ memberMachineBindingStatus: String ->
            AppLog.debug("devtag","getMemberMachineBindingData:" + memberMachineBindingStatus)
            // A failed binding is only logged, with the stored user as the event value. The `!!`
            // throws if no user is stored. The flow still reports success below.
            if (!TextUtils.equals(memberMachineBindingStatus,"success")){
                GaTracker.getInstance().logEvent("binding_error", "name",
                    AppPreferences.user!!)
            }
            playerViewModel.updateResult("success")
        })
    }

    /**
     * Any value other than 1 shows the passcode stage. The check group is hidden in both cases.
     */
    private fun showStep(newStep: Int) {
        step = newStep
        binding!!.checkGroup.visibility = View.GONE
        if (newStep == 1){
            binding!!.yourAccountHintText.setText(account)
            binding!!.registerGroup.visibility = View.VISIBLE
            binding!!.passcodeGroup.visibility = View.GONE

            // The focus request is posted 100 ms later instead of being made at once, right after
            // the visibility change.
            binding!!.registerGroup.postDelayed(object : Runnable{
                override fun run() {
                    binding!!.passwordEdit.requestFocus()
                }
            }, 100)

        }else{
            binding!!.yourAccountHintText2.setText(account)
            binding!!.registerGroup.visibility = View.GONE
            binding!!.passcodeGroup.visibility = View.VISIBLE

            binding!!.passcodeGroup.postDelayed(object : Runnable {
                override fun run() {
                    binding!!.passcodeEdit.requestFocus()
                }
            }, 100)


        }


    }

    /**
     * Every path returns false, so the caller never treats a key as consumed. This method is
     * public rather than an override, so it runs only when some caller passes key events to it.
     */
    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Back keys return from the password or passcode step to the account check
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_MEDIA_CLOSE -> {
                // While the password or passcode stage is visible, back returns to the account
                // check and clears the input. step keeps its last value until showStep runs again.
                if (binding!!.registerGroup.visibility == View.VISIBLE || binding!!.passcodeGroup.visibility == View.VISIBLE) {
                    clearInputs()
                    binding!!.checkGroup.visibility = View.VISIBLE
                    binding!!.registerGroup.visibility = View.GONE
                    binding!!.passcodeGroup.visibility = View.GONE
                } else {
                    activity!!.onBackPressed()
                }
                return false
            }
        }
        return false
    }

    override fun initData() {}

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // The three edit fields toggle the soft keyboard with focus. Each button below swaps its
        // label between white when focused and background_red otherwise.
        if (view == binding!!.accountEdit || view == binding!!.passwordEdit || view == binding!!.passcodeEdit) {
            if (hasFocus) {
                showKeyboard(view)
            } else {
                hideKeyboard(view)
            }

        }else if (view == binding!!.checkButton){
            if (hasFocus) {
                binding!!.checkText.setTextColor(resources.getColor(R.color.white))
            } else {
                binding!!.checkText.setTextColor(resources.getColor(R.color.background_red))
            }

        }else if (view == binding!!.registerButton){
            if (hasFocus) {
                binding!!.registerText.setTextColor(resources.getColor(R.color.white))
            } else {
                binding!!.registerText.setTextColor(resources.getColor(R.color.background_red))
            }

        }else if (view == binding!!.confirmButton){
            if (hasFocus) {
                binding!!.confirmText.setTextColor(resources.getColor(R.color.white))
            } else {
                binding!!.confirmText.setTextColor(resources.getColor(R.color.background_red))
            }
        }else if (view == binding!!.resendButton){
            if (hasFocus) {
                binding!!.resendText.setTextColor(resources.getColor(R.color.white))
            } else {
                binding!!.resendText.setTextColor(resources.getColor(R.color.background_red))
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding!!.checkButton){
            // The account is stored before validation, so even a rejected value replaces the
            // earlier one.
            account = binding!!.accountEdit.text.toString()
            if (TextUtils.isEmpty(account)){
                Toast.makeText(context, getString(R.string.inout_empty_hint), Toast.LENGTH_SHORT).show()
            }else{
                if (NetworkUtils.isValidPhone(account)){
                    viewModel.fetchAccountStatus(account)
                }else{
                    Toast.makeText(context, getString(R.string.phone_format_not_true), Toast.LENGTH_SHORT).show()
                }


            }

        }else if (v == binding!!.registerButton){
            // Emptiness is checked on the raw text length before the string is read.
            if (binding!!.passwordEdit.text.length == 0){
                Toast.makeText(context, getString(R.string.inout_empty_hint), Toast.LENGTH_SHORT).show()
            }else{
                password = binding!!.passwordEdit.text.toString()
                // The length bounds are inclusive: 7 characters are rejected, while 8 and 12 are
                // accepted. The password is not sent here. Only a passcode is requested, and the
                // password waits in the field for the confirm step.
                if (password.length >= 8 &&  password.length <= 12){
                    viewModel.requestPasscode(account, step)
                }else{
                    Toast.makeText(context, getString(R.string.password_limited_hint), Toast.LENGTH_SHORT).show()
                }

            }

        }else if (v == binding!!.confirmButton){
            if (binding!!.passcodeEdit.text.length == 0){
                Toast.makeText(context, getString(R.string.inout_empty_hint), Toast.LENGTH_SHORT).show()
            }else{
                var passcode = binding!!.passcodeEdit.text.toString()

                AppLog.debug("devtag","帳號:"+account)

                // This sends the account from the check stage, the password from the previous
                // stage and the passcode just typed.
                viewModel.register(account, password, passcode)

            }

        }else if (v == binding!!.resendButton){
            // A resend sends no new input. It reuses the stored account and the current step.
            viewModel.requestPasscode(account, step)
        }
    }

    /**
     * The OK handler branches on the title. An empty title just dismisses, and the passcode title
     * opens stage 2. Any other title does nothing extra here. Every dismissal calls hideSystemUi.
     */
    private fun showDialog(title: String, message: String) {
        DialogUtils.showPositiveDialog(activity!!, title, message, getString(R.string.ok), { dialog: MaterialDialog, which: DialogAction ->
            if (TextUtils.isEmpty(title)) {
                dialog.dismiss()
            } else if (TextUtils.equals(title, getString(R.string.send_passcode_title))){
                showStep(2)
            }
        }, { dialog: DialogInterface? -> hideSystemUi() }, null)
    }

    private fun showChoiceDialog(title: String, message: String, btn1: String, btn2: String) {
        // Actions are chosen by comparing the button labels with string resources, so this one
        // method serves both the "account exists" and the "registration complete" dialogs.
        DialogUtils.showDialogOnUiThread(activity!!, title, message, btn1, { dialog: MaterialDialog, which: DialogAction ->
            if (TextUtils.equals(btn1, getString(R.string.other_register))) {
                clearInputs()
            } else if (TextUtils.equals(btn1, getString(R.string.watch_now))) {
                playerViewModel.updateResult("success")
            }

            dialog.dismiss()
        }, btn2, { dialog: MaterialDialog, which: DialogAction ->
            dialog.dismiss()

            // The dialog is dismissed before navigating. "Go to login" and "open coupon" each
            // trigger their own navigation action through PlayerViewModel.
            if (TextUtils.equals(btn2, getString(R.string.go_login))) {
                playerViewModel.navigate(R.id.action_memberRegisterFragment_to_MemberLoginFragment)
            } else if (TextUtils.equals(btn2, getString(R.string.open_coupon))) {
                playerViewModel.navigate(R.id.action_memberRegisterFragment_to_CouponFragment)
            }
        }, { dialog: DialogInterface? -> hideSystemUi() }, null)
    }
}

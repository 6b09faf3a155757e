/*
 * Runs the start-up checks before the app moves on from its welcome screen. initView inflates the
 * layout, gets the settings view model, registers observers and then checks the network. With a
 * connection it loads the app config; otherwise it offers a retry dialog. The config status drives
 * the next step: a network failure shows a reconnect dialog, a loaded config runs checkDevice, and
 * the login status observer picks the screen to navigate to. Every dialog retries through
 * checkConnection on OK, finishes the activity on cancel, and hides the system UI when dismissed.
 */
package tv.cybenex.video.view.ui

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.MaterialDialog
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.binding.LunchBindingBase
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.utils.NetworkUtils
import tv.cybenex.video.viewmodel.AppSettingsViewModel

@Suppress("DEPRECATION")
class WelcomeFragment : BaseBindingFragment() {

    lateinit var binding: LunchBindingBase

    lateinit var viewModel: AppSettingsViewModel

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        AppLog.logger.log("etangel", "newwel init")
        // binding must be assigned here, before getDataBinding is called, because it is
        // lateinit.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false)
        viewModel = ViewModelProviders.of(this).get(AppSettingsViewModel::class.java)
        binding.lifecycleOwner = this
        // The observers are in place before checkConnection starts the config load.
        observeViewModel()
        checkConnection()
    }

    override fun initData() {

    }

    private fun checkConnection(){
        if(NetworkUtils.isNetworkAvailable(context)){
            viewModel.loadAppConfig()
        }else{
            DialogUtils.showDialogOnUiThread(
                activity!!,
                "",
                getString(R.string.no_connecting),
                getString(R.string.ok),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    // Retrying re-runs the whole check, so if the network is still down another
                    // copy of this dialog appears.
                    checkConnection()

                },
                getString(R.string.cancel),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    dialog.dismiss()
                    // Cancel closes the hosting activity, ending start-up.
                    activity!!.finish()
                },
                DialogInterface.OnDismissListener {
                    hideSystemUi()
                },
                null
            )
        }

    }

    private fun observeViewModel(){
        // Only the two named statuses act; any other value, or null, is ignored.
        viewModel.configStatus.observe(this,Observer{
            it?.run {
                when(this){
                    "no_network"->{
                        retryReconnect()
                    }
                    "app_config"->{
                        checkDevice()
                    }
                }
            }
        })

        viewModel.loginStatus.observe(this, Observer {
            AppLog.logger.log("etangel", "welcome getPartnerType:$it")
            it?.run {
                when(this){
                    "no_login"->{
                        // Partner type of this build decides the login screen
                        when("BANDOTT"){
                            "WSAPC"->{
                                NavHostFragment.findNavController(this@WelcomeFragment).navigate(R.id.action_welcomeFragment_to_thirdPartyLoginFragment)
                            }
                            "AGC"->{
                                NavHostFragment.findNavController(this@WelcomeFragment).navigate(R.id.action_welcomeFragment_to_machineBindingLoginFragment)
                            }
                            else->{
                                NavHostFragment.findNavController(this@WelcomeFragment).navigate(R.id.action_welcomeFragment_to_logoFragment)
                            }
                        }

                    }
                    "success"->{
                        NavHostFragment.findNavController(this@WelcomeFragment).navigate(R.id.action_welcomeFragment_to_logoFragment)
                    }
                }
            }
        })
    }

    /**
     * Shown when the config load reports no network; OK goes back through checkConnection, which
     * reloads the config once a connection is found.
     */
    private fun retryReconnect() {
       DialogUtils.showDialogOnUiThread(
            activity!!,
            "",
            getString(R.string.http_reconnect),
            getString(R.string.ok),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                checkConnection()

            },
            getString(R.string.cancel),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                dialog.dismiss()
                activity!!.finish()
            },
            DialogInterface.OnDismissListener {
                hideSystemUi()
            },
            null
        )
    }

    private fun checkDevice() {
        AppLog.logger.log("etangel", "check device")
        // With the fixed subject shown, the first branch matches, so the device check goes
        // straight to the logo screen without touching preferences or login.
        when("BANDOTT") {
            "TV", "BANDOTT", "HERAN" -> {
                NavHostFragment.findNavController(this).navigate(R.id.action_welcomeFragment_to_logoFragment)
            }
            else->{
                // Both flags are saved before checkLogin, whose result comes back through the
                // loginStatus observer.
                AppPreferences.setDeviceChecked(true)
                AppPreferences.setLoginRequired(true)
                viewModel.checkLogin()

            }

        }

    }

}

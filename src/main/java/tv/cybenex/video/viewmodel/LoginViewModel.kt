/*
 * Backs the login screens by forwarding account, link and machine-binding calls to a
 * LoginRepository and exposing its results. It also tracks locally whether the current flow is the
 * initial login or the link login.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import tv.cybenex.video.model.repository.LoginRepository
import tv.cybenex.video.utils.AppLog

class LoginViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = LoginRepository(context)

    private val modeLiveData = MutableLiveData<LoginViewModel.LoginMode>()

    val loginMode: MutableLiveData<LoginMode>
        get() = modeLiveData

    init {
        AppLog.logger.log("jdoe", "CustomLoginViewModel init")
        // Set at construction so that loginMode observers get INIT_LOGIN at once; setValue needs
        // the main thread, so the view model must be created there.
        modeLiveData.setValue(LoginViewModel.LoginMode.INIT_LOGIN)
    }

    /**
     * local login
     */
    fun initLogin() {
        modeLiveData.setValue(LoginViewModel.LoginMode.INIT_LOGIN)
    }

    fun login(account: String, password: String) {
        repository.login(account, password)
    }

    val loginResult: LiveData<String>
        get() = repository.loginResult

    fun cancelLogin() {
        repository.cancelLogin()
    }

    val errorMessage: LiveData<String>
        get() = repository.errorMessage

    /**
     * link login
     */
    fun linkLogin(id:String, loginType: String) {
        // The mode switches before the repository request starts, and it stays LINK_LOGIN until
        // initLogin is called.
        modeLiveData.setValue(LoginViewModel.LoginMode.LINK_LOGIN)
        repository.linkLogin(id, loginType)
    }

    val linkResult: LiveData<String>
        get() = repository.linkResult

    fun bindMachine() {
        repository.bindMachine()
    }

    val machineBindingResult: LiveData<String>
        get() = repository.machineBindingResult

    /**
     * 登入模式
     */
    enum class LoginMode{
        INIT_LOGIN, //初始登入
        LINK_LOGIN, //連結登入
    }

}

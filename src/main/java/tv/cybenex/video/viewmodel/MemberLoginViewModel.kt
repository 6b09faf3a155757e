package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import tv.cybenex.video.model.data.QRCodeData
import tv.cybenex.video.model.repository.LoginRepository
import tv.cybenex.video.utils.AppLog

class MemberLoginViewModel(context: Application) : AndroidViewModel(context) {

    private val repository = LoginRepository(context)

    //登入
    fun login(account: String, password: String) {
        repository.login(account, password)
    }

    /**
     * Logs on every call and returns the repository's loginResult.
     */
    fun loginInfo(): LiveData<String> {
        AppLog.logger.log("jdoe", "getLoginInfo")
        return repository.loginResult
    }

    //qr code
    fun loadQrCode() {
        repository.loadQrCode()
    }

    val qrCode: LiveData<QRCodeData>
        get() = repository.qrCode

    /**
     * Poll results arrive on pollStatus as an Int.
     */
    fun pollQrCodeStatus(sessionID: String) {
        repository.pollQrCodeStatus(sessionID)
    }

    val pollStatus: LiveData<Int>
        get() = repository.pollStatus

    /**
     * Asks the host to leave for its home screen. Only the HERAN flavour's branches call it, so no
     * host of this build observes homeRequest.
     */
    val homeRequest = androidx.lifecycle.MutableLiveData<Boolean>()

    fun navigateToHome() {
        homeRequest.setValue(true)
    }

    //bind machine
    fun bindMachine() {
        repository.bindMachine()
    }

    val machineBindingResult: LiveData<String>
        get() = repository.machineBindingResult

}

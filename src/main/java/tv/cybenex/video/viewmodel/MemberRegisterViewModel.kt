/*
 * Backs registration. Account status, passcode requests and registration go to an
 * AccountRepository, while machine binding goes to a LoginRepository, so results and errors come
 * from two separate repositories.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import tv.cybenex.video.model.data.AccountStatusData
import tv.cybenex.video.model.repository.AccountRepository
import tv.cybenex.video.model.repository.LoginRepository

class MemberRegisterViewModel(context: Application) : AndroidViewModel(context) {

    private val accountRepository = AccountRepository(context)
    private val loginRepository = LoginRepository(context)

    //帳號資訊
    fun fetchAccountStatus(account: String) {
        accountRepository.fetchAccountStatus(account)
    }

    val accountStatus: LiveData<AccountStatusData>
        get() = accountRepository.accountStatus

    /**
     * Carries only AccountRepository errors; machine-binding results arrive solely on
     * machineBindingResult.
     */
    val errorMessage: LiveData<String>
        get() = accountRepository.errorMessage

    //註冊
    fun register(account: String, password: String, passcode: String) {
        accountRepository.register(account, password, passcode)
    }

    val registerResult: LiveData<Boolean>
        get() = accountRepository.registerResult

    //取得認證碼
    fun requestPasscode(account: String, type: Int) {
        // Passes type through untouched; its meaning is decided by AccountRepository.
        accountRepository.requestPasscode(account, type)
    }

    val passcodeResult: LiveData<Boolean>
        get() = accountRepository.passcodeResult

    //綁定機上盒
    fun bindMachine() {
        loginRepository.bindMachine()
    }

    val machineBindingResult: LiveData<String>
        get() = loginRepository.machineBindingResult

}

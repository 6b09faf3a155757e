package tv.cybenex.video.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import tv.cybenex.video.model.repository.AppConfigRepository
import tv.cybenex.video.model.repository.HistoryRepository
import tv.cybenex.video.utils.AppPreferences

/**
 * Both repositories receive the Application, not an Activity, so they can outlive screen rotation
 * with this ViewModel.
 */
class AppSettingsViewModel(context: Application) : AndroidViewModel(context)  {

    val accountName: LiveData<String> get() = accountRepository.configStatus

    val historyList: MutableLiveData<String> get() = historyRepository.historyList

    val deviceId: LiveData<String> get() = accountRepository.loginStatus

    val historyCount: LiveData<String> get() = historyRepository.historyCount

    private val appContext: Context = context

    private var accountRepository = AppConfigRepository(context)

    private var historyRepository = HistoryRepository(context)

    fun resetPreferences() {
        accountRepository.loadAppConfig()
    }

    /**
     * Reads AppPreferences directly rather than through a repository, giving a one-time answer
     * that observers are not notified of.
     */
    fun isLoggedIn() = AppPreferences.isAgreement

    fun logout() {
        accountRepository.checkLogin()
    }

    fun clearHistory() {
        historyRepository.clearHistory()
    }

    fun syncHistory() {
        historyRepository.syncHistory()
    }

    fun saveHistory() {
        historyRepository.saveHistory()
    }

}

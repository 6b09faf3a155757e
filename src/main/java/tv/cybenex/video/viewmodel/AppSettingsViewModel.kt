/*
 * Gives screens the app configuration, login and startup sync state by forwarding each call to one
 * of two repositories and re-exposing that repository's LiveData. Callers trigger work with a
 * method and observe the matching property for the outcome; only isAgreement skips the
 * repositories and reads AppPreferences directly.
 */
package tv.cybenex.video.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import tv.cybenex.video.model.repository.AppConfigRepository
import tv.cybenex.video.model.repository.StartupSyncRepository
import tv.cybenex.video.utils.AppPreferences

class AppSettingsViewModel(context: Application) : AndroidViewModel(context)  {

    /**
     * These are getters, not stored values, so they reach the repositories declared further down
     * only when read, after construction has finished.
     */
    val configStatus: LiveData<String> get() = configRepository.configStatus

    val syncedUser: MutableLiveData<String> get() = syncRepository.syncedUser

    val loginStatus: LiveData<String> get() = configRepository.loginStatus

    val syncStatus: LiveData<String> get() = syncRepository.syncStatus

    private val appContext: Context = context

    private var configRepository = AppConfigRepository(context)

    private var syncRepository = StartupSyncRepository(context)

    fun loadAppConfig() {
        configRepository.loadAppConfig()
    }

    fun isAgreement() = AppPreferences.isAgreement

    fun checkLogin() {
        configRepository.checkLogin()
    }

    fun startSync() {
        syncRepository.startSync()
    }

    fun checkBindingAndContent() {
        syncRepository.checkBindingAndContent()
    }

    fun fetchChannelSets() {
        syncRepository.fetchChannelSets()
    }

}

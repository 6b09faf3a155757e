/*
 * Fetches the app configuration from the server and decides whether a stored login can be reused,
 * reporting each outcome as a string on LiveData. loadAppConfig first unwraps the ApiResponseData
 * envelope, then the inner ResponseData through AppConfigTypeToken. It stores the config through
 * LocalDataSource and publishes "app_config" or "no_network" on configStatus. checkLogin reads the
 * token from AppPreferences and publishes "success" or "no_login" on loginStatus.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.wsapc.userinfosdk.UserInfo
import org.json.JSONObject
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.AppConfigData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

class AppConfigRepository(private val appContext: Application) {
    val localSource = LocalDataSource(appContext)
    private val api = VideoRepository(appContext)
    val configStatus = MediatorLiveData<String>()
    val loginStatus = MutableLiveData<String>()

    fun loadAppConfig() {
        val json = JSONObject()
        json.put("fsDEVICE", "BANDOTT")
        json.put("fsVERSION", 135)
        // Each call attaches the LiveData returned by fetchAppConfig as one more source, and this
        // callback runs for every value it emits.
        configStatus.addSource(api.fetchAppConfig(json.toString())) { result ->
            try {
                AppLog.logger.log("applog", "config~~~" + result)
                val response = Gson().fromJson(result, ApiResponseData::class.java)
                if (response.status_code != null && response.status_code == 200) {

                    // The TypeToken subclass keeps the generic argument AppConfigData at runtime,
                    // so Gson can build ResponseData<AppConfigData> from the responseData string.
                    val type = AppConfigTypeToken().type
                    val temp = Gson().fromJson<ResponseData<AppConfigData>>(
                        response.responseData,
                        type
                    )
                    // The config is handed to local storage before the status is set, so observers
                    // reacting to "app_config" run after the save call.
                    localSource.saveAppConfig(temp.data)
                    configStatus.value = "app_config"
                } else {
                    // Any status other than 200 is published as "no_network"; a parse failure
                    // is published as "no_network" too.
                    configStatus.value = "no_network"
                }
            } catch (_: Exception) {
                configStatus.value = "no_network"
            }
        }
    }

    fun checkLogin() {
        // TextUtils.isEmpty is true for both a null and an empty token, so either one publishes
        // "no_login" without looking at the link ID.
        if (TextUtils.isEmpty(AppPreferences.token)) {
            loginStatus.value = "no_login"
        } else {
            val originalLinkID = AppPreferences.linkId
            AppLog.logger.log("applog", "originalLinkID:${originalLinkID}")
            // Only the WSAPC device build checks the stored link ID against the SDK
            when("BANDOTT") {
                "WSAPC" -> {
                    if (!TextUtils.isEmpty(originalLinkID)) {
                        val linkID = UserInfo.Get4gTVID(appContext)
                        if (TextUtils.equals(linkID, originalLinkID)) {
                            loginStatus.value = "success"
                        } else {
                            AppPreferences.linkId = ""
                            loginStatus.value = "no_login"
                        }
                    } else {
                        loginStatus.value = "success"
                    }
                }
                else -> {
                    // Any device string other than "WSAPC" accepts a present token as a valid
                    // login.
                    loginStatus.value = "success"
                }
            }
        }
    }
}

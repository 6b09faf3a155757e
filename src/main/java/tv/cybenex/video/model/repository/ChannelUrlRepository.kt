/*
 * Builds the play-URL request from the channel's ids and the stored token and key, unwraps the
 * reply and posts the result or the failure to its LiveData fields. A separate call probes a
 * single URL, and reportError sends a player error report without reading any reply. Each call
 * adds a fresh source to a MediatorLiveData and nothing here removes one.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelURLData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.ResponseErr
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

/**
 * The live channel's play URLs (TV/GetChannelUrl), the probe of each URL before it is played, and
 * the error report. A refused request leaves the server's code ("01" not logged in, "02"/"04"
 * outside the region, "03" purchase needed) or the HTTP status on errorMessage.
 */
class ChannelUrlRepository(context: Application) {
    private val api = VideoRepository(context)

    val channelUrl = MediatorLiveData<ChannelURLData>()
    val errorMessage = MediatorLiveData<String>()
    /**
     * False once the outer status is 200, even if the inner reply is refused. True on a non-200
     * status or a parse exception.
     */
    val urlLoadFailed = MediatorLiveData<Boolean?>()
    val checkSuccess = MediatorLiveData<Boolean>()

    fun loadChannelUrl(channelData: ChannelData) {
        val json = JSONObject()
        json.put("fs4GTV_ID", channelData.fsAssetID)
        json.put("fnCHANNEL_ID", channelData.fnID)
        val validateJson = JSONObject()
        validateJson.put("fsVALUE", AppPreferences.token)
        validateJson.put("fsENC_KEY", AppPreferences.encKey)
        json.put("clsAPP_IDENTITY_VALIDATE_ARUS", validateJson)

        channelUrl.addSource(api.fetchChannelUrl(json.toString())) { result ->
            try {
                AppLog.logger.log("applog", "getChannelUrl:" + result)
                val response = Gson().fromJson(result, ApiResponseData::class.java)
                // The reply is parsed twice: first the outer ApiResponseData, then its
                // responseData string as ResponseData<ChannelURLData>.
                if (response.status_code != null && response.status_code == 200) {
                    val type = object : TypeToken<ResponseData<ChannelURLData>>() {}.type
                    val temp = Gson().fromJson<ResponseData<ChannelURLData>>(response.responseData, type)
                    // Set before the inner success check, so a refusal posts errMessage while
                    // urlLoadFailed stays false.
                    urlLoadFailed.value = false
                    if (temp.success) {
                        channelUrl.value = temp.data
                    } else {
                        errorMessage.value = temp.errMessage
                    }
                } else {
                    urlLoadFailed.value = true
                    // A missing status gives the text "null".
                    errorMessage.value = "${response.status_code}"
                }
            } catch (e: Exception) {
                AppLog.logger.log("applog", "catch:${e.message}")
                urlLoadFailed.value = true
                errorMessage.value = "${e.message}"
            }
        }
    }

    /** checkSuccess is true when the URL answers 200, false otherwise. */
    fun checkUrl(url: String) {
        checkSuccess.addSource(api.fetchByUrl(url)) { result ->
            val response = Gson().fromJson(result, ResponseErr::class.java)
            AppLog.logger.log("applog", "checkUrl:${response?.status_code}~~~~~~${url}")
            checkSuccess.value = response?.status_code == 200
        }
    }

    /**
     * Fire-and-forget: the LiveData from reportEvent is never observed.
     */
    fun reportError(errMessage: String) {
        val json = JSONObject()
        json.put("fsTYPE", "ERROR")
        json.put("fsNAME", "live_player_error")
        json.put("fsCONTENT", errMessage)
        // Tags the report with the device model and Android release.
        json.put("fsCREATED_BY", "4gtv-android-TV:" + Build.MODEL + "," + Build.VERSION.RELEASE)
        api.reportEvent(json.toString())
    }
}

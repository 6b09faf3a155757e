/*
 * Builds JSON request bodies for playback-related server calls, sends them through VideoRepository
 * and publishes the parsed results on MediatorLiveData fields. Authenticated requests nest the
 * token and encKey from AppPreferences under clsAPP_IDENTITY_VALIDATE_ARUS. Responses are
 * unwrapped in two steps: first the ApiResponseData envelope with its status_code, then the
 * responseData string into ResponseData through a TypeToken subclass. episodeDetail is fed from
 * two places, the local store and the network; a detail fetched from the network is written
 * locally, and the stored value is what gets published. reportError and reportPlayback only send
 * data and publish nothing.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.ResponseErr
import tv.cybenex.video.model.data.VodURLData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

class VodPlayerRepository(context: Application) {
    private val api = VideoRepository(context)
    val localSource = LocalDataSource(context)
    val episodeDetail = MediatorLiveData<EpisodeDetailData>()
    val errorMessage = MediatorLiveData<String>()
    val vodUrlResult = MediatorLiveData<VodURLData>()

    private val vodUrlAlt = MediatorLiveData<VodURLData>()
    val vodUrl = MediatorLiveData<VodURLData>()

    val urlValid = MediatorLiveData<Boolean>()

    fun requestVodUrl(category: String, m3u8_id: String) {
        val json = JSONObject()
        json.put("fsMEDIA_TYPE", category)
        json.put("fsASSET_ID", m3u8_id)
        json.put("fsDEVICE_TYPE", "pc")

        val validateJson = JSONObject()
        validateJson.put("fsVALUE", AppPreferences.token)
        validateJson.put("fsENC_KEY", AppPreferences.encKey)
        json.put("clsAPP_IDENTITY_VALIDATE_ARUS", validateJson)

        // Each failure level has its own outcome. A 200 with success true fills vodUrl. If success
        // is false, the server's errMessage goes to errorMessage. Any other status is published as
        // its code in text, for example "404". An exception publishes its message.
        vodUrl.addSource(api.fetchVodUrl(json.toString())) { result ->
            try {
                AppLog.logger.log("applog", "newGetVodUrl:" + result)
                val response = Gson().fromJson(result, ApiResponseData::class.java)
                if (response.status_code != null && response.status_code == 200) {
                    val type = VodUrlTypeToken().type
                    val temp = Gson().fromJson<ResponseData<VodURLData>>(response.responseData, type)
                    if (temp.success) {
                        vodUrl.value = temp.data
                    } else {
                        errorMessage.value = temp.errMessage
                    }
                } else {
                    errorMessage.value = "${response.status_code}"
                }
            } catch (e: Exception) {
                AppLog.logger.log("applog", "catch:${e.message}")
                errorMessage.value = "${e.message}"
            }
        }
    }



    /**
     * The time argument is passed to the local lookup as the episode sequence number.
     */
    fun loadEpisodeDetail(vodNo: String, time: Int) {
        episodeDetail.addSource(
            localSource.getEpisodeDetailDataByNoAndSeq(
                vodNo,
                time
            )
        ) { episodeDetailData ->
            episodeDetail.value = episodeDetailData
        }
    }

    fun loadSeriesDetail(
        category: String,
        vodNo: String,
        time: Int
    ) {
        // Only a 200 status whose body has success true and non-null data changes episodeDetail.
        // Other statuses and unsuccessful bodies leave it as it was, and exceptions are only
        // logged.
        episodeDetail.addSource(api.fetchEpisodeDetail(category, vodNo, time),
            Observer { result ->
                try {
                    val response =
                        Gson().fromJson(result, ApiResponseData::class.java)
                    if (response.status_code != null && response.status_code == 200) {
                        val type = EpisodeDetailTypeToken().type
                        val temp = Gson().fromJson<ResponseData<EpisodeDetailData>>(
                            response.responseData,
                            type
                        )
                        if (temp.success && temp.data != null) {
                            // The LiveData returned by the insert is attached as a further source,
                            // so episodeDetail receives what the local store emits after saving,
                            // not the parsed object itself.
                            episodeDetail.addSource(localSource.insertEpisodeDetailData(temp.data!!),
                                Observer {
                                    episodeDetail.value = it
                                })

                        }
                    }
                } catch (e: Exception) {
                    AppLog.logger.log("applog", "catch:${e.message}")
                }
            })
    }

    fun reportError(errMessage: String) {
        val json = JSONObject()
        json.put("fsTYPE", "ERROR")
        json.put("fsNAME", "vod_player_error")
        json.put("fsCONTENT", errMessage)
        // For a device with model X1 running release 11, this yields "vodapp-android-TV:X1,11".
        val clientName = "vodapp-android-TV:${Build.MODEL},${Build.VERSION.RELEASE}"
        json.put("fsCREATED_BY", clientName)
        api.reportEvent(json.toString())
    }

    fun reportPlayback(category: String, time: Int, episodeDetailData: EpisodeDetailData) {
        // Playback is reported only when a non-empty token exists; otherwise the call does
        // nothing.
        if (!TextUtils.isEmpty(AppPreferences.token)) {
            val json = JSONObject()
            json.put("fsTYPE", category)
            json.put("fsVOD_NO", episodeDetailData.vodNo)
            json.put("fnSEQ", episodeDetailData.seq)
            json.put("fsPART", "A")
            json.put("fnTIME", time)
            val validateJson = JSONObject()
            validateJson.put("fsVALUE", AppPreferences.token)
            validateJson.put("fsENC_KEY", AppPreferences.encKey)
            json.put("clsAPP_IDENTITY_VALIDATE_ARUS", validateJson)

            // Credentials are left out of the log output
            val logJson = JSONObject(json.toString())
            // logJson is a separate object parsed again from the serialized request, so this
            // removal leaves json untouched, and json still carries the credentials when it is
            // sent.
            logJson.remove("clsAPP_IDENTITY_VALIDATE_ARUS")
            AppLog.logger.log("applog", "setClientVar :${logJson.toString()}")
            api.saveClientVar(json.toString())
        }
    }

    /**
     * The token and encKey are sent as a flat JSON object, not nested as in the other requests,
     * and the Int from countServices is returned unchanged.
     */
    @Throws(JSONException::class)
    fun getStatusCode(): Int {
        val json = JSONObject()
        json.put("fsVALUE", AppPreferences.token)
        json.put("fsENC_KEY", AppPreferences.encKey)
        return api.countServices(json.toString())
    }

    fun checkUrl(url: String) {
        // urlValid becomes true only when the response parses to a ResponseErr with status_code
        // 200, and false for any other status or a missing one.
        urlValid.addSource(api.fetchByUrl(url)) { newResponseS ->
            val newResponse = Gson().fromJson(newResponseS, ResponseErr::class.java)
            AppLog.logger.log(
                "applog",
                "newCheckurl:${newResponse.status_code}~~~~~~${url}"
            )
            if (newResponse.status_code != null && newResponse.status_code == 200) {
                urlValid.value = true
            } else {
                urlValid.value = false
            }

        }
    }
}

/*
 * Gathers what an episode screen needs into observable MediatorLiveData fields: vod and episode
 * rows come from LocalDataSource, while episode lists, episode details, related vods, watch
 * history and a service count come from VideoRepository as raw JSON strings. Each load method
 * attaches a LiveData as a source and posts the decoded result into its field, so callers observe
 * the fields and then trigger loads. Remote replies are decoded in two steps: first an
 * ApiResponseData envelope is checked for status 200, then its responseData is parsed into
 * ResponseData<T> with a TypeToken. Fetched episodes and details are written through
 * LocalDataSource, and the LiveData returned by the insert becomes a further source for the same
 * field.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.data.EpisodeMainData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.ServiceInfoData
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

class EpisodeRepository(context: Application) {

    /**
     * Both data sources are built from the same Application; localRepository is public, so callers
     * can reach the local store directly.
     */
    private val remoteRepository = VideoRepository(context)
    val localRepository = LocalDataSource(context)

    /**
     * The failure paths below post null here, so observers learn only that a load failed, not why.
     */
    val error = MutableLiveData<String>()
    val vodDetail = MediatorLiveData<VodData>()
    val episodeList = MediatorLiveData<ArrayList<EpisodeDetailData>>()
    val episodeDetail = MediatorLiveData<EpisodeDetailData>()
    val clientVar = MediatorLiveData<VodClientVar>()
    val relatedVods = MediatorLiveData<ArrayList<VodData>>()
    val serviceCount = MediatorLiveData<Int>()

    //region to load all data

    fun loadVodDetail(vodNo: String) {
        // The local LiveData stays attached, so every later emission is forwarded too; a null
        // emission becomes a null post on error instead of clearing vodDetail.
        vodDetail.addSource(localRepository.getVodDataByNo(vodNo), object : Observer<VodData> {
            override fun onChanged(t: VodData?) {
                t?.let {
                    vodDetail.postValue(it)
                } ?: run {
                    error.postValue(null)
                }
            }
        })
    }

    fun loadEpisodeList(fsVodNo: String) {
        episodeList.addSource(
            localRepository.getEpisodeDataByNo(fsVodNo),
            object : Observer<ArrayList<EpisodeDetailData>> {
                override fun onChanged(t: ArrayList<EpisodeDetailData>?) {
                    // Null is forwarded as is, so observers must accept a null list.
                    episodeList.postValue(t)
                }
            })
    }

    /**
     * Fetches the list remotely, stores it locally and publishes what the insert emits. A status
     * other than 200, or a successful reply whose lstEpisode is null, posts null to error. A reply
     * with success false posts nothing, and a parse failure is only logged.
     */
    fun loadEpisodes(category: String, vodNo: String) {
        episodeList.addSource(
            remoteRepository.fetchEpisodes(
                category = category,
                fsVodNo = vodNo
            ), object : Observer<String> {
                override fun onChanged(t: String?) {
                    try {
                        AppLog.logger.debug("etangel", "remote episodeData :" + t)
                        val responseData = Gson().fromJson(t, ApiResponseData::class.java)
                        if (responseData.status_code != null && responseData.status_code == 200) {
                            // An anonymous TypeToken subclass keeps the generic argument
                            // EpisodeMainData, which a plain class literal would lose to erasure.
                            val token = object : TypeToken<ResponseData<EpisodeMainData>>() {}.type
                            val mainData: ResponseData<EpisodeMainData> =
                                Gson().fromJson(responseData.responseData, token)
                            if (mainData.success) {
                                val episodes = mainData.data?.lstEpisode
                                episodes?.let {
                                    // The insert's LiveData is added to the same mediator, so
                                    // episodeList receives what that LiveData emits rather than
                                    // the parsed server list directly.
                                    episodeList.addSource(localRepository.insertEpisodeData(it),
                                        object : Observer<ArrayList<EpisodeDetailData>> {
                                            override fun onChanged(t: ArrayList<EpisodeDetailData>?) {
                                                episodeList.postValue(t)
                                            }
                                        })
                                } ?: run {
                                    error.postValue(null)
                                }
                            }
                        } else {
                            error.postValue(null)
                        }
                    } catch (e: Exception) {
                        AppLog.logger.debug("etangel", "remote episodeData cache${e.message}")
                    }
                }
            })
    }

    /**
     * The number i is passed to the local lookup as its sequence argument alongside vodNo.
     */
    fun loadEpisodeDetail(vodNo: String, i: Int) {
        episodeDetail.addSource(
            localRepository.getEpisodeDetailDataByNoAndSeq(vodNo, i),
            object : Observer<EpisodeDetailData> {
                override fun onChanged(t: EpisodeDetailData?) {
                    episodeDetail.postValue(t)
                }
            })
    }

    /**
     * Remote counterpart of loadEpisodeDetail: a 200 reply with success true and non-null data is
     * inserted locally, and the insert's emissions are posted. Unlike loadEpisodes, no branch here
     * touches error; every other outcome posts nothing, and exceptions are only logged.
     */
    fun loadEpisodeDetailByCategory(category: String, vodNo: String, i: Int) {
        episodeDetail.addSource(remoteRepository.fetchEpisodeDetail(category, vodNo, i),
            object : Observer<String> {
                override fun onChanged(t: String?) {
                    try {
                        val responseData = Gson().fromJson(t, ApiResponseData::class.java)
                        if (responseData.status_code!=null && responseData.status_code == 200) {
                            val token = object : TypeToken<ResponseData<EpisodeDetailData>>() {}.type
                            val detailData: ResponseData<EpisodeDetailData> =
                                Gson().fromJson(responseData.responseData, token)
                            if (detailData.success) {
                                val episode = detailData.data

                                episode ?.let {
                                    episodeDetail.addSource(localRepository.insertEpisodeDetailData(it), object : Observer<EpisodeDetailData> {
                                        override fun onChanged(t: EpisodeDetailData?) {
                                            episodeDetail.postValue(t)
                                        }
                                    })
                                }
                            }
                        }
                    }catch (e:Exception) {
                        AppLog.logger.debug("etangel","catch:"+e.message)
                    }
                }
            })
    }

    /**
     * Related vods are posted straight from the reply without going through LocalDataSource. Null
     * data, another status or success false posts nothing, and exceptions are swallowed, leaving
     * relatedVods unchanged.
     */
    fun loadRelatedVods(category: String, vodNo: String) {
        relatedVods.addSource(
            remoteRepository.fetchRelated(
                category = category,
                vodNo = vodNo
            ), object : Observer<String> {
                override fun onChanged(t: String?) {
                    try {
                        val responseData = Gson().fromJson(t, ApiResponseData::class.java)
                        if (responseData.status_code != null && responseData.status_code == 200) {
                            val token = object : TypeToken<ResponseData<ArrayList<VodData>>>() {}.type
                            val data: ResponseData<ArrayList<VodData>> =
                                Gson().fromJson(responseData.responseData, token)
                            if (data.success) {
                                data.data?.let {
                                    relatedVods.postValue(it)
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
            })
    }

    /*clientVar = history */
    fun loadClientVar(vodNo: String) {
        // Without a stored token no request is sent, and observers get null at once.
        if (TextUtils.isEmpty(AppPreferences.token)) {
            clientVar.postValue(null)
        } else {

            // The resulting body has fsVOD_NO and fcREGION at the top level, with the token and
            // encKey nested under clsAPP_IDENTITY_VALIDATE_ARUS.
            val data = org.json.JSONObject()
            data.put("fsVOD_NO", vodNo)
            data.put("fcREGION", "L")

            //api_identity
            val apiIdentityData = org.json.JSONObject()
            apiIdentityData.put("fsVALUE", AppPreferences.token)
            apiIdentityData.put("fsENC_KEY", AppPreferences.encKey)
            data.put("clsAPP_IDENTITY_VALIDATE_ARUS", apiIdentityData)



            clientVar.addSource(remoteRepository.fetchClientVars(data.toString()), object : Observer<String?> {
                override fun onChanged(t: String?) {
                    try {
                        AppLog.logger.debug("etangel","vodclientvar all:"+t)
                        val responseData = Gson().fromJson(t, ApiResponseData::class.java)
                        // A status other than 200 posts nothing, while success false, an empty
                        // list or a parse exception all post null.
                        if (responseData.status_code == 200) {
                            val token = object : TypeToken<ResponseData<ArrayList<VodClientVar>>>() {}.type
                            val data: ResponseData<ArrayList<VodClientVar>> =
                                Gson().fromJson(responseData.responseData, token)
                            if(data.success){
                                val vardatas = data.data
                                if(vardatas!=null){
                                    if(vardatas.size!=0){
                                        AppLog.logger.debug("etangel","vodClientVar 集數:"+vardatas[0].fnEpisode)
                                        // Only the first record is used: with three records
                                        // returned, vardatas[0] is posted and the other two are
                                        // dropped. A null list posts nothing.
                                        clientVar.postValue(vardatas[0])
                                    }else{
                                        AppLog.logger.debug("etangel","無觀看記錄")
                                        clientVar.postValue(null)
                                    }
                                }
                            }else{
                                AppLog.logger.debug("etangel", "未登入，無法取得觀看記錄")
                                clientVar.postValue(null)
                            }
                        }
                    } catch (e: Exception) {
                        clientVar.postValue(null)
                    }
                }
            })
        }
    }

    fun loadServiceCount() {
        val data = org.json.JSONObject()
        data.put("fsVALUE", AppPreferences.token)
        data.put("fsENC_KEY", AppPreferences.encKey)

        // With no token the count is 0 and no request is sent; otherwise the count is the size of
        // the returned list, so two ServiceInfoData entries post 2.
        if (TextUtils.isEmpty(AppPreferences.token)) {
            serviceCount.postValue(0)
        } else {
            serviceCount.addSource(
                remoteRepository.fetchServiceInfo(
                    data.toString()
                ), object : Observer<String> {
                    override fun onChanged(t: String?) {
                        try {
                            val responseData = Gson().fromJson(t, ApiResponseData::class.java)
                            if (responseData.status_code == 200) {
                                val token = object : TypeToken<ResponseData<ArrayList<ServiceInfoData>>>() {}.type
                                val data: ResponseData<ArrayList<ServiceInfoData>> =
                                    Gson().fromJson(responseData.responseData, token)
                                val serviceInfoData = data.data
                                // A reply without a data list posts null rather than 0. Success is
                                // not checked here, and a status other than 200 or a parse failure
                                // posts nothing.
                                serviceCount.postValue(serviceInfoData?.size)
                            }

                        } catch (e: Exception) {
                        }
                    }
                })
        }
    }
    //endregion to load all data



    // region to query list
    @Throws(JSONException::class)
    fun queryServiceCount(): Int {
        // Returns whatever countServices gives for the token payload and posts nothing. The
        // empty-token check used by loadServiceCount is absent here, and JSONObject.put can raise
        // the JSONException declared above.
        val data = org.json.JSONObject()
        data.put("fsVALUE", AppPreferences.token)
        data.put("fsENC_KEY", AppPreferences.encKey)

        val result = remoteRepository.countServices(data.toString())

        return result
    }
    //endregion
}

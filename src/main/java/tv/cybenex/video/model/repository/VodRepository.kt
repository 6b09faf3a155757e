/*
 * Supplies vod browsing screens with categories, top and new vod lists and watch history as
 * MediatorLiveData fields. Categories and history come from VideoRepository as JSON and are
 * decoded through the ApiResponseData envelope and a TypeToken for ResponseData<T>. The vod lists
 * come from LocalDataSource LiveData and are forwarded unchanged. Callers observe the fields and
 * call the load methods to attach sources.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.VodCategoryData
import tv.cybenex.video.model.data.VodClientVar
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences

class VodRepository(context : Application) {
    private val remoteRepository = VideoRepository(context)
    /**
     * Unlike in EpisodeRepository, the local source is private here.
     */
    private val localRepository = LocalDataSource(context)

    val vodList = MediatorLiveData<ArrayList<VodData>>()
    val vodListByType = MediatorLiveData<ArrayList<VodData>>()
    val categories = MediatorLiveData<ArrayList<VodCategoryData>>()
    val clientVars = MediatorLiveData<ArrayList<VodClientVar>>()

    //region to load data

    fun loadCategories(categoryType: String?) {
        categories.addSource(remoteRepository.fetchCategoryList(categoryType), object :
            Observer<String> {
            override fun onChanged(it: String?) {
                try {
                val responseData = Gson().fromJson(it, ApiResponseData::class.java)
                // A non-200 status, a false success flag or an unreadable body posts nothing, so
                // observers keep the previous categories.
                if (responseData.status_code != null && responseData.status_code == 200) {
                    val token = object : TypeToken<ResponseData<ArrayList<VodCategoryData>>>() {

                    }.type
                    val mainData: ResponseData<ArrayList<VodCategoryData>> =
                        Gson().fromJson(responseData.responseData, token)
                    if (mainData.success) {
                        // mainData.data is posted even when null, so observers may receive a null
                        // list.
                        categories.postValue(mainData.data)
                    }
                }
                } catch (e: Exception) {
                    AppLog.logger.debug("etangel", "category parse failed")
                }
            }
        })
    }

    /**
     * Holds the source last attached to vodList so the next loadVodList can detach it; LiveData<*>
     * suffices because removeSource needs only the reference.
     */
    private var vodListSource: LiveData<*>? = null

    fun loadVodList(typeCode: String, fsCode: String) {
        // Detaching first means only the latest typeCode and fsCode feed vodList; otherwise
        // emissions from an older query could overwrite the newer list.
        vodListSource?.let { vodList.removeSource(it) }
        val data = localRepository.getTopTenVod(typeCode, fsCode)
        vodListSource = data
        vodList.addSource(data, object : Observer<ArrayList<VodData>> {
            override fun onChanged(t: ArrayList<VodData>?) {
                vodList.postValue(t)
            }
        })
    }

    fun loadVodListByType(typeCode:String) {
        // Unlike loadVodList, earlier sources are not removed, so every source attached by a
        // previous call keeps forwarding into vodListByType.
        val data = localRepository.getNewTenVod(typeCode)
        vodListByType.addSource(data, object : Observer<ArrayList<VodData>> {
            override fun onChanged(t: ArrayList<VodData>?) {
                vodListByType.postValue(t)
            }
        })
    }

    fun loadClientVars() {
        if (TextUtils.isEmpty(AppPreferences.token)) {
            // A logged-out user gets an empty list rather than null, and no request is sent.
            clientVars.postValue(ArrayList())
        } else {
            val data = org.json.JSONObject()
            // The vod number is sent empty here, while EpisodeRepository.loadClientVar sends a
            // specific one.
            data.put("fsVOD_NO", "")
            data.put("fcREGION", "L")

            //api_identity
            val apiIdentityData = org.json.JSONObject()
            apiIdentityData.put("fsVALUE", AppPreferences.token)
            apiIdentityData.put("fsENC_KEY", AppPreferences.encKey)
            data.put("clsAPP_IDENTITY_VALIDATE_ARUS", apiIdentityData)

            clientVars.addSource(remoteRepository.fetchClientVars(data.toString()), object : Observer<String?> {
                override fun onChanged(t: String?) {
                    try {
                        AppLog.logger.debug("etangel","vodclientvar all:"+t)
                        val responseData = Gson().fromJson(t, ApiResponseData::class.java)
                        // The whole history list is posted, not just the first record. A status
                        // other than 200 or null data posts nothing, while success false posts an
                        // empty list.
                        if (responseData.status_code == 200) {
                            val token = object : TypeToken<ResponseData<ArrayList<VodClientVar>>>() {}.type
                            val data: ResponseData<ArrayList<VodClientVar>> =
                                Gson().fromJson(responseData.responseData, token)
                            if(data.success){
                                val vardatas = data.data
                                if(vardatas!=null){
                                    clientVars.postValue(vardatas)
                                }
                            }else{
                                AppLog.logger.debug("etangel", "未登入，無法取得觀看記錄")
                                clientVars.postValue(ArrayList())
                            }
                        }

                    } catch (e: Exception) {
                        //將空陣列代入
                        clientVars.postValue(ArrayList())
                    }
                }
            })
        }
    }

    //endregion to load data
}

package tv.cybenex.video.model.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelSetData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.UpdateContentData
import tv.cybenex.video.model.data.VodIndexData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.NetworkUtils

/**
 * The start-up sync that LogoFragment drives, through LocalDataSource. syncStatus reports
 * "no_network", "002" (device not authorised), "new" (channels changed: fetchChannelSets fetches them)
 * and "vod_default_complete" (bundled VODs in place: checkBindingAndContent checks for updates). syncedUser
 * gets the signed-in user ("" when none) once the database is up to date.
 */
class StartupSyncRepository(context: Context) {
    private val appContext = context.applicationContext
    private val api = VideoRepository(appContext)
    private val store = LocalDataSource(appContext)

    val syncedUser = MutableLiveData<String>()
    val syncStatus = MutableLiveData<String>()

    init {
        store.statusLiveData.observeForever(Observer { status ->
            AppLog.logger.log("appsync", "status:$status")
            when (status) {
                "VodDefault" -> syncStatus.value = "vod_default_complete"
                "ChannelSet" -> load(api.fetchAllChannels(), object : TypeToken<ResponseData<ArrayList<ChannelData>>>() {}) {
                    store.insertAllChannels(it)
                }
                "AllChannel" -> {
                    AppPreferences.channelUpdate = store.channelLatestTime
                    store.checkVodData()
                }
                "VodUpdate" -> load(api.fetchVodIndex(), object : TypeToken<ResponseData<ArrayList<VodIndexData>>>() {}) {
                    store.updateVodIndex(it)
                }
                "VodIsNew" -> store.initMaxChannelNum()
                "ChannelComplete" -> {
                    AppPreferences.vodUpdate = NetworkUtils.networkTime() / 1000
                    syncedUser.value = AppPreferences.user ?: ""
                }
            }
        })
    }

    /** Starts the sync: the bundled VOD list on first run, or straight to "vod_default_complete". */
    fun startSync() {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            syncStatus.value = "no_network"
            return
        }
        store.loadDefaultVodData()
    }

    /** Checks this device's binding (when signed in), then what changed since the last sync. */
    fun checkBindingAndContent() {
        if (AppPreferences.token.isNullOrEmpty()) {
            checkContent()
            return
        }
        val body = JSONObject().apply {
            put("fsMAC_ADDRESS", AppPreferences.deviceMac)
            put("fsFROM", "BANDOTT")
            put("clsAPP_IDENTITY_VALIDATE_ARUS", JSONObject().put("fsVALUE", AppPreferences.token).put("fsENC_KEY", AppPreferences.encKey))
        }
        load(api.bindMachine(body.toString()), object : TypeToken<ResponseData<String>>() {}, { checkContent() }) {
            checkContent()
        }
    }

    /** Fetches the channel sets; the rest of the channel sync follows their status. */
    fun fetchChannelSets() {
        load(api.fetchChannelSets(""), object : TypeToken<ResponseData<ArrayList<ChannelSetData>>>() {}) {
            store.insertChannelSets(it)
        }
    }

    private fun checkContent() {
        load(api.fetchUpdateContent(), object : TypeToken<ResponseData<UpdateContentData>>() {}) {
            if (store.checkChannelUpdate(it)) store.checkVodData() else syncStatus.value = "new"
        }
    }

    /**
     * Observes one response: a transport failure posts "no_network", a refusal "002" posts "002"
     * and any other refusal goes to onRefused; success hands Data to onData.
     */
    private fun <T> load(source: androidx.lifecycle.LiveData<String>, token: TypeToken<ResponseData<T>>,
                         onRefused: (() -> Unit)? = null, onData: (T?) -> Unit) {
        source.observeForever(object : Observer<String> {
            override fun onChanged(raw: String?) {
                source.removeObserver(this)
                val response = Gson().fromJson(raw, ApiResponseData::class.java)
                if (response.status_code != 200) {
                    syncStatus.value = "no_network"
                    return
                }
                val data: ResponseData<T> = Gson().fromJson(response.responseData, token.type)
                when {
                    data.success -> onData(data.data)
                    data.errMessage == "002" -> syncStatus.value = "002"
                    else -> onRefused?.invoke() ?: run { syncStatus.value = "no_network" }
                }
            }
        })
    }
}

/*
 * Looks up one channel by number into an observable field and sends two kinds of reports through
 * VideoRepository: a channel-page view carrying the asset ID, and a player error event. Each
 * report is built as a JSONObject and sent as its string form; no result of the remote call is
 * read here.
 */
package tv.cybenex.video.model.repository

import android.app.Application
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import org.json.JSONObject
import tv.cybenex.video.model.LocalDataSource
import tv.cybenex.video.model.VideoRepository
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.utils.AppLog

class LivePlayerRepository(context: Application) {

    private val localStore = LocalDataSource(context)
    private val remoteApi = VideoRepository(context)

    private val channelLiveData = MediatorLiveData<ChannelData?>()
    fun getChannelLiveData(): MediatorLiveData<ChannelData?> = channelLiveData

    /**
     * Each call attaches another source and none is removed, so lookups for earlier numbers stay
     * attached and can still post into channelLiveData.
     */
    fun loadChannel(liveChannelNum: Int) {
        channelLiveData.addSource(localStore.getLocalChannelDataFromNum(liveChannelNum), object : Observer<ChannelData?> {
            override fun onChanged(t: ChannelData?) {
                channelLiveData.postValue(t)
            }
        })
    }

    fun logChannelView(fsAssetID: String) {
        val actionObject = JSONObject().apply {
            put("fs4GTV_ID", fsAssetID)
        }
        remoteApi.reportChannelPage(actionObject.toString())
    }

    fun reportPlayerError(errMessage: String) {
        val error = JSONObject().apply {
            put("fsTYPE", "ERROR")
            put("fsNAME", "live_player_error")
            put("fsCONTENT", errMessage)
            // Tags the event with the device model and Android release after the colon; for
            // example, model ABC on release 11 ends in ABC,11.
            put("fsCREATED_BY", "4gtv-android-TV:" + Build.MODEL + "," + Build.VERSION.RELEASE)
        }
        AppLog.logger.log("tvdev", "err:" + error.toString())
        remoteApi.reportEvent(error.toString())
    }
}

/*
 * Drives the daily refresh of the program guide and the channel/VOD catalogue. A "NextUpdate"
 * broadcast fans out as local "UpdateProgram" and "UpdateContent" broadcasts. "UpdateProgram" runs
 * ProgramListTask at most once per calendar day, judged by AppPreferences.programUpdate, and
 * re-arms the alarm for 00:01 the next day. "UpdateContent" runs UpdateContentTask, which fetches
 * a change summary and, depending on stored timestamps, rebuilds channels and VODs in
 * ChannelDatabase before refreshing hot/new ordering. The timestamps in AppPreferences are written
 * after the data is saved, so a run that throws before that keeps the old value.
 */
package tv.cybenex.video.basic

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import tv.cybenex.video.http.AsyncHttp
import tv.cybenex.video.http.HttpClient
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ProgramData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.UpdateContentData
import tv.cybenex.video.model.data.VodCategoryData
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.model.data.VodIndexData
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.model.data.entity.ChannelEntity
import tv.cybenex.video.model.data.entity.ProgramEntity
import tv.cybenex.video.model.data.entity.VodCategoryEntity
import tv.cybenex.video.model.data.entity.VodEntity
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.ApiUrls as Constants
import tv.cybenex.video.utils.NetworkUtils

/**
 * Dispatches on the intent action; any other action is ignored. The log line requires a non-null
 * action.
 */
class MyBroadcastReceiver :BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        AppLog.verbose("tvlog", "onReceive:" + intent.action!!)
        when(intent.action){
            "UpdateProgram"->{
                val cal = Calendar.getInstance()
                val today = cal.timeInMillis
                // Time in milliseconds of the last stored program list, written by
                // ProgramListTask.
                var last_day = AppPreferences.programUpdate
                var sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                var todayText = sdf.format(today)
                var lastUpdateText = sdf.format(last_day)
                AppLog.verbose("tvlog","today:${todayText},last_day:${lastUpdateText}")
                // The yyyy/MM/dd text has fixed-width, zero-padded fields, so string order matches
                // day order: the same day compares equal and skips the update, and only a later
                // day runs it.
                if(todayText.compareTo(lastUpdateText)>0) {
                    AppLog.verbose("tvlog","更新節目表")
                    ProgramListTask(context).execute()
                }else{
                    AppLog.verbose("tvlog","不更新節目表")
                }

                // Builds the delay to 00:01:00 of the next day. For example, at 22:30:00 the
                // target is 1 h 31 min away, so next is 5,460,000 ms.
                cal.add(Calendar.DAY_OF_MONTH,1)
                cal.set(Calendar.HOUR_OF_DAY,0)
                cal.set(Calendar.MINUTE, 1)
                cal.set(Calendar.SECOND, 0)
                var tomorrow = cal.timeInMillis
                var next = tomorrow - today
                AppLog.verbose("tvlog","next:${next}")

                //set alarm
                var alarm:AlarmManager?
                var pendingIntent:PendingIntent?
                val alarmIntent = Intent("NextUpdate")
                // Limits delivery of the alarm broadcast to this app's own receivers.
                alarmIntent.setPackage(context.packageName)
                // With request code 10 and FLAG_CANCEL_CURRENT, each run cancels the previous
                // PendingIntent, so an earlier alarm for "NextUpdate" no longer fires.
                // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
                pendingIntent = PendingIntent.getBroadcast(context,10,alarmIntent,PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // RTC_WAKEUP uses wall-clock time and wakes the device. On KitKat and later set()
                // is inexact, so the broadcast may arrive somewhat after 00:01.
                alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                alarm!!.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+next,pendingIntent)
            }
            "UpdateContent"->{
                UpdateContentTask(context).execute()
            }
            "NextUpdate"->{
                // Both follow-up actions are sent as in-process local broadcasts.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("UpdateProgram"))
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("UpdateContent"))
            }
        }

    }

    /**
     * Runs the content refresh on a background thread. Each execute needs a new instance, and
     * channelsSaved starts false for every run.
     */
    class UpdateContentTask(@SuppressLint("StaticFieldLeak") private val context: Context): AsyncTask<Void,Void,String?>(){

        /**
         * Set only by fetchChannels, after the channel rows are inserted.
         */
        private var channelsSaved = false

        private fun fetchUpdateContent(){
            AppLog.verbose("tvlog","taskGetUpdateContent start")
            // The stored vodUpdate value, in seconds, is appended to the endpoint so the server
            // can report changes since the last refresh.
            val url = ApiConfig.getInstance().api_domain+Constants.ApiEndpoints.updateContent+AppPreferences.vodUpdate
            val result = HttpClient.httpGet(url,null,"application/json")
            AppLog.verbose("tvlog","UpdateContent result:$result")
            // Two-stage parse: the envelope carries a status code and a JSON string, which is
            // parsed again into the typed ResponseData.
            val response = Gson().fromJson<ApiResponseData>(result,ApiResponseData::class.java)
            if(response.status_code == 200){
                val typeToken = object : TypeToken<ResponseData<UpdateContentData>>() {}
                val type = typeToken.type
                val responseData = Gson().fromJson<ResponseData<UpdateContentData>>(response.responseData,type)
                if(responseData.success){
                    val updateContent = responseData.data
                    if(updateContent!=null){
                        // A newer channel timestamp than the stored one triggers a full channel
                        // rebuild, which also updates VODs. A null stored channelUpdate throws
                        // here and is swallowed in doInBackground, so nothing is updated that run.
                        val channelUpdate = updateContent.channel.toLong()
                        val vodUpdate = AppPreferences.channelUpdate!!
                        if(channelUpdate>vodUpdate){
                            //更新頻道後,會繼續更新Vod
                            fetchChannels(updateContent.vod)
                            // Saved only after fetchChannels stores the channels; otherwise
                            // the next run retries the channels.
                            if (channelsSaved) AppPreferences.channelUpdate = channelUpdate

                            // defaultPage becomes the fnNo of the row from getMaxChannel; with no
                            // row it keeps its value.
                            val channel = ChannelDatabase.getInstance(context).channelDao.getMaxChannel()
                            if (channel != null) Constants.defaultPage = channel.fnNo
                        }else{
                            //只更新VOD
                            updateVods(updateContent.vod)
                        }
                    }
                }
            }
            AppLog.verbose("tvlog","taskGetUpdateContent finish")
        }

        /**
         * Replaces the whole channel table with the server's list, then updates the VODs passed
         * in. A non-200 status, an unsuccessful response or null data skips both steps and leaves
         * channelsSaved false.
         */
        private fun fetchChannels(lstVod:ArrayList<VodData>?){
            val allChannelUrl = ApiConfig.getInstance().api_domain + Constants.ApiEndpoints.allChannels

            val result = HttpClient.httpGet(allChannelUrl,null,"application/json")
            val response = Gson().fromJson<ApiResponseData>(result,ApiResponseData::class.java)
            if(response.status_code == 200){
                val typeToken = object : TypeToken<ResponseData<ArrayList<ChannelData>>>() {}
                val type = typeToken.type
                val responseData = Gson().fromJson<ResponseData<ArrayList<ChannelData>>>(response.responseData, type)
                if (responseData.success) {

                    val lstChannels = responseData.data
                    //save to db
                    if (lstChannels != null)  {
                        // All channels are deleted before the new rows are built, so the table
                        // holds only the latest list.
                        ChannelDatabase.getInstance(context).channelDao.deleteAll()
                        val lstChannelInfos = ArrayList<ChannelEntity>()
                        // Each channel gives one row per SET id. A channel with SET ids 3 and 7
                        // becomes two rows that differ only in fnSetID, and a channel with null
                        // lstSETs gives none.
                        for (channelData in lstChannels) {
                            val lstSETs = channelData.lstSETs
                            if(lstSETs!=null) {
                                for (SET in lstSETs) {
                                    // A non-numeric SET value throws here. The exception ends the
                                    // task before insertAll, so channelsSaved stays false.
                                    val fnSETID = SET.toInt()

                                    val channelInfo = ChannelEntity()
                                    channelInfo.fnID = channelData.fnID
                                    channelInfo.fsName = channelData.fsName
                                    channelInfo.fnNo = channelData.fnNo
                                    channelInfo.fsAssetID = channelData.fsAssetID
                                    channelInfo.fsLogo = channelData.fsLogo
                                    channelInfo.fsQuality = channelData.fsQuality

                                    channelInfo.fbFREE = channelData.fbFREE
                                    channelInfo.fbHasProgList = channelData.fbHasProgList
                                    channelInfo.fcRISTRICT = channelData.fcRISTRICT

                                    channelInfo.fnSetID = fnSETID

                                    lstChannelInfos.add(channelInfo)
                                }
                            }
                        }
                        ChannelDatabase.getInstance(context).channelDao.insertAll(lstChannelInfos)
                        channelsSaved = true

                        AppLog.verbose("tvlog","allChannel count:${ChannelDatabase.getInstance(context).channelDao.getCount()}")
                        // VODs are updated here only after channels were stored.
                        updateVods(lstVod)
                    }
                }
            }
        }

        /**
         * Replaces each changed VOD, refreshes hot/new ordering when index data exists, and stamps
         * vodUpdate with the network time.
         */
        private fun updateVods(lstVod: ArrayList<VodData>?) {
            AppLog.verbose("tvlog", "checkVod")
            // A null or empty list skips the delete and insert, but the index refresh and the
            // timestamp still run.
            if (lstVod != null && lstVod.size > 0) {
                //移除後新增
                for (vod in lstVod) {
                    // Rows for the VOD are removed from the VOD, category and episode tables. Only
                    // VOD and category rows are inserted again below.
                    ChannelDatabase.getInstance(context).vodDao.deleteVod(vod.fsVodNo)
                    ChannelDatabase.getInstance(context).vodCategoryDao.deleteVod(vod.fsVodNo)
                    ChannelDatabase.getInstance(context).episodeDao.deleteVod(vod.fsVodNo)
                }
                insertVods(lstVod)
            }
            // The ordering refresh runs only when vodIndexCount reports existing index data.
            if (ChannelDatabase.getInstance(context).vodDao.vodIndexCount() > 0) {
                //update vodIndex
                fetchVodIndex()
            }
            // Milliseconds are converted to whole seconds, for example 1,234,567 ms becomes 1,234
            // s, to match the unit appended to the update URL.
            AppPreferences.vodUpdate = NetworkUtils.networkTime()/1000//seconds
        }

        /**
         * Builds one VodEntity per VodData and inserts them in one batch. Categories are inserted
         * per VOD while looping, before the VOD batch.
         */
        private fun insertVods(lstVod: ArrayList<VodData>) {
            AppLog.verbose("tvlog", "insertVodData")
            val lstVodInfos = ArrayList<VodEntity>()
            for (vodData in lstVod) {
                val vodInfo = VodEntity()
                vodInfo.fsVodNo = vodData.fsVodNo
                vodInfo.fsTitle = vodData.fsTitle
                vodInfo.fsChannelType = vodData.fsChannelType
                vodInfo.fbIsFinal = vodData.fbIsFinal
                vodInfo.fnEpisode = vodData.fnEpisode
                vodInfo.fsFrame = vodData.fsFrame
                vodInfo.fsDate = vodData.fsDate
                vodInfo.fsVideoFrom = vodData.fsVideoFrom

                    // -1 marks the VOD as unranked until fetchVodIndex sets real positions.
                    vodInfo.fnHotOrder = -1
                    vodInfo.fnNewOrder = -1

                vodInfo.fbOVERSEAS = vodData.fbOVERSEAS

                lstVodInfos.add(vodInfo)

                val lstType = vodData.lstType
                if (lstType != null && lstType.size > 0) {
                    insertVodCategories(vodData.fsVodNo, lstType)
                }
            }

            ChannelDatabase.getInstance(context).vodDao.insertAll(lstVodInfos)
        }

        /**
         * Each category row is linked to its VOD by fsVodNo and inserted in one batch.
         */
        private fun insertVodCategories(fsVodNo: String, lstType: ArrayList<VodCategoryData>) {
            AppLog.verbose("tvlog", "insertVodCategory")
            val lstVodCategoryInfos = ArrayList<VodCategoryEntity>()
            for (typeData in lstType) {
                val vodCategoryInfo = VodCategoryEntity()
                vodCategoryInfo.fsCode = typeData.fsCode
                vodCategoryInfo.fsName = typeData.fsName
                vodCategoryInfo.fsVodNo = fsVodNo

                lstVodCategoryInfos.add(vodCategoryInfo)
            }

            ChannelDatabase.getInstance(context).vodCategoryDao.insertAll(lstVodCategoryInfos)
        }

        /**
         * Writes hot and new ranking positions onto stored VODs from the index endpoint.
         */
        private fun fetchVodIndex(){
            AppLog.verbose("tvlog","taskGetMobileVodIndex")
            val url = ApiConfig.getInstance().api_domain + Constants.ApiEndpoints.mobileVodIndex
            val result = HttpClient.httpGet(url,null,"application/json")
            val response = Gson().fromJson(result,ApiResponseData::class.java)
            if(response.status_code==200){
                val typeToken = object : TypeToken<ResponseData<ArrayList<VodIndexData>>>() {}
                val type = typeToken.type
                val responseData = Gson().fromJson<ResponseData<ArrayList<VodIndexData>>>(response.responseData,type)
                if (responseData.success) {

                    val lstVods = responseData.data
                    //save to db
                    if (lstVods != null) {
                        for (vodData in lstVods) {
                            val channelType = vodData.fsChannelType
                            // Only entries with these four channel types are applied; others are
                            // ignored.
                            if (TextUtils.equals(channelType, "01") || TextUtils.equals(channelType, "02") || TextUtils.equals(channelType, "05") || TextUtils.equals(channelType, "07")
                            ) {
                                val lstFsHOT = vodData.fsHOT
                                val lstFsNEW = vodData.fsNEW
                                if (lstFsHOT != null && lstFsHOT.size > 0) {
                                    // The hot position is the index in fsHOT, and the new position
                                    // is the index in fsNEW, or -1 if the VOD is absent. For fsHOT
                                    // [A, B] and fsNEW [B], A gets (0, -1) and B gets (1, 0). VODs
                                    // that appear only in fsNEW are not updated.
                                    for (i in 0 until lstFsHOT.size) {
                                        val fsVodNo = lstFsHOT[i]
                                        var newOrder = -1
                                        if (lstFsNEW != null && lstFsNEW.size > 0) {
                                            newOrder = lstFsNEW.indexOf(fsVodNo)
                                        }

                                        ChannelDatabase.getInstance(context).vodDao.updateIndex(fsVodNo,i,newOrder)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Any exception in the refresh is swallowed, so the task always reports "complete" whether
         * or not data changed.
         */
        override fun doInBackground(vararg vau: Void?): String {
            try{
                fetchUpdateContent()
            }catch (ex:Exception){

            }
            AppLog.verbose("tvlog","doInBackground end:")
            return "complete"
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        /**
         * Runs on the main thread after doInBackground and only logs the result.
         */
        override fun onPostExecute(result: String?) {
            logResult(result)
        }

        protected fun logResult(result:String?){
            AppLog.verbose("tvlog","onPostExecute:${result}")
        }
    }

    /**
     * Downloads the program guide and replaces the program table.
     */
    class ProgramListTask(@SuppressLint("StaticFieldLeak") private val context: Context) : AsyncTask<Void,Void,Void>(){
        /**
         * Only starts the asynchronous request and returns null at once; all parsing and saving
         * happen in the callback, after this task has finished.
         */
        protected override fun doInBackground(vararg vau: Void?): Void? {
            val url = Constants.proglistUrl
            AsyncHttp.requestAsync("GET", url, null, "text/html",object :AsyncHttp.ApiCallback{
                override fun onResult(result: String) {
                    AppLog.verbose("tvlog","program list complete:${result}")
                    try {
                        val response = Gson().fromJson(result, ApiResponseData::class.java)
                        if (response.status_code == 200) {
                            val typeToken = object : TypeToken<ArrayList<ProgramData>>() {}
                            val type = typeToken.type
                            // Here responseData is parsed directly as a bare list, not as a
                            // ResponseData wrapper like the content endpoints.
                            val lstPrograms = Gson().fromJson<ArrayList<ProgramData>?>(response.responseData, type)
                            // A null list leaves the stored programs in place.
                            if (lstPrograms == null) return
                            val db = ChannelDatabase.getInstance(context).programDao
                            // Programs are deleted before the new rows are built.
                            ChannelDatabase.getInstance(context).programDao.deleteAll()
                            val lstProgramInfos = ArrayList<ProgramEntity>()
                            for (programData in lstPrograms) {
                                try {
                                    val programInfo = ProgramEntity()
                                    programInfo.fsChannelID = programData.fsID
                                    programInfo.fsProgramName = programData.fsProgramName
                                    // Date and time text are joined with a space before parsing. A
                                    // parse failure throws and drops only that entry.
                                    programInfo.fdStartTime = NetworkUtils.parseDate(programData.fsSdate + " " + programData.fsSTime)
                                    programInfo.fdEndTime = NetworkUtils.parseDate(programData.fsEdate + " " + programData.fsETime)

                                    lstProgramInfos.add(programInfo)
                                }catch (ex: Exception){
                                    // entries with unparsable dates are skipped
                                }
                            }
                            db.insertAll(lstProgramInfos)

                            val lastCal = Calendar.getInstance()
                            // Stamped after the insert. The "UpdateProgram" branch compares this
                            // day with today to avoid a second download on the same day.
                            AppPreferences.programUpdate = lastCal.timeInMillis
                        }
                        AppLog.verbose("tvlog", "program list complete2")
                    }catch (ex:Exception){

                    }
                }
            })
            return null
        }
    }
}

/*
 * Keeps a local database cache of channel sets, channels, favorites, programs, VOD titles,
 * categories and episodes, filling it from server data and bundled JSON and reading it back as
 * display data objects. Write methods map incoming data objects to entities and replace rows on a
 * Dispatchers.IO coroutine. When they finish, they announce it through statusLiveData with a fixed
 * string. Read methods return a fresh MutableLiveData at once and post the mapped result later
 * from the IO coroutine. checkChannelUpdate stores the server's VOD change list in vodList, which
 * checkVodData consumes later, so those two must run in that order.
 */
package tv.cybenex.video.model

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.cybenex.video.R
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.AppConfigData
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelSetData
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.data.ProgramData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.model.data.ServiceInfoData
import tv.cybenex.video.model.data.UpdateContentData
import tv.cybenex.video.model.data.VodCategoryData
import tv.cybenex.video.model.data.VodData
import tv.cybenex.video.model.data.VodIndexData
import tv.cybenex.video.model.data.database.ChannelDatabase
import tv.cybenex.video.model.data.entity.ChannelEntity
import tv.cybenex.video.model.data.entity.ChannelSetEntity
import tv.cybenex.video.model.data.entity.EpisodeEntity
import tv.cybenex.video.model.data.entity.FavChannelEntity
import tv.cybenex.video.model.data.entity.ProgramEntity
import tv.cybenex.video.model.data.entity.VodCategoryEntity
import tv.cybenex.video.model.data.entity.VodEntity
import tv.cybenex.video.utils.ApiUrls as AppConstants
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.CryptoHelper
import tv.cybenex.video.utils.NetworkUtils
import tv.cybenex.video.utils.SystemProperties

/**
 * Every method that launches a coroutine creates its own CoroutineScope(Dispatchers.IO). That work
 * is therefore not tied to any lifecycle and is not cancelled when the caller goes away.
 */
class LocalDataSource(val mContext: Context) {

    /**
     * Shared progress channel. The shown code posts "VodDefault", "VodUpdate", "VodIsNew",
     * "ChannelSet", "AllChannel" and "ChannelComplete", and observers tell the steps apart by
     * these exact strings. Values come through postValue from background threads, so an observer
     * may see only the latest of several quick posts.
     */
    val statusLiveData = MutableLiveData<String>()

    private val channelLiveData = MutableLiveData<ArrayList<ChannelData>?>()

    private val newChannelLiveData = MutableLiveData<ArrayList<ChannelData>?>()

    private val channelSetLiveData = MutableLiveData<ArrayList<ChannelSetData>>()

    private val programLiveData = MutableLiveData<ProgramData?>()

    private val programDetailLiveData = MutableLiveData<ProgramData?>()

    /**
     * Each DAO is taken from ChannelDatabase.getInstance(mContext) when this object is built, and
     * the getters below hand out these same references.
     */
    private val channelSetDao = ChannelDatabase.getInstance(mContext).channelSetDao

    private val channelDao = ChannelDatabase.getInstance(mContext).channelDao

    private val programDao = ChannelDatabase.getInstance(mContext).programDao

    private val vodDao = ChannelDatabase.getInstance(mContext).vodDao

    private val vodCategoryDao = ChannelDatabase.getInstance(mContext).vodCategoryDao

    private val episodeDao = ChannelDatabase.getInstance(mContext).episodeDao

    private val favChannelDao = ChannelDatabase.getInstance(mContext).favChannelDao

    fun getChannelSetDao() = channelSetDao

    fun getChannelDao() = channelDao

    fun getProgramDao() = programDao

    fun getVodDao() = vodDao

    fun getVodCategoryDao() = vodCategoryDao

    fun getEpisodeDao() = episodeDao

    fun getFavChannelDao() = favChannelDao

    /**
     * Server channel timestamp from the last checkChannelUpdate call. It stays 0 until then, and
     * only this class can change it.
     */
    var channelLatestTime = 0L
        private set

    /**
     * VOD entries reported as changed by the last checkChannelUpdate call. It is null until then
     * and is read by checkVodData.
     */
    var vodList: ArrayList<VodData>? = null
    private set

    /**
     * Seeds the VOD tables once from bundled JSON. When AppPreferences.vodIsInit is already true,
     * it only posts "VodDefault". Otherwise it parses the JSON, inserts the list, sets the flag
     * and posts "VodDefault". If any step throws, the error is only logged, nothing is posted and
     * the flag stays false, so the next call tries again.
     */
    fun loadDefaultVodData(){
        CoroutineScope(Dispatchers.IO).launch {
            if(AppPreferences.vodIsInit!!) {
                AppLog.logger.log("devlog","vod count:${vodDao.getCount()}")
                statusLiveData.postValue("VodDefault")
            } else {
                AppLog.logger.log("devlog","loadDefaultVodData")
                try {
                    val json = NetworkUtils.loadDefaultVodJson(mContext)
                    // Gson needs this TypeToken subclass to keep the ArrayList<VodData> element
                    // type at runtime; a plain class literal would give untyped maps instead of
                    // VodData objects.
                    val listType = VodListTypeToken().type
                    val list = Gson().fromJson<ArrayList<VodData>>(json, listType)
                    insertVodList(list)
                    AppPreferences.vodIsInit = true
                    statusLiveData.postValue("VodDefault")
                } catch (e: java.lang.Exception){
                    AppLog.logger.log("devlog","loadDefaultVodData catch:${e.message}")
                }
            }
        }
    }

    /**
     * Maps each VodData to a VodEntity and inserts them in one batch. Entries whose fbDown is true
     * are dropped together with their categories, and fbDown must not be null. Hot and new order
     * start at -1 on every inserted row until updateVodIndex sets them. Example: three items with
     * fbDown false, true, false give two VOD rows.
     */
    private fun insertVodList(list: ArrayList<VodData>){
        val vodList = ArrayList<VodEntity>()
        list.forEach { data ->
            val vodEntity = VodEntity()
            vodEntity.fsVodNo = data.fsVodNo
            vodEntity.fsVideoFrom = data.fsVideoFrom
            vodEntity.fsTitle = data.fsTitle
            vodEntity.fsChannelType = data.fsChannelType
            vodEntity.fbIsFinal = data.fbIsFinal
            vodEntity.fnEpisode = data.fnEpisode
            vodEntity.fsFrame = data.fsFrame
            vodEntity.fsDate = data.fsDate
            vodEntity.fnHotOrder = -1
            vodEntity.fnNewOrder = -1
            vodEntity.fbOVERSEAS = data.fbOVERSEAS
            if(!data.fbDown!!) {
                vodList.add(vodEntity)
                // Categories are written per title right away, so they reach the database before
                // the batched VOD rows at the end. A null or empty lstType writes no category
                // rows.
                data.lstType?.let { categoryList ->
                    if (categoryList.size > 0) {
                        insertVodCategories(data.fsVodNo, categoryList)
                    }
                }
            }
        }
        vodDao.insertAll(vodList)
    }

    /**
     * Writes one VodCategoryEntity per code/name pair, each tagged with vodNo, in a single
     * insertAll.
     */
    private fun insertVodCategories(vodNo: String, lstType: ArrayList<VodCategoryData>){
        val vodCategoryList = ArrayList<VodCategoryEntity>()
        lstType.forEach { categoryData ->
            val vodCategory = VodCategoryEntity()
            vodCategory.fsCode = categoryData.fsCode
            vodCategory.fsName = categoryData.fsName
            vodCategory.fsVodNo = vodNo
            vodCategoryList.add(vodCategory)
        }
        vodCategoryDao.insertAll(vodCategoryList)

    }

    /**
     * These exceptions can come out of the CryptoHelper.decrypt call below; this method does not
     * catch them.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Copies server config into the ApiConfig singleton; a null config leaves it untouched.
     * api_domain is taken from SystemProperties, not from the config. header_key is stored after
     * passing through CryptoHelper.decrypt with the SystemProperties key and iv, which must both
     * be non-null.
     */
    fun saveAppConfig(configData: AppConfigData?){
        if(configData != null){
            ApiConfig.getInstance().setLaunch_Screen(configData.launch_screen)
            ApiConfig.getInstance().upgrade = configData.upgrade
            ApiConfig.getInstance().upgrade_url = configData.upgrade_url
            ApiConfig.getInstance().api_domain = SystemProperties.apiDomain
            ApiConfig.getInstance().ad_delay = configData.ad_delay
            ApiConfig.getInstance().header_key = CryptoHelper.decrypt(configData.header_key,SystemProperties.key!!,SystemProperties.iv!!)
            ApiConfig.getInstance().vod_menu = configData.vod_menu
            ApiConfig.getInstance().vod_free_episode = configData.vod_free_episode
            ApiConfig.getInstance().block_category = configData.block_category
            ApiConfig.getInstance().periodSec = configData.period_sec
            ApiConfig.getInstance().thresholdSec = configData.threshold_sec
        }
    }

    /**
     * Records the server's channel timestamp and VOD change list. It returns true when that
     * timestamp is not newer than AppPreferences.channelUpdate. Example: stored 1000 and server
     * 1000 give true, while server 1200 gives false. updateData, its channel field and the stored
     * preference must be non-null and channel must parse as a Long, otherwise this throws. It does
     * not write the preference.
     */
    fun checkChannelUpdate(updateData: UpdateContentData?): Boolean{
        channelLatestTime = updateData!!.channel!!.toLong()
        vodList = updateData.vod
        val prefTime = AppPreferences.channelUpdate
        AppLog.logger.log("devlog","fnChannelUpdate:$prefTime,channelLatestTime:$channelLatestTime")
        return channelLatestTime <= prefTime!!
    }

    /**
     * Replaces every VOD listed in vodList. For each fsVodNo it deletes the title, its categories
     * and its episodes, then re-inserts the whole list through insertVodList, so titles now marked
     * fbDown stay removed. A null or empty vodList skips this step. Afterwards it posts
     * "VodUpdate" when vodDao.vodIndexCount() is above zero and "VodIsNew" otherwise.
     */
    fun checkVodData(){
        CoroutineScope(Dispatchers.IO).launch {
            AppLog.logger.log("devlog","before chack vod:${vodDao.getCount()}")
            vodList?.let {
                if(it.size > 0){
                    it.forEach { vodData ->
                        vodDao.deleteVod(vodData.fsVodNo)
                        vodCategoryDao.deleteVod(vodData.fsVodNo)
                        episodeDao.deleteVod(vodData.fsVodNo)
                    }
                    insertVodList(it)
                }
            }
            AppLog.logger.log("devlog","after chack vod:${vodDao.getCount()}")
            AppLog.logger.log("devlog","need update count${vodDao.vodIndexCount()}")
            if(vodDao.vodIndexCount() > 0){
                statusLiveData.postValue("VodUpdate")
            } else {
                statusLiveData.postValue("VodIsNew")
            }
        }
    }

    /**
     * Rebuilds the channel-set table. It deletes all rows, writes a local favorites set first
     * using the ids from AppConstants.FavoriteConfig, then adds one row per server set and posts
     * "ChannelSet". With null input, nothing is deleted and nothing is posted.
     */
    fun insertChannelSets(channelData: ArrayList<ChannelSetData>?){
        CoroutineScope(Dispatchers.IO).launch {
            val channelSetList = ArrayList<ChannelSetEntity>()
            channelData?.let {
                channelSetDao.deleteAll()
                //local insert一筆我的最愛
                val favData = ChannelSetEntity()
                favData.fnID = AppConstants.FavoriteConfig.favoriteId
                favData.fsName = AppConstants.FavoriteConfig.favoriteTitle
                channelSetList.add(favData)

                channelData.forEach { data ->
                    val channelSetEntity = ChannelSetEntity()
                    channelSetEntity.fbFree = data.fbFree
                    channelSetEntity.fnID = data.fnID
                    channelSetEntity.fnPrice = data.fnPrice
                    channelSetEntity.fsName = data.fsName
                    channelSetList.add(channelSetEntity)
                }
                channelSetDao.insertAll(channelSetList)
                statusLiveData.postValue("ChannelSet")
            }
        }
    }

    /**
     * Rebuilds the channel table with one row per pair of channel and set it belongs to. Example:
     * a channel whose lstSETs is ["3", "5"] gives two rows that differ only in fnSetID, 3 and 5,
     * while a channel with null lstSETs gives none. Each set id must parse as an Int. "AllChannel"
     * is posted even when channelData is null and the table was left as it was.
     */
    fun insertAllChannels(channelData: ArrayList<ChannelData>?){
        CoroutineScope(Dispatchers.IO).launch {
            channelData?.let {
                channelDao.deleteAll()
                val channelList = ArrayList<ChannelEntity>()
                channelData.forEach { channel ->
                    channel.lstSETs?.let { lstSETs ->
                        lstSETs.forEach { id ->
                            val setId = id.toInt()
                            val favChannelEntity = ChannelEntity()
                            favChannelEntity.fnID = channel.fnID
                            favChannelEntity.fsName = channel.fsName
                            favChannelEntity.fnNo = channel.fnNo
                            favChannelEntity.fsAssetID = channel.fsAssetID
                            favChannelEntity.fsLogo = channel.fsLogo
                            favChannelEntity.fsQuality = channel.fsQuality
                            favChannelEntity.fbFREE = channel.fbFREE
                            favChannelEntity.fbHasProgList = channel.fbHasProgList
                            favChannelEntity.fcRISTRICT = channel.fcRISTRICT
                            favChannelEntity.fnSetID = setId
                            channelList.add(favChannelEntity)
                        }
                    }
                }
                channelDao.insertAll(channelList)
            }
            statusLiveData.postValue("AllChannel")
        }
    }

    /**
     * Posts whether favId is in the favorites table. The returned LiveData stays empty until the
     * IO query finishes.
     */
    fun checkFavoriteExist(favId: Int): LiveData<Boolean>{
        val result = MutableLiveData<Boolean>()
        CoroutineScope(Dispatchers.IO).launch {
          result.postValue(favChannelDao.checkExist(favId))
        }
        return result
    }

    /**
     * Toggles favId in the favorites table and posts the new state: true when it was just added,
     * false when it was just removed.
     */
    fun setFavoriteChannel(favId: Int): LiveData<Boolean>{
        val result = MutableLiveData<Boolean>()
        CoroutineScope(Dispatchers.IO).launch {
            val exist = favChannelDao.checkExist(favId)
            AppLog.logger.log("devlog","CHECK~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~$exist")
            val favChannel = FavChannelEntity()
            favChannel.fnFavID = favId
            if(exist){
                favChannelDao.delete(favChannel)
            } else {
                favChannelDao.insert(favChannel)
            }
            result.postValue(!exist)
        }
        return result
    }

    /**
     * Writes hot and new positions for VODs whose channel type is one of the four listed codes;
     * other entries are skipped. Each fsHOT entry gets its index in fsHOT as hot order and its
     * index in fsNEW as new order, or -1 when it is absent there. Example: fsHOT ["a", "b"] and
     * fsNEW ["b"] give a → (0, -1) and b → (1, 0). VODs found only in fsNEW are not updated, and
     * "VodIsNew" is posted even for a null list.
     */
    fun updateVodIndex(list: ArrayList<VodIndexData>?){
        CoroutineScope(Dispatchers.IO).launch {
            list?.forEach { data ->
                // only these channel types get hot/new ordering
                if (TextUtils.equals(data.fsChannelType, "01")
                    || TextUtils.equals(data.fsChannelType, "02")
                    || TextUtils.equals(data.fsChannelType, "05")
                    || TextUtils.equals(data.fsChannelType, "07")
                ) {
                    val hotList = data.fsHOT
                    val newList = data.fsNEW
                    hotList?.let {
                        if (it.size > 0) {
                            it.forEachIndexed { index, vodNo ->
                                var newOrder = -1
                                newList?.let { new ->
                                    if (new.size > 0) {
                                        newOrder = new.indexOf(vodNo)
                                    }
                                }
                                vodDao.updateIndex(vodNo, index, newOrder)
                            }
                        }
                    }
                }
            }
            statusLiveData.postValue("VodIsNew")
        }
    }

    /**
     * Sets defaultPage to the fnNo returned by getMaxChannel (kept when there is no channel), then
     * reports "ChannelComplete".
     */
    fun initMaxChannelNum(){
        CoroutineScope(Dispatchers.IO).launch {
            ChannelDatabase.getInstance(mContext).channelDao.getMaxChannel()?.let { AppConstants.defaultPage = it.fnNo }
            AppLog.logger.log("devlog","max num:${AppConstants.defaultPage}")
            statusLiveData.postValue("ChannelComplete")
        }
    }

    /**
     * Picks the query by channelSetId: null reads all channels, the favorites id reads the
     * favorites list, and any other id reads that set's channels. Rows are mapped in DAO order. A
     * null in any non-null-asserted column throws inside the coroutine, and then nothing is
     * posted.
     */
    fun getNewLocalChannelList(channelSetId: Int? = null): LiveData<ArrayList<ChannelData>>{
        val channelList = ArrayList<ChannelData>()
        val result = MutableLiveData<ArrayList<ChannelData>>()
        CoroutineScope(Dispatchers.IO).launch {
            val list = if(channelSetId == null){
                channelDao.getNewAllChannelList().also {
                    AppLog.logger.log("devlog","new size~${it.size}")
                }
            } else if(channelSetId == AppConstants.FavoriteConfig.favoriteId) {
                channelDao.getFavoriteChannelList()
            } else {
                channelDao.getChannelListFromSetID(channelSetId)
            }
            list.forEach { channelEntity ->
                val channelData = ChannelData()
                channelData.fnID = channelEntity.fnID
                channelData.fsName = channelEntity.fsName!!
                channelData.fbFREE = channelEntity.fbFREE!!
                channelData.fbHasProgList = channelEntity.fbHasProgList!!
                channelData.fcRISTRICT = channelEntity.fcRISTRICT!!
                channelData.fnNo = channelEntity.fnNo
                channelData.fsAssetID = channelEntity.fsAssetID!!
                channelData.fsLogo = channelEntity.fsLogo!!
                channelData.fsQuality = channelEntity.fsQuality!!
                channelData.fnSetID = channelEntity.fnSetID
                channelList.add(channelData)
            }
            result.postValue(channelList)
        }
        return result
    }

    /**
     * Lists channel sets for display and leaves out the local favorites set while the favorites
     * table is empty. Example: sets [favorites, 1, 2] with no favorites give [1, 2]; once one
     * favorite exists, all three are listed.
     */
    fun getNewLocalChannelSet(): LiveData<ArrayList<ChannelSetData>>{
        AppLog.logger.log("devlog","local datasource getNewLocalChannelSet")
        val list = ArrayList<ChannelSetData>()
        val result = MutableLiveData<ArrayList<ChannelSetData>>()
        CoroutineScope(Dispatchers.IO).launch {
            val channelSetList = channelSetDao.getAll()
            for(channelSet in channelSetList){
                if(channelSet.fnID == AppConstants.FavoriteConfig.favoriteId && favChannelDao.getCount() == 0){
                    AppLog.logger.log("devlog","找不到我的最愛")
                    continue
                }

                val data = ChannelSetData()
                data.fbFree = channelSet.fbFree!!
                data.fnID = channelSet.fnID
                data.fnPrice = channelSet.fnPrice
                data.fsName = channelSet.fsName!!

                list.add(data)
            }
            result.postValue(list)
        }
        return result
    }

    /**
     * Queries programDao with the given timestamp, or the current time when start_time is null,
     * plus fsAssetID. It posts a pair of the found program's end time in milliseconds and its
     * ProgramData, and posts nothing when no program matches. The start_time declared inside the
     * coroutine shadows the parameter.
     */
    fun getNewLocalProgramDataFromId(fsAssetID: String, start_time : Long? = null): LiveData<Pair<Long,ProgramData?>>{
        val channelId = start_time ?: Calendar.getInstance().timeInMillis
        val listResult = MutableLiveData<Pair<Long, ProgramData?>>()
        CoroutineScope(Dispatchers.IO).launch {
            val pr = programDao.geProgramListFromID(channelId, fsAssetID)
            pr?.let { data ->
                val programData = toProgramData(data)
                val start_time = data.fdEndTime!!.time
                listResult.postValue(Pair(start_time, programData))
            }
        }
        return listResult
    }

    /**
     * Posts the channel whose number is num, or null when there is none. fnSetID is not copied
     * here.
     */
    fun getLocalChannelDataFromNum(num: Int): LiveData<ChannelData>{
        val result = MutableLiveData<ChannelData>()
        CoroutineScope(Dispatchers.IO).launch {
            val channelData = channelDao.getChanneEntityFromNum(num)
            if(channelData != null){
                val channel = ChannelData()
                channel.fnID = channelData.fnID
                channel.fsName = channelData.fsName!!
                channel.fbFREE = channelData.fbFREE!!
                channel.fbHasProgList = channelData.fbHasProgList!!
                channel.fcRISTRICT = channelData.fcRISTRICT!!
                channel.fnNo = channelData.fnNo
                channel.fsAssetID = channelData.fsAssetID!!
                channel.fsLogo = channelData.fsLogo!!
                channel.fsQuality = channelData.fsQuality!!
                result.postValue(channel)
            } else {
                result.postValue(null)
            }
        }
        return result
    }

    /**
     * Converts a program row for display. Dates use the yyyy/MM/dd pattern and times the 24-hour
     * HH:mm pattern, both in the device's default locale and time zone. New formatters are built
     * on each call because a SimpleDateFormat keeps internal state and cannot be shared across
     * threads. Program name and channel id must be non-null.
     */
    fun toProgramData(programEntity: ProgramEntity): ProgramData{
        val programData = ProgramData()
        val dateFormatter = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val dateTimeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        programData.fsProgramName = programEntity.fsProgramName!!
        programData.fsID = programEntity.fsChannelID!!
        programData.fsSdate = dateFormatter.format(programEntity.fdStartTime)
        programData.fsSTime = dateTimeFormatter.format(programEntity.fdStartTime)
        programData.fsEdate = dateFormatter.format(programEntity.fdEndTime)
        programData.fsETime = dateTimeFormatter.format(programEntity.fdEndTime)

        return programData
    }

    /**
     * Stores the token and account in AppPreferences; a null token is written as given.
     */
    fun saveUserInfo(accessToken: String?, userAccount: String){
        AppLog.logger.log("devlog","saveUserInfo:$userAccount")
        AppPreferences.token = accessToken
        AppPreferences.user = userAccount
    }

    /**
     * Any response data other than exactly "Y", null included, resets the stored token and user to
     * empty strings.
     */
    fun clearUserInfoIfInvalid(responseData: ResponseData<String>) {
        if(responseData.data != "Y") {
            AppPreferences.token = ""
            AppPreferences.user = ""
        }
    }

    /**
     * Adds two header rows to a non-empty list, changing and returning that same list: a hint row
     * at index 0 and a column-title row at index 1. Example: three services become five items,
     * with the original ones at indexes 2 to 4. A null or empty list is returned unchanged.
     */
    fun addPurchaseHints(list: ArrayList<ServiceInfoData>?): ArrayList<ServiceInfoData>? {
        if (list != null
            && list.size != 0) {
            val userService = ServiceInfoData()
            userService.fsPurchaseName = mContext.resources.getString(R.string.can_use_hint)
            list!!.add(0, userService)

            val hintTitle = ServiceInfoData()
            hintTitle.fsPurchaseName = mContext.resources.getString(R.string.can_use_purchase)
            hintTitle.fdStartDate = mContext.resources.getString(R.string.can_use_start_date)
            hintTitle.fdEndDate = mContext.resources.getString(R.string.can_use_end_date)
            list.add(1, hintTitle)
        }
        return list
    }

    /**
     * Maps the DAO's rows for the two codes into VodData with only the listing fields (number,
     * title, frame, date, channel type, final flag, episode). Order comes from the DAO query.
     */
    fun getTopTenVod(code: String, fsCode: String): LiveData<ArrayList<VodData>> {
        val resultList = ArrayList<VodData>()
        val result =  MutableLiveData<ArrayList<VodData>>()
        CoroutineScope(Dispatchers.IO).launch {
            val list = vodDao.getTopTenVodByTwoType(code, fsCode)
            list.forEach { vodEntity ->
                val vodData = VodData()
                vodData.fsVodNo = vodEntity.fsVodNo
                vodData.fsTitle = vodEntity.fsTitle
                vodData.fsFrame = vodEntity.fsFrame
                vodData.fsDate = vodEntity.fsDate
                vodData.fsChannelType = vodEntity.fsChannelType
                vodData.fbIsFinal = vodEntity.fbIsFinal
                vodData.fnEpisode = vodEntity.fnEpisode
                resultList.add(vodData)
            }
            result.postValue(resultList)
        }
        return result
    }

    /**
     * Same field mapping as getTopTenVod, applied to the DAO's newest titles of one type.
     */
    fun getNewTenVod(typeCode: String): LiveData<ArrayList<VodData>>{
        val resultList = ArrayList<VodData>()
        val result =  MutableLiveData<ArrayList<VodData>>()
        CoroutineScope(Dispatchers.IO).launch {
            val list = vodDao.getNewTenVodByType(typeCode)
            list.forEach { vodEntity ->
                val vodData = VodData()
                vodData.fsVodNo = vodEntity.fsVodNo
                vodData.fsTitle = vodEntity.fsTitle
                vodData.fsFrame = vodEntity.fsFrame
                vodData.fsDate = vodEntity.fsDate
                vodData.fsChannelType = vodEntity.fsChannelType
                vodData.fbIsFinal = vodEntity.fbIsFinal
                vodData.fnEpisode = vodEntity.fnEpisode
                resultList.add(vodData)
            }
            result.postValue(resultList)
        }
        return result
    }

    /**
     * Posts the VOD with this number, with the listing fields only, or null when none is stored.
     */
    fun getVodDataByNo(vodNo: String): LiveData<VodData?>{
        val result = MutableLiveData<VodData?>()
        CoroutineScope(Dispatchers.IO).launch {
            val vodEntity = vodDao.getVodByNo(vodNo)
            if(vodEntity != null){
                val vod = VodData()
                vod.fsVodNo = vodEntity.fsVodNo
                vod.fsTitle = vodEntity.fsTitle
                vod.fsFrame = vodEntity.fsFrame
                vod.fsDate = vodEntity.fsDate
                vod.fsChannelType = vodEntity.fsChannelType
                vod.fbIsFinal = vodEntity.fbIsFinal
                vod.fnEpisode = vodEntity.fnEpisode
                result.postValue(vod)
            } else {
                result.postValue(null)
            }
        }
        return result
    }

    /**
     * Posts the stored episodes of a VOD, possibly as an empty list. Episode number, frame and
     * unit name must be non-null in every row.
     */
    fun getEpisodeDataByNo(fsVodNo: String): LiveData<ArrayList<EpisodeDetailData>?>{
        val result = MutableLiveData<ArrayList<EpisodeDetailData>?>()
        CoroutineScope(Dispatchers.IO).launch {
            val list = episodeDao.getEpisodeByNo(fsVodNo)
            val episodeList = ArrayList<EpisodeDetailData>()
            list.forEach { entity ->
                val data = EpisodeDetailData()
                data.vodNo = entity.fsVodNo
                data.play_date = entity.fdPlayDate
                data.episode = entity.fnEpisode!!
                data.seq = entity.fnSEQ
                data.headFrame = entity.fsFrame!!
                data.unitName = entity.fsUnitName!!
                episodeList.add(data)
            }
            result.postValue(episodeList)
        }
        return result
    }

    /**
     * Stores only the episode summary fields (VOD number, sequence, episode, unit name, frame,
     * play date) in one batch, then posts the input list unchanged. The remaining detail columns
     * are written by insertEpisodeDetailData.
     */
    fun insertEpisodeData(episodeDataList: ArrayList<EpisodeDetailData>): LiveData<ArrayList<EpisodeDetailData>>{
        val result = MutableLiveData<ArrayList<EpisodeDetailData>>()
        CoroutineScope(Dispatchers.IO).launch {
            val episodeList = ArrayList<EpisodeEntity>()
            episodeDataList.forEach { data ->
                val episodeData = EpisodeEntity()
                episodeData.fsVodNo = data.vodNo
                episodeData.fnSEQ = data.seq
                episodeData.fnEpisode = data.episode
                episodeData.fsUnitName = data.unitName
                episodeData.fsFrame = data.headFrame
                episodeData.fdPlayDate = data.play_date
                episodeList.add(episodeData)
            }
            episodeDao.insertAll(episodeList)
            result.postValue(episodeDataList)
        }
        return result
    }

    /**
     * Writes the full episode detail through episodeDao.update rather than an insert. It then sets
     * data.type to the VOD's joined category names and posts the same object it was given.
     */
    fun insertEpisodeDetailData(data: EpisodeDetailData): LiveData<EpisodeDetailData>{
        val result = MutableLiveData<EpisodeDetailData>()
        CoroutineScope(Dispatchers.IO).launch {
            val episodeData = EpisodeEntity()
            episodeData.fsVodNo = data.vodNo
            episodeData.fnSEQ = data.seq
            episodeData.fnOrder = data.order
            episodeData.fnYear = data.year
            episodeData.fnEpisode = data.episode
            episodeData.fsUnitName = data.unitName
            episodeData.fsProducer = data.producer
            episodeData.fsVendor = data.vendor
            episodeData.fsLocation = data.location
            episodeData.fsDescription = data.description
            episodeData.fsGraded = data.gradedName
            episodeData.fnGraded = data.gradedCode
            episodeData.fsFrame = data.headFrame
            episodeData.fsCountry = data.country
            episodeData.fsDirector = data.director
            episodeData.fsActor = data.actor
            episodeData.fsHost = data.host
            episodeData.fsGuest = data.guest
            episodeData.fsVoiceActor = data.voiceActor
            episodeData.lstKeyword = data.keyword
            episodeData.fdPlayDate = data.play_date
            episodeData.fsEpisodeID = data.url_id
            episodeDao.update(episodeData)
            data.type = getCategoryNames(data.vodNo)
            result.postValue(data)
        }
        return result
    }

    /**
     * Joins the category names of a VOD with "、" and leaves no trailing separator. Example: names
     * A, B, C give "A、B、C", and no categories give "". It queries on the caller's thread and is
     * only called from the IO coroutines in this class.
     */
    private fun getCategoryNames(vodNo: String): String{
        var typeName = ""
        val categoryList = vodCategoryDao.getCategoryByNo(vodNo)
        categoryList.forEachIndexed { index, category ->
            AppLog.logger.log("devlog","~~~${category.fsName}")
            typeName += category.fsName
            if(index < categoryList.lastIndex) typeName += "、"
        }
        return typeName
    }

    /**
     * Posts the full detail of one episode together with its category names. When no row matches
     * vodNo and seq, the coroutine returns early and nothing is posted.
     */
    fun getEpisodeDetailDataByNoAndSeq(vodNo: String, seq: Int): LiveData<EpisodeDetailData>{
        val result = MutableLiveData<EpisodeDetailData>()
        CoroutineScope(Dispatchers.IO).launch {
            val episodeEntity = episodeDao.getEpisodeByNoAndSeq(vodNo, seq) ?: return@launch
            val data = EpisodeDetailData()
            data.vodNo = episodeEntity.fsVodNo
            data.seq = episodeEntity.fnSEQ
            data.order = episodeEntity.fnOrder
            data.year = episodeEntity.fnYear
            data.episode = episodeEntity.fnEpisode
            data.unitName = episodeEntity.fsUnitName
            data.producer = episodeEntity.fsProducer
            data.vendor = episodeEntity.fsVendor
            data.location = episodeEntity.fsLocation
            data.description = episodeEntity.fsDescription
            data.gradedName = episodeEntity.fsGraded
            data.gradedCode = episodeEntity.fnGraded
            data.headFrame = episodeEntity.fsFrame
            data.country = episodeEntity.fsCountry
            data.director = episodeEntity.fsDirector
            data.actor = episodeEntity.fsActor
            data.host = episodeEntity.fsHost
            data.guest = episodeEntity.fsGuest
            data.voiceActor = episodeEntity.fsVoiceActor
            data.keyword = episodeEntity.lstKeyword
            data.play_date = episodeEntity.fdPlayDate
            data.url_id = episodeEntity.fsEpisodeID
            data.type = getCategoryNames(vodNo)
            result.postValue(data)
        }
        return result
    }

    /**
     * Same listing-field mapping as getTopTenVod, applied to every VOD matching both codes, in DAO
     * order.
     */
    fun getVod(typeCode: String, code: String): LiveData<ArrayList<VodData>> {
        val resultList = ArrayList<VodData>()
        val result =  MutableLiveData<ArrayList<VodData>>()
        CoroutineScope(Dispatchers.IO).launch {
            val list = vodDao.getVodByTwoType(typeCode, code)
            list.forEach { vodEntity ->
                val vodData = VodData()
                vodData.fsVodNo = vodEntity.fsVodNo
                vodData.fsTitle = vodEntity.fsTitle
                vodData.fsFrame = vodEntity.fsFrame
                vodData.fsDate = vodEntity.fsDate
                vodData.fsChannelType = vodEntity.fsChannelType
                vodData.fbIsFinal = vodEntity.fbIsFinal
                vodData.fnEpisode = vodEntity.fnEpisode
                resultList.add(vodData)
            }
            result.postValue(resultList)
        }
        return result
    }
}

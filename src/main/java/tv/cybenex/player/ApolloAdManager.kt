/*
 * Fetches a per-asset list of preroll and midroll ad tags from the ad server at construction, then
 * plays them one at a time through either the IMA SDK or a Facebook instream view, chosen by each
 * tag's schema. loadPreroll or loadMidroll selects a list and resets the cursor, and playAd builds
 * the tag URL and sends the request. SDK callbacks, or the host calling playNextAd, then advance
 * currentIndex until the list runs out, when onResult reports the break done and resetAd clears
 * state. The shared adCompleted flag gates advancing, an 8000 ms handler timeout abandons requests
 * that never load, and requests, starts and most errors are reported as GETs to the ad log
 * endpoint.
 */
package tv.cybenex.player

import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.InstreamVideoAdListener
import com.facebook.ads.InstreamVideoAdView
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import java.net.URL
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.cybenex.video.utils.SystemProperties

/**
 * Takes every setting directly; the private Builder constructor funnels into this one, so both
 * paths run the same init block that starts the ad list fetch.
 */
class ApolloAdManager(
    private val mContext: Context,
    val mAssetId: String,
    val mPlatform: String,
    val mProject: String,
    val mContentType: String,
    val listener: EventReporter?,
    private val paramProvider: AdUrlBuilder?,
    val adContainer: ViewGroup?,
    private val mVideoTitle: String,
    private val mLat: String,
    private val mLon: String
) {
    private val tag = "ApolloAdManager"
    /**
     * Filled on a background coroutine by init and read by loadPreroll/loadMidroll on the caller's
     * thread, so a load before onMessage fires finds the list empty and reports the break finished
     * at once.
     */
    private var prerollAds = ArrayList<AdTagData>()
    private var midrollAds = ArrayList<AdTagData>()
    private var adsLoader: AdsLoader? = null
    private lateinit var mSdkFactory: ImaSdkFactory
    private var adsManager: AdsManager? = null
    private lateinit var mAdDisplayContainer: AdDisplayContainer
    /**
     * Cursor into currentAds; -1 means no break is active, which playNextAd and the load callbacks
     * check so that stray callbacks are ignored.
     */
    private var currentIndex = -1
    private var currentAds: ArrayList<AdTagData>? = null
    private var instreamAdView: InstreamVideoAdView? = null
    private var displayType = ""
    private var adRequestParams = ""
    /**
     * Holds indexes recorded by addSkippedIndex for midrolls whose isReuse is false; playAd passes
     * over any index found here, whichever list is active.
     */
    private var skippedIndexes = ArrayList<Int>()
    /**
     * True while no ad is on screen; playNextAd advances only when it is true, so a call made
     * between an ad's start and its end or error does nothing.
     */
    private var adCompleted = true
    private var packageName = ""
    private var versionName = ""
    private val handler = Handler()
    private var requestTime = -1L
    // Gives up on an ad that has not answered in time
    private val timeoutRunnable = object: Runnable {
        override fun run() {
            // Posted by playAd 8000 ms ahead and removed by cancelTimeout once an ad loads or the
            // cursor moves; when it runs it destroys the IMA manager, logs a no-response error and
            // hands the index to onWarning, leaving the host to decide whether to advance.
            if (Date().time + 8000 > requestTime) {
                adCompleted = true
                Logger.info(tag, "call CancelAdRunnable")
                adsManager?.destroy()
                postAdErrorLog("$adRequestParams&Event=error&Desc=${Date().time} No Response")
                listener?.onWarning(currentIndex, "No Response")
            }
        }
    }

    companion object {

    }

    /**
     * Copies the builder fields into the primary constructor; reached only through Builder.build.
     */
    private constructor(builder: Builder) : this(
        builder.context,
        builder.assetId,
        builder.platform,
        builder.project,
        builder.contentType,
        builder.listener,
        builder.paramProvider,
        builder.adContainer,
        builder.videoTitle,
        builder.latitude,
        builder.longitude
    )

    /**
     * Fields left unset stay empty or null, so a missing platform or asset ID still produces a
     * server request, just with empty query values.
     */
    class Builder(val context: Context) {
        var assetId: String = ""
        var platform: String = ""
        var project: String = ""
        var contentType: String = ""
        var listener: EventReporter? = null
        var paramProvider: AdUrlBuilder? = null
        var adContainer: ViewGroup? = null
        var videoTitle: String = ""
        var latitude: String = ""
        var longitude: String = ""

        fun build() = ApolloAdManager(this)
    }

    /**
     * The server call runs off the main thread; a network failure leaves responseStr empty, so
     * both lists stay empty and the host still receives onMessage with an empty string.
     */
    init {
        Logger.info(tag, "init")
        packageName = mContext.packageName
        // A null versionName becomes empty so the log URLs never carry the text null.
        versionName = mContext.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        GlobalScope.launch(Dispatchers.Default) {
            val apiUrl =
                "${SystemProperties.adDomain}Data/GetAD.ashx?Platform=$mPlatform&Project=$mProject&ContentType=$mContentType&Content=$mAssetId&DisplayType=all"
            Logger.info(tag, apiUrl)
            var responseStr = ""
            try {
                responseStr = URL(apiUrl).readText()
                Logger.info(tag, responseStr)
            } catch (e: Exception) {

            }
            // Only array entries that parse as JSON objects become AdTagData, kept in server
            // order, which is the playback order.
            if (responseStr.isNotEmpty()) {
                val json = JsonUtils.parseJsonObject(responseStr)
                json?.let {
                    val prerolls = JsonUtils.getJsonArray(it, "preroll")
                    if (prerolls != null && prerolls.length() > 0) {
                        for (i in 0 until prerolls.length()) {
                            val obj = JsonUtils.getJsonObjectAt(prerolls, i)
                            if (obj != null) {
                                prerollAds.add(AdTagData(obj))
                            }
                        }
                    }
                    val midrolls = JsonUtils.getJsonArray(it, "midroll")
                    if (midrolls != null && midrolls.length() > 0) {
                        for (i in 0 until midrolls.length()) {
                            val obj = JsonUtils.getJsonObjectAt(midrolls, i)
                            if (obj != null) {
                                midrollAds.add(AdTagData(obj))
                            }
                        }
                    }
                }
            }
            // onMessage marks the lists as ready and passes the raw server response on the main
            // thread.
            withContext(Dispatchers.Main) {
                listener?.onMessage(responseStr)
            }
        }
    }

    /**
     * Needs both a created IMA loader and at least one preroll; otherwise onResult(true,
     * "preroll") is sent at once. The loader check applies even when every tag uses the Facebook
     * schema.
     */
    fun loadPreroll() {
        requestTime = Date().time
        Logger.info(tag, "loadPreroll")
        initSdk()
        if (adsLoader != null && prerollAds.size != 0) {
            currentAds = prerollAds
            // playAd turns -1 into 0, so the first tag is tried first.
            currentIndex = -1
            displayType = "preroll"
            sendRequestLog()
            playAd()
        } else {
            listener?.onResult(true, "preroll")
        }
    }

    /**
     * Same flow as loadPreroll for the midroll list; the "midroll" display type set here is what
     * makes playback record indexes in skippedIndexes.
     */
    fun loadMidroll() {
        requestTime = Date().time
        Logger.info(tag, "loadMidroll")
        initSdk()
        if (adsLoader != null && midrollAds.size != 0) {
            currentAds = midrollAds
            currentIndex = -1
            displayType = "midroll"
            sendRequestLog()
            playAd()
        } else {
            listener?.onResult(true, "midroll")
        }
    }

    fun getDisplayType() = displayType

    /**
     * Builds a loader only when none exists; resetAd and release null it, so each load after a
     * finished break creates fresh settings, a fresh display container and a fresh loader. If
     * createAdsLoader throws, adsLoader stays null and the load call reports the break finished.
     */
    private fun initSdk() {
        if (adsLoader == null) {
            mSdkFactory = ImaSdkFactory.getInstance()
            val imaSdkSettings = mSdkFactory.createImaSdkSettings()
            imaSdkSettings.setLanguage(Locale.getDefault().toString())
            imaSdkSettings.setPpid(paramProvider?.getAdvertisingId())
            mAdDisplayContainer = mSdkFactory.createAdDisplayContainer()
            mAdDisplayContainer.setAdContainer(adContainer)
            try {
                adsLoader = mSdkFactory.createAdsLoader(mContext, imaSdkSettings, mAdDisplayContainer)
                adsLoader?.addAdErrorListener(imaErrorListener)
                adsLoader?.addAdsLoadedListener(imaLoadedListener)
            } catch (e: Exception) {
                Logger.info("Dana", "catch:" + e.message)
                adsLoader = null
            }
        }
    }

    /**
     * removeCallbacks drops every pending post of this one Runnable, including any posted for
     * earlier indexes.
     */
    private fun cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Handles the tag at currentIndex by posting the timeout, building the URL and dispatching on
     * schema; a null or empty list, or an index past the end, ends the break with onResult and
     * resetAd. Example: three midrolls with index 1 in skippedIndexes: index 0 plays, playNextAd
     * moves to 1, which recurses straight to 2, and after 2 the index 3 takes the end branch.
     */
    private fun playAd() {
        Logger.info(tag, "playAd")
        if (currentAds != null) {
            if (currentAds!!.size != 0) {
                if (currentIndex < currentAds!!.size) {
                    if (currentIndex < 0)
                        currentIndex = 0
                    // Posted before the skip checks; the recursive playNextAd cancels it first, so
                    // skipped tags and unknown schemas leave no timer running.
                    handler.postDelayed(timeoutRunnable, 8000)
                    var adTag: String? = null
                    paramProvider?.let {
                        adTag = paramProvider.buildAdUrl(
                            currentAds!![currentIndex].tag!!,
                            mVideoTitle,
                            mLat,
                            mLon
                        )
                    }
                    // Without a paramProvider adTag stays null, so every tag is passed over and
                    // the break ends with onResult once the index runs past the end.
                    if (adTag == null || skippedIndexes.contains(currentIndex)) {
                        playNextAd()
                        return
                    }
                    // Kept for the later start and error log entries of this same ad; Seq is
                    // one-based, so index 0 logs Seq=1.
                    adRequestParams = "?Display_Type=$displayType&Asset_ID=$mAssetId&AD_ID=${currentAds!![currentIndex].tagId!!}" +
                            "&OS=Android&OS_Version=${Build.VERSION.RELEASE}&Device_Vendor=${Build.BRAND}&Device_Type=${Build.MODEL}" +
                            "&Project=${currentAds!![currentIndex].project}&AD_Vendor=${currentAds!![currentIndex].vendor}&Seq=${currentIndex + 1}" +
                            "&Browser=Apollo-2.20200615&Browser_Version=$versionName"
                    if (TextUtils.equals(currentAds!![currentIndex].schema, "ima")) {
                        val adsRequest = mSdkFactory.createAdsRequest()
                        adsRequest.setAdTagUrl(adTag)
                        Logger.info(tag, adTag!!)
                        // %2C is the URL-encoded comma joining manufacturer, model and product.
                        val ua = "${Build.MANUFACTURER}%2C${Build.MODEL}%2C${Build.PRODUCT}"
                        adsRequest.setExtraParameter("deviceInfo", ua)
                        Logger.info(tag, "deviceInfo:$ua")
                        // VAST loading is capped at 5000 ms, below the 8000 ms handler timeout.
                        adsRequest.setVastLoadTimeout(5000F)
                        try {
                            adsLoader?.requestAds(adsRequest)
                            postAdLog("$adRequestParams&Event=request")
                        } catch (e: Exception) {
                            // A synchronous requestAds failure reaches the host as onStart rather
                            // than onWarning, and no request log entry is posted.
                            listener?.onStart()
                        }
                    } else if (TextUtils.equals(currentAds!![currentIndex].schema, "facebook")) {
                        // The ad size is the container's measured pixel size passed through
                        // JsonUtils.toDp, so it reflects the container's last measure pass.
                        instreamAdView = InstreamVideoAdView(mContext,
                            adTag,
                            AdSize(JsonUtils.toDp(mContext, adContainer?.measuredWidth), JsonUtils.toDp(mContext, adContainer?.measuredHeight)))
                        val loadAdConfig =
                            instreamAdView?.buildLoadAdConfig()?.withAdListener(fbListener)?.build()
                        instreamAdView?.loadAd(loadAdConfig)
                        postAdLog("$adRequestParams&Event=request")
                    } else {
                        playNextAd()
                    }
                } else {
                    listener?.onResult(true, displayType)
                    Logger.info(tag, "281")
                    resetAd()
                }
            } else {
                listener?.onResult(true, displayType)
                Logger.info(tag, "281")
                resetAd()
            }
        } else {
            listener?.onResult(true, displayType)
            Logger.info(tag, "286")
            resetAd()
        }
    }

    /**
     * Called by the host after warnings or skips, and internally for passed-over tags. The timeout
     * is cleared on every call; the cursor moves only while a break is active and no ad is
     * playing, and with no active break the call reports onResult and resets.
     */
    fun playNextAd() {
        Logger.info(tag, "playNextAd")
        cancelTimeout()
        Logger.info(tag, "$displayType,$currentIndex")
        if (displayType.isNotEmpty() && currentIndex != -1) {
            if (adCompleted) {
                currentIndex += 1
                playAd()
            }
        } else {
            listener?.onResult(true, displayType)
            Logger.info(tag, "302")
            resetAd()
        }
    }

    /**
     * Ends the current break: destroys both players, restores the idle markers (-1, empty display
     * type, null list) and drops the loader. skippedIndexes and the fetched lists survive, so
     * later midroll breaks still skip non-reusable tags.
     */
    fun resetAd() {
        Logger.info(tag, "resetAd")
        instreamAdView?.destroy()
        instreamAdView?.removeAllViews()
        instreamAdView = null
        adCompleted = true
        displayType = ""
        currentIndex = -1
        currentAds = null
        adsManager?.destroy()
        adsManager = null
        adsLoader = null
    }

    /**
     * Unlike resetAd, leaves the Facebook view, cursor and display type as they are and drops only
     * the IMA objects.
     */
    fun release() {
        Logger.info(tag, "release")
        adsManager?.destroy()
        adsManager = null
        adsLoader = null
    }

    fun getAdsManager() = adsManager

    /**
     * Logs the break as a whole before any single ad: Seq=0, no AD_ID, and the first tag's
     * project. The [0] access relies on the callers having checked that the list is not empty.
     */
    private fun sendRequestLog() {
        val builder = StringBuilder()
        builder.append("?Display_Type=$displayType&Asset_ID=$mAssetId")
        builder.append("&OS=Android")
        builder.append("&OS_Version=${Build.VERSION.RELEASE}")
        builder.append("&Device_Vendor=${Build.BRAND}")
        builder.append("&Device_Type=${Build.MODEL}")
        builder.append("&Project=${currentAds!![0].project}&Seq=0")
        builder.append("&Browser=Apollo-2.20200615")
        builder.append("&Browser_Version=$versionName")
        builder.append("&Event=request")
        postAdLog(builder.toString())
    }

    /**
     * Appends the current time in milliseconds as Desc and strips spaces, so a model such as
     * "Pixel 4" is sent as Pixel4. The GET runs on a background coroutine, and failures are only
     * logged.
     */
    private fun postAdLog(params: String) {
        var log =
            "${SystemProperties.adDomain}Data/ADLog.ashx${params}&Desc=${Date().time}"
        Logger.info(tag, "postAdLog, $log")
        log = log.replace(" ", "")
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val responseStr = URL(log).readText()
                Logger.info(tag, responseStr)
            } catch (e: Exception) {
                Logger.error(tag, e.toString())
            }
        }
    }

    /**
     * Adds no Desc of its own because callers put the timestamp and message there; stripping
     * spaces also joins them, so "Desc=<time> No Response" is sent as "Desc=<time>NoResponse".
     */
    private fun postAdErrorLog(params: String) {
        var log = "${SystemProperties.adDomain}Data/ADLog.ashx$params"
        Logger.info(tag, "postAdErrorLog, $log")
        log = log.replace(" ", "")
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val responseStr = URL(log).readText()
                Logger.info(tag, responseStr)
            } catch (e: Exception) {
                Logger.error(tag, e.toString())
            }
        }
    }

    /**
     * Reusable tags are never recorded, so they stay eligible in every midroll break.
     */
    fun addSkippedIndex(index: Int, isReuse: Boolean) {
        if (!isReuse)
            skippedIndexes.add(index)
    }

    /**
     * Assigns a new empty list, making all midroll tags playable again.
     */
    fun clearSkippedIndexes() {
        skippedIndexes = ArrayList()
    }

    private val fbListener = object: InstreamVideoAdListener {
        // Completion goes to onFailure, the same callback IMA's ALL_ADS_COMPLETED uses, and
        // resetAd ends the whole break instead of moving to the next tag.
        override fun onAdVideoComplete(ad: Ad?) {
            adCompleted = true
            listener?.onFailure(currentIndex, displayType)
            Logger.info(tag, "onAdVideoComplete")
            resetAd()
        }

        override fun onAdLoaded(ad: Ad?) {
            // A load that arrives after resetAd (index -1) is ignored. Otherwise the view replaces
            // the container's children, the timeout is cleared, a non-reusable midroll index is
            // recorded, and adCompleted goes false so playNextAd waits for the ad to end or fail.
            if (currentIndex != -1) {
                adContainer?.removeAllViews()
                adContainer?.addView(instreamAdView)
                cancelTimeout()
                Logger.info("AD221", "fb loaded")
                if (displayType == "midroll") {
                    Logger.info("AD221", "onAdLoaded addRemoveIndex:$currentIndex , ${midrollAds[currentIndex]}")
                    addSkippedIndex(currentIndex, midrollAds[currentIndex].isReuse)
                }
                postAdLog("$adRequestParams&Event=start")
                adCompleted = false
                listener?.onStatus(currentIndex, displayType)
                listener?.onNotice(currentIndex, displayType)
                instreamAdView?.show()
            }
        }

        override fun onAdClicked(ad: Ad?) {
            listener?.onDebug(currentIndex, displayType)
        }

        // "No fill" errors are kept off the log server but still reach onWarning; adCompleted is
        // set so the host's playNextAd can move on.
        override fun onError(ad: Ad?, error: AdError?) {
            Logger.debug(tag, "onError:${error?.errorMessage}")
            error?.errorMessage?.let {
                if (!it.contains("No fill")) {
                    postAdErrorLog("$adRequestParams&Event=error&Desc=${Date().time} $it")
                }
            }
            adCompleted = true
            listener?.onWarning(currentIndex, error?.errorMessage + adRequestParams)
        }

        override fun onLoggingImpression(ad: Ad?) {

        }
    }

    /**
     * Runs when requestAds succeeds: stores the manager, attaches its error and event listeners,
     * and init starts loading with a 5000 ms media timeout. Playback begins only from the LOADED
     * event.
     */
    private val imaLoadedListener = AdsLoader.AdsLoadedListener { adsManagerLoadedEvent ->
        val adsRenderingSettings = mSdkFactory.createAdsRenderingSettings()
        adsRenderingSettings.setLoadVideoTimeout(5000)
        adsManager = adsManagerLoadedEvent?.adsManager
        adsManager?.addAdErrorListener(imaErrorListener)
        adsManager?.addAdEventListener { adEvent ->
            when (adEvent.type) {
                AdEvent.AdEventType.LOADED -> {
                    // Ignored once the break has been reset. It clears the timeout and records a
                    // non-reusable midroll before start, so that index is skipped next time even
                    // if the ad then fails.
                    if (adsManager != null && currentIndex != -1) {
                        listener?.onStatus(currentIndex, displayType)
                        cancelTimeout()
                        Log.i("AD221", "${adsManager?.currentAd?.creativeId} , ${adsManager?.currentAd?.creativeAdId}")
                        if (displayType == "midroll") {
                            Logger.info("AD221", "STARTED addRemoveIndex:$currentIndex , ${midrollAds[currentIndex]}")
                            addSkippedIndex(currentIndex, midrollAds[currentIndex].isReuse)
                        }
                        adsManager?.start()
                    }
                }
                // Setting adCompleted false blocks playNextAd until completion or an error.
                AdEvent.AdEventType.STARTED -> {
                    adCompleted = false
                    postAdLog("$adRequestParams&Event=start")
                    listener?.onNotice(currentIndex, displayType)
                }
                AdEvent.AdEventType.CLICKED -> {
                    listener?.onDebug(currentIndex, displayType)
                }
                // A skip is only reported; moving to the next tag is left to the host.
                AdEvent.AdEventType.SKIPPED -> listener?.onInfo(currentIndex, displayType)
                // As with the Facebook completion, resetAd ends the whole break instead of moving
                // to the next tag.
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    adCompleted = true
                    listener?.onFailure(currentIndex, displayType)
                    Logger.info(tag, "ALL_ADS_COMPLETED")
                    resetAd()
                }
                else -> { }
            }
        }
        adsManager?.init(adsRenderingSettings)
    }

    /**
     * Serves both the loader and the manager. Messages containing the listed no-ad or timeout
     * phrases are not logged to the server; for every error the manager is destroyed, onWarning
     * gets the error text, and adCompleted becomes true so playNextAd can advance.
     */
    private val imaErrorListener = AdErrorEvent.AdErrorListener { errorEvent ->
        Logger.debug(tag, "mAdErrorListener:${errorEvent?.error?.message}")
        val adMsg = errorEvent?.error.toString()
        Logger.info(tag, "adMsg: $adMsg")
        errorEvent?.error?.message?.let {
            if (!it.contains("document is empty") && !it.contains("No Ads") && !it.contains("VAST_LOAD_TIMEOUT")) {
                postAdErrorLog("$adRequestParams&Event=error&Desc=${Date().time} $adMsg")
            }
        }
        adsManager?.destroy()
        adsManager = null
        listener?.onWarning(currentIndex, adMsg)
        adCompleted = true
    }
}

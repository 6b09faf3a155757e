/*
 * Plays one live channel inside a player view and drives the whole playback session from a single
 * main-thread Handler. A channel number goes to the shared PlayerViewModel, which returns channel
 * data. The local LiveViewModel loads the channel's URL list and checks the URLs one by one until
 * one is accepted or the last is reached. That URL is handed to AdPlayerController. Player
 * callbacks then start buffer monitoring, bitrate setup and a 5-minute alive timer, and errors
 * lead to a reconnect countdown that rises through bitrateOptions.
 */
package tv.cybenex.video.view.ui

import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.HttpDataSource
import javax.net.ssl.SSLHandshakeException
import tv.cybenex.player.AdPlayerController
import tv.cybenex.player.ApolloEventListener
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.PlayerBaseBinding
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelURLData
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.utils.NetworkUtils
import tv.cybenex.video.view.dialog.ErrorDialog
import tv.cybenex.video.viewmodel.LiveViewModel
import tv.cybenex.video.viewmodel.PlayerViewModel

/**
 * Shared state such as reconnectCount, urlIndex, the buffer counters and bufferChecking is changed
 * both by view-model observers and by handler messages, all on the main thread. Clearing the
 * handler (removeCallbacksAndMessages(null)) cancels every timer at once: trial timeout, alive,
 * buffer and reconnect.
 */
class NewLiveFragment : BaseBindingFragment() {

    private val tag = "LiveFragment"

    lateinit var binding: PlayerBaseBinding

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    /**
     * Used until initView replaces it with the last saved channel. It is also pushed to the view
     * model on every onStart.
     */
    var channelNumber = 53

    /**
     * The alive runnable reposts every 5 minutes and stops once aliveCount exceeds this, so
     * playback pauses after 48 × 5 = 240 minutes.
     */
    val maxAliveCount = 48
    /**
     * Message codes for the handler's when block; trialTimeoutWhat takes 0, so each code is
     * distinct.
     */
    val channelDataWhat = 1
    val setBitrateWhat = 2
    val bufferCheckWhat = 3
    val playInitWhat = 4
    val trialTimeoutWhat = 0

    /**
     * True until the first setBitrateWhat message is handled. Only the first PLAYER_READY after
     * initView gets the 500 ms delay.
     */
    var bitrateEnabled = true
    /**
     * Buffer monitoring is armed only while this is true. It becomes true 3 s after a PLAYER_PLAY
     * and becomes false again on initBuffer or after a manual bitrate change.
     */
    var bufferChecking = false

    /**
     * Times in seconds from NetworkUtils.networkTime(). periodCountSec counts seconds spent
     * buffering within the current period.
     */
    var periodStartTime = (0).toLong()
    var periodCountSec = 0
    var bufferStartTime = (0).toLong()
    /**
     * Bitrate labels from the channel URL data, passed to getTrackInfo when the bitrate list is
     * requested; set to null after a URL load error.
     */
    var bitrateList: ArrayList<String>? = null
    // seconds to wait before each reconnect attempt
    val bitrateOptions = arrayOf(3, 10, 20, 30, 60, 90, 120, 150, 180, 300, 600)
    /**
     * Index into bitrateOptions for the next wait. It rises on each reconnect attempt, returns to
     * 0 on PLAYER_PLAY or a channel change, and stops further countdowns once it reaches
     * bitrateOptions.size.
     */
    var reconnectCount = 0
    /**
     * Seconds left before the next reconnect, decremented once per second by reconnectRunnable.
     */
    var reconnectCountdown = 0

    /**
     * Position in channelURLData.flstURLs of the URL being checked or played.
     */
    var urlIndex = 0
    var channelURLData: ChannelURLData? = null
    /**
     * Set on the first PLAYER_PLAY of a channel. It makes the error overlay background transparent
     * so the last frame stays visible.
     */
    var hasPlayed = false

    var channelData: ChannelData? = null
    var aliveCount = 0
    /**
     * Minutes between mid-roll ads, read from ApiConfig in initView and passed to
     * setMidrollIntervalMinutes.
     */
    var adDelay: Long = 0
        get
        private set

    var timeoutDialog: ErrorDialog? = null
    lateinit var viewModel: LiveViewModel
    lateinit var playerViewModel: PlayerViewModel
    private lateinit var mPlayerView: PlayerView
    private lateinit var mFlAdContainer: FrameLayout
    private var playerManager: AdPlayerController? = null
    /**
     * Position reported by the last AD_COMPLETE, fed back as setLastAdTime when the next URL is
     * loaded.
     */
    private var adCompletePosition: Long = 0

    override fun initData() {
    }

    /**
     * Builds the binding, the view models and the player controller before observeViewModels
     * registers its observers. The observers touch all of these, so this order must stay.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_live,
                container,
                false
        )

        viewModel = ViewModelProviders.of(this).get(LiveViewModel::class.java)
        // The PlayerViewModel is scoped to the activity, so channel changes and bitrate choices
        // made elsewhere in the activity reach this fragment.
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)

        mPlayerView = binding.playerView
        mFlAdContainer = binding.containerLayout
        adDelay = ApiConfig.getInstance().ad_delay

        bitrateEnabled = true
        playerManager = AdPlayerController(context!!, mPlayerView, playerListener, mFlAdContainer)
        playerManager?.setLogEnabled(false)

        binding.lifecycleOwner = this
        observeViewModels()

        channelNumber = AppPreferences.getLastChannel()
    }

    override fun onResume() {
        super.onResume()
        playerManager?.onResume()
    }

    /**
     * Re-sending the current channel on each start lets the view model restart the channel-data
     * flow observed below.
     */
    override fun onStart() {
        super.onStart()
        AppLog.logger.verbose("playerlog", "live onresume :$channelNumber")
        playerViewModel.setChannel(channelNumber)
    }

    override fun onPause() {
        super.onPause()
        playerManager?.onPause()
    }

    override fun onStop() {
        super.onStop()
        playerManager?.onStop()
        // Cancels every pending timer and message, including the trial timeout and the reconnect
        // countdown, so none fires while the fragment is stopped.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        playerManager?.release()
    }

    /**
     * Prepares for a fresh load. It shows the spinner, clears error overlays, resets and releases
     * the player, hides the countdown and zeroes the buffer statistics.
     */
    private fun resetPlayerState() {
        binding.progressBar.visibility = View.VISIBLE
        // Removing all children keeps any new error overlay at index 0, which reconnectRunnable
        // reads.
        binding.rootLayout.removeAllViews()
        playerManager?.reset()
        playerManager?.release()
        playerViewModel.countdownShowing.value = false

        initBuffer()
    }

    /**
     * Sets up the load chain. changeChannel resets state, channelData triggers loadChannelUrl,
     * channelUrl checks URL 0, and checkSuccess either plays that URL or moves on through
     * retryNextUrlIndex.
     */
    private fun observeViewModels() {
        playerViewModel.changeChannel.observe(this, { channelNo ->
            AppLog.logger.verbose("playerlog", "live getChangeChannel")
            playerViewModel.setPreviousChannel(channelNumber)
            channelNumber = channelNo!!
            AppPreferences.setLastChannel(channelNumber)
            // Drops any timers left from the previous channel before the reset.
            handler.removeCallbacksAndMessages(null)
            binding.rootLayout.setBackgroundColor(Color.BLACK)
            resetPlayerState()
            reconnectCount = 0
            hasPlayed = false
            playerViewModel.setCurrentChannel(channelNo)
        })

        // Restricted channels wait for a Yes in the dialog before the URL request. Unrestricted
        // ones request it after 500 ms through channelDataWhat.
        playerViewModel.channelData.observe(this, { channel ->
            AppLog.logger.verbose("playerlog", "live getChannelData")
            if (channel != null) {
                AppLog.logger.verbose("playerlog", "live getChannelData != null")
                GaTracker.getInstance().trackScreen(activity!!, "Channel:" + channel.fnNo + channel.fsName)
                ApiUrls.assetId = channel.fsAssetID
                channelData = channel
                if (!channel.fcRISTRICT) {
                    handler.sendEmptyMessageDelayed(channelDataWhat, 500)
                } else {
                    DialogUtils.showYesNoDialog(activity!!,
                            getString(R.string.ristrict_title),
                            getString(R.string.ristrict_context),
                            getString(R.string.yes),
                            MaterialDialog.SingleButtonCallback { dialog, _ ->
                                dialog.dismiss()
                                handler.sendEmptyMessage(channelDataWhat)
                            },
                            getString(R.string.no),
                            MaterialDialog.SingleButtonCallback { dialog, _ ->
                                binding.progressBar.visibility = View.GONE
                                dialog.dismiss()
                            },
                            { hideSystemUi() }, null, false)
                }
            } else {
                AppLog.logger.verbose("playerlog", "live getChannelData == null")
                // When no channel data arrives, the code falls back to channel 53, the same as the
                // field default.
                playerViewModel.setChannel(53)
            }
        })

        // Each new URL list restarts at index 0 and checks only that first URL here.
        viewModel.channelUrl.observe(this, { data ->
            if (data != null) {
                AppLog.logger.verbose("playerlog", "newGetChannelUrlDataSuccess url size:" + data.flstURLs!!.size)
                urlIndex = 0
                channelURLData = data
                playerViewModel.setPlayAd(data.fbPlayAD)
                viewModel.checkUrl(data.flstURLs!![urlIndex])
            }
        })

        // The check result always refers to flstURLs[urlIndex], so urlIndex must not change
        // between checkUrl and this callback.
        viewModel.checkSuccess.observe(this, {
            AppLog.logger.verbose("playerlog", "getCheckUrlSuccess:$it")
            if (it) {
                loadChannelUrlData(channelURLData!!)
            } else {
                retryNextUrlIndex()
            }
        })

        // Codes "01", "02" and "03" get only their own overlay. Any other code, "04" included, is
        // also sent to showError before the overlay.
        viewModel.errorMessage.observe(this, {
            AppLog.logger.verbose("playerlog", "live getChannelUrlDataFailure:$it")
            binding.progressBar.visibility = View.GONE
            bitrateList = null
            playerViewModel.setPlayAd(false)
            if (!TextUtils.equals(it, "01") &&
                    !TextUtils.equals(it, "02") &&
                    !TextUtils.equals(it, "03"))
                playerViewModel.showError(it)
            showErrorView(it!!)
        })

        playerViewModel.showBitrate.observe(this, {
            AppLog.logger.verbose("playerlog", "live showbiterate ovserve:$it")
            playerViewModel.setBitrateList(playerManager?.getTrackInfo(bitrateList))
        })

        // After a manual track choice, buffer monitoring is disarmed until the next PLAYER_PLAY
        // arms it again. If selectTrack throws, the exception is ignored and bufferChecking keeps
        // its value.
        playerViewModel.changeBitrate.observe(this) {
            AppLog.logger.verbose("playerlog", "live changeBitrate observe~~~$it")
            try {
                playerManager?.selectTrack(it)
                bufferChecking = false
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Ticks once per second. It updates the countdown text until reconnectCountdown hits 0, then
     * sends playInitWhat to reload the channel. Example: on the first error reconnectCount is 0,
     * so it shows 3, 2 and 1 and reconnects about 3 s later.
     */
    private val reconnectRunnable: Runnable = object : Runnable {
        override fun run() {
            val reconnectSecond: String
            if (reconnectCountdown == 0) {
                handler.sendEmptyMessage(playInitWhat)
            } else {
                // Expects the error layout added by showErrorView to be child 0 of rootLayout and
                // to contain error_second_text.
                val view = binding.rootLayout[0]
                view.findViewById<TextView>(R.id.error_second_text)!!
                        .visibility = View.VISIBLE
                // From reconnectCount 10 onward, the last step of bitrateOptions, the finish
                // message replaces the seconds hint, though the reload still happens when the
                // countdown ends.
                reconnectSecond = if (reconnectCount < bitrateOptions.size - 1) "$reconnectCountdown${getString(R.string.live_reconnect_hint)}" else getString(R.string.live_reconnect_finish)
                view.findViewById<TextView>(R.id.error_second_text)!!.text = reconnectSecond
                reconnectCountdown--
                handler.postDelayed(this, 1000)
            }
        }
    }
    /**
     * Runs right away after a URL is loaded and then every 5 minutes. sendAlive happens only on
     * the second run, when aliveCount is 1 before the increment, which is 5 minutes in.
     */
    private val aliveRunnable: Runnable = object : Runnable {
        override fun run() {
            if (aliveCount == 1) {
                playerViewModel.sendAlive(channelData!!.fsAssetID)
            }
            aliveCount++
            GaTracker.getInstance().logEvent("session_alive")
            AppLog.logger.verbose("playerlog", "ga~~~:$aliveCount" + "max~~$maxAliveCount")
            // aliveCount reaches 49 on the run at minute 240. Playback pauses there and the
            // over-hours overlay replaces the timer.
            if (aliveCount > maxAliveCount) {
                AppLog.logger.verbose("playerlog", "超過4小時")
                playerManager?.pause()
                showErrorView("alive_hour")
            } else {
                handler.postDelayed(this, (5 * 60 * 1000).toLong())
            }
        }
    }
    /**
     * Runs once per second while buffering. periodCountSec keeps growing across separate stalls in
     * the same period. Example with thresholdSec 10 and periodSec 60: stalls of 6 s and then 5 s
     * within one minute reach 11 > 10 and report source_jump.
     */
    private val bufferRunnable: Runnable = object : Runnable {
        override fun run() {
            periodCountSec++
            val curTime = NetworkUtils.networkTime() / 1000
            // On a jump the statistics are cleared and bufferChecking turns off, and the runnable
            // returns without reposting.
            if (periodCountSec > ApiConfig.getInstance().thresholdSec) {
                AppLog.logger.verbose("playerlog", "buffer jump")
                reportPlaybackStats("source_jump")
                initBuffer()
                return
            } else if (curTime - periodStartTime > ApiConfig.getInstance().periodSec) {
                AppLog.logger.verbose("playerlog", "buffer change")
                reportPlaybackStats("buffer_period_restart")
                periodStartTime = NetworkUtils.networkTime() / 1000
                periodCountSec = 0
            } else {
                AppLog.logger.verbose("playerlog", "buffer continue")
            }
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Created with the no-argument Handler constructor during field setup, so it is bound to the
     * looper of the thread that builds the fragment.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                trialTimeoutWhat -> {
                    // Cancels alive, buffer and reconnect work before pausing, so only the timeout
                    // dialog is left.
                    removeCallbacksAndMessages(null)
                    playerManager?.pause()
                    GaTracker.getInstance().logEvent("trial_timeout")
                    timeoutDialog = ErrorDialog(context!!, 0, getString(R.string.free_time_complete))
                    timeoutDialog!!.show()
                    timeoutDialog!!.setOnDismissListener { hideSystemUi() }
                }
                channelDataWhat -> {
                    viewModel.loadChannelUrl(channelData!!)
                }
                // If the default bitrate preference is 0, the player is asked to update its track
                // selection once it is ready.
                setBitrateWhat -> {
                    val defaultBitrate = AppPreferences.getDefaultBitrate()
                    if (defaultBitrate != null && defaultBitrate == 0) {
                        playerManager?.updateTrackSelection()
                    }
                    bitrateEnabled = false
                }
                bufferCheckWhat -> {
                    bufferChecking = true
                }
                // Sent by reconnectRunnable when its countdown ends. It resets the player and asks
                // for the same channel again, and each reconnect raises reconnectCount by one.
                playInitWhat -> {
                    playerViewModel.setPlayState(PlayerViewModel.PlayerState.PLAY_INIT)
                    resetPlayerState()
                    reconnectCount++
                    playerViewModel.setCurrentChannel(channelNumber)
                }
            }
        }
    }

    /**
     * Moves to the next URL. Every URL except the last is checked first, and the last one is
     * played without a check. Example with 3 URLs: a failed check on 0 checks 1, a failed check on
     * 1 plays 2. With a single URL, the index clamps back to 0 and it plays.
     */
    private fun retryNextUrlIndex() {
        urlIndex++
        AppLog.logger.verbose("playerlog", "urlindex:$urlIndex")
        if (urlIndex < channelURLData!!.flstURLs!!.size - 1) {
            viewModel.checkUrl(channelURLData!!.flstURLs!![urlIndex])
        } else {
            urlIndex = minOf(urlIndex, channelURLData!!.flstURLs!!.size - 1)
            loadChannelUrlData(channelURLData!!)
        }
    }

    /**
     * Starts playback of flstURLs[urlIndex] with the ad settings. It then schedules the trial
     * timeout when both trial fields are set, and restarts the alive timer.
     */
    private fun loadChannelUrlData(data: ChannelURLData) {
        AppLog.logger.verbose("playerlog", "live loadChannelUrlData:")
        AppLog.logger.verbose("playerlog", data.fsChannelName)
        AppLog.logger.verbose("playerlog", data.flstURLs!![urlIndex])
        AppLog.logger.verbose("playerlog", "" + data.fbPlayAD)
        AppLog.logger.verbose("playerlog", "" + data.flFreeStartTime)
        AppLog.logger.verbose("playerlog", "" + data.fnAllowTime)
        AppLog.logger.verbose("playerlog", "project:" + getString(R.string.ad_project))
        AppLog.logger.verbose("playerlog", "defaultBitrate:" + AppPreferences.getDefaultBitrate())

        playerManager?.initContent(channelData!!.fsAssetID, data.fbPlayAD, data.flstURLs!![urlIndex]) {
            setTitle(data.fsChannelName)
            setContentInfo("tv", getString(R.string.ad_project), "live")
            setMidrollIntervalMinutes(adDelay.toInt())
            setLastAdTime(adCompletePosition)
            setForceLowestBitrate(true)
            // The player is set up before bitrateList is replaced. The configuration block needs a
            // non-null default bitrate preference, because the !! throws otherwise.
            val preferredBitrate = AppPreferences.getDefaultBitrate()!!
            setTargetIndex(preferredBitrate)
        }

        bitrateList = data.flstBITRATE
        // A value of -1 in either field means no trial limit, so no timeout is scheduled.
        if (data.flFreeStartTime != -1L && data.fnAllowTime != -1) {
            AppLog.logger.verbose("playerlog", "system current time:" + System.currentTimeMillis())
            var useTime = System.currentTimeMillis() / 1000 - data.flFreeStartTime
            AppLog.logger.verbose("playerlog", "useTime:$useTime")
            // useTime is clamped so a start time in the future grants the full allowance. Example:
            // fnAllowTime 600 with a start 130 s ago gives expireTime 470, shown as 7 and 50. A
            // negative result gives a negative delay, which Handler treats as immediate.
            if (useTime < 0) useTime = 0
            val expireTime = data.fnAllowTime - useTime
            val minute = expireTime / 60
            val second = expireTime % 60
            Toast.makeText(context,
                    resources.getString(R.string.expire_time) + minute + resources.getString(
                            R.string.minute) + second + resources.getString(R.string.second),
                    Toast.LENGTH_SHORT)
                    .show()
            AppLog.logger.verbose("playerlog", "expireTime:$expireTime")
            // 准备播放 看看是否需要开启倒数计时
            handler.sendEmptyMessageDelayed(trialTimeoutWhat, expireTime * 1000)
        }
        // 需要启动预览之后就启动alivemessage
        aliveCount = 0
        // aliveCount restarts at 0 for each load, so the 4-hour limit is counted from the latest
        // URL load.
        handler.post(aliveRunnable)
    }

    /**
     * Adds a full-screen overlay for the error code to rootLayout. Only the generic branch starts
     * the reconnect countdown, and it skips that when the error came from an SSL handshake.
     */
    private fun showErrorView(error: String, isSslException: Boolean = false) {
        lateinit var view: View
        when (error) {
            "alive_hour" -> {
                view = ImageView(context)
                view.background = context?.resources?.getDrawable(R.drawable.player_idle_over_hours_mask)
                GaTracker.getInstance().logEvent("errScrn_token_timeout_4h")
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                view.layoutParams = params
                binding.rootLayout.addView(view)
                playerViewModel.setPlayState(PlayerViewModel.PlayerState.PLAY_4H)
                return
            }
            "01" -> {
                view = LayoutInflater.from(context).inflate(R.layout.error01_background,
                        binding.rootLayout,
                        false)
                binding.rootLayout.addView(view)
                GaTracker.getInstance().logEvent("errScrn_no_login")
                playerViewModel.setPlayState(PlayerViewModel.PlayerState.NO_LOGIN)
                return
            }
            "02" -> {
                view = ImageView(context)
                view.background = context?.resources?.getDrawable(R.drawable.player_outside_region_mask)
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                view.layoutParams = params
                binding.rootLayout.addView(view)
                GaTracker.getInstance().logEvent("errScrn_outside_region")
                return
            }
            "03" -> {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.error02_background, binding.rootLayout, false)
                binding.rootLayout.addView(view)
                GaTracker.getInstance().logEvent("errScrn_purchase")
                return
            }
            "04" -> {
                view = ImageView(context)
                view.background = context?.resources?.getDrawable(R.drawable.player_outside_tw_mask)
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                view.layoutParams = params
                binding.rootLayout.addView(view)
                GaTracker.getInstance().logEvent("errScrn_region_limited")
                return
            }
            else -> {
                // The generic branch covers player errors and unknown load codes. It always sets
                // PLAY_ERROR, even when no reconnect follows.
                view = LayoutInflater.from(context).inflate(R.layout.player_error_background,
                        binding.rootLayout,
                        false)
                playerViewModel.setPlayState(PlayerViewModel.PlayerState.PLAY_ERROR)
                binding.rootLayout.addView(view)
                AppLog.logger.verbose("playerlog", "isSSL:$isSslException    hasplay:$hasPlayed")
                // Example: reconnectCount 2 picks bitrateOptions[2], a 20 s wait. Once
                // reconnectCount reaches 11, no countdown is started and the overlay stays.
                if (!isSslException && reconnectCount < bitrateOptions.size) {
                    if (hasPlayed) {
                        view.findViewById<ConstraintLayout>(R.id.error_layout_background)!!
                                .setBackgroundResource(R.color.transparent)
                    }
                    playerViewModel.countdownShowing.value = true
                    reconnectCountdown = bitrateOptions[reconnectCount]
                    handler.post(reconnectRunnable)
                }
            }
        }
    }

    /**
     * Receives ad and player events from AdPlayerController and updates the spinner, the buffer
     * monitor and the error handling from them.
     */
    private val playerListener = object : ApolloEventListener {
        override fun onAdEvent(event: String, params: Any?) {
            when (event) {
                "AD_COMPLETE" -> {
                    // params must be a Long position for AD_COMPLETE, or the cast throws.
                    val position = params as Long
                    AppLog.logger.verbose("playerlog", "onAdcomplete:$position")
                    adCompletePosition = position
                    GaTracker.getInstance().logEvent("videoAd_complete")
                }
                "AD_CLOSE" -> {
                    AppLog.logger.verbose("playerlog", "onAdClose")
                    playerViewModel.setPlayAd(false)
                }
                "AD_START" -> {
                    AppLog.logger.verbose("playerlog", "onAdStart")
                    binding.progressBar.visibility = View.GONE
                    binding.rootLayout.setBackgroundColor(resources.getColor(R.color.transparent))
                    GaTracker.getInstance().logEvent("videoAd_start")
                }
                "AD_REQUEST" -> {
                    AppLog.logger.verbose("playerlog", "onAdRequest")
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }

        override fun onApolloEvent(event: String, params: Any?) {
            when (event) {
                "PLAYER_READY" -> {
                    AppLog.logger.verbose("playerlog", "onApolloReady===startCheckBuffer:$bufferChecking")
                    // Only the first ready event after initView waits 500 ms, because handling
                    // setBitrateWhat clears bitrateEnabled.
                    if (bitrateEnabled) {
                        AppLog.logger.verbose("playerlog", "setallbitrate delay")
                        handler.sendEmptyMessageDelayed(setBitrateWhat, 500)
                    } else {
                        AppLog.logger.verbose("playerlog", "setallbitrate")
                        handler.sendEmptyMessage(setBitrateWhat)
                    }
                }

                "PLAYER_BUFFERING" -> {
                    AppLog.logger.verbose("playerlog", "onApolloBuffering===startCheckBuffer:$bufferChecking")
                    binding.progressBar.visibility = View.VISIBLE
                    if (bufferChecking) {
                        // Because periodStartTime starts at 0, the first stall always opens a new
                        // period at bufferStartTime.
                        bufferStartTime = NetworkUtils.networkTime() / 1000

                        // reset bufferperiod if new period
                        if (bufferStartTime - periodStartTime > ApiConfig.getInstance().periodSec) {
                            periodCountSec = 0
                            periodStartTime = bufferStartTime
                        }
                        // start bufferRunnable
                        handler.post(bufferRunnable)
                    }
                }
                "PLAYER_ERROR" -> {
                    // params must be an ExoPlaybackException for PLAYER_ERROR, or the cast throws.
                    val error = params as ExoPlaybackException
                    AppLog.logger.info("playerlog", "onApolloError:" + error.message)
                    // Clears every timer first, so buffer ticks, the alive timer and the trial
                    // timeout stop before retry or error handling.
                    handler.removeCallbacksAndMessages(null)
                    val isSslException = isSslHandshakeError(error)
                    // An SSL handshake failure tries the next URL while one remains. On the last
                    // URL it falls through to the error view without a countdown.
                    if (isSslException && urlIndex < channelURLData?.flstURLs!!.size - 1) {
                        retryNextUrlIndex()
                    } else {
                        // A stall still being counted when the error hits is reported as
                        // buffer_end before the player is released.
                        if (binding.progressBar.visibility == View.VISIBLE && periodCountSec != 0) {
                            AppLog.logger.verbose("playerlog", "player error buffer end")
                            reportPlaybackStats("buffer_end")
                        }
                        binding.progressBar.visibility = View.GONE
                        GaTracker.getInstance().logEvent("player_error")
                        playerManager?.release()
                        showErrorView("player_error", isSslException)
                    }
                }
                "PLAYER_PLAY" -> {
                    AppLog.logger.info("playerlog", "onApolloPlay===startCheckBuffer:$bufferChecking")
                    // A successful play ends the reconnect sequence, so the next failure waits
                    // only bitrateOptions[0] again.
                    reconnectCount = 0
                    hasPlayed = true
                    playerViewModel.setPlayAd(false)
                    playerViewModel.setPlayState(PlayerViewModel.PlayerState.PLAYING)
                    binding.progressBar.visibility = View.GONE
                    binding.rootLayout.setBackgroundColor(resources.getColor(R.color.transparent))
                    // Stops the per-second buffer ticks and reports the finished stall if any
                    // seconds were counted. periodCountSec itself is kept for the rest of the
                    // period.
                    handler.removeCallbacks(bufferRunnable)
                    if (periodCountSec != 0) {
                        AppLog.logger.verbose("playerlog", "buffer end")
                        reportPlaybackStats("buffer_end")
                    }
                    // Arms buffer monitoring 3 s after playback starts. Removing the earlier
                    // message keeps a single pending arm.
                    if (!bufferChecking) {
                        handler.removeMessages(bufferCheckWhat)
                        handler.sendEmptyMessageDelayed(bufferCheckWhat, 3000)
                    }
                }
            }
        }
    }

    /**
     * Logs and sends the current buffer statistics with a reason. The buffer duration is measured
     * from bufferStartTime to the moment of the report, in seconds.
     */
    private fun reportPlaybackStats(reason: String) {
        AppLog.logger.verbose("playerlog", "periodSec:" + ApiConfig.getInstance().periodSec)
        AppLog.logger.verbose("playerlog", "thresholdSec:" + ApiConfig.getInstance().thresholdSec)
        AppLog.logger.verbose("playerlog", "bufferStartTime:$bufferStartTime")
        AppLog.logger.verbose(
                "playerlog",
                "bufferDuration:" + (NetworkUtils.networkTime() / 1000 - bufferStartTime)
        )
        AppLog.logger.verbose("playerlog", "periodStartTime:$periodStartTime")
        AppLog.logger.verbose("playerlog", "periodCountSec:$periodCountSec")
        AppLog.logger.verbose("playerlog", "changeBitrate:" + playerManager?.getVideoBitrate())

        // The bitrate is sent as text, so a missing controller gives the string "null".
        GaTracker.getInstance().trackPlayback(
                reason,
                ApiConfig.getInstance().periodSec,
                ApiConfig.getInstance().thresholdSec,
                bufferStartTime,
                NetworkUtils.networkTime() / 1000 - bufferStartTime,
                periodStartTime,
                periodCountSec,
                playerManager?.getVideoBitrate().toString(),
                channelData?.fsName
        )
    }

    /**
     * Resets monitoring to its disarmed state. A later PLAYER_PLAY must arm it again through
     * bufferCheckWhat.
     */
    private fun initBuffer() {
        AppLog.logger.verbose("playerlog", "initBuffer")

        bufferChecking = false
        periodStartTime = 0
        periodCountSec = 0
        bufferStartTime = 0
    }

    /**
     * Returns true only when the error's source exception is an HttpDataSourceException caused by
     * SSLHandshakeException, and logs an event in that case.
     */
    private fun isSslHandshakeError(error: ExoPlaybackException): Boolean {
        try {
            // sourceException throws when the error is not a source error, and the catch turns
            // that into false.
            val exception = error.sourceException
            if (exception is HttpDataSource.HttpDataSourceException) {
                if (exception.cause is SSLHandshakeException) {
                    AppLog.logger.verbose("playerlog", "isSSLHandshakeException")
                    GaTracker.getInstance().logEvent("player_ssl_error")
                    return true
                }
            }
        } catch (e: Exception) {
        }
        return false
    }
}

/*
 * Wraps an ExoPlayer instance and an ad manager, switching one PlayerView between content playback
 * and an ad container. initContent stores the asset and URL, then either builds an ApolloAdManager
 * whose EventReporter callbacks (adListener) drive the flow, or loads content directly. Ad
 * callbacks call showAd, showContent or adComplete, which toggle view visibility, pause or resume
 * the player and forward string events to eventListener. Player state changes can trigger a
 * preroll once content is READY, and on-demand content gets midroll messages fired at preset
 * positions. Activity lifecycle methods release the player and rebuild it, restoring saved track
 * parameters and position.
 */
package tv.cybenex.player

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Date
import kotlin.math.max
import tv.cybenex.player.Logger.LogFacade as logger

/**
 * 播放器與廣告控制
 */
class AdPlayerController(
  val context: Context,
  private val playerView: PlayerView,
  val eventListener: ApolloEventListener?,
  private val adContainer: FrameLayout?
) {

  // ===== 固定參數 =====
  private val logTag = "ApolloManager"

  // ===== 變數 =====
  private var forceLowestBitrate = false
  /**
   * Created only when a timeBar exists at the moment initPlayer builds the player; it is started
   * on the first READY and stopped on pause and release.
   */
  private var playbackTimer: PlaybackTimer? = null
  private var currentTimeView: TextView? = null
  private var timeBar: ApolloTimeBar? = null
  private var durationView: TextView? = null
  private var liveLabelView: TextView? = null
  private var adManager: ApolloAdManager? = null
  /**
   * Becomes true once content has been shown after an ad decision; while false, a READY event with
   * playWhenReady may still trigger a preroll.
   */
  private var contentActive = false
  val isAdShowing: Boolean get() = adShowing

  private var adShowing = false

  /**
   * Midroll positions as decimal seconds strings, for example "90" fires at 90000 ms; each entry
   * must parse with toLong.
   */
  private var midrollTimes: ArrayList<String>? = null
  private var lastAdEndTime = 0L
  private var promoClosed = false
  private var resumeWhenReady = false

  private var audioManager: AudioManager? = null
  private var audioFocusRequest: AudioFocusRequest? = null

  // ===== ExoPlayer Section =====
  private var lastWindowIndex = 0
  private var lastPosition = 0L
  private var player: SimpleExoPlayer? = null
  private lateinit var dataSourceFactory: DataSource.Factory
  private var mediaSource: MediaSource? = null
  private var trackSelector: DefaultTrackSelector? = null
  private lateinit var trackParameters: DefaultTrackSelector.Parameters
  private lateinit var adUiProvider: AdUrlBuilder
  private lateinit var trackHelper: TrackSelectionHelper
  private lateinit var adListener: EventReporter
  private lateinit var midrollTarget: PlayerMessage.Target
  private val cookieManager = CookieManager().apply { setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER) }
  private var lastTrackGroups: TrackGroupArray? = null
  private var videoUri: Uri? = null
  private var adRequested = false
  private var lastAdShownTime = 0L
  /**
   * Controller-side state code: -2 after release, -1 after initPlayer or a player error, and 0 or
   * 1 once READY with a known duration (1 when playWhenReady).
   */
  private var playbackState = -2
  private var contentId = ""
  private var platform = "Android"
  private var project = "4gtv"
  private var contentType = "live"
  private var title = "title"
  private var adCategory = ""
  private var adDescription = ""
  /**
   * Enables the whole ad path, prerolls included, not just midrolls; when false, initContent skips
   * building an ad manager.
   */
  private var midrollsEnabled = true
  private var midrollIntervalSeconds = 60
  private var playWhenReady = true
  private var ready = true
  private var promoDelaySeconds = 5
  /**
   * Quality index applied on the first READY; -1 means no index is applied.
   */
  private var targetIndex = -1
  private var targetSpeed = -1f
  private var maxHeight = -1

  // ===== 播放器初始化 =====

  private fun initPlayer() {
    // Built only once per release cycle; the track selector starts from trackParameters so
    // selections saved by releasePlayer carry over.
    if (player == null) {
      // 自適應軌道選擇
      val videoTrackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()
      // 播放器設定
      val renderersFactory =
        DefaultRenderersFactory(context).apply { setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER) }
      trackSelector = DefaultTrackSelector(context, videoTrackSelectionFactory)
      trackSelector?.parameters = trackParameters
      lastTrackGroups = null
      // 強制最低碼率
      if (forceLowestBitrate) { trackSelector?.apply { setParameters(buildUponParameters().setForceLowestBitrate(forceLowestBitrate)) } }
      // Buffer sizes in milliseconds: keep at least 32768 ms and at most 65536 ms buffered, and
      // start or resume playback after 1024 ms.
      val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(32 * 1024, 64 * 1024, 1024, 1024).createDefaultLoadControl()
      player = SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector!!).setLoadControl(loadControl).build().apply {
        addListener(PlayerEventListener())
        playerView.controllerAutoShow = false
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        addAnalyticsListener(EventLogger(this@AdPlayerController.trackSelector))
        // The timer is wired to this player instance; a rebuilt player gets a new timer only if
        // timeBar is set by then.
        timeBar?.also { playbackTimer = PlaybackTimer(this, it, currentTimeView, durationView, liveLabelView, eventListener) }
        playerView.player = this
        playerView.setPlaybackPreparer(PlaybackPreparerImpl())
      }
    }
    if (playbackState == Player.STATE_IDLE) player?.playWhenReady = false
    // Audio focus is requested here only when no AudioManager is held; abandonAudioFocus clears it
    // only on API 25 and below, so newer devices rely on onResume to request focus again.
    if (audioManager == null) {
      audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
      requestAudioFocus()
    }
    playbackState = -1
  }

  /**
   * Saves selector parameters and position before releasing, so the next initPlayer and
   * loadMediaSource resume at the same window, position and track choices.
   */
  private fun releasePlayer() {
    player?.run {
      saveTrackParameters()
      savePosition()
      release()
      player = null
      mediaSource = null
      this@AdPlayerController.trackSelector = null
    }
  }

  private fun saveTrackParameters() {
    trackSelector?.also { trackParameters = it.parameters }
  }

  private fun savePosition() {
    player?.run {
      lastWindowIndex = currentWindowIndex
      // Clamped so a negative position is never stored as a resume point.
      lastPosition = max(0L, currentPosition)
    }
  }

  private fun resetPosition() {
    // INDEX_UNSET makes loadMediaSource skip seeking and let prepare reset to the default start
    // position.
    lastWindowIndex = C.INDEX_UNSET
    lastPosition = C.TIME_UNSET
  }

  /**
   * Walks the source exception's cause chain, so a BehindLiveWindowException wrapped at any depth
   * still counts; other error types return false at once.
   */
  private fun isBehindLiveWindow(e: ExoPlaybackException): Boolean {
    if (e.type != ExoPlaybackException.TYPE_SOURCE) return false
    var cause: Throwable? = e.sourceException
    while (cause != null) {
      if (cause is BehindLiveWindowException) return true
      cause = cause.cause
    }
    return false
  }

  // ===== 播放器 Section =====

  /**
   * 初始化內容
   */
  fun initContent(aid: String, rollsEnabled: Boolean, videoUrl: String, callback: (AdPlayerController.() -> Unit)?) {
    logger.info(logTag,"init method")
    contentId = aid
    midrollsEnabled = rollsEnabled
    videoUri = Uri.parse(videoUrl)
    adRequested = false
    // The callback runs after the fields above are set but before the ad manager is built, so
    // setters called inside it (title, content info, interval) reach the builder.
    callback?.invoke(this)
    // While an ad is showing, only the stored content fields change; nothing is reloaded until an
    // ad callback calls showContent.
    if (!isAdShowing) {
      if (midrollsEnabled) {
        // Any previous manager is released first so only one ad manager owns the ad container.
        adManager?.release()
        adManager = ApolloAdManager.Builder(context).apply {
          assetId = contentId
          platform = this@AdPlayerController.platform
          project = this@AdPlayerController.project
          contentType = this@AdPlayerController.contentType
          listener = adListener
          paramProvider = adUiProvider
          adContainer = this@AdPlayerController.adContainer
          videoTitle = this@AdPlayerController.title
          latitude = adCategory
          longitude = adDescription
        }.build()
      } else {
        // With ads disabled, content is loaded directly and no ad callback is involved.
        initAndLoad()
      }
    }
  }

  /**
   * 設置內容訊息
   */
  fun setContentInfo(os: String, android: String, type : String) {
    platform = os
    project = android
    contentType = type
  }

  fun setTitle( text: String) {
    title = text
  }

  fun setMidrollIntervalMinutes(minutes: Int) {
    // Stored in seconds, for example 2 minutes gives 120.
    midrollIntervalSeconds = 60 * minutes
  }

  /**
   * 設置上一個廣告啟動的時間
   */
  fun setLastAdTime(time: Long) {
    lastAdShownTime = time
  }

  /**
   * 設置自定義初始選擇影片解析度
   */
  fun setTargetIndex(index: Int) {
    targetIndex = index
  }

  fun setMidrollTimes(array: ArrayList<String>) {
    midrollTimes = array
  }

  fun setForceLowestBitrate(value: Boolean) {
    forceLowestBitrate = value
  }

  /**
   * 設置日誌開關
   */
  fun setLogEnabled(value: Boolean) {
    logger.setEnabled(value)
  }

  fun reset() {
    contentActive = false
    resetPosition()
  }

  // ===========================  Player Section ==========================

  fun isPlaying(): Boolean {
    return player?.playWhenReady ?: false
  }

  /**
   * 取得播放器視訊碼率
   */
  fun getVideoBitrate(): Int? {
    return player?.videoFormat?.bitrate
  }

  /**
   * Unlike releasePlayer, this does not save position or track parameters, and it also releases
   * the ad manager.
   */
  fun release() {
    logger.info(logTag,"release")
    adManager?.release()
    playbackState = -2
    playbackTimer?.stop()
    player?.release()
    trackSelector = null
    player = null
  }

  /**
   * 將目前的軌道選擇器交給軌道輔助類
   */
  fun updateTrackSelection() {
    // Hands over the live selector; after releasePlayer the selector is null and nothing is
    // attached.
    trackSelector?.also { trackHelper.attachTrackSelector(it) }
  }

  fun getPosition(): Long {
    return player?.currentPosition ?: 0
  }

  fun getDuration(): Long {
    return player?.duration ?: 0
  }

  fun seekTo(position: Long) {
    player?.seekTo(position)
  }

  private fun initAndLoad() {
    initPlayer()
    loadMediaSource()
  }

  private fun loadMediaSource() {
    logger.info(logTag,"loadMediaSource")
    player?.let {
      videoUri?.also { uri ->
        if (Util.maybeRequestReadExternalStoragePermission(context as Activity, uri)) {
          return
        }
        // The controller's playWhenReady field decides autoplay on every load.
        it.playWhenReady = playWhenReady
        val haveStartPosition: Boolean = lastWindowIndex != C.INDEX_UNSET
        if (haveStartPosition) it.seekTo(lastWindowIndex, lastPosition)
        // The position is reset only when no saved start exists; track state is never reset by
        // this call.
        it.prepare(buildMediaSource(uri), !haveStartPosition, false)
        // Midroll messages are tied to this prepared source, so they are scheduled again on every
        // load of on-demand content.
        if (midrollsEnabled && contentType == "vod") scheduleMidrolls()
      }
    }
  }

  private fun buildMediaSource(uri: Uri): MediaSource {
    // The type is inferred from the last path segment, for example "index.m3u8" becomes HLS and
    // "clip.mp4" progressive; DASH or SmoothStreaming throw, and a URI without a path fails the
    // non-null assertion.
    val type = Util.inferContentType(uri.lastPathSegment!!)
    return when (type) {
      C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
      C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
      else -> throw IllegalStateException("Unsupported type: $type")
    }
  }

  private fun isAdIntervalElapsed(): Boolean {
    // True when no ad time has been recorded (0); otherwise JsonUtils.isExpired decides using the
    // interval in seconds and the stored time, which adComplete records in epoch milliseconds.
    return lastAdShownTime == 0L || JsonUtils.isExpired(midrollIntervalSeconds, lastAdShownTime)
  }

  // ===== 廣告 Section =====
  private fun showAd() {
    adShowing = true
    adContainer?.visibility = View.VISIBLE
    // INVISIBLE rather than GONE keeps the player view's layout while the ad container is on top.
    playerView.visibility = View.INVISIBLE
    pause()
    // 點播後退5秒
    if (contentType == "vod") player?.apply { if (this@AdPlayerController.playbackState > -1) { seekTo(currentPosition - 5000L) } }
  }

  private fun showContent() {
    contentActive = true
    adShowing = false
    adContainer?.apply {
      visibility = View.GONE
      removeAllViews()
    }
    playerView.visibility = View.VISIBLE
    // A negative playbackState means the content was never prepared to READY since the last init
    // or error, so it is loaded rather than just resumed.
    if (playbackState < 0) loadMediaSource() else play()
  }

  fun play() {
    logger.info(logTag,"play()")
    // Sets playWhenReady only when the controller's playbackState field differs from
    // Player.STATE_IDLE.
    player?.apply { if (this@AdPlayerController.playbackState != Player.STATE_IDLE) playWhenReady = true }
  }

  fun pause() {
    logger.info(logTag,"pause()")
    player?.playWhenReady = false
  }

  /**
   * 影片重頭播放
   */
  fun restart() {
    resetPosition()
    // Loads only if a URI was ever set; with the position reset, prepare starts from the default
    // position.
    videoUri?.also { loadMediaSource() }
  }

  private fun adComplete(type: String?) {
    logger.info(logTag,"adComplete")
    adContainer?.apply {
      visibility = View.GONE
      removeAllViews()
    }
    eventListener?.onAdEvent("AD_COMPLETE", Date().time)
    contentActive = true
    // Prerolls and any ad on on-demand content end the same way: close, record the time that
    // restarts the ad interval, return to content.
    if (type == "preroll" || contentType == "vod") {
      eventListener?.onAdEvent("AD_CLOSE", false)
      lastAdShownTime = Date().time
      showContent()
    } else {
      // For other cases, with promoDelaySeconds 5, another midroll is queued only if now plus 5000
      // ms is still before lastAdEndTime.
      if (!promoClosed && Date().time + promoDelaySeconds * 1000 < lastAdEndTime) {
        Handler().postDelayed(object : Runnable {
          override fun run() {
            // promoClosed is checked again after the delay, so a close during the wait returns to
            // content instead of loading another midroll.
            if (!promoClosed) adManager?.loadMidroll() else {
              adManager?.clearSkippedIndexes()
              eventListener?.onAdEvent("AD_CLOSE", false)
              eventListener?.onAdEvent("AD_PROMO_CLOSE")
              lastAdShownTime = Date().time
              showContent()
            }
          }
        }, promoDelaySeconds * 1000L)
      } else {
        // Same close path as the delayed branch: skipped indexes are cleared and the interval
        // restarts from now.
        adManager?.clearSkippedIndexes()
        eventListener?.onAdEvent("AD_CLOSE", false)
        eventListener?.onAdEvent("AD_PROMO_CLOSE")
        lastAdShownTime = Date().time
        showContent()
      }
    }
  }

  /** 依設定的秒數排程中點廣告訊息 */
  private fun scheduleMidrolls() {
    // One message per entry, each delivered on a Handler for the calling thread's looper when
    // playback reaches that position.
    midrollTimes?.forEach { time ->
      val message = player!!.createMessage(midrollTarget).setPayload(time).setHandler(Handler())
      // Seconds are converted to milliseconds, for example "30" becomes 30000; a non-numeric entry
      // throws NumberFormatException.
      message.setPosition(time.toLong() * 1000).send()
    }
  }

  // ===== Factory Section =====

  /** 初始化播放器設定與廣告監聽器  */
  init {
    dataSourceFactory = DefaultDataSourceFactory(context, Util.getUserAgent(context, logTag))
    // Installs the controller's cookie manager as the process-wide default handler, replacing any
    // other one.
    if (CookieHandler.getDefault() !== cookieManager) CookieHandler.setDefault(cookieManager)
    playerView.requestFocus()
    trackParameters = DefaultTrackSelector.ParametersBuilder(context).build()
    // Starts without a saved position, so the first load uses the default start.
    resetPosition()
    adUiProvider = AdUrlBuilder(context)
    trackHelper = TrackSelectionHelper()
    adListener = object : EventReporter {
      override fun onFailure(status: Int, adType: String) {
        // A failed ad is handled as a completed one, so content still resumes.
        adComplete(adType)
      }

      override fun onWarning(status: Int, msg: String) {
        eventListener?.onAdEvent("AD_ERROR", msg)
        // Moves to the next ad only while a player exists.
        if (player != null) adManager?.playNextAd()
      }

      override fun onNotice(status: Int, adType: String) {
        eventListener?.onAdEvent("AD_START", adType)
      }

      override fun onInfo(status: Int, adType: String) {
        eventListener?.onAdEvent("AD_SKIP")
      }

      override fun onDebug(status: Int, adType: String) {
        eventListener?.onAdEvent("AD_CLICK")
      }

      override fun onResult(z: Boolean, type: String) {
        logger.info(logTag,"onAdClose:$z")
        eventListener?.onAdEvent("AD_CLOSE", z)
        // Closing an ad always returns to content, whatever the flag says.
        showContent()
      }

      override fun onStatus(status: Int, adType: String) {
        showAd()
      }

      override fun onStart() {
        logger.info(logTag,"onAdCrash")
        showContent()
      }

      override fun onMessage(result: String) {
        // The player is built before any decision, so both the content and the preroll paths have
        // it available.
        initPlayer()
        // Content is shown right away if ads are disabled, content is already active, or the
        // interval since the last ad has not passed.
        if (!midrollsEnabled || contentActive || !isAdIntervalElapsed()) {
          eventListener?.onAdEvent("AD_CLOSE", true)
          showContent()
        } else if (playWhenReady) {
          if (!adShowing) {
            eventListener?.onAdEvent("AD_REQUEST", "preroll")
            adManager?.loadPreroll()
          }
        } else {
          // With autoplay off, content is only prepared; the READY handler then sees playWhenReady
          // false and does not request a preroll.
          loadMediaSource()
        }
      }
    }
    /** 預排程中點廣告  */
    midrollTarget = object : PlayerMessage.Target {
      override fun handleMessage(messageType: Int, payload: Any?) {
        // Messages scheduled earlier still fire after midrolls are turned off or within the
        // interval; they are simply ignored then.
        if (midrollsEnabled && isAdIntervalElapsed()) {
          eventListener?.onAdEvent("AD_REQUEST", "midroll")
          adManager?.clearSkippedIndexes()
          adManager?.loadMidroll()
        }
      }
    }

  }

  // ===== ExoPlayer Listener Section =====
  private inner class PlayerEventListener : Player.EventListener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, pbs: Int) {
      when (pbs) {
        Player.STATE_IDLE -> logger.info(logTag,"$playWhenReady , STATE_IDLE")
        Player.STATE_BUFFERING -> {
          logger.info(logTag,"$playWhenReady , STATE_BUFFERING")
          eventListener?.onApolloEvent("PLAYER_BUFFERING", timeBar?.touchCount ?: 0 > 0)
        }
        Player.STATE_READY -> {
          logger.info(logTag,"$playWhenReady , STATE_READY")
          player?.also { player ->
            if (player.duration > 0L) {
              playbackState = if (playWhenReady) 1 else 0
              // adRequested is cleared only by initContent, so PLAYER_READY, the timer start and
              // the target quality happen once per content.
              if (!adRequested) {
                eventListener?.onApolloEvent("PLAYER_READY")
                playbackTimer?.start()
                adRequested = true
                if (targetIndex != -1) {
                  trackHelper.buildTrackOptions(trackSelector)
                  trackHelper.selectQuality(targetIndex)
                }
              }
            }
            logger.info(logTag,"${!contentActive} $midrollsEnabled $playWhenReady ${!adShowing}")
            // A preroll is considered only before content is active, with ads enabled, autoplay on
            // and no ad on screen; the player is paused first so content does not run under the
            // ad.
            if (!contentActive && midrollsEnabled && playWhenReady && !adShowing) {
              logger.info(logTag,"READY_SHOW_AD")
              if (isAdIntervalElapsed()) {
                pause()
                eventListener?.onAdEvent("AD_REQUEST", "preroll")
                adManager?.loadPreroll()
              } else {
                showContent()
              }
            } else if (playWhenReady) {
              logger.info(logTag,"READY_1")
              eventListener?.onApolloEvent("PLAYER_PLAY")
            } else {
              logger.info(logTag,"READY_2")
              eventListener?.onApolloEvent("PLAYER_PAUSE")
            }
          }
        }
        Player.STATE_ENDED -> {
          logger.info(logTag,"$playWhenReady , STATE_ENDED")
          eventListener?.onApolloEvent("PLAYER_STOP")
        }
        else -> {
          logger.info(logTag,"$playWhenReady , $pbs")
        }
      }
    }

    override fun onPlayerError(e: ExoPlaybackException) {
      playbackState = -1
      // Falling behind a live window is recovered by reloading from the default position; other
      // errors go to the listener.
      if (isBehindLiveWindow(e)) {
        resetPosition()
        restart()
      } else eventListener?.onApolloEvent("PLAYER_ERROR", e)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
      // Identity comparison, so the unsupported-source toasts appear once per new track group
      // array, not on every callback.
      if (trackGroups !== lastTrackGroups) {
        val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? = trackSelector?.currentMappedTrackInfo
        mappedTrackInfo?.also {
          if (it.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
            Toast.makeText(context, "不支援此影片來源", Toast.LENGTH_SHORT).show()
          }
          if (it.getTypeSupport(C.TRACK_TYPE_AUDIO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
            Toast.makeText(context, "不支援此音訊來源", Toast.LENGTH_SHORT).show()
          }
        }
        lastTrackGroups = trackGroups
      }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
      Log.i("Lin", timeline.toString())
    }

  }

  private inner class PlaybackPreparerImpl : PlaybackPreparer {
    override fun preparePlayback() {
      // Invoked when the user asks PlayerView to prepare again, such as after an error; it retries
      // the current source.
      player?.apply { retry() }
    }
  }

  // ===== AudioFocus Section =====
  private object NoOpFocusListener : AudioManager.OnAudioFocusChangeListener { override fun onAudioFocusChange(prvChange: Int) {} }

  /** 設定音訊焦點  */
  private fun requestAudioFocus() {
    logger.info(logTag,"requestAudioFocus")
    audioManager?.also {
      // AudioFocusRequest exists only from API 26, the first level above N_MR1; older versions use
      // the deprecated stream call.
      val result = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
        audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
          setAudioAttributes(
            AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_MEDIA)
              .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build()
          )
          setAcceptsDelayedFocusGain(true)
          setOnAudioFocusChangeListener(NoOpFocusListener)
          build()
        }
        // The request is stored so abandonAudioFocus can release the same object.
        it.requestAudioFocus(audioFocusRequest!!)
      } else {
        @Suppress("DEPRECATION")
        it.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
      }
      if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) logger.warn(logTag,"request audio focus fail. $result")
    }
  }

  /** 解除音訊焦點  */
  private fun abandonAudioFocus() {
    logger.info(logTag,"abandonAudioFouce")
    audioManager?.also {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) audioFocusRequest?.also { audioFocusRequest -> it.abandonAudioFocusRequest(audioFocusRequest) }
      else {
        @Suppress("DEPRECATION")
        it.abandonAudioFocus(null)
        // Clearing the manager makes the next initPlayer fetch it again and request focus.
        audioManager = null
      }
    }
  }

  // ===== Activity Section =====
  fun onResume() {
    requestAudioFocus()
    // On API 24 and above the player lives from onResume to onStop. Below that it lives from
    // onResume to onPause.
    run {
      // After releasePlayer the player is rebuilt from saved parameters before the ad manager or
      // content is resumed.
      if (player == null) initPlayer()
      val manager: AdsManager? = adManager?.getAdsManager()
      // An existing ads manager takes priority: the ad resumes and content is not reloaded.
      if (manager != null) {
        manager.resume()
        eventListener?.onAdEvent("AD_START", adManager?.getDisplayType() ?: "")
      } else if (videoUri != null) initAndLoad()
      playerView.onResume()
      // Restores play only if the player was playing when it was last released.
      if (resumeWhenReady) play()
    }
    if (adRequested) playbackTimer?.start()
  }

  fun onPause() {
    // On API 23 and below the player is released at pause; newer versions keep it until onStop.
    if (Util.SDK_INT <= Build.VERSION_CODES.M) {
      player?.also { resumeWhenReady = it.playWhenReady }
      adManager?.getAdsManager()?.pause()
      playerView.onPause()
      releasePlayer()
    }
    playbackTimer?.stop()
  }

  fun onStop() {
    // On API 24 and above the player is released here, matching onResume rebuilding it.
    if (Util.SDK_INT > Build.VERSION_CODES.M) {
      player?.also { resumeWhenReady = it.playWhenReady }
      adManager?.getAdsManager()?.pause()
      playerView.onPause()
      releasePlayer()
    }
    abandonAudioFocus()
  }

  // ===== 播放軌道設置 =====
  /**
   * 取得影片畫質選項
   */
  fun getTrackInfo(labels: List<String>?): ArrayList<BitrateData> { return trackHelper.buildTrackOptions(trackSelector, labels) }

  /**
   * 選擇影片畫質
   */
  fun selectTrack(index: Int) { trackHelper.selectQuality(index) }


}

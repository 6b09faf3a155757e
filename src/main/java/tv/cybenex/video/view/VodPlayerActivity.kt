/*
 * Plays a list of video-on-demand episodes full screen on a key-driven device, with ads handled by
 * AdPlayerController. Intent extras pick the episode, and recordPlayPosition on the view model
 * starts a chain of LiveData results (episode detail, stream URL data, URL check result) that ends
 * in initContent on the player. Player and ad events then drive the progress bar, the timers and
 * key handling, while adState blocks most keys during an ad and until playback first starts. A
 * Handler carries the progress ticks, bar hiding, a delayed track update and a periodic session
 * event. Up/down keys and the end of an episode move episodeIndex through a free-episode check
 * and, when required, a member screen, and leaving returns the episode index and position to the
 * caller.
 */
package tv.cybenex.video.view

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import tv.cybenex.player.AdPlayerController
import tv.cybenex.player.ApolloEventListener
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseFullScreenActivity
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.PlayerBindingBase
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.EpisodeDetailData
import tv.cybenex.video.model.data.VodURLData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.viewmodel.VodPlayerViewModel

class VodPlayerActivity : BaseFullScreenActivity() {

    /**
     * Extra keys shared by the launching intent and the result intent built in onBackPressed;
     * timeKey carries a position in whole seconds both ways.
     */
    companion object {
        const val categoryKey = "Category"
        const val titleKey = "Title"
        const val dataKey = "Data"
        const val episodeKey = "Episode"
        const val timeKey = "Time"
        /**
         * Result code set by onBackPressed on every exit, so the caller can always read episodeKey
         * and timeKey.
         */
        const val resultOk = 3
        const val vodLimitedKey = "VodLimited"
        /**
         * Pairs the login request sent from tryPlayOrLogin with its answer in onActivityResult.
         */
        private const val loginRequestCode = 777
    }

    /**
     * PLAY_AD blocks play/pause, seeking and episode switching. The state starts in PLAY_AD and
     * turns to CLOSE_AD on a PLAYER_PLAY event, on AD_CLOSE, or when the generic error image is
     * shown.
     */
    enum class AdState { PLAY_AD, CLOSE_AD }

    lateinit var viewModel: VodPlayerViewModel

    lateinit var binding: PlayerBindingBase

    /**
     * Set while the generic error image is up; the center key then retries the current episode
     * instead of toggling play/pause.
     */
    private var errorShown = false
    private var player: AdPlayerController? = null
    var episodeList: ArrayList<EpisodeDetailData>? = null
    var episodeIndex = 0
    /**
     * Message.what values understood by the handler below; they must stay distinct.
     */
    val progressMessageId = 0
    val hideMessageId = 1
    val seekMessageId = 2
    var category = ""
    private var title = ""
    var adState = AdState.PLAY_AD
    /**
     * Resume point in seconds, applied by the seek in PLAYER_READY. playNext clears it, and a
     * player error stores the failed position so that a retry picks up there.
     */
    var startTime = 0
    var vodLimited = false
    var episodeUrlId: String? = null
    /**
     * Position in vodURLData.flstURLs of the URL being tried; reset to 0 each time new URL data
     * arrives.
     */
    var urlIndex = 0 //url重新嘗試播放
    var vodURLData: VodURLData? = null
    private val keyDebounceMs = 100 // 防止按鍵連擊
    private var lastKeyTime = 0L //上次按鍵時間
    /**
     * Value handed over by the last AD_COMPLETE event and passed to setLastAdTime when content is
     * next set up.
     */
    private var savedPosition: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_vod_player)
        viewModel = ViewModelProviders.of(this).get(VodPlayerViewModel::class.java)

        binding.lifecycleOwner = this

        // The handler and playerListener are property initialisers, so they exist before onCreate;
        // player events can reach the listener from here on.
        player = AdPlayerController(this, binding.playerView, playerListener, binding.videoPlayerWithAdPlayback)

        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (ignored: Exception) {
        }

        bindObservers()

        // Observers are bound first; reading the extras then starts loading through
        // recordPlayPosition.
        readIntentExtras()
    }

    override fun onStart() {
        AppLog.verbose("devlog", "vod player onStart")
        super.onStart()
        player?.onResume()
    }

    override fun onStop() {
        AppLog.verbose("devlog", "vod player onStop")
        super.onStop()
        // Clears every pending message and runnable, which stops the one-second progress tick, the
        // hide timer and the session heartbeat until content is initialised again.
        handler.removeCallbacksAndMessages(null)
        player?.onStop()
    }

    override fun onPause() {
        AppLog.verbose("devlog", "vod player onPause:${isFinishing}")
        super.onPause()
        // Saves progress for the current episode in whole seconds (milliseconds divided by 1000)
        // before the player pauses; nothing is saved when no episode list was passed.
        episodeList?.let { data ->
            viewModel.updatePlayProgress(category, player!!.getPosition().toInt() / 1000, data[episodeIndex])
        }
        player?.onPause()
    }

    override fun onDestroy() {
        AppLog.verbose("devlog", "vod player onDestroy")
        super.onDestroy()
        player?.release()
    }

    private fun bindObservers() {
        viewModel.urlValid.observe(this, Observer<Boolean> { success ->
            binding.networkText.visibility = if (success) View.GONE else View.VISIBLE
        })
        // New stream URL data restarts the URL walk at the first entry and asks the view model to
        // check that URL; the answer comes back on playbackFlag.
        viewModel.vodUrl.observe(this, Observer<VodURLData> { data ->
            data?.let {
                urlIndex = 0
                vodURLData = data
                viewModel.setVideoUrl(data.flstURLs!![urlIndex])
            }
        })
        // A passed check plays the URL at urlIndex; a failed one moves on through advanceUrlIndex.
        viewModel.playbackFlag.observe(this, Observer<Boolean> { success ->
            AppLog.verbose("devlog", "getCheckUrlSuccess:$success")
            if (success) {
                playUrl(vodURLData!!) // EXO嘗試
            } else { //順序嘗試下一網址
                advanceUrlIndex()
            }
        })
        // Unlike playUrl, this path always plays the first URL of the list, with no URL walk.
        viewModel.vodUrlData.observe(this, Observer<VodURLData> {
            AppLog.verbose("devlog", "vod getChannelUrlDataSuccess:")
            AppLog.verbose("devlog", it.flstURLs!![0])
            AppLog.verbose("devlog", it.fbPlayAD.toString())
            AppLog.verbose("devlog", it.fnAllowTime.toString())
            AppLog.verbose("devlog", "project:${getString(R.string.ad_project)}")
            for (timeCode in it.lstTimeCode!!) {
                AppLog.verbose("devlog", "time code:$timeCode")
            }
            player?.initContent(
                    episodeUrlId!!,
                    it.fbPlayAD,
                    it.flstURLs!![0]) {
                setContentInfo("tv", getString(R.string.ad_project), "vod")
                setMidrollIntervalMinutes(ApiConfig.getInstance().ad_delay.toInt())

                setLastAdTime(savedPosition)// 設定上次廣告時間

                setTitle(title)
                setLogEnabled(false)
                setMidrollTimes(it.lstTimeCode!!)
                setTargetIndex(
                        AppPreferences.defaultBitrate!!)
            }
            // Starts the five-minute session heartbeat; loadEpisode and onStop cancel it along
            // with the rest of the handler queue.
            handler.post(sessionRunnable)
        })

        // Hides the spinner, reports the error upstream unless the code is 01 to 04, and shows the
        // matching screen; code 05 is both reported and shown.
        viewModel.playError.observe(this, Observer<String> { it ->
            AppLog.verbose("devlog", "live getChannelUrlDataFailure:$it")
            binding.progressBar.visibility = View.GONE
            if (!TextUtils.equals(it, "01") &&
                    !TextUtils.equals(it, "02") &&
                    !TextUtils.equals(it, "03") &&
                    !TextUtils.equals(it, "04")) {
                viewModel.reportError(it)
            }
            showPlaybackError(it)
        })
        // An episode detail without url_id first has it fetched by loadEpisodeUrl; one that
        // already has it starts loading the stream at once.
        viewModel.episodeDetail.observe(this, Observer<EpisodeDetailData> {
            AppLog.verbose("devlog", "player No:${it?.vodNo}")
            AppLog.verbose("devlog", "player Seq:${it?.seq}")
            AppLog.verbose("devlog", "player id:${it?.url_id}")

            it?.let {
                if (TextUtils.isEmpty(it.url_id)) {
                    AppLog.verbose("devlog", "player 沒id")
                    viewModel.loadEpisodeUrl(category, it.vodNo, it.seq)
                } else {
                    AppLog.verbose("devlog", "player 有id了")
                    loadEpisode(it)
                }
            }
        })
    }

    /**
     * Sets up the player with the URL at urlIndex, the ad flag, the midroll times and the bitrate
     * index, then starts the session heartbeat.
     */
    private fun playUrl(b: VodURLData) {
        AppLog.verbose("devlog", "vod getChannelUrlDataSuccess:")
        AppLog.verbose("devlog", b.flstURLs!![urlIndex])
        AppLog.verbose("devlog", b.fbPlayAD.toString())
        AppLog.verbose("devlog", b.fnAllowTime.toString())
        AppLog.verbose("devlog", "project:${getString(R.string.ad_project)}")
        for (timeCode in b.lstTimeCode!!) {
            AppLog.verbose("devlog", "time code:$timeCode")
        }
        player?.initContent(
                episodeUrlId!!,
                b.fbPlayAD,
                vodURLData!!.flstURLs!![urlIndex]) {
            setContentInfo("tv", getString(R.string.ad_project), "vod")
            setMidrollIntervalMinutes(ApiConfig.getInstance().ad_delay.toInt())

            setLastAdTime(savedPosition)// 設定上次廣告時間

            setTitle(title)
            setLogEnabled(false)
            setMidrollTimes(b.lstTimeCode!!)
            setTargetIndex(
                    AppPreferences.defaultBitrate!!)
        }
        handler.post(sessionRunnable)
    }

    /**
     * Example with three URLs: a failure on entry 0 raises the index to 1 and that URL is checked;
     * a failure there makes it 2, the last entry, which is played directly without a check. Any
     * step past the last entry shows the generic error.
     */
    private fun advanceUrlIndex() {
        urlIndex++
        AppLog.verbose("devlog", "urlindex:$urlIndex")
        if (urlIndex < vodURLData?.flstURLs!!.size - 1) {
            viewModel.setVideoUrl(vodURLData?.flstURLs!![urlIndex])
        } else if (urlIndex < vodURLData?.flstURLs!!.size) {
            playUrl(vodURLData!!)
        } else {
            binding.progressBar.visibility = View.GONE
            showPlaybackError("player_error")
        }
    }

    /**
     * Codes 02, 04 and 05 lay a full-screen image over the player and return. 01 and 03 open a
     * dialog. Any other string, such as player_error, shows the generic error image with the
     * bottom bar and lets the keys through again.
     */
    private fun showPlaybackError(it: String) {
        if (it == "02") {
            val view = ImageView(this)
            view.background = resources.getDrawable(R.drawable.player_outside_region_mask)
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.layoutParams = params
            binding.errorLayout.addView(view)

            GaTracker.getInstance().logEvent("errScrn_outside_region")

            return
        } else if (it == "04") {
            val view = ImageView(this)
            view.background = resources.getDrawable(R.drawable.player_outside_tw_mask)
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.layoutParams = params
            binding.errorLayout.addView(view)

            GaTracker.getInstance().logEvent("errScrn_region_limited")

            return
        } else if (it == "05") {
            val view = ImageView(this)
            view.background = resources.getDrawable(R.drawable.player_early_exposure_mask)
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.layoutParams = params
            binding.errorLayout.addView(view)

            return
        }

        // The negative button leaves through onBackPressed, so the caller still gets the episode
        // and position; the positive button opens this app's store page.
        if (it == "01" || it == "03") {
            if (TextUtils.equals(it, "01")) { //沒登入
                GaTracker.getInstance().logEvent("errScrn_no_login")
            }

            val title = getString(R.string.vod_error_title)
            val content = getString(R.string.vod_error_content)
            val negativeText = getString(R.string.close_vod)
            val negativeCallback = object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    onBackPressed()
                }
            }
            val positiveText = getString(R.string.update)
            val positiveCallback = object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    val appPackageName = packageName

                    // The market scheme needs a store app to handle it; when none is found, the
                    // same page is opened as a web address.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                    } catch (anfe: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                    }

                    finishAffinity() // 關閉全部 Activity
                }
            }

            val dismissListener = object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    hideSystemUi()
                }
            }

            DialogUtils.showDialogOnUiThread(this, title, content,
                    negativeText, negativeCallback, positiveText, positiveCallback, dismissListener, null)
        } else {
            // CLOSE_AD is needed here so that onKeyUp lets the center key reach its retry branch.
            errorShown = true
            adState = AdState.CLOSE_AD

            val view = ImageView(this)
            view.background = resources.getDrawable(R.drawable.player_error_mask)
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.layoutParams = params
            binding.errorLayout.addView(view)

            binding.bottomGroup.visibility = View.VISIBLE

            GaTracker.getInstance().logEvent("errScrn_play_failed")
        }
    }

    /**
     * Fills the episode state from the launching intent. Category and title must be present, since
     * !! throws on null, and episodeIndex must be a valid index into the list.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            episodeList = intent.getSerializableExtra(dataKey) as ArrayList<EpisodeDetailData>?
            episodeIndex = intent.getIntExtra(episodeKey, 0)
            category = intent.getStringExtra(categoryKey)!!
            title = intent.getStringExtra(titleKey)!!
            startTime = intent.getIntExtra(timeKey, 0)
            vodLimited = intent.getBooleanExtra(vodLimitedKey, false)
            binding.bottomGroup.visibility = View.GONE

            // Asks the view model to start on the chosen episode; with no list, nothing is loaded.
            episodeList?.let {
                viewModel.recordPlayPosition(it[episodeIndex].vodNo, it[episodeIndex].seq)
            }
        }
    }

    /**
     * Clears any error image and the bottom bar, tears down the previous player session and
     * pending handler work, then requests stream URL data for url_id.
     */
    private fun loadEpisode(data: EpisodeDetailData) {
        binding.errorLayout.removeAllViews()
        binding.bottomGroup.visibility = View.GONE
        episodeUrlId = data.url_id
        AppLog.verbose("devlog", "category:$category,vodNo:${episodeList!![episodeIndex].vodNo},m3u8ID:" +
                "${episodeUrlId}")
        binding.titleText.text = "$title\t\t第${data.episode}集"
        binding.progressBar.visibility = View.VISIBLE
        // The old content is reset and released before the new load, so it is stopped before
        // initContent runs again.
        player?.reset()
        player?.release()
        handler.removeCallbacksAndMessages(null)
        viewModel.loadStreamUrl(category, episodeUrlId!!)
    }

    /**
     * Logs a session_alive event and re-posts itself every five minutes until the handler queue is
     * cleared.
     */
    private val sessionRunnable = object : Runnable {
        override fun run() {
            GaTracker.getInstance().logEvent("session_alive")
            handler.postDelayed(this, 5 * 60 * 1000L) // 5分鐘
        }
    }

    //點上下鍵後的按鈕彈跳視窗
    private fun confirmSwitch(vodTitle: String, action: String) {
        // The positive button runs playNext with the given action; the negative one only closes
        // the dialog.
        val messageText = getString(R.string.change_vod_content)
        val negativeText = getString(R.string.stay_vod)
        val positiveText = getString(R.string.play_vod)

        DialogUtils.showDialogOnUiThread(this,
                vodTitle, messageText,
                negativeText, DialogDismissAction,
                positiveText, object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                playNext(action)
                dialog.dismiss()
            }
        },
                object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface) {
                        hideSystemUi()
                    }
                }, null)
    }

    //點上下鍵後切換
    private fun playNext(s: String) {
        // Locks the keys until the new content plays, and makes the next episode start from the
        // beginning.
        adState = AdState.PLAY_AD
        startTime = 0
        errorShown = false

        AppLog.verbose("devlog", "playNext:$s")
        // vod_next and vod_auto_next step forward and vod_previous steps back; any other action
        // reloads the same index. onKeyUp and PLAYER_STOP check the bounds before a switch is
        // offered.
        if (TextUtils.equals(s, "vod_next") || TextUtils.equals(s, "vod_auto_next")) {
            episodeIndex++
        } else if (TextUtils.equals(s, "vod_previous")) {
            episodeIndex--
        }
        GaTracker.getInstance().logEvent(s, "name", title, "from", "第${episodeList!![episodeIndex].episode}集 |  ${episodeList!![episodeIndex].unitName}")

        episodeList?.let {
            viewModel.recordPlayPosition(it[episodeIndex].vodNo, it[episodeIndex].seq)
        }
    }

    /**
     * Hands the current episode index and the position in seconds back to the caller before
     * closing; the back, B and close keys all leave through here.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(episodeKey, episodeIndex)
        intent.putExtra(timeKey, player!!.getPosition().toInt() / 1000)
        setResult(resultOk, intent)
        super.onBackPressed()
    }

    /**
     * While adState is PLAY_AD, every key-up is swallowed. Otherwise, the center key retries after
     * an error, and down and up offer the neighbouring episode when one exists.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        AppLog.verbose("devlog", "onKeyUp:$keyCode")

        if (adState == AdState.PLAY_AD) {
            return true
        }

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_ENTER -> {
                // Retry after the generic error: locks the keys again and repeats the
                // recordPlayPosition call used at start, with the current startTime kept.
                if (errorShown && episodeList != null) {
                    errorShown = false
                    adState = AdState.PLAY_AD
                    viewModel.recordPlayPosition(episodeList!![episodeIndex].vodNo, episodeList!![episodeIndex].seq)
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // Down does nothing on the last episode; with 5 episodes and index 4 the check
                // fails.
                if (episodeList != null && episodeIndex < episodeList!!.size - 1) {
                    val aniTitle = getString(R.string.next_vod_title)
                    tryPlayOrLogin(aniTitle, "vod_next")
                }
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (episodeList != null && episodeIndex > 0) {
                    val aniTitle = getString(R.string.pre_vod_title)
                    tryPlayOrLogin(aniTitle, "vod_previous")
                }
            }
            else -> return super.onKeyUp(keyCode, event)
        }

        return true
    }

    /**
     * With vodLimited false, canPlay stays false and the switch goes ahead directly. With
     * vodLimited true, a target index below vod_free_episode plays; otherwise the member screen
     * opens, for a login with a result when no token is stored, or for an upgrade otherwise.
     */
    private fun tryPlayOrLogin(anime: String, action: String) {
        var canPlay = vodLimited
        if (vodLimited) {
            var nextIndex = episodeIndex
            if (TextUtils.equals(action, "vod_next") ||
                    TextUtils.equals(action, "vod_auto_next")) {
                AppLog.verbose("devlog", "load next vod")
                nextIndex += 1
            } else {
                AppLog.verbose("devlog", "pre next vod")
                nextIndex -= 1
            }

            AppLog.verbose("devlog", "準備看 index:$nextIndex")

            // Example: with vod_free_episode 3, going forward from index 2 targets 3, which is not
            // below 3, so the member screen opens; going back from 3 targets 2 and plays.
            if (nextIndex < ApiConfig.getInstance().vod_free_episode) {
                canPlay = false
            }
        }

        if (canPlay) { // 超過免費集數
            if (TextUtils.isEmpty(AppPreferences.token)) { //登入
                val intent = Intent(this, VodMemberActivity::class.java)
                intent.putExtra(VodMemberActivity.getViewTypeKey(), getString(R.string.login_to_system))
                intent.putExtra(VodMemberActivity.getPlayTitleKey(), anime)
                intent.putExtra(VodMemberActivity.getPlayTypeKey(), action)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // The title and action go along so that onActivityResult can retry the same switch
                // after login.
                startActivityForResult(intent, loginRequestCode)
            } else { // 升等
                val intent = Intent(this, VodMemberActivity::class.java)
                intent.putExtra(VodMemberActivity.getViewTypeKey(), getString(R.string.vod_watch_limited))
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        } else {
            // An empty title, as sent by PLAYER_STOP, switches without the confirm dialog.
            if (TextUtils.isEmpty(anime)) {
                playNext(action)
            } else {
                confirmSwitch(anime, action)
            }
        }
    }

    /**
     * Presses closer together than keyDebounceMs are dropped. The center key toggles play/pause,
     * the back keys leave, and left/right seek ten seconds when no ad lock is on.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        AppLog.verbose("devlog", "onKeyDown:$keyCode")

        val now = System.currentTimeMillis()
        // Example: after a press at 1000 ms, one at 1080 ms is dropped and lastKeyTime stays 1000,
        // so a press at 1100 goes through.
        if (now - lastKeyTime < keyDebounceMs) {
            return true // 丟棄太快的按鍵
        }
        lastKeyTime = now

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_ENTER -> {
                AppLog.verbose("devlog", "keydown center is playad:$adState")
                if (adState == AdState.PLAY_AD) {
                    return true
                }
                // With the error image up, center does nothing here; the retry happens in onKeyUp.
                if (!errorShown) {
                    if (player!!.isPlaying()) {
                        player?.pause()
                    } else {
                        player?.play()
                    }
                }
                return true
            }

            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B -> {
                onBackPressed()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_CLOSE -> {
                onBackPressed()
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (adState != AdState.PLAY_AD) {
                    // Stops the progress tick so it cannot overwrite the seek target shown on the
                    // bar; only a PLAYER_PLAY event starts it again.
                    handler.removeMessages(progressMessageId)

                    binding.bottomGroup.visibility = View.VISIBLE
                    // Example: at 7 s the target is -3000, which is clamped to 0.
                    var seekPosition = player!!.getPosition().toInt() - 10000

                    if (seekPosition < 0) {
                        seekPosition = 0
                    }
                    binding.playerProgress.progress = seekPosition
                    binding.playTimeText.text = formatTime(seekPosition / 1000)
                    player?.seekTo(seekPosition.toLong())
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (adState != AdState.PLAY_AD) {
                    handler.removeMessages(progressMessageId)

                    binding.bottomGroup.visibility = View.VISIBLE
                    val durationMs = binding.playerProgress.max
                    var seekPosition = player!!.getPosition().toInt() + 10000

                    // Example: with max 60000 and position 55000 the target is 65000, clamped to
                    // 59900 just short of the end; max comes from the duration set in
                    // PLAYER_READY.
                    if (seekPosition > durationMs) {
                        seekPosition = durationMs - 100
                    }
                    binding.playerProgress.progress = seekPosition
                    binding.playTimeText.text = formatTime(seekPosition / 1000)
                    player?.seekTo(seekPosition.toLong())
                }
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Gives HH:MM:SS with each part padded to two digits; hours are not capped. Example: 3725
     * gives hours 1, remainder 125, minutes 2 and seconds 5, so 01:02:05; 59 gives 00:00:59.
     */
    fun formatTime(totalSeconds: Int): String {
        var seconds = 0 // 初始秒
        var minutes = 0 // 初始分
        var hours = 0 // 初始小时
        val remainder = totalSeconds % 3600

        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600

            if (remainder != 0) {
                if (remainder >= 60) {
                    minutes = remainder / 60
                    seconds = remainder % 60
                } else {
                    seconds = remainder
                }
            }
        } else {
            minutes = totalSeconds / 60
            seconds = totalSeconds % 60
        }

        val hour = (if (hours < 10) "0" else "") + hours + ":"
        val minute = (if (minutes < 10) "0" else "") + minutes + ":"
        val second = (if (seconds < 10) "0" else "") + seconds

        return hour + minute + second
    }

    /**
     * Built with no looper argument, so it runs on the looper of the thread that constructs the
     * activity.
     */
    private val handler = object : Handler() {

        override fun handleMessage(msg: Message) {

            if (msg.what == progressMessageId) {
                val videoPosition = player!!.getPosition().toInt()

                binding.playerProgress.progress = videoPosition
                binding.playTimeText.text = formatTime(videoPosition / 1000)

                // Repeats once a second until a pause, a seek, an error or a queue clear removes
                // it.
                this.sendEmptyMessageDelayed(progressMessageId, 1000)
            } else if (msg.what == hideMessageId) {
                binding.bottomGroup.visibility = View.GONE
            } else if (msg.what == seekMessageId) {
                // Arrives 500 ms after PLAYER_READY; track selection is updated only when the
                // stored default bitrate is 0.
                val defaultBitrate = AppPreferences.defaultBitrate
                if (defaultBitrate != null && defaultBitrate == 0) {
                    player?.updateTrackSelection()
                }
            }
        }
    }

    /**
     * Turns player and ad event codes into UI state; the codes are matched exactly, and any other
     * code is ignored.
     */
    private val playerListener = object : ApolloEventListener {
        override fun onApolloEvent(code: String, obj: Any?) {
            when (code) {
                "PLAYER_READY" -> {
                    AppLog.logger.info("devlog", "onApolloReady:$startTime")
                    // The duration in milliseconds becomes the bar maximum, which the right-seek
                    // clamp relies on.
                    val contentDuration = player!!.getDuration().toInt()
                    binding.playerProgress.max = contentDuration
                    binding.totalTimeText.text = formatTime(contentDuration / 1000)
                    binding.bottomGroup.visibility = View.VISIBLE
                    handler.sendEmptyMessageDelayed(seekMessageId, 500)
                    // startTime is in seconds, so a value of 90 seeks to 90000 ms.
                    player?.seekTo(startTime.toLong() * 1000)
                }

                "PLAYER_PLAY" -> {
                    AppLog.verbose("devlog", "onApolloPlay")
                    // Playback unlocks the keys, shows the bar for five seconds and starts the
                    // progress tick.
                    adState = AdState.CLOSE_AD
                    binding.playStatusImage.setImageResource(R.drawable.player_pause)
                    binding.bottomGroup.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    handler.removeMessages(hideMessageId)
                    handler.sendEmptyMessageDelayed(hideMessageId, 5000)
                    handler.sendEmptyMessage(progressMessageId)
                }

                "PLAYER_PAUSE" -> {
                    AppLog.verbose("devlog", "onApolloPause")
                    binding.playStatusImage.setImageResource(R.drawable.player_play)
                    binding.bottomGroup.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    handler.removeMessages(hideMessageId)
                    handler.removeMessages(progressMessageId)
                }

                "PLAYER_STOP" -> {
                    // At the end of an episode, the next one goes through the same free-episode
                    // check as the down key, without the dialog; after the last one a notice
                    // appears and the activity closes. Without an episode list nothing happens.
                    episodeList?.let {
                        if (episodeIndex < it.size - 1) {
                            tryPlayOrLogin("", "vod_auto_next")
                        } else {
                            Toast.makeText(this@VodPlayerActivity, "沒有下一集", Toast.LENGTH_SHORT).show()
                            onBackPressed()
                        }
                    }
                }

                "PLAYER_BUFFERING" -> {
                    AppLog.verbose("devlog", "onApolloBuffering")
                    binding.progressBar.visibility = View.VISIBLE
                }

                "PLAYER_ERROR" -> {
                    val errorObj = obj as ExoPlaybackException
                    AppLog.logger.info("devlog", "onApolloError:${errorObj.message}")
                    handler.removeCallbacksAndMessages(null)

                    // An SSL handshake failure moves to the next URL only while an entry remains
                    // after the current one; on the last entry it falls through to the generic
                    // error.
                    if (isSslError(errorObj) && urlIndex < vodURLData?.flstURLs!!.size - 1) { //ssl爆炸 改嘗試下個url
                        advanceUrlIndex()
                        return
                    }

                    binding.progressBar.visibility = View.GONE
                    binding.bottomGroup.visibility = View.GONE
                    // Keeps the failed position in seconds, so a retry with the center key resumes
                    // here instead of at zero.
                    startTime = (player!!.getPosition()).toInt() / 1000
                    player?.release()
                    showPlaybackError("player_error")
                }
            }
        }

        // AD_REQUEST locks the keys and shows the spinner only for a preroll; AD_START hides the
        // spinner; AD_CLOSE unlocks the keys.
        override fun onAdEvent(code: String, obj: Any?) {
            when (code) {
                "AD_REQUEST" -> {
                    val adType = obj as String
                    AppLog.verbose("devlog", "player onAdRequest:$adType")
                    adState = AdState.PLAY_AD
                    if (TextUtils.equals(adType, "preroll")) {
                        binding.progressBar.visibility = View.VISIBLE
                    }
                }

                "AD_START" -> {
                    AppLog.verbose("devlog", "onAdStart")
                    binding.progressBar.visibility = View.GONE
                }

                "AD_CLOSE" -> {
                    AppLog.verbose("devlog", "player onAdClose")
                    adState = AdState.CLOSE_AD
                }

                "AD_COMPLETE" -> {
                    // Remembered for setLastAdTime at the next initContent.
                    savedPosition = obj as Long
                }
            }
        }
    }

    /**
     * True only when the source exception is an HTTP data source failure caused by an SSL
     * handshake failure, which is also logged as player_ssl_error. sourceException throws for
     * errors not of source type, and the catch turns that into false.
     */
    private fun isSslError(e: ExoPlaybackException): Boolean {
        try {
            val cause = e.sourceException
            if (cause is HttpDataSource.HttpDataSourceException &&
                cause.cause is SSLHandshakeException) {

                AppLog.verbose("devlog", "isSSLHandshakeException")

                GaTracker.getInstance().logEvent("player_ssl_error")

                return true
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Only the login request that returns the member result code with data goes on. vodLimited is
     * recomputed from countServiceInfo inside a main-thread coroutine, where a zero count keeps
     * the limit, and the same switch is retried with the title and action that were sent to the
     * member screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.verbose("devlog", "requestCode:$requestCode~~resultCode:$resultCode")
        if (requestCode == loginRequestCode &&
                resultCode == VodMemberActivity.getMemberResultCode() &&
                data != null) {
            MainScope().launch {
                vodLimited = viewModel.countServiceInfo() == 0
                val nextVod = data.getStringExtra(VodMemberActivity.getPlayTitleKey())
                val action = data.getStringExtra(VodMemberActivity.getPlayTypeKey())
                tryPlayOrLogin(nextVod!!, action!!)
            }
        }
    }

    /**
     * Negative-button callback for the episode switch dialog; it only closes the dialog.
     */
    private object DialogDismissAction : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }
    }
}

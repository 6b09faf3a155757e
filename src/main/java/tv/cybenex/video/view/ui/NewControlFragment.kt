/*
 * Shows a channel overlay for a TV player and turns remote-control keys into channel changes.
 * ChannelViewModel feeds the full channel list and the selected channel set into maps keyed by
 * channel number, and PlayerViewModel supplies the playing channel and whether the controls should
 * be visible. Key presses move channelNumber or build inputBuffer, then post a delayed
 * channelMessage. The handler commits that message by calling switchChannel. Separately,
 * hideMessage clears the channel and program overlay three seconds after it is shown, and both
 * message kinds share the one handler, so clearing all its messages also cancels a pending channel
 * switch.
 */
package tv.cybenex.video.view.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.ChannelProgramBaseBinding
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.viewmodel.ChannelViewModel
import tv.cybenex.video.viewmodel.PlayerViewModel

class NewControlFragment : BaseBindingFragment() {

    lateinit var playerViewModel: PlayerViewModel
    /**
     * Every channel from channelList, keyed by fnNo; typed numbers are looked up here, so they can
     * reach channels outside the selected set.
     */
    var allChannels: HashMap<Int, ChannelData>? = null
    /**
     * The channel set that browsing steps through; it is either the same map instance as
     * allChannels or one built from localChannelList.
     */
    var currentChannels: HashMap<Int, ChannelData>? = null
    /**
     * Message what codes for the shared handler; arg1 on a channelMessage tells a browse commit
     * (0) from a typed-number commit (1).
     */
    val channelMessage = 0
    val hideMessage = 1
    var currentChannel: ChannelData? = null
    /**
     * Number being browsed or last committed; it may run ahead of currentChannel until the handler
     * commits or resetControls pulls it back.
     */
    var channelNumber = 0
    /**
     * Holds typed digits, or the last arrow symbol while browsing, which makes the next digit
     * start a fresh buffer.
     */
    var inputBuffer = ""
    lateinit var viewModel: ChannelViewModel
    var inputLocked = false

    private lateinit var binding: ChannelProgramBaseBinding

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun onStart() {
        super.onStart()
        AppLog.logger.verbose("devuser", "empty onStart")
    }

    override fun onPause() {
        super.onPause()
        AppLog.logger.verbose("devuser", "empty onPause")
    }

    override fun onResume() {
        super.onResume()
        AppLog.logger.verbose("devuser", "empty onResume")
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        AppLog.logger.verbose("devuser", "NewControlFragment initview")

        // Inflation must come before resetControls and the observers below, since both read
        // binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_control, container, false) as ChannelProgramBaseBinding
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)
        viewModel = ViewModelProviders.of(this).get(ChannelViewModel::class.java)

        // Marks no channel as chosen yet, before any observer can report one.
        playerViewModel.setChannelId(-1)

        binding.lifecycleOwner = viewLifecycleOwner

        // Writes shared static player-state values that other code reads.
        ApiUrls.PlayerState.loadingState = 0
        ApiUrls.PlayerState.idleState = 1
        resetControls()
        bindViewModels()
    }

    private fun bindViewModels() {
        // When hidden, the controls reset and every pending message is dropped, including an
        // uncommitted channel switch. When shown, it does nothing while number entry is on screen.
        // If the full overlay is already up, it hides it at once, so a second show request toggles
        // the overlay off. Otherwise it shows the current channel once the lists have loaded.
        playerViewModel.getControlVisible().observe(viewLifecycleOwner, Observer {
            AppLog.logger.verbose("devuser", "NewControlFragment showControlView:$it" + "state:${lifecycle.currentState}")
            if (!it!!) {
                resetControls()
                handler.removeCallbacksAndMessages(null)
            } else {
                if (binding.controlText.visibility == View.VISIBLE)
                    return@Observer

                if (binding.channelGroup.visibility == View.VISIBLE && binding.programGroup.visibility == View.VISIBLE) {
                    handler.removeCallbacksAndMessages(null)
                    handler.sendEmptyMessage(hideMessage)
                    return@Observer
                }

                if (allChannels != null && currentChannel != null) {
                    showChannelInfo(currentChannel!!)
                }
            }
        })

        viewModel.channelList.observe(
            viewLifecycleOwner,
            Observer<ArrayList<ChannelData>> { t ->
                AppLog.logger.verbose("devuser", "NewControlFragment  getAllList~~~~~~~~~~~~~~~~:" + t?.size)
                // Rebuilt on each emission; a later fnNo duplicate overwrites an earlier one.
                allChannels = HashMap()
                t!!.forEach {
                    allChannels!![it.fnNo] = it
                }
                val channelSetId = AppPreferences.lastChannelSetId
                // A set id of -1 means all channels; any other id triggers a load whose result
                // arrives through localChannelList.
                if (channelSetId == -1) {
                    currentChannels = allChannels
                } else {
                    viewModel.loadLocalChannelList(channelSetId)
                }
            })

        viewModel.localChannelList.observe(viewLifecycleOwner, Observer<ArrayList<ChannelData>> { t ->
            AppLog.logger.verbose("devuser", "NewControlFragment  getCurrentList~~~~~~~~~~~~~~~~:" + t?.size)
            // An empty favorite set falls back to all channels so browsing still has numbers to
            // step through.
            if (t.isEmpty() && AppPreferences.lastChannelSetId == ApiUrls.FavoriteConfig.favoriteId) {
                currentChannels = allChannels
            } else {
                currentChannels = HashMap()
                t!!.forEach {
                    currentChannels!![it.fnNo] = it
                }
            }
        })

        playerViewModel.channelData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                AppLog.logger.verbose(
                    "devuser",
                    "NewControlFragment  getChannelData channelID:" + it.fnID + ",assetID:" + it.fsAssetID + ",name:" + it.fsName
                )

                // The overlay is shown only for the first channel or when the asset ID changes, so
                // re-emitting the same channel does not flash it again.
                if (currentChannel != null) {
                    if (!TextUtils.equals(currentChannel!!.fsAssetID, it.fsAssetID)) {
                        showChannelInfo(it)
                    }
                } else {
                    AppLog.logger.verbose("devuser", "NewControlFragment channelData==null")
                    showChannelInfo(it)
                }
                // Syncing channelNumber here makes the next up/down step start from the channel
                // actually playing.
                currentChannel = it
                channelNumber = it.fnNo
            }
        })

        viewModel.program.observe(viewLifecycleOwner, Observer {
            AppLog.logger.verbose("devuser", "NewControlFragment getProgramNow")
            binding.nowText.text = "${it?.fsSTime} ${it?.fsProgramName}"
        })

        viewModel.nextProgram.observe(viewLifecycleOwner, Observer {
            AppLog.logger.verbose("devuser", "NewControlFragment getProgramNext")
            binding.nextText.text = "${it?.fsSTime} ${it?.fsProgramName}"
        })

    }

    override fun initData() {
    }

    /**
     * Clears number entry and hides all groups. The inputLocked reset here is what frees input if
     * a commit was cancelled.
     */
    private fun resetControls() {
        inputBuffer = ""
        inputLocked = false
        binding.nextText.text = ""
        binding.nowText.text = ""
        binding.controlText.visibility = View.GONE
        binding.channelGroup.visibility = View.GONE
        binding.programGroup.visibility = View.GONE
        currentChannel?.let {
            channelNumber = it.fnNo
        }
    }

    /**
     * Only hideMessage is removed, so a pending channelMessage still commits. Every call restarts
     * the 3000 ms hide timer.
     */
    private fun showChannelInfo(channel: ChannelData) {
        binding.nextText.text = ""
        binding.nowText.text = ""
        binding.channelGroup.visibility = View.VISIBLE
        binding.programGroup.visibility = View.VISIBLE
        binding.channelText.text = "${channel.fnNo}  ${channel.fsName}"
        viewModel.loadPrograms(channel.fsAssetID)
        handler.removeMessages(hideMessage)
        handler.sendEmptyMessageDelayed(hideMessage, 3000)
    }

    /**
     * Returns true when the key was consumed and false for unhandled keys, so the caller can pass
     * them on.
     */
    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        AppLog.logger.verbose("devuser", "control ~~$keyCode")
        when (keyCode) {
            KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6 -> {
                // KEYCODE_0 to KEYCODE_9 are consecutive, so subtraction gives the digit; for
                // example, KEYCODE_7 minus KEYCODE_0 gives "7". The numpad codes below work the
                // same way.
                handleKeyInput((keyCode - KeyEvent.KEYCODE_0).toString())
            }
            KeyEvent.KEYCODE_NUMPAD_0, KeyEvent.KEYCODE_NUMPAD_1, KeyEvent.KEYCODE_NUMPAD_2, KeyEvent.KEYCODE_NUMPAD_3, KeyEvent.KEYCODE_NUMPAD_4,
            KeyEvent.KEYCODE_NUMPAD_5, KeyEvent.KEYCODE_NUMPAD_6, KeyEvent.KEYCODE_NUMPAD_7, KeyEvent.KEYCODE_NUMPAD_8, KeyEvent.KEYCODE_NUMPAD_9 -> {
                handleKeyInput((keyCode - KeyEvent.KEYCODE_NUMPAD_0).toString())
            }
            10010, KeyEvent.KEYCODE_CHANNEL_UP -> {           // chan up
                handleKeyInput("＋")
                GaTracker.getInstance().logEvent("channel_browse", "type", "chan")
            }
            209, KeyEvent.KEYCODE_CHANNEL_DOWN -> {           // chan down
                handleKeyInput("－")
                GaTracker.getInstance().logEvent("channel_browse", "type", "chan")
            }
            KeyEvent.KEYCODE_DPAD_UP -> {                  // channel --
                handleKeyInput("↑")
                GaTracker.getInstance().logEvent("channel_browse", "type", "pad")
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {                 // channel ++
                handleKeyInput("↓")
                GaTracker.getInstance().logEvent("channel_browse", "type", "pad")
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Enter commits the typed buffer after 100 ms rather than waiting out the 1500 ms
                // digit timeout.
                handler.removeMessages(channelMessage)
                val message = Message()
                message.what = channelMessage
                message.arg1 = 1
                handler.sendMessageDelayed(message, 100)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Does nothing when the shown channel already matches the player's channel id.
                // Otherwise it drops the overlay and pending messages and switches back to that
                // id.
                if (currentChannel != null && currentChannel?.fnNo == playerViewModel.getChannelId())
                    return true

                resetControls()
                handler.removeCallbacksAndMessages(null)
                playerViewModel.switchChannel(playerViewModel.getChannelId())
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_NEXT -> {
                handleKeyInput("⏩")
                GaTracker.getInstance().logEvent("channel_browse", "type", "media")
            }
            KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                handleKeyInput("⏪")
                GaTracker.getInstance().logEvent("channel_browse", "type", "media")

            }
            else -> return false
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun handleKeyInput(input: String) {
        AppLog.logger.verbose("devuser", "input:$input")
        // Set once three digits are typed and cleared when the handler commits them or the controls
        // reset. Keys pressed in between are dropped.
        if (inputLocked)
            return
        // Browsing needs at least one channel to land on, so input is ignored until a set is
        // loaded.
        if (currentChannels.isNullOrEmpty())
            return
        // Each key restarts the commit delay, so rapid presses produce a single switch.
        handler.removeMessages(channelMessage)
        binding.controlText.visibility = View.VISIBLE
        val message = Message()
        when (input) {
            "↓", "＋", "⏩" -> {
                message.what = channelMessage
                message.arg1 = 0
                inputBuffer = input
                binding.controlText.text = inputBuffer
                binding.channelGroup.visibility = View.VISIBLE
                // Steps forward to the next number present in currentChannels, wrapping past
                // ApiUrls.defaultPage to 0 and then upward. For example, if the set holds 1, 5 and
                // 9 and browsing is at 9 with defaultPage above 9, it wraps and stops at 1.
                do {
                    channelNumber++
                    if (channelNumber > ApiUrls.defaultPage) {
                        channelNumber = 0
                    }
                } while (!currentChannels!!.containsKey(channelNumber))
                binding.channelText.text = "$channelNumber  ${currentChannels!![channelNumber]!!.fsName}"
                // The browse commit waits 500 ms after the last arrow press.
                handler.sendMessageDelayed(message, 500)
            }
            "↑", "－", "⏪" -> {
                message.what = channelMessage
                message.arg1 = 0
                inputBuffer = input
                binding.controlText.text = inputBuffer
                binding.channelGroup.visibility = View.VISIBLE
                // Steps backward, and reaching 0 or below jumps to defaultPage. For example, from
                // 1 it goes to defaultPage and then down until a present number is found.
                do {
                    channelNumber--
                    if (channelNumber <= 0) {
                        channelNumber = ApiUrls.defaultPage
                    }
                } while (!currentChannels!!.containsKey(channelNumber))
                binding.channelText.text = "$channelNumber  ${currentChannels!![channelNumber]!!.fsName}"
                handler.sendMessageDelayed(message, 500)
            }

            else -> {
                message.what = channelMessage
                message.arg1 = 1
                // toInt fails on an empty buffer or an arrow symbol, so the digit starts a new
                // buffer. From "↑", pressing 5 gives "5"; then 1 gives "51".
                try {
                    inputBuffer.toInt()
                    inputBuffer += input
                } catch (e: NumberFormatException) {
                    inputBuffer = input
                }
                binding.controlText.text = inputBuffer
                // The third digit locks input and commits in 100 ms. Shorter entries commit after
                // 1500 ms without a further key.
                if (inputBuffer.length == 3) {
                    inputLocked = true
                    handler.sendMessageDelayed(message, 100)
                } else {
                    handler.sendMessageDelayed(message, 1500)
                }
            }
        }
    }


    /**
     * The no-argument Handler runs on the looper of the thread that constructs the fragment, and
     * all overlay timing goes through it.
     */
    private val handler: Handler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Hides the channel and program overlay.
                hideMessage -> {
                    binding.nowText.text = ""
                    binding.nextText.text = ""
                    binding.channelText.text = ""
                    binding.channelGroup.visibility = View.GONE
                    binding.programGroup.visibility = View.GONE
                }
                channelMessage -> {
                    // The channel group is hidden only when no program overlay is up; otherwise
                    // the pending hideMessage clears it.
                    binding.controlText.visibility = View.GONE
                    if (binding.programGroup.visibility == View.GONE) {
                        binding.channelGroup.visibility = View.GONE
                    }

                    val number: Int
                    val channel: ChannelData?
                    if (msg.arg1 == 0) {                        // for channel move buffer
                        inputBuffer = ""
                        // A browse that ends on the playing channel switches nothing.
                        if (channelNumber == currentChannel?.fnNo) {
                            return
                        }
                        number = channelNumber
                        channel = currentChannels!![number]
                    } else {
                        // Leading zeros collapse, so "007" parses to 7. Matching the current
                        // channel also unlocks input before returning.
                        number = inputBuffer.toInt()
                        inputBuffer = ""
                        if (number == currentChannel?.fnNo) {
                            inputLocked = false
                            return
                        }
                        // Typed numbers are looked up in allChannels, while browsed ones use
                        // currentChannels.
                        channel = allChannels!![number]
                    }

                    // A missing number restores channelNumber to the playing channel and logs an
                    // analytics event. A found one switches the player, and only typed jumps log
                    // the channel name.
                    if (channel != null) {
                        AppLog.logger.verbose("devuser", "號碼存在")
                        channelNumber = number
                        playerViewModel.switchChannel(channelNumber)
                        if (msg.arg1 == 1)
                            GaTracker.getInstance().logEvent("channel_jump", "name", number.toString() + channel.fsName)
                    } else {
                        AppLog.logger.verbose("devuser", "號碼不存在")
                        currentChannel?.apply {
                            channelNumber = fnNo
                        }
                        GaTracker.getInstance().logEvent("channel_number_lose")
                    }
                    // Unlocks input after any commit that reaches this point.
                    inputLocked = false
                }
            }
        }
    }

    override fun onDestroyView() {
        // Drops pending messages so the handler cannot touch binding after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}

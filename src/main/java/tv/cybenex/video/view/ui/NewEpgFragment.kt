/*
 * Shows a channel guide overlay with three parts: a header naming the current channel set and its
 * neighbours, a RecyclerView of that set's channels, and now/next program lines for whatever has
 * focus. Channel sets come from EpgViewModel.channelSet. Header changes go through the handler,
 * with a delay, into loadChannels. The resulting channelList feeds the adapter, and its insert
 * callback puts focus back on the row remembered for that set. onKeyDown overrides nothing, so its
 * caller must forward key events to it; isLoadingSet and isLoadingChannel hold back input while
 * data is in flight. Key presses and list refreshes restart a 10-second timer that pops the
 * fragment, and clicking a channel switches playback through the activity-scoped PlayerViewModel.
 */
package tv.cybenex.video.view.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.ProgramListBaseBinding
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.model.data.ChannelSetData
import tv.cybenex.video.model.data.ProgramData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.ApiUrls as Constants
import tv.cybenex.video.utils.countLatinLetters
import tv.cybenex.video.view.adapter.ChannelListAdapter
import tv.cybenex.video.view.focus.ItemClickCallback
import tv.cybenex.video.view.focus.ViewFocusCallback
import tv.cybenex.video.viewmodel.EpgViewModel
import tv.cybenex.video.viewmodel.PlayerViewModel

/**
 * Two kinds of focus reach this class: the framework listeners serve the set header text
 * (onFocusChange, onClick), and the adapter callbacks serve channel rows (onFocusChanged,
 * OnItemClick).
 */
class NewEpgFragment : BaseBindingFragment(), View.OnClickListener, View.OnFocusChangeListener, ViewFocusCallback,
    ItemClickCallback {
    private lateinit var binding: ProgramListBaseBinding
    lateinit var viewModel: EpgViewModel
    lateinit var playerViewModel: PlayerViewModel
    /**
     * Stays null until initData creates it.
     */
    var channelAdapter: ChannelListAdapter? = null

    /**
     * Sets in arrival order; their positions are the keys of channelIndexBySet and the range of
     * currentSetPosition.
     */
    var channelSetDataList: ArrayList<ChannelSetData>? = null
    /**
     * Position of the channel row whose focus last changed; onKeyDown reads it to detect UP on the
     * top row.
     */
    private var focusedChannelIndex = 0
    var currentSetPosition = 0
    /**
     * Maps each set position to its remembered channel row, where -1 means focus should return to
     * the set header instead of a row.
     */
    var channelIndexBySet: HashMap<Int, Int>? = null

    private val logTag = "EpgFragment"
    var isLoadingChannel = true // 換頁時頁面上下不能按,只能左右換頻道單
    var isLoadingSet = true // initial,true:畫面鎖上全部不能按,false:可按右邊整個nested都被鎖住,可當作loading
    /**
     * Stays true until the first channel list arrives, so the stored default channel is looked up
     * only once.
     */
    var needsDefaultChannel = true
    /**
     * Filled from AppPreferences.lastChannelId in initChannelData; the set whose fnID equals it
     * becomes the starting set.
     */
    var defaultChannelId = -1

    /**
     * Message codes for handler: hideFragMsg pops the fragment, changeSetMsg loads the channels of
     * the set id carried in arg1.
     */
    val hideFragMsg = 0
    val changeSetMsg = 1


    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) {
        AppLog.logger.verbose("EPG", "EPG initView")
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_epg,
            container, false
        )
        viewModel = ViewModelProviders.of(this).get(EpgViewModel::class.java)
        // Scoped to the activity, so this is the same PlayerViewModel instance that other
        // fragments of the activity obtain.
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)
        binding.setLifecycleOwner(this)
        binding.currentSetText.onFocusChangeListener = this
        binding.currentSetText.setOnClickListener(this)

        // The observers use channelSetDataList and channelIndexBySet, which initData creates, so
        // no emission may arrive before initData has run.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops pending hide and set-change messages, so neither popBackStack nor loadChannels
        // runs after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun observeViewModel() {
        viewModel.channelSet.observe(
            this,
            object: Observer<ArrayList<ChannelSetData>> {
                override fun onChanged(t: ArrayList<ChannelSetData>?) { // firstsetChannel
                    AppLog.logger.verbose("EPG", "epg channelSet observe:$t")
                    // Appends each set and marks it with no remembered row (-1). If several sets
                    // match defaultChannelId the last one wins; if none match, currentSetPosition
                    // keeps its value, which is 0 on a fresh fragment.
                    var i = 0
                    val size = t!!.size
                    while (i < size) {
                        channelSetDataList!!.add(t[i])
                        channelIndexBySet!![i] = -1
                        if (t.get(i).fnID == defaultChannelId) {
                            currentSetPosition = i
                        }
                        i++
                    }
                    // Draws the header, which also schedules the first channel load, then unlocks
                    // keys and parks focus on the header.
                    layoutSetTexts()
                    isLoadingSet = false // 設定匯入完畢
                    binding.currentSetText.requestFocus()
                }

            })

        viewModel.channelList.observe(
            this,
            object: Observer<ArrayList<ChannelData>> {
                override fun onChanged(t: ArrayList<ChannelData>?) { // load,refresh
                    AppLog.logger.verbose(
                    "EPG",
                    "epg channelData observer:$t"
                )
                // Looks for the channel whose fnNo equals AppPreferences.defaultChannelNo and
                // remembers its index for the current set, so the insert callback focuses it. With
                // no match the set keeps -1 and focus goes to the header.
                if (needsDefaultChannel) { // 起始就是預設頻道=lastWatchChannel
                    for (cd in t!!) {
                        if (cd.fnNo == AppPreferences.defaultChannelNo) {
                            AppLog.logger.verbose(
                                "EPG",
                                "\u9810\u8a2d:" + cd.fnNo + ",index:" + t.indexOf(cd)
                            )
                            channelIndexBySet?.put(currentSetPosition, t.indexOf(cd))
                            break
                        }
                    }
                    needsDefaultChannel = false
                    // The program area becomes visible only once the first list has arrived.
                    binding.programGroup.visibility = View.VISIBLE
                }
                channelAdapter?.submitList(t as List<Any>?)
                // Each list refresh restarts the 10 s auto-hide timer.
                handler.removeMessages(hideFragMsg)
                handler.sendEmptyMessageDelayed(hideFragMsg, 10000L)
                }
            })



        viewModel.program.observe(
            this,
            object: Observer<ProgramData?> {
                override fun onChanged(t: ProgramData?) {
                    AppLog.logger.verbose(
                    "EPG",
                    "epg getProgramNow observer:" + t?.fsProgramName
                )
                t?.let {
                    // Shows start time and program name separated by a space; a null program
                    // leaves the previous text in place.
                    binding.nowText.text = t.fsSTime + " " + t.fsProgramName
                }
                }
            })

        viewModel.nextProgram.observe(
            this,
            object: Observer<ProgramData?> {
                override fun onChanged(t: ProgramData?) {
                 AppLog.logger.verbose(
                 "EPG",
                 "epg getProgramNext observer:" + t?.fsProgramName
                )
                t?.let {
                    binding.nextText.text = t.fsSTime + " " + t.fsProgramName
                }
                }
             })

    }

    private fun initChannelData() {
        AppLog.logger.verbose("EPG", "initChannelData")
        // Resets the per-load state: both loading locks on, an empty row memory, and the default
        // set id read from preferences. currentSetPosition is not reset here.
        isLoadingSet = true
        isLoadingChannel = true
        channelIndexBySet = HashMap()
        focusedChannelIndex = 0
        defaultChannelId = AppPreferences.lastChannelId
    }

    override fun getDataBinding() : ViewDataBinding { return binding }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logger.verbose("EPG", "EPG onViewCreated")

        GaTracker.getInstance().logEvent("channellist_open")
        // Starts the loading chain; the sets arrive through the channelSet observer.
        viewModel.loadChannelSets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLog.logger.verbose("EPG", "EPG onDestroyView")
        GaTracker.getInstance().logEvent("channellist_close")
    }

    override fun initData() {
        AppLog.logger.verbose("EPG", "configRecyclerview")
        // The list and adapter are created before initChannelData and before the observer is
        // registered, so the callbacks find non-null state.
        channelSetDataList = ArrayList()
        channelAdapter = ChannelListAdapter(context!!, binding.recyclerView, this, this)
        initChannelData() // Fixed settings;for channel list data initial

        channelAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Runs when the adapter inserts rows after submitList. It restores focus for the
            // visible set and is the only place in this file that clears isLoadingChannel.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            AppLog.logger.verbose(
                "EPG",
                "onItemRangerInsert start:$positionStart,count:$itemCount"
            )
            val channelIndex = channelIndexBySet!![currentSetPosition]
            if (channelIndex != -1) {
                val mlayoutManager =
                    binding.recyclerView.getLayoutManager() as LinearLayoutManager
                // Puts the remembered row at the top with no offset; for example, index 12 scrolls
                // so that row 12 is the first one visible.
                mlayoutManager.scrollToPositionWithOffset(channelIndex!!, 0)
                // Waits 100 ms so the scrolled row has a bound view. Only after that does up/down
                // navigation unlock.
                binding.recyclerView.postDelayed({
                    if (channelAdapter !!.getViewAt(channelIndex) != null) { //some space on bottom of current screen
                        channelAdapter !!.getViewAt(channelIndex)?.requestFocus()
                    } else {
                        binding.recyclerView.requestFocus()
                    }
                    isLoadingChannel = false
                }, 100)
            } else {
                // With no remembered row, the header keeps focus and the list shows from its
                // start.
                binding.currentSetText.requestFocus()
                binding.recyclerView.scrollToPosition(0)
                isLoadingChannel = false
            }
            }
        })
    }

    fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        AppLog.logger.verbose(
            "EPG",
            "epg onKeyDown:$keyCode~isLoadingSet:$isLoadingSet~isLoadingChannel:$isLoadingChannel"
        )
        // While sets are still loading, every key is swallowed.
        if (isLoadingSet) {
            return true
        } else {
            // Any other key press restarts the 10 s auto-hide timer.
            handler.removeMessages(hideFragMsg)
            handler.sendEmptyMessageDelayed(hideFragMsg, 10000L)
            when (keyCode) {
                // Returning false leaves the press to the default handling of the focused view.
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    AppLog.logger.verbose("EPG", "new epg enter~~~")
                    //on all availible channel
                return false
            }

                // Left and right move one set within bounds and are always consumed, so focus
                // never moves sideways; at either end the press changes nothing.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (currentSetPosition > 0) {
                        currentSetPosition--
                        layoutSetTexts()
                    }
                return true
            }

                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (currentSetPosition < channelSetDataList!!.size - 1) {
                        currentSetPosition++
                        layoutSetTexts()
                    }
                return true
            }

                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (isLoadingChannel) return true
                    // UP on row 0 forgets the row for this set, so the header is focused the next
                    // time this set's list loads; false lets the system move focus.
                    if (focusedChannelIndex == 0) {
                        channelIndexBySet!![currentSetPosition] = -1
                    }
                return false
            }

                // DOWN is swallowed only while channels are loading; otherwise it falls through to
                // return false.
                KeyEvent.KEYCODE_DPAD_DOWN -> if (isLoadingChannel) return true
            }
        }
        return false
    }

    /**
     * Renders the header: the current name in angle brackets in the middle, with the previous and
     * next names padded to sit on either side. The view width is known only after layout, so that
     * math runs in a posted Runnable, which also schedules the channel load for the new set.
     */
    private fun layoutSetTexts() {
        // An empty set list leaves the header untouched.
        if (channelSetDataList != null && channelSetDataList!!.size == 0) return
        GaTracker.getInstance().logEvent(
            "channellist_move_package",
            "type",
            channelSetDataList!![currentSetPosition].fsName
        )
        val currentChS =
            if (channelSetDataList != null) channelSetDataList!![currentSetPosition] else null
        var padding =
            resources.getDimensionPixelSize(R.dimen.set_padding)
        // offset starts as (letter count + 1) × set_padding, an estimate of the centred label's
        // width; for example, a count of 6 with padding 10 gives 70.
        var offset = 0
        if (currentChS != null) {
            binding.currentSetText.text = "<" + currentChS.fsName + ">"
            offset = countLatinLetters(currentChS.fsName)
            offset++
            AppLog.logger.verbose("devuser", "offset:" + offset)
            offset *= padding
            AppLog.logger.verbose("devuser", "offset padding:" + offset)
        }
        binding.channelSetView.post(object : Runnable {
            override fun run() {
            val viewWidth: Int = binding.channelSetView.width
            // Turns the label width into the gap on each side minus set_spacing: with width 1000,
            // label 70 and spacing 15, (1000 - 70) / 2 - 15 = 450.
            offset = (viewWidth - offset) / 2
            AppLog.logger.verbose("devuser", "offset /2:" + offset)
            offset = (offset
                    - resources.getDimensionPixelSize(R.dimen.set_spacing))
            AppLog.logger.verbose(
                "devuser",
                "viewwidth:" + viewWidth + ",offset:" + offset
            )
            var prevSet: ChannelSetData?
            var nextSet: ChannelSetData?
            var countLength: Int
            // The first set has no previous name and the last has no next name. A single set takes
            // this branch and leaves nextSetText as it was.
            if (currentSetPosition == 0) {
                binding.preSetText.text = ""
                if (channelSetDataList!!.size > 1) {
                    nextSet = channelSetDataList!![currentSetPosition + 1]
                    binding.nextSetText.text = nextSet.fsName
                    countLength = countLatinLetters(nextSet.fsName)
                    AppLog.logger.verbose("devuser", "length_next:$countLength")
                    // A neighbour gets outer padding equal to offset minus its own estimated
                    // width; a name counting 4 letters, with the numbers above, gets 450 - 40 =
                    // 410.
                    binding.nextSetText.setPadding(
                        0,
                        0,
                        -countLength * padding + offset, 10
                    )
                }
            } else if (currentSetPosition == channelSetDataList!!.size - 1) {
                prevSet = channelSetDataList!![currentSetPosition - 1]
                binding.preSetText.text = prevSet.fsName
                binding.nextSetText.text = ""
                countLength = countLatinLetters(prevSet.fsName)
                binding.preSetText.setPadding(
                    -countLength * padding + offset,
                    0, 0, 10
                )
            } else {
                prevSet = channelSetDataList!![currentSetPosition - 1]
                nextSet = channelSetDataList!![currentSetPosition + 1]
                binding.preSetText.text = prevSet.fsName
                binding.nextSetText.text = nextSet.fsName
                val length_pre =
                    countLatinLetters(prevSet.fsName)
                val length_next =
                    countLatinLetters(nextSet.fsName)
                binding.preSetText.setPadding(
                    -length_pre * padding + offset,
                    0, 0, 10
                )
                binding.nextSetText.setPadding(
                    0,
                    0,
                    -length_next * padding + offset,
                    10
                )
            }
            // Locks up/down until the insert callback restores focus in the new set's list.
            isLoadingChannel = true
            handler.removeMessages(changeSetMsg) // set換頁太快,延遲向後端換資料
            // For example, three RIGHT presses within 500 ms cancel the pending message twice, so
            // only the last set's fnID reaches loadChannels.
            val msg = Message()
            msg.what = changeSetMsg
            msg.arg1 = channelSetDataList!![currentSetPosition].fnID
            handler.sendMessageDelayed(
                msg, 500L
            )
            }
        })
    }

    override fun onFocusChanged(
        view: View?,
        hasFocus: Boolean,
    ) {
        // Rows carry their ChannelData and position as view tags. Gaining focus remembers the row
        // for the current set and requests its programs; losing focus clears the now/next lines.
        val currentChannel = view!!.getTag(R.id.`data`)
        val pos = view.getTag(R.id.`position`) as Int
        if (currentChannel is ChannelData) {
            focusedChannelIndex = pos
            if (hasFocus) {
                binding.recyclerView.scrollToPosition(pos)
                AppLog.logger.verbose(
                    "EPG", "focus channellist:" +
                            currentChannel.fsAssetID + "," + currentChannel.fnID
                )
                channelIndexBySet!![currentSetPosition] = focusedChannelIndex
                viewModel.loadPrograms(currentChannel.fsAssetID)
                GaTracker.getInstance().logEvent("channellist_browse")
            } else {
                AppLog.logger.verbose(
                    "EPG", "no channellist:" +
                            currentChannel.fsAssetID + "," + currentChannel.fnID
                )
                binding.nowText.text = ""
                binding.nextText.text = ""
            }
        }
    }

    override fun OnItemClick(view: View?) {
        handler.removeMessages(hideFragMsg)
        handler.sendEmptyMessage(hideFragMsg)

        // Clicking a channel closes the guide at once. Playback switches only when the row's fnNo
        // differs from currentChannelId, so clicking the current channel just closes.
        val channelData = view!!.getTag(R.id.`data`) as ChannelData
        AppLog.logger.verbose("EPG", "NewEpg OnItemClick:" + channelData.fnNo)

        val currChId = channelData.fnNo
        val chId = playerViewModel.currentChannelId.value
        if (currChId != chId) {
            GaTracker.getInstance().logEvent(
                "channellist_click",
                "name", channelData.fnNo.toString() + channelData.fsName
            )
            playerViewModel.changeChannel(channelData.fnNo)
        }
    }

    /**
     * Grows the view to 110% and raises translationZ from 0 to 1 over 200 ms; below Lollipop the
     * parent is also laid out and redrawn. A null view does nothing.
     */
    private fun animateFocusGain(target: View?) {
        if (target != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f)
                val scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f)
                val translationZ = ObjectAnimator.ofFloat(target, "translationZ", 0f, 1f)
                AnimatorSet().apply {
                    play(scaleX)
                        .with(scaleY)
                        .with(translationZ)
                    duration = 200
                }.start()
            } else {
                val scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f)
                val scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f)
                val translationZ = ObjectAnimator.ofFloat(target, "translationZ", 0f, 1f)
                AnimatorSet().apply {
                    play(scaleX)
                        .with(scaleY)
                        .with(translationZ)
                    duration = 200
                }.start()
                val parent = target.parent as ViewGroup
                parent.requestLayout()
                parent.invalidate()
            }
        }
    }


    /**
     * Plays the reverse of animateFocusGain over the given duration; a duration of 0 ends the
     * animation immediately.
     */
    private fun animateFocusLoss(
        target: View?,
        delay: Long,
    ) {
        if (target != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.1f, 1.0f)
                val scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.1f, 1.0f)
                val translationZ = ObjectAnimator.ofFloat(target, "translationZ", 1f, 0f)
                AnimatorSet().apply {
                    duration = delay
                    play(scaleX)
                        .with(scaleY)
                        .with(translationZ)
                }.start()
            } else {
                val scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.1f, 1.0f)
                val scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.1f, 1.0f)
                val translationZ = ObjectAnimator.ofFloat(target, "translationZ", 1f, 0f)
                AnimatorSet().apply {
                    duration = delay
                    play(scaleX)
                        .with(scaleY)
                        .with(translationZ)
                }.start()
                val parent = target.parent as ViewGroup
                parent.requestLayout()
                parent.invalidate()
            }
        }
    }

    override fun onClick(view: View?) {
        // Clicking the set header closes the guide immediately.
        handler.removeMessages(hideFragMsg)
        handler.sendEmptyMessage(hideFragMsg)
    }

    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean,
    ) {
        // Handles only the set header TextView. Gaining focus loads programs for Constants.assetId
        // and adds a grow animation and a white glow; losing focus clears the program lines and
        // removes both.
        if (view is TextView) {
            val indexBack = channelIndexBySet!![currentSetPosition]
            if (hasFocus) {
                AppLog.logger.verbose("devuser", "currentSet focus:$indexBack")
                viewModel.loadPrograms(Constants.assetId)
                animateFocusGain(view)
                view.setShadowLayer(10.0f, 0.0f, 0.0f, context!!.resources.getColor(R.color.white))
            } else {
                AppLog.logger.verbose("devuser", "currentSet no focus")
                binding.nowText.text = ""
                binding.nextText.text = ""
                // The shrink animates over 200 ms when the set has no remembered row and is
                // instant otherwise.
                if (indexBack == -1) {
                    animateFocusLoss(view, 200L)
                } else {
                    animateFocusLoss(view, 0L)
                }
                view.setShadowLayer(0f, 0f, 0f, context!!.resources.getColor(R.color.transparent))
            }
        }
    }

    /**
     * Handler() with no argument binds to the looper of the thread that creates the fragment; it
     * serves as both the auto-hide timer and the set-change delay.
     */
    private val handler : Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == hideFragMsg) {
                // Closing means popping this fragment from the navigation back stack.
                androidx.navigation.fragment.NavHostFragment.findNavController(this@NewEpgFragment).popBackStack()
            } else if (msg.what == changeSetMsg) {
                // Saves the chosen set id before requesting that set's channels.
                AppPreferences.lastChannelSetId = msg.arg1
                viewModel.loadChannels(msg.arg1)
            }
        }
    }

}

/*
 * Shows the in-player settings panel, with a bitrate list, a favorite toggle for the current
 * channel and a version label. initView must run before initData, because it inflates the binding
 * and gets the view models that initData and the click handlers use. The arguments choose the
 * mode: with a bitrate list and a channel the full panel is shown, and without them only a fixed
 * four-entry quality list is shown. Clicks, key presses and initData restart a 10-second timeout
 * on TimeoutHandler, which closes the panel when it fires.
 */
package tv.cybenex.video.view.ui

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
import androidx.navigation.fragment.NavHostFragment
import tv.cybenex.player.BitrateData
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.AbstractSettingBinding
import tv.cybenex.video.model.data.ChannelData
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.ToastUtils
import tv.cybenex.video.view.PlayerActivity
import tv.cybenex.video.view.adapter.BitrateListAdapter
import tv.cybenex.video.view.focus.ItemClickCallback
import tv.cybenex.video.viewmodel.PlayerViewModel
import tv.cybenex.video.viewmodel.SettingViewModel

class SettingFragment : BaseBindingFragment(), View.OnClickListener, ItemClickCallback {
    lateinit var viewModel: SettingViewModel
    lateinit var playerViewModel: PlayerViewModel
    lateinit var binding: AbstractSettingBinding
    var channelData: ChannelData? = null
    private var bitrates: List<BitrateData>? = null
    private var bitrateAdapter: BitrateListAdapter? = null
    /**
     * Message code for the inactivity timeout. Most paths remove it before sending it again, so at
     * most one timeout is pending.
     */
    val timeoutWhat = 0
    private val handler = TimeoutHandler()

    /**
     * Reads the BitrateData and its list position from view tags, so the adapter must set both
     * R.id.data and R.id.position. A clickable, unselected entry switches the player bitrate and
     * becomes the only selected entry. A non-clickable entry leads to the third-party screen when
     * no token is saved, and to the dialog screen otherwise.
     */
    override fun OnItemClick(view: View?) {
        val data = view!!.getTag(R.id.data) as BitrateData
        val position = view.getTag(R.id.position) as Int
        AppLog.logger.verbose("jdoe", "setting onitem click:${data.name}     selectable:${data.isSelected}     clickable:${data.isClickable}")
        handler.removeMessages(timeoutWhat)
        if (data.isClickable) {
            if (!data.isSelected) {
                playerViewModel.setBitrateIndex(position)
                // Stored as a list index. initData reads it back to preselect an entry in the
                // fallback list, so 2 selects 480p.
                AppPreferences.defaultBitrate = position
                for (i in bitrates!!.indices) {
                    AppLog.logger.verbose("jdoe", "index:$i")
                    bitrates!![i].isSelected = position == i
                    AppLog.logger.verbose("jdoe", "select:${bitrates!![i].isSelected}")
                }
                // The same list object is submitted again after its flags changed, so it is
                // cleared first to make the adapter take it as a fresh list.
                bitrateAdapter!!.submitList(null)
                bitrateAdapter!!.submitList(bitrates as List<Any>)
                GaTracker.getInstance().logEvent("bitrate_click",
                        "type", data.name)
            }
            // The timeout is restarted only for clickable entries. A non-clickable click leaves it
            // removed while the panel navigates away.
            handler.sendEmptyMessageDelayed(timeoutWhat, 10000)
        } else {
            if (TextUtils.isEmpty(AppPreferences.token)) {
                playerViewModel.navigateTo(R.id.action_settingFragment_to_thirdPartyFragment)
            } else {
                playerViewModel.navigateTo(R.id.action_settingFragment_to_dialogFragment)
            }
        }
    }

    override fun onClick(view: View?) {
        // Only the favorite button sends a request, but every click that reaches here still
        // restarts the timeout.
        if (view == binding.favoriteButton) {
            AppLog.logger.verbose("jdoe", "setting favorite click")
            channelData?.let {
                // Does nothing when no channel came in the arguments. The result arrives through
                // the getSecondFlag observer, which only updates the icon.
                viewModel.loadSecondFlag(it.fnID)
            }
        }
        handler.removeMessages(timeoutWhat)
        handler.sendEmptyMessageDelayed(timeoutWhat, 10000)
    }

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initView(inflater: LayoutInflater,
                          container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container,
                false)
        // Scoped to the activity, so bitrate changes go to the PlayerViewModel instance shared
        // across that activity. SettingViewModel is scoped to this fragment.
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)
        viewModel = ViewModelProviders.of(this).get(SettingViewModel::class.java)
        binding.setLifecycleOwner(this)
        binding.favoriteButton.setOnClickListener(this)
        binding.versionText.text = "ACMEBOX 1.2.0"
        GaTracker.getInstance().logEvent("funcpanel_open")
        observeFavorite()
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop updating with the view. The first-flag
     * observer also dereferences channelData with !!, so it relies on initData having set the
     * channel before calling loadFirstFlag.
     */
    private fun observeFavorite() {
        viewModel.getSecondFlag().observe(viewLifecycleOwner, Observer<Boolean?> {
            AppLog.logger.verbose("jdoe", "setting favorite:$it")
            if (it == true) {
                binding.favoriteButton.setImageResource(R.drawable.favorite_select_background)
            } else {
                binding.favoriteButton.setImageResource(R.drawable.favorite_default_backound)
            }
        })

        viewModel.getFirstFlag().observe(viewLifecycleOwner, Observer<Boolean?> {
            AppLog.logger.verbose("jdoe", "getFavorite ~~$it")
            if (it == true) {
                binding.favoriteButton.setImageResource(R.drawable.favorite_select_background)
                ToastUtils.show(context, "已加入${channelData!!.fnNo}${channelData!!.fsName}")
            } else {
                binding.favoriteButton.setImageResource(R.drawable.favorite_default_backound)
                ToastUtils.show(context, "已移除${channelData!!.fnNo}${channelData!!.fsName}")
            }
            val flag = if (it == true) {
                "add"
            } else {
                "remove"
            }
            GaTracker.getInstance().logEvent("fav_click",
                    "type", flag, "name", "${channelData!!.fnNo}${channelData!!.fsName}")
        })
    }

    override fun initData() {
        AppLog.logger.verbose("jdoe", "setting configRecyclerView")
        arguments?.let {
            AppLog.logger.verbose("jdoe", "argument!=null")
            // When arguments exist, both entries are required, because a missing or wrongly typed
            // value fails the non-null cast and throws here.
            bitrates = it.get(PlayerActivity.bitrateListKey) as List<BitrateData>
            channelData = it.get(PlayerActivity.currentChannelKey) as ChannelData
            viewModel.loadFirstFlag(channelData!!.fnID)
        } ?: kotlin.run {
            // Without arguments there is no channel, so the favorite controls and the hint are
            // hidden and the layout guideline moves to 0.356.
            AppLog.logger.verbose("jdoe", "argument==null")
            binding.favoriteText.visibility = View.GONE
            binding.favoriteButton.visibility = View.GONE
            binding.centerView.visibility = View.GONE
            binding.settingHintText.visibility = View.GONE
            bitrates = ArrayList()
            binding.centerGuideline.setGuidelinePercent(0.356f)
        }

        // An empty list, whether it came from the arguments or from the no-argument branch, is
        // replaced by four fixed entries. The saved index decides which entry is selected, and
        // none is selected when no index is saved.
        if (bitrates!!.isEmpty()) {
            val defaultBitrate = AppPreferences.defaultBitrate
            val default = arrayOf(BitrateData("自動", 0, -1, true,
                    defaultBitrate?.run {
                        this == 0
                    } ?: false),
                    BitrateData("360p", 0, -1, true,
                            defaultBitrate?.run {
                                this == 1
                            } ?: false),
                    BitrateData("480p", 0, -1, true,
                            defaultBitrate?.run {
                                this == 2
                            } ?: false),
                    BitrateData("720p", 0, -1, true,
                            defaultBitrate?.run {
                                // Index 4 also maps here, so a saved value of 3 or 4 selects this
                                // last entry.
                                this == 3 || this == 4
                            } ?: false))
            bitrates = mutableListOf(*default)
        }
        bitrateAdapter = BitrateListAdapter(context!!, binding.recyclerView, this)
        bitrateAdapter?.submitList(bitrates as List<Any>)
        // Focus goes to the list, so remote D-pad keys start on the bitrate entries.
        binding.recyclerView.requestFocus()

        handler.removeMessages(timeoutWhat)
        handler.sendEmptyMessageDelayed(timeoutWhat, 10000)
    }

    /**
     * Returns false so the caller still handles the key, and this method only restarts the
     * timeout.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        AppLog.logger.verbose("jdoe", "insetting onkeydown")
        handler.removeMessages(timeoutWhat)
        handler.sendEmptyMessageDelayed(timeoutWhat, 10000)
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending timeout so it cannot navigate after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    // Leaves the settings panel once no input arrived within the timeout
    private inner class TimeoutHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                timeoutWhat -> {
                    // Follows the modes from initData: without arguments the activity handles
                    // back, and with them the nav stack pops back to controlFragment and keeps it.
                    if (arguments == null) {
                        activity?.onBackPressed()
                    } else {
                        NavHostFragment.findNavController(this@SettingFragment).popBackStack(R.id.controlFragment, false)
                    }
                }
            }
        }
    }
}

/*
 * Runs a TV member screen where a focusable list of function entries on the left decides what the
 * right-hand list shows: a new-order panel, a coupon form with a captcha, usable services, recent
 * purchases, or nothing for the logout entry. Focus changes reach onFocusChanged, which clears the
 * shared items list and then either adds a marker string with a new AccountAdapter or schedules a
 * 500 ms handler message. The handler asks MemberViewModel to load data, and the observers refill
 * items only if that entry still has focus. The host must pass D-pad keys to onKeyNavigation,
 * which uses the same focus fields to move between the two lists, and coupon and logout dialogs
 * report back through PlayerViewModel.updateResult.
 */
package tv.cybenex.video.view.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.afollestad.materialdialogs.MaterialDialog
import com.nostra13.universalimageloader.core.ImageLoader

import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.MemberBindingBase
import tv.cybenex.video.model.data.PurchaseInfoData
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.DialogUtils
import tv.cybenex.video.utils.NetworkUtils
import tv.cybenex.video.view.adapter.AccountAdapter
import tv.cybenex.video.view.adapter.ChannelAdapter
import tv.cybenex.video.view.focus.ItemClickCallback
import tv.cybenex.video.view.focus.ViewFocusCallback
import tv.cybenex.video.view.holder.PosterViewHolder
import tv.cybenex.video.view.holder.PriceViewHolder
import tv.cybenex.video.view.holder.PurchaseViewHolder
import tv.cybenex.video.viewmodel.MemberViewModel
import tv.cybenex.video.viewmodel.PlayerViewModel

/**
 * Items hold either view-model results or marker strings cast to T; because of erasure those casts
 * are unchecked and never fail where they are made.
 */
class MemberFragment<T> : BaseBindingFragment(), View.OnFocusChangeListener, ViewFocusCallback,
        ItemClickCallback {
    private val Tag = "MemberFragment"
    /**
     * Index of the function entry that last lost focus, or -1 before any has; comparing it with
     * the newly focused index decides whether the right-hand rows are cleared and rebuilt.
     */
    private var lastPosition = -1
    lateinit var binding: MemberBindingBase
    lateinit var viewModel: MemberViewModel
    lateinit var playerViewModel: PlayerViewModel
    private var functionAdapter: ChannelAdapter<String>? = null
    var functions: ArrayList<String>? = null
    var items: ArrayList<T>? = null
    var adapter: AccountAdapter<T>? = null
    /**
     * Every delayed load message uses this what code, so removeMessages(messageWhat) cancels
     * whichever load is pending when focus moves on.
     */
    var messageWhat = 0
    /**
     * Index of the focused function entry, set to -1 while focus is in the right-hand panel;
     * observers compare it with the entry they serve and drop late results.
     */
    var focusPosition = 0
    /**
     * Adapter position of the focused purchase row, or -1 when no purchase row has focus.
     */
    private var purchasePosition = -1
    /**
     * Set to 0 when a coupon or validate field gains or loses focus, 1 for the refresh or send
     * button, and -1 when the coupon entry is rebuilt; DPAD_LEFT returns to the coupon entry only
     * at 0.
     */
    private var couponFocus = -1
    /**
     * 0 only while the first purchase button has focus, which makes DPAD_UP be consumed there; -1
     * otherwise.
     */
    private var purchaseButtonFocus = -1

    /**
     * MemberViewModel is scoped to this fragment, but PlayerViewModel to the activity, so
     * updateResult calls reach whatever else shares the activity. Binding must exist before
     * observeViewModels, whose observers touch it.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_member, container, false)
        viewModel = ViewModelProviders.of(this).get(MemberViewModel::class.java)
        playerViewModel = ViewModelProviders.of(this.activity!!).get(PlayerViewModel::class.java)
        with(binding) {
            setViewModel(this@MemberFragment.viewModel)
            setLifecycleOwner(viewLifecycleOwner)
        }
        binding.imageButton.requestFocus()
        observeViewModels()
        updateDayText()
    }

    /**
     * Shows the soft keyboard for a view using this listener when it gains focus and hides it when
     * it loses focus.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            showKeyboard(v)
        } else {
            hideKeyboard(v)
        }
    }

    /**
     * Resets all focus-tracking fields to their start values before drawing the trial-day text, so
     * it also serves to restart navigation state.
     */
    fun updateDayText() {
        lastPosition = -1
        focusPosition = 0
        purchasePosition = -1
        couponFocus = -1
        purchaseButtonFocus = -1
        // Nothing is drawn when invalidIndex is 0 or below; logout sets it to -1 for that reason.
        if (ApiUrls.invalidIndex > 0) {
            val dayText = "剩餘體驗天數${ApiUrls.invalidIndex}天"
            val spannableString = SpannableString(dayText)
            val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.background_red))
            // The span runs from index 6 to one before the end, covering only the number after the
            // six-character prefix; with 12 days the text has 9 characters and indices 6 to 8
            // cover "12".
            spannableString.setSpan(foregroundColorSpan, 6, dayText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val relativeSizeSpan = RelativeSizeSpan(1.5f)
            spannableString.setSpan(relativeSizeSpan, 6, dayText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.dayText.text = spannableString
        }
    }

    private fun observeViewModels() {
        viewModel.serviceInfo.observe(viewLifecycleOwner, Observer { data ->
            AppLog.logger.verbose("devtrace", "getServiceInfoData:" + data!!.size)
            binding.progressBar.visibility = View.GONE
            // A result that arrives after focus moved to another entry only hides the progress
            // bar; focusPosition is -1 while the user is in the right-hand panel, so results
            // landing then are dropped too.
            if (focusPosition != functions!!.indexOf(getString(R.string.function_can_use))) {
                return@Observer
            }
            val length = data.size
            if (length != 0) {
                // Clearing and notifying before refilling makes the RecyclerView drop the previous
                // entry's rows first.
                items!!.clear()
                adapter!!.notifyDataSetChanged()
                for (i in 0 until data.size) {
                    items!!.add(data[i] as T)
                }
                // A new AccountAdapter is built over the refilled list with this fragment passed
                // as a callback.
                adapter = AccountAdapter(this@MemberFragment, binding.functionRecyclerView, items, this@MemberFragment, null)
            } else {
                binding.notFoundGroup.visibility = View.VISIBLE
            }
        })
        viewModel.purchaseInfo.observe(viewLifecycleOwner, Observer { data ->
            binding.progressBar.visibility = View.GONE
            if (focusPosition != functions!!.indexOf(getString(R.string.function_recent_purchase))) {
                return@Observer
            }
            // An empty result shows the not-found group instead of rows.
            if (data != null && data.size == 0) {
                binding.notFoundGroup.visibility = View.VISIBLE
            } else {
                // The two literals never match, so the purchase header is shown for every
                // non-empty result.
                if (!TextUtils.equals("BANDOTT", "AGC")) {
                    binding.purchaseText.visibility = View.VISIBLE
                }
                items!!.clear()
                adapter!!.notifyDataSetChanged()

                val length = data!!.size
                var i = 0
                // At most five recent purchases are listed
                val length2 = length.coerceAtMost(5)
                while (i < length2) {
                    items!!.add(data[i] as T)
                    i++
                }
                adapter = AccountAdapter(this@MemberFragment, binding.functionRecyclerView, items, this@MemberFragment, null)
            }
        })
        // The pair holds a success flag first and the message to show second; both cases open the
        // same dialog with a different title.
        viewModel.couponResult.observe(viewLifecycleOwner, Observer { data ->
            if (data.first) {
                val title = getString(R.string.coupon_success)
                showDialog(title, data.second)
            } else {
                val title = getString(R.string.coupon_failure)
                showDialog(title, data.second)
            }
        })
    }

    /**
     * The OK callback tells success from failure by comparing the title with the success string.
     * Success reports "coupon" to PlayerViewModel; failure loads a new captcha image before
     * dismissing, so the next attempt uses a fresh one. Any dismissal hides the system UI again.
     */
    private fun showDialog(title: String, content: String) {
        DialogUtils.showPositiveDialog(activity!!, title, content, getString(R.string.ok),
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    if (TextUtils.equals(title, getString(R.string.coupon_success))) {
                        playerViewModel.updateResult("coupon")
                    } else {
                        reloadCaptcha()
                        dialog.dismiss()
                    }
                }, DialogInterface.OnDismissListener {
            hideSystemUi()
        }, null)
    }

    /**
     * Assumes the holder at position 0 is the coupon form's PosterViewHolder; the cast throws if
     * another panel is shown.
     */
    private fun reloadCaptcha() {
        with(adapter!!.getHolderAt(0) as PosterViewHolder) {
            ImageLoader.getInstance().displayImage(ApiUrls.captchaUrl() + NetworkUtils.urlSuffix(), binding.codeImage)
        }
    }

    /**
     * Confirming reports "logout" and sets invalidIndex to -1 so the trial-day text is no longer
     * drawn; cancelling only dismisses.
     */
    private fun showLogoutDialog() {
        DialogUtils.showYesNoDialog(context!!, getString(R.string.logout_title), getString(R.string.logout_content),
                getString(R.string.logout), MaterialDialog.SingleButtonCallback { dialog, _ ->
            playerViewModel.updateResult("logout")
            ApiUrls.invalidIndex = -1
            dialog.dismiss()
        }, getString(R.string.cancel), MaterialDialog.SingleButtonCallback { dialog, _ ->
            dialog.dismiss()
        }, DialogInterface.OnDismissListener {
            hideSystemUi()
        }, null, true)
    }

    /**
     * Must run before any observer fires or key arrives, since both dereference functions, items
     * and adapter.
     */
    override fun initData() {
        items = ArrayList()
        functions = ArrayList()
        val functionsArray = resources.getStringArray(R.array.member_function)
        functions!!.addAll(functionsArray)
        // The third comparison matches its own literal, so the logout entry is appended on every
        // run, after the entries from the string array.
        if (TextUtils.equals("BANDOTT", "TV")
                || TextUtils.equals("BANDOTT", "WSAPC")
                || TextUtils.equals("BANDOTT", "BANDOTT")) {
            functions!!.add(getString(R.string.logout_account))
        }
        functionAdapter = ChannelAdapter(this, binding.recyclerView, functions, this, this)
        // The first adapter has no callbacks; later adapters are built as entries gain focus.
        adapter = AccountAdapter(this, binding.functionRecyclerView, items, null, null)
    }

    /**
     * Returns true to consume the key and false to leave it to default focus search; the holder
     * checked is the focused purchase row if any, else the row at position 0.
     */
    fun onKeyNavigation(keyCode: Int, event: KeyEvent?): Boolean {
        val holder = if (purchasePosition != -1)
            adapter!!.getHolderAt(purchasePosition)
        else
            adapter!!.getHolderAt(0)
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Consumed on the first purchase row or the first purchase button so UP does not
                // move focus out of the top of the panel.
                if (purchasePosition == 0) {
                    return true
                }
                if (purchaseButtonFocus == 0) {
                    return true
                }
            }
            // Consumed on the last function entry so focus stays in the list.
            KeyEvent.KEYCODE_DPAD_DOWN -> if (focusPosition == functions!!.size - 1) {
                return true
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // While a function entry has focus LEFT is consumed; from the right-hand panel
                // focus returns to the entry that owns the shown holder type.
                if (focusPosition != -1) {
                    return true
                } else {
                    if (holder is PurchaseViewHolder) {
                        val position = functions!!.indexOf(getString(R.string.function_recent_purchase))
                        functionAdapter!!.findViewByPosition(position).requestFocus()
                        return true
                    }
                    if (holder is PosterViewHolder) {
                        // Only from the text fields (couponFocus 0); from the refresh or send
                        // button LEFT falls through to default handling.
                        if (couponFocus == 0) {
                            val position = functions!!.indexOf(getString(R.string.function_coupon))
                            functionAdapter!!.findViewByPosition(position).requestFocus()
                            return true
                        }
                    } else if (holder is PriceViewHolder) {
                        AppLog.logger.verbose("devtrace", "WsapcPurchaseInfoViewHolder~~~~~~~~~~~~~~")
                        val position = functions!!.indexOf(getString(R.string.function_new_order))
                        functionAdapter!!.findViewByPosition(position).requestFocus()
                        return true
                    }
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                AppLog.logger.verbose("devtrace", "KEYCODE_DPAD_RIGHT currentposition:$focusPosition")
                // RIGHT from the coupon entry jumps straight into the coupon number field.
                if (holder is PosterViewHolder) {
                    val position = functions!!.indexOf(getString(R.string.function_coupon))
                    if (focusPosition == position) {
                        holder.binding.couponEdit.requestFocus()
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    /**
     * Dispatches first by the view's tag (PurchaseInfoData rows, String function entries), then by
     * view id for form and purchase controls; both parts run for the same call.
     */
    override fun onFocusChanged(v: View?, hasFocus: Boolean) {
        val tag = v!!.tag
        if (tag is PurchaseInfoData) {
            val position = v.getTag(R.id.position) as Int
            if (hasFocus) {
                purchasePosition = position
                // The "more" arrow shows on any purchase row except the last; with 5 rows,
                // positions 0 to 3 set it visible and position 4 does not.
                if (position < adapter!!.itemCount - 1) {
                    binding.moreImage.visibility = View.VISIBLE
                }
            } else {
                purchasePosition = -1
                binding.moreImage.visibility = View.INVISIBLE
            }
        } else if (tag is String) {
            val title = v as TextView
            binding.functionRecyclerView.isFocusable = false
            val position = v.getTag(R.id.position) as Int
            if (hasFocus) {
                title.setTextColor(resources.getColor(R.color.background_red))
                binding.functionView.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.notFoundGroup.visibility = View.GONE
                focusPosition = position
                AppLog.logger.verbose("devtrace", "focus nowPos:$focusPosition,lastPos:$lastPosition")
                // Rows are cleared only when the focused entry differs from the one last left;
                // returning to the same entry keeps its rows, and the lastPosition checks below
                // then skip adding a second marker.
                if (lastPosition != focusPosition) {
                    items!!.clear()
                    adapter!!.notifyDataSetChanged()
                }
                when {
                    tag == getString(R.string.function_new_order) -> {
                        binding.purchaseText.visibility = View.GONE
                        GaTracker.getInstance().trackScreen(activity!!, "member-getPurchase")
                        handler.removeMessages(messageWhat)
                        if (TextUtils.equals("BANDOTT", "WSAPC")) {
                            //新連線訂購
                            if (lastPosition != position) {
                                items!!.add("wsapc" as T)
                                adapter = AccountAdapter(this, binding.functionRecyclerView, items, this, this)
                            }
                        } else if (lastPosition != position) {
                            items!!.add("info" as T)
                            adapter = AccountAdapter(this, binding.functionRecyclerView, items, null, null)
                        }
                    }
                    tag == getString(R.string.function_coupon) -> {
                        if (lastPosition != position) {
                            //優惠券
                            couponFocus = -1
                            binding.purchaseText.visibility = View.GONE
                            handler.removeMessages(messageWhat)
                            items!!.add("coupon" as T)
                            adapter = AccountAdapter(this, binding.functionRecyclerView, items, this, this)
                        }
                    }
                    // Unlike recent purchases, this entry schedules a reload on every focus gain,
                    // even when returning to it.
                    tag == getString(R.string.function_can_use) -> {
                        binding.purchaseText.visibility = View.GONE
                        binding.progressBar.visibility = View.VISIBLE
                        val message = Message()
                        message.what = messageWhat
                        message.obj = tag
                        handler.removeMessages(messageWhat)
                        handler.sendMessageDelayed(message, 500)
                    }
                    tag == getString(R.string.function_recent_purchase) -> {
                        if (lastPosition != position) {
                            //近期訂單
                            binding.progressBar.visibility = View.VISIBLE
                            binding.moreImage.visibility = View.INVISIBLE
                            val message = Message()
                            message.what = messageWhat
                            message.obj = tag
                            handler.removeMessages(messageWhat)
                            handler.sendMessageDelayed(message, 500)
                        }
                    }
                    // Logout shows no panel and cancels any pending load; the dialog opens only on
                    // click.
                    tag == getString(R.string.logout_account) -> {
                        binding.purchaseText.visibility = View.GONE
                        binding.functionView.visibility = View.GONE
                        handler.removeMessages(messageWhat)
                    }
                }
            } else {
                AppLog.logger.verbose("devtrace", "unfocus")
                // -1 marks focus as being in the right-hand panel, which onKeyNavigation's LEFT
                // branch and the observers rely on.
                focusPosition = -1
                title.setTextColor(resources.getColor(R.color.color_4A4A4A))
                lastPosition = position
            }
        }
        // Runs for every view, including function entries; the ids below set couponFocus on both
        // focus gain and loss.
        when (v.id) {
            R.id.coupon_edit, R.id.validate_edit -> {
                couponFocus = 0
            }
            // Each purchase button carries its title TextView as tag and a shared ImageView under
            // R.id.image; focus swaps in the button's own image and enlarges the title, loss
            // restores gray and size.
            R.id.purchase1_btn, R.id.purchase2_btn, R.id.purchase3_btn, R.id.purchase4_btn -> {
                val title = v.tag as TextView
                val image = v.getTag(R.id.image) as ImageView
                if (hasFocus) {
                    title.setTextColor(resources.getColor(R.color.white))
                    when {
                        v.id == R.id.purchase1_btn -> {
                            purchaseButtonFocus = 0
                            image.setImageResource(R.drawable.wsapc_qrcode02)
                        }
                        v.id == R.id.purchase2_btn -> image.setImageResource(R.drawable.wsapc_qrcode03)
                        v.id == R.id.purchase3_btn -> image.setImageResource(R.drawable.wsapc_qrcode04)
                        else -> image.setImageResource(R.drawable.wsapc_qrcode05)
                    }
                    scaleUp(title)
                } else {
                    purchaseButtonFocus = -1
                    title.setTextColor(resources.getColor(R.color.gray_898A8B))
                    scaleDown(title)
                }
            }
            R.id.refresh_image -> {
                couponFocus = 1
            }
            R.id.send_btn -> {
                couponFocus = 1
                val title = v.tag as TextView
                title.setTextColor(if (hasFocus) resources.getColor(R.color.white) else resources.getColor(R.color.background_red))
            }
        }
    }

    /**
     * Views reaching the else branch must carry a String tag, or the cast throws; only the logout
     * entry acts there.
     */
    override fun OnItemClick(v: View?) {
        when (v!!.id) {
            R.id.refresh_image -> {
                reloadCaptcha()
            }
            R.id.send_btn -> {
                val holder = adapter!!.getHolderAt(0) as PosterViewHolder
                val couponNo = holder.binding.couponEdit.text.toString()
                val verifyCode = holder.binding.validateEdit.text.toString()
                // Both the coupon number and the verification code must be non-empty before the
                // request is sent.
                if (TextUtils.isEmpty(couponNo) || TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(context, getString(R.string.coupon_empty), Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.useCouponCode(couponNo, verifyCode)
                }
            }
            else -> {
                val tag = v.tag as String
                if (TextUtils.equals(tag, getString(R.string.logout_account))) {
                    showLogoutDialog()
                }
            }
        }
    }

    /**
     * Drops any pending delayed load and puts focus back on the image button each time the
     * fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        binding.imageButton.requestFocus()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Pending messages are removed before the view goes away so a delayed load cannot touch the
     * binding or activity afterwards.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    // Loads the data of a function only after the focus has rested on it for a moment
    private val handler = object : Handler() {
        // The message object is the function string stored by onFocusChanged; objects matching
        // neither string are ignored, and each load is paired with a screen-tracking call.
        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                val obj = msg.obj
                when (obj) {
                    getString(R.string.function_can_use) -> {
                        viewModel.loadServiceInfo()
                        GaTracker.getInstance().trackScreen(activity!!, "member-right")
                    }
                    getString(R.string.function_recent_purchase) -> {
                        viewModel.loadPurchaseInfo()
                        GaTracker.getInstance().trackScreen(activity!!, "member-bills")
                    }
                }
            }
        }
    }

    /**
     * Zero duration applies the 1.14 scale and Z lift at once; both branches build the same
     * animators, and below Lollipop the parent is also relaid out and redrawn.
     */
    private fun scaleUp(view: View?) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val objectAnimatorScaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.14f)
                val objectAnimatorScaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.14f)
                val zAnimatorUp = ObjectAnimator.ofFloat(view, "translationZ", 0f, 1f)
                val scaleUpSet = AnimatorSet()
                scaleUpSet.play(objectAnimatorScaleUpX).with(objectAnimatorScaleUpY).with(zAnimatorUp)
                scaleUpSet.duration = 0
                scaleUpSet.start()
            } else {
                val objectAnimatorScaleUpX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.14f)
                val objectAnimatorScaleUpY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.14f)
                val zAnimatorUp = ObjectAnimator.ofFloat(view, "translationZ", 0f, 1f)
                val scaleUpSet = AnimatorSet()
                scaleUpSet.play(objectAnimatorScaleUpX).with(objectAnimatorScaleUpY).with(zAnimatorUp)
                scaleUpSet.duration = 0
                scaleUpSet.start()
                (view.parent as ViewGroup).requestLayout()
                (view.parent as ViewGroup).invalidate()
            }
        }
    }

    /**
     * Reverses scaleUp, taking scale from 1.14 back to 1 and Z from 1 to 0, with the same parent
     * refresh below Lollipop.
     */
    private fun scaleDown(view: View?) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val objectAnimatorScaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1.14f, 1f)
                val objectAnimatorScaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.14f, 1f)
                val zAnimatorDown = ObjectAnimator.ofFloat(view, "translationZ", 1f, 0f)
                val scaleDownSet = AnimatorSet()
                scaleDownSet.duration = 0
                scaleDownSet.play(objectAnimatorScaleDownX).with(objectAnimatorScaleDownY).with(zAnimatorDown)
                scaleDownSet.start()
            } else {
                val objectAnimatorScaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1.14f, 1f)
                val objectAnimatorScaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1.14f, 1f)
                val zAnimatorDown = ObjectAnimator.ofFloat(view, "translationZ", 1f, 0f)
                val scaleDownSet = AnimatorSet()
                scaleDownSet.duration = 0
                scaleDownSet.play(objectAnimatorScaleDownX).with(objectAnimatorScaleDownY).with(zAnimatorDown)
                scaleDownSet.start()
                (view.parent as ViewGroup).requestLayout()
                (view.parent as ViewGroup).invalidate()
            }
        }
    }
}

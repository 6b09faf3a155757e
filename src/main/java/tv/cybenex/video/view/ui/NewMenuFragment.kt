/*
 * Shows a vertical text menu on a TV screen. The labels come from a string-array resource and go
 * into a TextListAdapter, which reports focus changes back here through ViewFocusCallback. Focus
 * changes enlarge or shrink the focused row's text view and record its position in focusedIndex. A
 * confirm key copies that position into ApiUrls.PlayerState.idleState and acts on the row's label
 * by navigating through PlayerViewModel or opening settings. initView must run before initData,
 * because initData uses binding to reach the RecyclerView.
 */
package tv.cybenex.video.view.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.ListItemBinding
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.view.adapter.TextListAdapter
import tv.cybenex.video.view.focus.ViewFocusCallback
import tv.cybenex.video.viewmodel.PlayerViewModel

class NewMenuFragment: BaseBindingFragment(), ViewFocusCallback {

    // Gives focus back to the last selected menu item
    class FocusRunnable(private val adapter: TextListAdapter) : Runnable {

        override fun run() {
            // The safe call skips requestFocus when getViewAt yields null for that position, so no
            // row receives focus in that case.
            val view = adapter.getViewAt(ApiUrls.PlayerState.idleState)
            view?.requestFocus()
        }
    }

    /**
     * Labels from the chosen string array; handleKeyEvent looks them up by focused position, so
     * their order must match the adapter's rows.
     */
    private var menuItems: ArrayList<Any>? = null
    private var cachedViews: HashMap<*, *>? = null
    lateinit var playerViewModel: PlayerViewModel
    private lateinit var binding: ListItemBinding

    private val logTag = "MenuFragment"
    /**
     * Position of the row that last gained focus; it starts at 1 and changes only on a gain, so
     * losing focus keeps the previous value.
     */
    private var focusedIndex = 1

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun onFocusChanged(v: View?, hasFocus: Boolean) {
        // Reads the row position and its TextView from view tags; v must be non-null and carry
        // both tags, or the !! and the casts throw.
        val index: Int = v!!.getTag(R.id.position) as Int
        val imageView: TextView = v.getTag(R.id.image) as TextView
        if (hasFocus) {
            scaleUp(imageView)
            focusedIndex = index
        } else {
            scaleDown(imageView)
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_menu, container, false)
        // The ViewModel is scoped to the host activity, so navigation requests go to the instance
        // the activity shares; the fragment must be attached here or the !! throws.
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)
        binding.lifecycleOwner = this


        if (TextUtils.equals("BANDOTT", "WSAPC")) {
            binding.titleText.setText("(02)0000-0000")
        } else if (TextUtils.equals("BANDOTT", "AGC")) {
            binding.titleText.setText("service.example")
            binding.dateText.setText(getString(R.string.partner_customer_service_title))
        }else if (TextUtils.equals("BANDOTT", "BOBII")){
            binding.titleText.visibility = View.GONE
            binding.dateText.visibility = View.GONE

        }
        // Logs one analytics event each time the menu view is built.
        GaTracker.getInstance().logEvent("menu_open")
    }

    override fun initData() {

        AppLog.logger.log("debuglog", "newmenu configRecyclerView")

        menuItems = ArrayList()
        var array = resources.getStringArray(R.array.menu_item)
        // The menu_item array is kept when the flavor string equals one of the three names;
        // otherwise custom_menu_item replaces it.
        if (!(TextUtils.equals("BANDOTT", "TV")) && !(TextUtils.equals(
                "BANDOTT",
                "BANDOTT"
            )) && !(TextUtils.equals("BANDOTT", "HERAN"))
        ) {
            array = resources.getStringArray(R.array.custom_menu_item)
        }
        menuItems!!.addAll(array)
        val adapter = TextListAdapter(context!!, binding.recyclerView,this)
        adapter.submitList(menuItems)
        // Restoring focus is deferred with post so FocusRunnable runs after the current call
        // returns, once the list has been submitted.
        binding.recyclerView.post(FocusRunnable(adapter))
    }

    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {

        // Only these three confirm keys trigger an action; every other key goes straight to the
        // return.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            // Storing the selection in shared state lets FocusRunnable restore focus to this row
            // the next time initData runs. Example: with focus on row 2, idleState becomes 2 and
            // menuItems[2] is dispatched.
            ApiUrls.PlayerState.idleState = focusedIndex
            val menuItem = menuItems?.get(ApiUrls.PlayerState.idleState)
            // Items are matched by their exact label text, so an entry renamed in the string array
            // no longer matches any branch.
            if (menuItem == "會員服務") {
                AppLog.logger.log("debuglog", "newmenu member click")
                // With no stored member account the user goes to a login screen; with one,
                // straight to the member page.
                if (TextUtils.isEmpty(AppPreferences.getMemberAccount())) {
                    if (TextUtils.equals(
                            "BANDOTT",
                            "BANDOTT"
                        ) || TextUtils.equals("BANDOTT", "WSAPC") || TextUtils.equals("BANDOTT",
                                "TV") || TextUtils.equals("BANDOTT",
                                "HERAN")
                    ) {
                        playerViewModel?.navigate(R.id.action_to_thirdPartyLoginFragment)
                    } else {
                        playerViewModel?.navigate(R.id.action_to_memberLoginFragment)
                    }
                } else {
                    playerViewModel?.navigate(R.id.action_to_memberFragment)
                }
            } else if (menuItem == "直播頻道") {
                playerViewModel?.navigate(R.id.action_menuFragment_to_epgFragment)
                AppLog.logger.log("debuglog", "newmenu epg click")
            } else if (menuItem == "隨選視訊") {
                AppLog.logger.log("debuglog", "newmenu vod click")
                // navigate receives -2 here instead of a navigation action resource id.
                playerViewModel?.navigate(-2)
            } else if (menuItem == "更多資訊") {
                // Resets loadingState to 0 before opening the more-info screen.
                ApiUrls.PlayerState.loadingState = 0
                playerViewModel?.navigate(R.id.action_menuFragment_to_moreFragment)
                AppLog.logger.log("debuglog", "newmenu more click")
            } else if (menuItem == "功能設定") {
                // Settings open through a dedicated ViewModel call rather than a navigation
                // action.
                playerViewModel?.showSettings()
            }
        }
        // Returns false in every case, so the caller sees the key as unconsumed even after an
        // action ran.
        return false
    }

    /**
     * Enlarges the view to 110% and raises translationZ from 0 to 1 over 200 ms; scaleDown plays
     * the exact reverse, so a focus gain followed by a loss returns the view to scale 1.0 and Z 0.
     */
    private fun scaleUp(view: View?) {
        if (view == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val upX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f)
            val upY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f)
            val z = ObjectAnimator.ofFloat(view, "translationZ", 0f, 1f)

            val animatorSet = AnimatorSet()
            // 開始繪製動畫
            animatorSet.play(upX).with(upY).with(z)
            animatorSet.duration = 200
            animatorSet.start()
        } else {
            val upX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f)
            val upY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f)
            val z = ObjectAnimator.ofFloat(view, "translationZ", 0f, 1f)

            val animatorSet = AnimatorSet()
            // 開始繪製動畫
            animatorSet.play(upX).with(upY).with(z)
            animatorSet.duration = 200
            animatorSet.start()

            // Below Lollipop the parent is also asked to re-layout and redraw after the animation
            // starts; the cast requires the parent to be a ViewGroup.
            val viewParent: ViewGroup = view.getParent() as ViewGroup
            viewParent.requestLayout()
            viewParent.invalidate()
        }
    }

    private fun scaleDown(view: View?) {
        if (view == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val dX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f)
            val dY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f)
            val z2 = ObjectAnimator.ofFloat(view, "translationZ", 1f, 0f)

            val animatorSet = AnimatorSet()
            // 開始繪製動畫
            animatorSet.duration = 200
            animatorSet.play(dX).with(dY).with(z2)
            animatorSet.start()

        } else {
            val dX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f)
            val dY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f)
            val z2 = ObjectAnimator.ofFloat(view, "translationZ", 1f, 0f)

            val animatorSet = AnimatorSet()
            // 開始繪製動畫
            animatorSet.duration = 200
            animatorSet.play(dX).with(dY).with(z2)
            animatorSet.start()

            // Same parent re-layout as in scaleUp, so shrinking redraws the same way on older API
            // levels.
            val viewParent: ViewGroup = view.getParent() as ViewGroup
            viewParent.requestLayout()
            viewParent.invalidate()
        }
    }

    /**
     * Empties cachedViews whenever the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Clears the map in place and returns early while it is null.
     */
    fun clearViewCache() {
        if (cachedViews == null) {
            return
        }
        cachedViews!!.clear()
    }
}

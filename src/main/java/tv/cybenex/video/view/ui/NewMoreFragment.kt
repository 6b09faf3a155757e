/*
 * Shows the More menu: a header for the member area above a list of entries read from a string
 * array, where each entry opens another screen through the shared PlayerViewModel's navigate call.
 * initView must run before initData, because initData reads the binding that initView creates.
 * initView also decides whether the header can take focus, which it allows only when no user name
 * is stored. Focus is shown in two ways: list rows change text color through the ViewFocusCallback
 * given to StringAdapter, and the header scales its user text through onFocusChange. The selected
 * row index lives in Constants.Focus.morePosition, so it outlives this fragment and is used to
 * restore focus when the list is rebuilt.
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
import tv.cybenex.video.binding.AbstractUserBinding
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.ApiUrls as Constants
import tv.cybenex.video.view.adapter.StringAdapter
import tv.cybenex.video.view.focus.ItemClickCallback
import tv.cybenex.video.view.focus.ViewFocusCallback
import tv.cybenex.video.viewmodel.PlayerViewModel

class NewMoreFragment : BaseBindingFragment(), View.OnClickListener,
    View.OnFocusChangeListener, ViewFocusCallback, ItemClickCallback {
    private val tag: String = "NewMoreFragment"
    private lateinit var binding: AbstractUserBinding
    lateinit var playerViewModel: PlayerViewModel
    /**
     * Null until initData builds it, so getListAdapter returns null if it is called earlier.
     */
    private var listAdapter: StringAdapter<String>? = null

    fun getListAdapter(): StringAdapter<String>? {
        return listAdapter
    }

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        // The binding must be created here because getDataBinding() reads the lateinit field and would
        // throw before this point.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false)
        val activity = this.activity
        // The view model is scoped to the activity, so navigation requests go to the
        // PlayerViewModel shared with the activity rather than one owned by this fragment;
        // activity!! throws if the fragment is not attached.
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)
        binding.setLifecycleOwner(this)
        binding.topFocusView.onFocusChangeListener = this
        binding.topFocusView.setOnClickListener(this)
        // With a stored user name the header is only a label and focus skips it. With none it
        // becomes a focusable target whose click leads to a login screen.
        if (!TextUtils.isEmpty(AppPreferences.getUserName())) {
            binding.userText.text = AppPreferences.getUserName()
            binding.topFocusView.setFocusable(false)
            binding.topFocusView.setFocusableInTouchMode(false)
        } else {
            binding.userText.text = "未登入"
            binding.topFocusView.setFocusable(true)
            binding.topFocusView.setFocusableInTouchMode(true)
        }
    }

    override fun initData() {
        val arrayList = ArrayList<String>()
        // Row order and titles come from the more_item array. OnItemClick matches those titles
        // literally, so renaming an entry in the resource without changing the when branches makes
        // that row's click do nothing.
        arrayList.addAll(resources.getStringArray(R.array.more_item))
        listAdapter = StringAdapter(this, binding.recyclerView, arrayList, this, this)
        // Posted so the RecyclerView has laid out its rows before the lookup; run directly, the
        // row view for morePosition may not exist yet.
        binding.recyclerView.post {
            listAdapter!!.findViewByPosition(Constants.Focus.morePosition).requestFocus()
        }
    }

    override fun OnItemClick(view: View?) {
        // Each row view carries its title under R.id.data and its index under R.id.position, and
        // both are read with unchecked casts, so the adapter must store a String and an Int under
        // those keys.
        val title = view!!.getTag(R.id.data) as String
        // Remember the clicked row so focus can return to it
        Constants.Focus.morePosition = view.getTag(R.id.position) as Int
        // A title with no matching branch still updates morePosition but does not navigate.
        when (title) {
            "操作說明" -> {
                AppLog.logger.verbose("devuser", "newmore 操作")
                playerViewModel.navigate(R.id.action_moreFragment_to_illustrationFragment)
            }
            "服務條款" -> {
                AppLog.logger.verbose("devuser", "newmore 服務條款")
                playerViewModel.navigate(R.id.action_moreFragment_to_serviceFragment)
            }
            "隱私政策" -> {
                AppLog.logger.verbose("devuser", "newmore 隱私政策")
                playerViewModel.navigate(R.id.action_moreFragment_to_privacyFragment)
            }
            "關於我們" -> {
                AppLog.logger.verbose("devuser", "newmore 關於我們")
                playerViewModel.navigate(R.id.action_moreFragment_to_aboutFragment)
            }
        }
    }

    override fun onFocusChanged(view: View?, z: Boolean) {
        // Focused rows turn background_red and unfocused rows go back to color_4A4A4A; the cast
        // assumes every view passed in is a TextView.
        if (z) {
            (view as TextView).setTextColor(resources.getColor(R.color.background_red))
        } else {
            (view as TextView).setTextColor(resources.getColor(R.color.color_4A4A4A))
        }
    }

    override fun onFocusChange(view: View?, z: Boolean) {
        AppLog.logger.verbose("devuser", "more member focus:$z")
        // Scales the user text rather than the focused header view itself, so the name label grows
        // whenever the header gains focus.
        if (z) {
            animateScaleUp(binding.userText)
        } else {
            animateScaleDown(binding.userText)
        }
    }

    override fun onClick(view: View?) {
        AppLog.logger.verbose("devuser", "more member click")
        if (TextUtils.equals("BANDOTT", "BANDOTT")
            || TextUtils.equals("BANDOTT", "WSAPC")
            || TextUtils.equals("BANDOTT", "TV")
            || TextUtils.equals("BANDOTT", "HERAN")
        ) {
            playerViewModel.navigate(R.id.action_to_thirdPartyLoginFragment)
        } else {
            playerViewModel.navigate(R.id.action_to_memberLoginFragment)
        }
    }

    /**
     * Scales from 1.0 to 1.1 on both axes and raises translationZ from 0 to 1 over 200 ms, with
     * all three animators running together. On Lollipop and later the method returns early. Only
     * on older releases does it go on to ask the parent to lay out and redraw, and there
     * view.parent must be a ViewGroup or the cast throws.
     */
    private fun animateScaleUp(view: View?) {
        if (view == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f)
            val lift = ObjectAnimator.ofFloat(view, "translationZ", 0.0f, 1.0f)
            val animatorSet = AnimatorSet()
            animatorSet.play(scaleX).with(scaleY).with(lift)
            animatorSet.duration = 200
            animatorSet.start()
            return
        }
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f)
        val lift = ObjectAnimator.ofFloat(view, "translationZ", 0.0f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.play(scaleX).with(scaleY).with(lift)
        animatorSet.duration = 200
        animatorSet.start()
        val viewGroup = view.parent as ViewGroup
        viewGroup.requestLayout()
        viewGroup.invalidate()
    }

    /**
     * Mirror of animateScaleUp: it runs from 1.1 back to 1.0 and from translationZ 1 to 0 in 200
     * ms, so calling it after animateScaleUp returns the text to its resting size. Setting
     * duration before play has the same effect as setting it after.
     */
    private fun animateScaleDown(view: View?) {
        if (view == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f)
            val lift = ObjectAnimator.ofFloat(view, "translationZ", 1.0f, 0.0f)
            val animatorSet = AnimatorSet()
            animatorSet.duration = 200
            animatorSet.play(scaleX).with(scaleY).with(lift)
            animatorSet.start()
            return
        }
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f)
        val lift = ObjectAnimator.ofFloat(view, "translationZ", 1.0f, 0.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.play(scaleX).with(scaleY).with(lift)
        animatorSet.start()
        val viewGroup = view.parent as ViewGroup
        viewGroup.requestLayout()
        viewGroup.invalidate()
    }

    /**
     * Consumes no key; returning false leaves every key for the caller to handle.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}

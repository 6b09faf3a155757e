/*
 * Base fragment for data-binding screens. onCreateView runs the subclass's initView, then its
 * initData, and returns the root of whatever getDataBinding gives back, so initView must create
 * and keep the binding first. It also offers helpers that start activities, hide the navigation
 * bar and show or hide the soft keyboard, and each of these helpers needs the fragment to be
 * attached.
 */
package tv.cybenex.video.basic

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment : Fragment() {

    abstract fun getDataBinding(): ViewDataBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, container, bundle)

        // Runs before getDataBinding is read below, so the binding must already exist when it
        // returns.
        initView(inflater, container)

        initData()

        return getDataBinding().root
    }

    protected abstract fun initView(inflater: LayoutInflater, container: ViewGroup?)

    protected abstract fun initData()

    fun launchActivity(pClass: Class<*>) {
        launchActivity(pClass, null)
    }

    fun launchActivity(pClass: Class<*>, bundle: Bundle?) {
        val intent = Intent(activity, pClass)

        if (bundle != null) {
            intent.putExtras(bundle)
        }

        startActivity(intent)
    }

    fun hideSystemUi() {
        // Throws if the fragment has no activity, so call this only while the fragment is
        // attached.
        val window = this@BaseBindingFragment.activity!!.window

        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before KitKat the immersive-sticky flag is unavailable, so a raw flag value is
            // written instead.
            window.decorView.systemUiVisibility = 8
        }

        else {
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    fun showKeyboard(view: View?) {
        val imm = this@BaseBindingFragment.context!!
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View?) {
        val imm = this@BaseBindingFragment.context!!
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)

        hideSystemUi()
    }

}

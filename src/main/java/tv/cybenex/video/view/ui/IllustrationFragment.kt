/*
 * Shows a web page in a fragment and sends the user on when the page or a back key asks to close.
 * onResume reads the "from" argument. If the WebView has no URL yet, it then sets the WebView up
 * with JavaScript, a "webview" bridge and a client that keeps every navigation inside the same
 * view. "privacy" loads the "?p=1" page, and any other value loads "?p=2" and sets
 * AppPreferences.isVodIllustration. The bridge's closeWebView and handleKeyEvent branch on the
 * same value: "privacy" starts PlayerActivity and finishes the host activity, anything else
 * navigates up.
 */
package tv.cybenex.video.view.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.binding.WebViewBaseBinding
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.view.PlayerActivity

class IllustrationFragment : BaseBindingFragment() {
    /**
     * Starts empty, so checks made before onResume reads the argument take the non-privacy branch.
     */
    private var from : String = ""
    lateinit var binding: WebViewBaseBinding

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initData() {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        AppLog.logger.debug("etangel", "IllustrationFragment initView")
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_illustration, container, false)
        binding.lifecycleOwner = this
        binding.webView.requestFocus()
    }


    override fun onResume() {
        super.onResume()
        arguments?.let {
            // A bundle without a "from" string makes the !! throw, while a null arguments bundle
            // keeps the current value.
            from = it.getString("from")!!
        }
        AppLog.logger.debug("etangel", "ill from:$from")
        // A null url means nothing has loaded yet, so returning to the fragment neither adds the
        // bridge again nor reloads the page.
        if (binding.webView.url == null) {
            setupWebView()
        }
    }

    // webview
    private fun setupWebView() {
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        // The bridge copies from at this point, so this must run after onResume has read the
        // argument. Page scripts reach it as window.webview.
        binding.webView.addJavascriptInterface(WebAppInterface(activity, findNavController(), from), "webview")
        // set webview background transparent
        binding.webView.setBackgroundColor(resources.getColor(R.color.transparent))
        binding.webView.webViewClient = UrlOverrideClient()

        if (TextUtils.equals(from, "privacy")) {
            binding.webView.loadUrl(ApiUrls.illustrationUrl("?p=1"))
        } else {
            AppPreferences.isVodIllustration = true
            binding.webView.loadUrl(ApiUrls.illustrationUrl("?p=2"))
        }
    }

    class WebAppInterface(private val activity: Activity?, private val navController: NavController, private val from : String?) {
        companion object {
            /**
             * Lives in the companion, so every WebAppInterface shares it, and creating a new
             * instance resets it for all of them.
             */
            private var closed = false
        }
        init {
            closed = false
        }

        /**
         * Page JavaScript calls this off the main thread, so the activity and navigation work is
         * posted to the main looper. closed is set before posting, so any later call does nothing
         * until a new bridge is created.
         */
        @JavascriptInterface
        fun closeWebView() {
            AppLog.logger.debug("etangel", "closeWebview~~:$closed")
            if (!closed) {
                closed = true
                Handler(Looper.getMainLooper()).post {
                    if (TextUtils.equals(from, "privacy")) {
                        val intent = Intent(activity, PlayerActivity::class.java)
                        activity?.startActivity(intent)
                        activity?.finish()
                    } else {
                        navController.navigateUp()
                    }
                }
            }
        }
    }

    class UrlOverrideClient : WebViewClient() {
        /**
         * Returning true cancels WebView's default handling, and the explicit loadUrl keeps the
         * requested page inside this same view.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view!!.loadUrl(request!!.url.toString())
            }
            return true
        }
    }

    /**
     * Back, gamepad B and media-close leave the page the same way closeWebView does. The method
     * returns true for every key, including keys the when ignores, so all keys count as handled.
     */
    fun handleKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_MEDIA_CLOSE -> {
                if (TextUtils.equals(from, "privacy")) {
                    AppLog.logger.debug("etangel", "privace~~~~from back")
                    launchActivity(PlayerActivity::class.java)
                    activity?.finish()
                } else {
                    AppLog.logger.debug("etangel", "vodbrowse~~~~from back")
                    findNavController().navigateUp()
                }
            }
        }
        return true
    }
}

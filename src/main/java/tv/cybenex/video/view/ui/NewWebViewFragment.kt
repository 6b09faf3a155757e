/*
 * Shows a web page chosen by the "type" string in the fragment arguments. The terms, privacy and
 * about types show their page beside a QR code image, and any other type fills the screen with the
 * illustration page and hides the QR code area. Every resume calls loadContent, which picks the
 * url and image and then calls setupWebView to configure the WebView and load that url. Page
 * scripts can call closeWebView through the JavaScript bridge named "webview" to leave the screen.
 * onKeyDown steps back through web history before leaving the fragment.
 */
package tv.cybenex.video.view.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseBindingFragment
import tv.cybenex.video.basic.GaTracker
import tv.cybenex.video.binding.AbstractQrcodeBinding
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.ApiUrls as Constants
import tv.cybenex.video.viewmodel.PlayerViewModel

class NewWebViewFragment : BaseBindingFragment() {
    private val tag: String = "NewWebViewFragment"
    /**
     * Set by loadContent; onKeyDown also reads it to decide whether to log tutorial_complete.
     */
    private var url: String = ""
    private lateinit var binding: AbstractQrcodeBinding
    lateinit var playerViewModel: PlayerViewModel

    override fun getDataBinding(): ViewDataBinding {
        return binding
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false)
        val activity = this.activity
        playerViewModel = ViewModelProviders.of(activity!!).get(PlayerViewModel::class.java)
        binding.setLifecycleOwner(this)
        AppLog.logger.verbose("devuser", "webview initView")
        // Gives the WebView focus as soon as the view is built, so key input goes to the page.
        binding.webView.requestFocus()
    }

    override fun initData() {}

    fun loadContent() {
        // Without arguments no branch runs and setupWebView loads whatever url already holds.
        if (arguments != null) {
            AppLog.logger.verbose("devuser", "webview arguments!=null")
            val bundle = arguments
            val type = bundle!!.getString("type")
            AppLog.logger.verbose("devuser", "type:$type")
            // The type string is both the visible title and the key compared against the resource
            // strings, so the caller must pass exactly one of those strings to get a QR code page.
            binding.titleText.text = type
            if (TextUtils.equals(
                    type,
                    resources.getString(R.string.terms_of_service)
                )
            ) {
                // Each QR branch pairs a decoded QR image, rounded to an 8 px corner radius when
                // the drawable is non-null, with the matching page url.
                val drawable = RoundedBitmapDrawableFactory.create(
                    resources,
                    BitmapFactory.decodeResource(resources, R.drawable.qrcode_agreement)
                )
                url = "https://m.video.example/app/legal-agreement.html"
                if (drawable != null) {
                    drawable.setCornerRadius(8.0f)
                }
                binding.qrcodeImage.setImageDrawable(drawable)
            } else if (TextUtils.equals(
                    type,
                    resources.getString(R.string.terms_of_privacy)
                )
            ) {
                val drawable2 = RoundedBitmapDrawableFactory.create(
                    resources,
                    BitmapFactory.decodeResource(resources, R.drawable.qrcode_policy)
                )
                url = "https://m.video.example/app/privacy-policy.html"
                if (drawable2 != null) {
                    drawable2.setCornerRadius(8.0f)
                }
                binding.qrcodeImage.setImageDrawable(drawable2)
            } else if (TextUtils.equals(
                    type,
                    resources.getString(R.string.about_us)
                )
            ) {
                val drawable3 = RoundedBitmapDrawableFactory.create(
                    resources,
                    BitmapFactory.decodeResource(resources, R.drawable.qrcode_about)
                )
                url = "https://m.video.example/app/about.html"
                if (drawable3 != null) {
                    drawable3.setCornerRadius(8.0f)
                }
                binding.qrcodeImage.setImageDrawable(drawable3)
            } else {
                // Fallback for every other type. The transparent background, hidden spacer and QR
                // group, and new match-parent LayoutParams (-1, -1) let the WebView fill the
                // layout. The new params also drop any constraints set in the layout file. The
                // tutorial_begin event is logged here.
                binding.rootView.setBackgroundResource(R.color.transparent)
                url = Constants.illustrationUrl("")
                binding.spacerView.visibility = View.GONE
                binding.qrcodeGroup.visibility = View.GONE
                val params = ConstraintLayout.LayoutParams(-1, -1)
                binding.webView.setLayoutParams(params)
                GaTracker.getInstance().logEvent("tutorial_begin")
            }
        }
        setupWebView()
    }

    override fun onResume() {
        AppLog.logger.verbose("devuser", "webview onresume")
        super.onResume()
        // Because this runs on every resume, the page is reloaded and the bridge is added again
        // each time the fragment returns to the foreground.
        loadContent()
    }

    /**
     * Returning true tells the WebView that the app handled the navigation itself. On Lollipop and
     * later it does so by loading the requested url in the same WebView, which keeps links inside
     * this screen.
     */
    class WebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppLog.logger.verbose("devuser", "shouldOverrideUrlLoading:" + webResourceRequest!!.url)
                webView!!.loadUrl(webResourceRequest.url.toString())
            }
            return true
        }

        override fun onPageStarted(webView: WebView?, str: String?, bitmap: Bitmap?) {
            AppLog.logger.verbose("devuser", "webviewonPageStarted")
            super.onPageStarted(webView, str, bitmap)
        }

        override fun onPageFinished(webView: WebView?, str: String?) {
            AppLog.logger.verbose("devuser", "webview onPageFinished")
            super.onPageFinished(webView, str)
        }
    }

    private fun setupWebView() {
        // JavaScript and DOM storage are turned on for the pages' scripts, and wide viewport with
        // overview mode scales a page to the WebView's width.
        val webSettings = binding.webView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDomStorageEnabled(true)
        val activity = this.activity
        // Exposes JsInterface to page scripts under the name webview; only methods marked
        // @JavascriptInterface, here closeWebView, can be called from the page.
        binding.webView.addJavascriptInterface(JsInterface(activity, playerViewModel), "webview")
        binding.webView.setBackgroundColor(resources.getColor(R.color.transparent))
        binding.webView.setWebViewClient(WebClient())
        binding.webView.loadUrl(url)
    }

    class JsInterface(private val activity: FragmentActivity?, private val viewModel: PlayerViewModel) {
        @JavascriptInterface
        fun closeWebView() {
            // Bridge methods are called on a WebView background thread, so the back navigation is
            // posted to the UI thread.
            GaTracker.getInstance().logEvent("tutorial_complete")
            activity?.runOnUiThread { activity?.onBackPressed() }
        }
    }

    /**
     * Only back-type keys are acted on. Web history is used first, so back returns to the previous
     * page. With no history left, it logs tutorial_complete when url is the tutorial page and then
     * asks the activity to go back. Every path returns false, even after the key has been handled.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        AppLog.logger.verbose("devuser", "webview onKeyDown")
        // Back, gamepad B and media close keys
        if (!(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BUTTON_B || keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE)) {
            return false
        }
        val canGoBack = binding.webView.canGoBack()
        AppLog.logger.verbose("devuser", "webview canGoBack:$canGoBack")
        if (canGoBack) {
            binding.webView.goBack()
        } else {
            if (TextUtils.equals(url, "https://m.video.example/app/TVillustration/index.html")) {
                GaTracker.getInstance().logEvent("tutorial_complete")
            }
            activity!!.onBackPressed()
        }
        return false
    }
}

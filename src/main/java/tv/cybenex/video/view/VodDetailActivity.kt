/*
 * Opens the detail screen for one on-demand item through the navigation graph. A normal internal
 * launch passes its vodNo and Category extras straight to the detail destination. A VIEW or SEARCH
 * intent with a "program" path works differently. A background coroutine first posts to the
 * app-config endpoint and copies the result into the ApiConfig singleton. It then maps the
 * intent's type code to a category using the loaded vod_menu, and navigates on the main thread.
 * That job is held in configJob so that onDestroy can cancel it before the navigation step.
 */
package tv.cybenex.video.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import tv.cybenex.video.R
import tv.cybenex.video.basic.BaseFullScreenActivity
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.AppConfigData
import tv.cybenex.video.model.data.ResponseData
import tv.cybenex.video.utils.ApiUrls
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.CryptoHelper
import tv.cybenex.video.utils.SystemProperties
import tv.cybenex.video.http.HttpClient

class VodDetailActivity : BaseFullScreenActivity() {

    /**
     * The keys are private vars exposed through read-only getters. Callers building an intent use
     * vodNoKey and categoryKey, and the same strings become the bundle keys that the detail
     * destination reads.
     */
    companion object {
        private var vodNoExtra = "vodNo"
        private var categoryExtra = "Category"
        private var shareExtra = "Share"

        val vodNoKey: String
            get() = vodNoExtra

        val categoryKey: String
            get() = categoryExtra

        val shareKey: String
            get() = shareExtra
    }

    private var configJob: Job? = null

    override fun onDestroy() {
        // Cancelling stops the coroutine before it reaches the main-thread navigation, so no
        // navigation is tried on a destroyed activity.
        configJob?.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_detail)

        val activity = this
        AppLog.logger.verbose("etangel", "~~~~~~~~~~~~~~~~~:" + intent?.action)

        // Any other action counts as an internal launch. Missing extras are not checked and end up
        // as null values in the bundle.
        if (Intent.ACTION_VIEW != intent.action && Intent.ACTION_SEARCH != intent.action) {
            val vodNo = intent.getStringExtra(vodNoExtra)
            val category = intent.getStringExtra(categoryExtra)

            val bundle = bundleOf(vodNoExtra to vodNo,
                    categoryExtra to category)
            Navigation.findNavController(this, ((R.id.fragment))).navigate(((R.id.action_to_detailFragment)), bundle)
        } else {

            // 外呼 read data from an Intent
            AppLog.logger.verbose("etangel", "action~~~:" + intent?.action)
            // When no data URI is given, Uri.EMPTY has no path segments, so path is null and only
            // the else branch runs.
            val intentUri = intent.data ?: Uri.EMPTY
            AppLog.logger.debug("etangel", "Intent " + intent.action + " received: " + intentUri)

                val path = intentUri.pathSegments.firstOrNull()
                // Only a first segment of "program" is handled. For path segments [program,
                // 12345], lastPathSegment gives 12345 as the vodNo.
                when (path) {
                    "program" -> {

                        // Runs on Dispatchers.Default, so the blocking POST stays off the main
                        // thread. The job is cancelled when the activity is destroyed.
                        configJob = GlobalScope.launch(block =
                        {
                            // 查分類 code 和 title 對應得code
                            val path_segment = intentUri.lastPathSegment
                            if (null != path_segment) {
                                val jsonObject = JSONObject()
                                jsonObject.put("fsDEVICE", "BANDOTT")
                                jsonObject.put("fsVERSION", 135)

                                // A blocking HTTP call on the background dispatcher. Its body is
                                // first read as an ApiResponseData envelope, and the envelope's
                                // responseData string is then parsed a second time.
                                val clientData = HttpClient.httpPost(SystemProperties.apiDomain + ApiUrls.ApiEndpoints.appConfig,
                                        jsonObject.toString(), "application/json")

                                val resp = Gson().fromJson(clientData, ApiResponseData::class.java)

                                // Any other status leaves ApiConfig as it was, but navigation
                                // below still runs with whatever vod_menu was loaded earlier.
                                if (null != resp.status_code && resp.status_code == 200) {

                                    // The anonymous TypeToken subclass keeps the generic argument
                                    // AppConfigData, so Gson builds the nested data type and not
                                    // plain maps.
                                    val type = object : TypeToken<ResponseData<AppConfigData>>() {}.type

                                    val responseData = Gson().fromJson<ResponseData<AppConfigData>>(resp.responseData, type)
                                    responseData?.data?.apply {
                                        // These values go into the app-wide ApiConfig singleton,
                                        // so other screens see the refreshed configuration after
                                        // this launch.
                                        ApiConfig.getInstance().setLaunch_Screen(this.launch_screen)
                                        ApiConfig.getInstance().upgrade = this.upgrade
                                        ApiConfig.getInstance().upgrade_url = this.upgrade_url

                                        ApiConfig.getInstance().api_domain = SystemProperties.apiDomain

                                        ApiConfig.getInstance().ad_delay = this.ad_delay

                                        // The header key arrives encrypted and is decrypted with
                                        // the key and IV from SystemProperties. If either is null,
                                        // the !! throws inside the coroutine.
                                        ApiConfig.getInstance().header_key = CryptoHelper.decrypt(this.header_key, SystemProperties.key!!, SystemProperties.iv!!)
                                        ApiConfig.getInstance().vod_menu = this.vod_menu
                                        ApiConfig.getInstance().vod_free_episode = this.vod_free_episode
                                        ApiConfig.getInstance().block_category = this.block_category
                                        ApiConfig.getInstance().periodSec = this.period_sec
                                        ApiConfig.getInstance().thresholdSec = this.threshold_sec
                                    }
                                }

                                // NavController calls must run on the main thread, so the code
                                // leaves the background dispatcher only for the mapping and
                                // navigation.
                                withContext(Dispatchers.Main) {
                                    var extra_data: String?
                                    if (intent.action == Intent.ACTION_SEARCH) {
                                        // SEARCH carries the type code in an extra, while VIEW
                                        // carries it as the "type" query parameter. A missing
                                        // extra throws; a link without the parameter opens nothing.
                                        extra_data = intent.extras?.getString("intent_extra_data_key")!!
                                    } else {
                                        extra_data = intentUri.getQueryParameter("type") ?: return@withContext
                                    }

                                    AppLog.logger.verbose("etangel", "path segment:$path_segment~extra_data:$extra_data")
                                    // Maps a type code to its category. If nothing matches, the
                                    // raw code is passed on as the category. Without a loaded
                                    // vod_menu nothing is opened.
                                    for (item in ApiConfig.getInstance().vod_menu ?: return@withContext) {
                                        // TextUtils.equals treats two nulls as equal and one null
                                        // as different, so a null typeCode never matches a code
                                        // that was read.
                                        if (TextUtils.equals(extra_data, item.typeCode)) {
                                            extra_data = item.category
                                            break
                                        }
                                    }

                                    val bundle = bundleOf(VodDetailActivity.vodNoKey to path_segment,
                                            VodDetailActivity.categoryKey to extra_data)
                                    Navigation.findNavController(activity, ((R.id.fragment))).navigate(((R.id.action_to_detailFragment)), bundle)
                                }

                            }
                        })

                    }
                    else -> {
                        // Other paths are only logged. No navigation happens, and the activity
                        // stays on its bare layout.
                        AppLog.logger.verbose("etangel", "newvoddetail~~~~~~~~~~" + intentUri.pathSegments)


                    }
                }


        }


    }

}

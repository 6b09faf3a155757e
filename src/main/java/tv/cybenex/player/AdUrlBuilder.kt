/*
 * Fills placeholder tokens in an ad request URL with device, app and playback values. The
 * advertising ID is fetched once on a background thread at construction. buildAdUrl reads whatever
 * value that thread has stored so far and substitutes it with the other values in a single chain
 * of string replacements.
 */
package tv.cybenex.player

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Date

class AdUrlBuilder(private val context: Context) {

    private val baseUrl = "https://www.tvportal.example"
    private val storeUrlPrefix = "https://play.google.com/store/apps/details?id="

    fun getAdvertisingId(): String {
        return advertisingId
    }

    /**
     * Stays empty until the background lookup in init succeeds, so URLs built before then, or
     * after a failed lookup, get an empty [IDFA] value.
     */
    private var advertisingId: String = ""
    init {
        // The advertising ID lookup runs on its own thread because AdvertisingIdClient performs a
        // blocking call; any exception is logged and leaves the ID empty.
        val thread = Thread {
            kotlin.run {
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).id ?: ""
                    Logger.info("Alex", "advertisingId: ${getAdvertisingId()}")
                } catch (e: Exception) {
                    Logger.info("Alex", e.toString())
                }
            }
        }
        thread.start()
    }

    /**
     * Each token is replaced at every occurrence, and tokens absent from adUrl are simply skipped;
     * the title is percent-encoded three times over, while lat and lon are inserted unencoded.
     */
    fun buildAdUrl(adUrl: String, title: String, lat: String, lon: String) : String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val bundle = context.packageName
        val appStoreUrl = urlEncode(storeUrlPrefix + bundle)
        val ua = urlEncode(getUserAgent(context))
        tm.networkOperatorName
        return adUrl
                .replace("[APP_BUNDLE]", bundle)
                .replace("[APP_STOREURL]", appStoreUrl)
                .replace("[USERAGENT]", ua)
                .replace("[DEVICEID]", getAndroidId(context))
                .replace("[IDFA]", advertisingId)
                .replace("[timestamp]", Date().time.toString())
                .replace("[vtitle]", urlEncode(urlEncode(urlEncode(title))))
                .replace("[lat]", lat)
                .replace("[lon]", lon)
                .replace("[referrer_url]", bundle)
                .replace("[description_url]", urlEncode(baseUrl))
    }

    /**
     * URLEncoder writes spaces as "+", and these are rewritten to "%20", so "a b" becomes "a%20b";
     * a literal plus in the input is already "%2B" and is untouched.
     */
    private fun urlEncode(data: String) : String {
        return try {
            URLEncoder.encode(data, "utf-8").replace("+", "%20", false)
        } catch (e: UnsupportedEncodingException) {
            data
        }
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    /**
     * Creates a new WebView on each call only to read its default user-agent string.
     */
    fun getUserAgent(context: Context): String {
        val userAgent = WebView(context).settings.userAgentString
        return userAgent
    }
}

package tv.cybenex.video.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.util.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Network-side helpers: clock, request timestamp, date parsing of the programme list, captcha
 * cache-buster, bundled VOD list, QR image decoding and input checks.
 */
object NetworkUtils {

    /** The programme list's sdate + " " + stime (and edate/etime), e.g. "2026/12/16 06:00". */
    private const val programDatePattern = "yyyy/MM/dd HH:mm"

    /** Bundled VOD list (a JSON array of VodData) used before the first content sync. */
    private const val defaultVodAsset = "default_vod.json"

    fun networkTime(): Long = System.currentTimeMillis()

    /** Epoch seconds, the text the 4GTV_AUTH signature is computed over. */
    fun timestamp(): String = (networkTime() / 1000).toString()

    fun parseDate(text: String): Date = SimpleDateFormat(programDatePattern, Locale.US).parse(text)!!

    /** Appended to the captcha URL's empty t= so every request gets a new image. */
    @JvmStatic
    fun urlSuffix(): String = networkTime().toString()

    fun loadDefaultVodJson(context: Context): String =
        context.assets.open(defaultVodAsset).bufferedReader(Charsets.UTF_8).use { it.readText() }

    fun base64ToBitmap(data: String?): Bitmap? {
        val bytes = Base64.decode(data ?: return null, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /** A Taiwan mobile number: 09 and eight digits. */
    fun isValidPhone(phone: String?): Boolean = phone != null && Regex("09\\d{8}").matches(phone)

    /** Shown on the member page: the middle digits of the account are masked. */
    fun formatUserId(userId: String): String =
        if (userId.length < 7) userId else userId.take(4) + "***" + userId.takeLast(3)
}

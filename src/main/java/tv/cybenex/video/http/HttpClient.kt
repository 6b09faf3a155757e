/*
 * Performs blocking HTTPS requests with HttpURLConnection and turns each outcome into a
 * Gson-serialized JSON string holding the status code, the message and, for GET and POST, the
 * body. Each method builds its own connection, adds the shared locale header, connects, reads the
 * status and disconnects in a finally block. Exceptions are caught and reported as code -999 with
 * an empty message, so callers receive JSON rather than an exception. httpGet and httpPost also
 * replace the process-wide default SSL socket factory before opening their connection.
 */
package tv.cybenex.video.http

import com.google.gson.Gson
import tv.cybenex.video.model.data.ApiConfig
import tv.cybenex.video.model.data.ApiResponseData
import tv.cybenex.video.model.data.ResponseErr
import tv.cybenex.video.utils.AppLog
import tv.cybenex.video.utils.AppPreferences
import tv.cybenex.video.utils.CryptoHelper
import tv.cybenex.video.utils.NetworkUtils
import tv.cybenex.video.utils.TlsSocketFactory
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

object HttpClient {

    /**
     * Sends the default locale with hyphens, but only tags containing zh-TW are kept; for example
     * zh_TW becomes zh-TW, while fr_FR or zh_CN fall back to en-US.
     */
    private val localeTag: String
        get() {
            var tag = Locale.getDefault().toString().replace("_", "-")
            if (tag.contains("zh-TW", ignoreCase = true).not()) {
                tag = "en-US"
            }
            return tag
        }

    /**
     * Checks only the status: no body is read, and the JSON carries just the response code and
     * message, or -999 on any failure.
     */
    fun requestStatus(strUrl: String, auth: String?): String {
        var json: String
        try {
            val url = URL(strUrl)

            // The cast requires an https URL; a plain http URL throws ClassCastException, which
            // lands in the catch and yields -999.
            val connection: HttpsURLConnection = url.openConnection() as HttpsURLConnection

            connection.connectTimeout = 40000
            connection.readTimeout = 40000

            connection.useCaches = false
            connection.doOutput = false

            connection.setRequestProperty("locale", localeTag)
            if (auth != null) {
                connection.setRequestProperty("Authorization", auth)
            }

            connection.connect()

            try {
                json = Gson().toJson(ResponseErr(connection.responseCode, connection.responseMessage))
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            json = Gson().toJson(ResponseErr(-999, ""))
            AppLog.log("devuser", "catch:" + e.message)
        }

        return json
    }

    fun httpGet(strUrl: String, auth: String?, contentType: String?): String {

        var str = ""
        var json: String
        var connection: HttpsURLConnection? = null
        try {
            // Sets the default factory for every later HttpsURLConnection in the process, not just
            // this one, and must run before openConnection to apply to this request.
            HttpsURLConnection.setDefaultSSLSocketFactory(TlsSocketFactory())

            val url = URL(strUrl)
            AppLog.log("devuser", "GetByHttpURLConnection URL:$url")
            connection = url.openConnection() as HttpsURLConnection
            connection.setRequestProperty("fsDEVICE", "BANDOTT")
            connection.setRequestProperty("fsENC_KEY", AppPreferences.encKey)
            connection.setRequestProperty("fsVERSION", 135.toString())
            connection.requestMethod = "GET"
            connection.connectTimeout = 40000
            connection.readTimeout = 40000
            connection.useCaches = false
            connection.doOutput = false
            // Redirects are not followed, so a 3xx response comes back as its own code with an
            // empty body, whereas httpPost follows them.
            connection.instanceFollowRedirects = false
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType)
            }
            connection.setRequestProperty("Accept-Charset", "UTF-8")
            connection.setRequestProperty("locale", localeTag)
            if (auth != null) {
                connection.setRequestProperty("Authorization", auth)
            }

            connection.connect()

            // The body is read only for a 200 response; any other status leaves str empty but
            // still reports the real code and message.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val br = BufferedReader(InputStreamReader(connection.inputStream))
                val sb = StringBuffer()
                br.use {
                    var line: String? = br.readLine()
                    while (line != null) {
                        // Lines are appended without separators, so newlines in the response are
                        // dropped.
                        sb.append(line)
                        line = br.readLine()
                    }
                }
                str = sb.toString()
            }

            json = Gson().toJson(ApiResponseData(connection.responseCode, connection.responseMessage, str))
        } catch (e: Exception) {
            AppLog.log("devuser", "~~~e:" + e.message)
            // str is still empty here unless the failure happened after the body was read.
            json = Gson().toJson(ApiResponseData(-999, "", str))
        } finally {
            connection?.disconnect()
        }

        return json
    }

    fun httpPost(strUrl: String, strArguments: String?, content_type: String): String {
        var str = ""
        var json: String
        var connection: HttpsURLConnection? = null
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory(TlsSocketFactory())
            val url = URL(strUrl)
            AppLog.log("devuser", "PostByHttpURLConnection URL:$url")
            connection = url.openConnection() as HttpsURLConnection
            connection.doInput = true
            connection.doOutput = true
            connection.setRequestProperty("fsDEVICE", "BANDOTT")
            connection.setRequestProperty("fsENC_KEY", AppPreferences.encKey)
            connection.setRequestProperty("fsVERSION", 135.toString())
            // Unlike httpGet, the POST also sends the stored token in fsVALUE.
            connection.setRequestProperty("fsVALUE", AppPreferences.token)
            connection.requestMethod = "POST"
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 40000
            connection.readTimeout = 40000
            connection.useCaches = false
            connection.setRequestProperty("Content-Type", content_type)
            connection.setRequestProperty("locale", localeTag)

            // Signs the request with a timestamp combined with the configured header key
            val auth = ApiConfig.getInstance().header_key
            // The header is skipped entirely when no key is configured. The hash input is the
            // timestamp string followed by the key, in that order, so swapping them would produce
            // a different digest.
            if (auth != null) {
                val timestamp = NetworkUtils.timestamp()
                connection.setRequestProperty("4GTV_AUTH", CryptoHelper.hashSha512(timestamp + auth))
            }
            // The body is written after connect and closed by use before responseCode is read,
            // which sends it. A null strArguments posts no body at all.
            connection.connect()
            var out_writer: DataOutputStream? = null

            if (strArguments != null) {
                out_writer = DataOutputStream(connection.outputStream)
                out_writer!!.use { it.write(strArguments.toByteArray(Charset.forName("UTF-8"))) }
            }

            // As in httpGet, only a 200 response has its body read; other codes report an empty
            // body.
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                val sb = StringBuilder()
                reader.use {
                    var line: String? = reader.readLine()
                    while (line != null) {
                        sb.append(line)
                        line = reader.readLine()
                    }
                }
                str = sb.toString()
            }

            json = Gson().toJson(ApiResponseData(connection.responseCode, connection.responseMessage, str))
        } catch (e: Exception) {
            AppLog.log("devuser", "catch e:" + e.message)
            json = Gson().toJson(ApiResponseData(-999, "", str))
        } finally {
            connection?.disconnect()
        }

        return json
    }
}

/*
 * Reads values from org.json trees without letting parse or type errors escape. Each getter
 * accepts a null object or array and returns a fallback (null, an empty string or true) when the
 * input is null, the key or index is absent, or the value has the wrong type. It prints the stack
 * trace of any exception it catches.
 */
package tv.cybenex.player

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

class JsonUtils {
    companion object {
        /**
         * Returns null both for an empty string and for text that is not a JSON object, such as
         * truncated input.
         */
        fun parseJsonObject(data: String): JSONObject? {
            if (data.isEmpty()) {
                return null
            }
            var job: JSONObject? = null
            try {
                job = JSONObject(data)
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return job
        }

        fun getJsonObject(obj: JSONObject?, key: String): JSONObject? {
            if (obj == null) {
                return null
            }
            var job: JSONObject? = null
            try {
                if (obj.has(key)) {
                    job = obj.getJSONObject(key)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return job
        }

        /**
         * An out-of-range index or an element that is not an object raises an exception inside the
         * try, so the result is null.
         */
        fun getJsonObjectAt(array: JSONArray?, index: Int): JSONObject? {
            if (array == null) {
                return null
            }
            var job: JSONObject? = null
            try {
                job = array.getJSONObject(index)
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return job
        }

        fun getJsonArray(obj: JSONObject?, key: String): JSONArray? {
            if (obj == null) {
                return null
            }
            var jar: JSONArray? = null
            try {
                if (obj.has(key)) {
                    jar = obj.getJSONArray(key)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jar
        }

        /**
         * getString coerces non-string values, so a numeric 5 comes back as "5". Any failure or
         * missing key yields the empty string.
         */
        fun getJsonString(obj: JSONObject?, key: String): String {
            if (obj == null) {
                return ""
            }
            var str = ""
            try {
                if (obj.has(key)) {
                    str = obj.getString(key)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return str
        }

        /**
         * Defaults to true, not false, when the object is null, the key is absent or the value
         * cannot be read as a boolean.
         */
        fun getJsonBoolean(obj: JSONObject?, key: String): Boolean {
            if (obj == null) {
                return true
            }
            var flag: Boolean
            flag = true
            try {
                if (obj.has(key)) {
                    flag = obj.getBoolean(key)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return flag
        }

        /**
         * old is an epoch time in milliseconds and expires_in is in seconds. With expires_in 3600,
         * the result becomes true once more than 3,600,000 ms have passed since old.
         */
        fun isExpired(expires_in: Int, old: Long): Boolean {
            val now = Date().time
            return now > old + expires_in * 1000
        }

        /**
         * Divides by the display density and truncates: 301 px at density 2.0 gives 150.5,
         * returned as 150. A null input gives 0.
         */
        fun toDp(context: Context, px: Int?): Int {
            if (px != null) {
                val density = context.resources.displayMetrics.density
                return (px.toFloat() / density).toInt()
            }
            return 0
        }
    }
}

/*
 * Generic envelope Gson fills from a server reply; the setters are private, so callers only read
 * status, success, errMessage and the nullable data.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class ResponseData<T> {

    @SerializedName("ErrMessage")
    val errMessage: String = ""

    @SerializedName("Status")
    var status: Int = 0
        private set

    @SerializedName("Success")
    var success: Boolean = false
        private set

    @SerializedName("Data")
    var data: T? = null
        private set
}

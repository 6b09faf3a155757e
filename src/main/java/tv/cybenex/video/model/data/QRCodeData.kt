/*
 * Pairs a session ID with a Base64 string, both filled by Gson from JSON.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class QRCodeData {
    @SerializedName("SessionID")
    var sessionID: String = ""

    @SerializedName("Base64")
    var base64: String = ""
}

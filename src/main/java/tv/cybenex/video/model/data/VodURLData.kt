/*
 * Playback data read by Gson: a head frame, nullable time-code and URL lists, an allowed time and
 * an ad-play flag.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class VodURLData {
    @SerializedName("fsHEAD_FRAME")
    var fsHeadFrame: String = ""

    @SerializedName("lstTIME_CODE")
    var lstTimeCode: ArrayList<String>? = null

    @SerializedName("flstURLs")
    var flstURLs: ArrayList<String>? = null

    /**
     * Stays -1 when the key is absent.
     */
    @SerializedName("fnALLOWTIME")
    var fnAllowTime: Int = -1

    @SerializedName("fbPLAY_AD")
    var fbPlayAD: Boolean = false
}

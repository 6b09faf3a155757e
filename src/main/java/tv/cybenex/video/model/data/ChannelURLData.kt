/*
 * Gson model for a channel's playback response. Missing keys leave the -1 numbers, null lists and
 * empty strings set here.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ChannelURLData{
    @SerializedName("fbPLAY_AD")
    var fbPlayAD : Boolean = false
    /**
     * A -1 remains when the key is absent.
     */
    @SerializedName("fnFREESTARTTIME")
    var flFreeStartTime : Long = -1
    @SerializedName("fnALLOWTIME")
    var fnAllowTime : Int = -1
    /**
     * Both lists stay null rather than empty when omitted.
     */
    @SerializedName("flstBITRATE")
    var flstBITRATE : ArrayList<String>? = null
    @SerializedName("flstURLs")
    var flstURLs : ArrayList<String>? = null
    @SerializedName("fsHEAD_FRAME")
    var fsHeadFrame : String = ""
    @SerializedName("fsCHANNEL_NAME")
    var fsChannelName : String = ""
}

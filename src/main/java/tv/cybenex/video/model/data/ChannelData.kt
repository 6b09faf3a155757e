/*
 * Gson model for one channel entry, made Serializable so it can be passed as a whole object.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ChannelData : Serializable {
    @SerializedName("fnID")
    var fnID : Int = 0
    @SerializedName("fsNAME")
    var fsName : String = ""
    @SerializedName("fnCHANNEL_NO")
    var fnNo : Int = 0
    @SerializedName("fs4GTV_ID")
    var fsAssetID : String = ""
    @SerializedName("fcHAS_PROGLIST")
    var fbHasProgList : Boolean = false
    @SerializedName("fsQUALITY")
    var fsQuality : String = ""
    @SerializedName("fbFREE")
    var fbFREE : Boolean = false
    @SerializedName("fsLOGO_MOBILE")
    var fsLogo : String = ""
    @SerializedName("fcRISTRICT")
    var fcRISTRICT : Boolean = false
    /**
     * Null, not empty, when the response has no lstSETs key.
     */
    @SerializedName("lstSETs")
    var lstSETs : ArrayList<Int>? = null
    /**
     * Unannotated, so Gson reads it from a key named fnSetID and it stays 0 otherwise.
     */
    var fnSetID : Int = 0
}

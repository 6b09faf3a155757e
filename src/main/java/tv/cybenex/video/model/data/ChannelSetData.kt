/*
 * Gson model for one channel set's id, name, free flag and price.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class ChannelSetData {
    @SerializedName("fnID")
    var fnID : Int = 0
    @SerializedName("fsNAME")
    var fsName : String = ""
    @SerializedName("fcFREE")
    var fbFree : Boolean = false
    @SerializedName("fnPRICE")
    var fnPrice : Int = 0
}

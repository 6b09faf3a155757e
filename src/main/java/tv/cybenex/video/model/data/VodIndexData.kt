/*
 * Groups a channel type with nullable lists of string entries read from the JSON keys fsHOT and
 * fsNEW.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class VodIndexData {

    @SerializedName("fsTYPE")
    var fsChannelType: String = ""

    @SerializedName("fsHOT")
    var fsHOT: ArrayList<String>? = null

    @SerializedName("fsNEW")
    var fsNEW: ArrayList<String>? = null
}

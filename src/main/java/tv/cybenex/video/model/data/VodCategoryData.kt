/*
 * One code-and-name pair, listed in VodData.lstType and read by Gson.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class VodCategoryData {
    @SerializedName("fsCODE")
    var fsCode: String = ""

    @SerializedName("fsNAME")
    var fsName: String = ""
}

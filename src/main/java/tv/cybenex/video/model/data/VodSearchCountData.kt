/*
 * Pairs a type with its total count, an Int inferred from the initializer 0.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class VodSearchCountData {

    @SerializedName("fsTYPE")
    var fsType: String = ""

    @SerializedName("fnTOTAL_COUNT")
    var fnTotalCount = 0
}

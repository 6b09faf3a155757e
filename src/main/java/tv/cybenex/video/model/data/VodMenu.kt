/*
 * Menu entry holding a label, a category and a type code, each defaulting to empty.
 */
package tv.cybenex.video.model.data

import com.google.gson.annotations.SerializedName

class VodMenu {
    @SerializedName("label")
    var label: String = ""

    @SerializedName("category")
    var category: String = ""

    @SerializedName("typeCode")
    var typeCode: String = ""
}

/*
 * Links a VOD number to a category code and name for the tbVodCategory table.
 */
package tv.cybenex.video.model.data.entity

class VodCategoryEntity {
    var fsVodNo: String = ""
    var fsCode: String = ""
    var fsName: String? = ""

    companion object {
        const val TABLE_NAME = "tbVodCategory"
    }
}

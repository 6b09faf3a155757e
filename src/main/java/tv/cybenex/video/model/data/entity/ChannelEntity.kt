/*
 * Holds one channel row for the tbChannel table. It can be filled from ContentValues, which sets
 * only fnID, fnSetID and fsName.
 */
package tv.cybenex.video.model.data.entity

import android.content.ContentValues

/**
 * 頻道資料結果
 */
class ChannelEntity {
    var id: Long = 0
    var fnID: Int = 0
    var fnSetID: Int = 0
    var fsName: String? = null
    var fnNo: Int = 0
    var fsAssetID: String? = null
    var fsLogo: String? = null
    var fsQuality: String? = null
    var fbFREE: Boolean? = false
    var fbHasProgList: Boolean? = false
    var fcRISTRICT: Boolean? = false

    companion object {
        const val TABLE_NAME = "tbChannel"

        /**
         * Returns a new entity even when values is null, and copies each key only when it is
         * present. The name comes from the key fsNAME. For example, values holding just fnID=5
         * give fnID 5, fnSetID 0 and a null name.
         */
        fun fromContentValues(values: ContentValues?): ChannelEntity {
            val model = ChannelEntity()
            if (values != null) {
                if (values.containsKey("fnID")) {
                    model.fnID = values.getAsInteger("fnID")
                }
                if (values.containsKey("fnSetID")) {
                    model.fnSetID = values.getAsInteger("fnSetID")
                }
                if (values.containsKey("fsNAME")) {
                    model.fsName = values.getAsString("fsNAME")
                }
            }
            return model
        }
    }
}

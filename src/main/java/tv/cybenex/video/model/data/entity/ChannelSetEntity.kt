/*
 * Holds one channel set row for the tbChannelSet table, with a builder that copies it from
 * ContentValues.
 */
package tv.cybenex.video.model.data.entity

import android.content.ContentValues

class ChannelSetEntity {
    var id: Long = 0
    var fnID: Int = 0
    var fsName: String? = null
    var fbFree: Boolean? = false
    var fnPrice: Int = 0

    companion object {
        const val TABLE_NAME = "tbChannelSet"

        /**
         * Copies fnID plus the upper-case keys fsNAME, fbFREE and fnPRICE, and never sets id. Null
         * or empty values yield all defaults, such as fbFree false and fnPrice 0.
         */
        fun fromContentValues(values: ContentValues?): ChannelSetEntity {
            val model = ChannelSetEntity()
            if (values != null) {
                if (values.containsKey("fnID")) {
                    model.fnID = values.getAsInteger("fnID")
                }
                if (values.containsKey("fsNAME")) {
                    model.fsName = values.getAsString("fsNAME")
                }
                if (values.containsKey("fbFREE")) {
                    model.fbFree = values.getAsBoolean("fbFREE")
                }
                if (values.containsKey("fnPRICE")) {
                    model.fnPrice = values.getAsInteger("fnPRICE")
                }
            }
            return model
        }
    }
}

/*
 * Holds one schedule entry for the tbProgram table. The channel id, the name and both times stay
 * null until set.
 */
package tv.cybenex.video.model.data.entity

import java.util.Date

/**
 * 頻道節目表資料
 */
class ProgramEntity {
    var id: Long = 0
    var fsChannelID: String? = null
    var fdStartTime: Date? = null
    var fdEndTime: Date? = null
    var fsProgramName: String? = null

    companion object {
        const val TABLE_NAME = "tbProgram"
    }
}

/*
 * Holds one VOD master row for the tbVOD table as mutable fields with no logic.
 */
package tv.cybenex.video.model.data.entity

/**
 * 隨選影音主檔
 */
class VodEntity {
    var fsVodNo: String = ""
    var fsTitle: String? = ""
    var fsChannelType: String? = ""
    var fbIsFinal: Boolean? = false
    var fnEpisode: Int? = 0
    var fbIsFree: Boolean? = true
    var fsFrame: String? = ""
    var fsDate: String? = ""
    /**
     * Both order fields start at -1 rather than 0.
     */
    var fnNewOrder: Int? = -1
    var fnHotOrder: Int? = -1
    var fsVideoFrom: String? = "1"
    var fbOVERSEAS: Boolean? = true

    companion object {
        const val TABLE_NAME = "tbVOD"
    }
}

/*
 * Holds one episode row for the tbEpisode table as plain mutable fields, with no conversion logic.
 */
package tv.cybenex.video.model.data.entity

/**
 * 單集資料結果
 */
class EpisodeEntity {
    /**
     * fnSEQ and fsVodNo are the only non-nullable fields. The rest are nullable but start at an
     * empty string or zero rather than null.
     */
    var fnSEQ: Int = 0
    var fsVodNo: String = ""
    var fnOrder: Int? = 0
    var fnYear: Int? = 0
    var fnEpisode: Int? = 0
    var fsUnitName: String? = ""
    var fsProducer: String? = ""
    var fsVendor: String? = ""
    var fsLocation: String? = ""
    var fsDescription: String? = ""
    var fsGraded: String? = ""
    var fnGraded: Int? = 0
    var fsFrame: String? = ""
    var fsCountry: String? = ""
    var fsDirector: String? = ""
    var fsActor: String? = ""
    var fsHost: String? = ""
    var fsGuest: String? = ""
    var fsVoiceActor: String? = ""
    var lstKeyword: String? = ""
    var lstRight: String? = ""
    var fdPlayDate: String? = ""
    var lstGener: String? = ""
    var fsEpisodeID: String? = ""
    var lstPart: String? = ""

    companion object {
        const val TABLE_NAME = "tbEpisode"
    }
}

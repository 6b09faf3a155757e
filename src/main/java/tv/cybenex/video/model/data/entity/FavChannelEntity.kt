/*
 * Holds a single favourite id for rows of the tbFavChannel table.
 */
package tv.cybenex.video.model.data.entity

class FavChannelEntity {
    var fnFavID: Int = 0

    companion object {
        const val TABLE_NAME = "tbFavChannel"
    }
}

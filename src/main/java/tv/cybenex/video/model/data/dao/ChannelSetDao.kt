/*
 * Room access to the channel set table: single and bulk insert, update and delete by entity,
 * wiping, counting and lookup by _id. insert returns the new row id, and update and delete return
 * how many rows matched.
 */
package tv.cybenex.video.model.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import tv.cybenex.video.model.data.database.TABLE_NAME_CHANNEL_SET
import tv.cybenex.video.model.data.entity.ChannelSetEntity

@Dao
interface ChannelSetDao {
    @Insert
    fun insert(channelSetEntity: ChannelSetEntity): Long
    @Insert
    fun insertAll(channelSetEntity: List<ChannelSetEntity>)
    @Update
    fun update(channelSetEntity: ChannelSetEntity): Int
    @Delete
    fun delete(channelSetEntity: ChannelSetEntity): Int

    @Query ("DELETE FROM $TABLE_NAME_CHANNEL_SET ")
    fun deleteAll()

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL_SET")
    fun getAll() : List<ChannelSetEntity>

    @Query ("SELECT Count(*) FROM $TABLE_NAME_CHANNEL_SET")
    fun getCount() : Int

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL_SET WHERE _id=:id")
    /**
     * Returns a list, empty when no row has this id.
     */
    fun queryById(id : Long) : List<ChannelSetEntity>
}

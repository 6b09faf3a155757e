/*
 * Room access to the channel table named by TABLE_NAME_CHANNEL. Rows are found by channel number
 * fnID together with set fnSetID, and one number may sit under several sets. Rows with fnSetID 0
 * are left out of the all-set listings. Several Cursor-returning methods back
 * ChannelContentProvider's query, while the List and entity methods return rows directly.
 */
package tv.cybenex.video.model.data.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import tv.cybenex.video.model.data.database.TABLE_NAME_CHANNEL
import tv.cybenex.video.model.data.entity.ChannelEntity

@Dao
interface ChannelDao {
    @Insert
    fun insert(channelEntity: ChannelEntity): Long
    @Insert
    fun insertAll(channelEntity: List<ChannelEntity>)
    @Update
    fun update(channelEntity: ChannelEntity): Int
    @Delete
    fun delete(channelEntity: ChannelEntity): Int

    @Query ("DELETE FROM $TABLE_NAME_CHANNEL ")
    fun deleteAll()

    /**
     * Returns the number of rows removed; copies of the same number in other sets stay.
     */
    @Query ("DELETE FROM $TABLE_NAME_CHANNEL WHERE fnID=:num AND fnSetID=:setId")
    fun deleteChannel(num: Int, setId : Int) : Int

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL")
    fun getAll() : List<ChannelEntity>

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE fnID=:num AND fnSetID=:setId LIMIT 1")
    fun checkExist(num: Int, setId: Int): Boolean

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE fnSetID=:setID ORDER BY fnID")
    /**
     * A null setID binds as SQL NULL, and fnSetID=NULL is never true, so the list is empty.
     */
    fun getChannelListFromSetID(setID: Int?): List<ChannelEntity>

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE fnSetID=:setID ORDER BY fnID")
    fun selectChannelListBySetID(setID: Int?): Cursor

    /**
     * Set 0 is skipped; e.g. rows (set 2, num 5), (set 1, num 9), (set 1, num 3) come back as 1/3,
     * 1/9, 2/5.
     */
    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE fnSetID<>0 ORDER BY fnSetID, fnID")
    fun selectAllChannelList(): Cursor

    @Query ("SELECT Count(*) FROM $TABLE_NAME_CHANNEL")
    fun getCount() : Int

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE _id=:id")
    fun queryById(id : Long) : List<ChannelEntity>

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE fnID=:num")
    /**
     * When several sets hold this number, Room returns the first matching row, and null when none
     * match.
     */
    fun getChanneEntityFromNum(num: Int) : ChannelEntity?

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE fnID=:num ")
    fun selectChanneEntityFromNum(num: Int) : Cursor

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE fsName=:name")
    fun getChanneEntityFromName(name: String) : ChannelEntity?

    @Query ("SELECT Max(_id) FROM $TABLE_NAME_CHANNEL")
    fun selectMaxChannel() : Cursor

    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE _id=(SELECT Max(_id) FROM $TABLE_NAME_CHANNEL)")
    fun getMaxChannel() : ChannelEntity?

    @Query ("SELECT DISTINCT fnID, fnSetID, fsName, " +
            "(SELECT fbPrivate FROM $TABLE_NAME_CHANNEL b WHERE a.fnID=b.fnID AND b.fnSetID<>0 LIMIT 1) as fbPrivate " +
            "FROM $TABLE_NAME_CHANNEL a WHERE fnSetID<>0 ORDER BY fnID")
    /**
     * Each row's fbPrivate comes from one row with the same fnID and a non-zero set, so a number
     * shares one flag across its sets; the subquery has no ORDER BY, so which row supplies it is
     * not fixed. DISTINCT then drops rows equal in all four columns.
     */
    fun getNewAllChannelList(): List<ChannelEntity>

    /**
     * A row whose fbPrivate is NULL also fails fbPrivate<>1 and is left out.
     */
    @Query ("SELECT * FROM $TABLE_NAME_CHANNEL WHERE fbFavorite=1 AND fbPrivate<>1 ORDER BY fnID")
    fun getFavoriteChannelList(): List<ChannelEntity>
}

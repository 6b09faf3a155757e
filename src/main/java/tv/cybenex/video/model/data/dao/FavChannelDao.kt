/*
 * Room access to the favourite table, whose only column fnFavID is its primary key, so each
 * channel number can be stored once.
 */
package tv.cybenex.video.model.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import tv.cybenex.video.model.data.entity.FavChannelEntity

@Dao
interface FavChannelDao {
    @Insert
    fun insert(favChannelEntity: FavChannelEntity) : Long
    @Delete
    fun delete(favChannelEntity: FavChannelEntity): Int

    @Query ("SELECT Count(*) FROM tbFavChannel")
    fun getCount() : Int

    @Query ("SELECT * FROM tbFavChannel WHERE fnFavID=:num")
    fun checkExist(num: Int) : Boolean

}

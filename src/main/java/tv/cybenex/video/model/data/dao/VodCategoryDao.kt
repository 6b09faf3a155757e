/*
 * Room access to the VOD category table, whose rows pair a VOD number with a category code, per
 * the (fsVodNo, fsCode) key from the 1→2 migration.
 */
package tv.cybenex.video.model.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import tv.cybenex.video.model.data.entity.VodCategoryEntity

@Dao
interface VodCategoryDao {
    @Query ("SELECT * FROM TbVodCategory")
    fun getAll() : List<VodCategoryEntity>

    @Insert
    fun insert(categoryEntity: VodCategoryEntity) : Long

    @Insert
    fun insertAll(categoryEntities: List<VodCategoryEntity>)

    @Query ("SELECT Count(*) FROM TbVodCategory")
    fun getCount(): Int

    @Query ("DELETE FROM tbVodCategory")
    fun deleteAll()

    /**
     * Removes every category row of one VOD.
     */
    @Query ("DELETE FROM tbVodCategory WHERE fsVodNo=:vodNo")
    fun deleteVod(vodNo: String)

    @Query ("SELECT * FROM TbVodCategory WHERE fsVodNo=:no")
    fun getCategoryByNo(no: String): List<VodCategoryEntity>

}

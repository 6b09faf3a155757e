/*
 * Room access to the VOD table: bulk load and wipe, per-VOD lookup and delete, ranking queries
 * ordered by fnNewOrder, and the title search that TvMediaProvider returns as search suggestions.
 */
package tv.cybenex.video.model.data.dao

import android.database.Cursor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import tv.cybenex.video.model.data.entity.VodEntity

@Dao
interface VodDao {
    @Insert
    @JvmSuppressWildcards
    fun insert(vodEntity: VodEntity) : Long

    @Insert
    @JvmSuppressWildcards
    fun insertAll(vodEntities: List<VodEntity>)

    @Query ("DELETE FROM tbVOD")
    fun deleteAll()

    @Query ("SELECT * FROM tbVOD")
    fun getAll() : List<VodEntity>

    /**
     * Ascending order puts rows with fnNewOrder -1 or 0 ahead of rank 1, so such rows take slots
     * first.
     */
    @Query ("SELECT * FROM tbVOD WHERE fsChannelType=:type ORDER BY fnNewOrder ASC LIMIT 10")
    fun getNewTenVodByType(type: String) : List<VodEntity>

    @Query ("SELECT * FROM tbVOD WHERE fsChannelType IN (:type, :category) ORDER BY fnNewOrder ASC")
    fun getVodByTwoType(type: String, category: String) : List<VodEntity>

    /**
     * Only ranks 1 through 10 qualify; e.g. ranks -1, 3, 12 and 7 give 3 then 7.
     */
    @Query ("SELECT * FROM tbVOD " +
            "WHERE fsChannelType IN (:type, :category) and fnNewOrder>0 and fnNewOrder<11 ORDER BY fnNewOrder ASC")
    fun getTopTenVodByTwoType(type: String, category: String) : List<VodEntity>

    @Query("DELETE FROM tbVOD WHERE fsVodNo=:vodNo")
    fun deleteVod(vodNo:String)

    @Query ("SELECT Count(*) FROM tbVOD")
    fun getCount(): Int

    /**
     * Count(fsDate) skips rows whose fsDate is NULL, so this can be below getCount().
     */
    @Query ("SELECT Count(fsDate) FROM tbVOD")
    fun vodIndexCount(): Int

    /**
     * hotOrder is the value written. newOrder is the value the row must currently hold; when it
     * differs, nothing changes.
     */
    @Query ("UPDATE tbVOD SET fnNewOrder=:hotOrder WHERE fsVodNo=:vodNo AND fnNewOrder=:newOrder")
    fun updateIndex(vodNo: String, hotOrder: Int, newOrder: Int)

    @Query ("SELECT * FROM tbVOD WHERE fsVodNo=:vodNo LIMIT 1")
    fun getVodByNo(vodNo: String): VodEntity?

    @Query ("SELECT * FROM tbVOD WHERE fsTitle like '%' || :keyword || '%' ORDER BY fnNewOrder DESC")
    /**
     * The keyword wrapped in % matches any title containing it; SQLite compares ASCII letters
     * case-insensitively, and a % or _ inside the keyword acts as a wildcard.
     */
    fun contentProviderQuery(keyword: String): Cursor

}

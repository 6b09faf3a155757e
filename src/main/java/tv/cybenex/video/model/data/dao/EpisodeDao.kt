/*
 * Room access to the episode table, whose rows belong to a VOD through fsVodNo and are ordered
 * within it by fnSEQ.
 */
package tv.cybenex.video.model.data.dao

import java.util.ArrayList

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.Query
import androidx.room.Update

import tv.cybenex.video.model.data.entity.EpisodeEntity

@Dao
interface EpisodeDao {
    @Query ("SELECT * FROM tbEpisode")
    fun getAll() : List<EpisodeEntity>


    @Query("SELECT * FROM tbEpisode WHERE fsVodNo=:vodNo ORDER BY fnSEQ ASC")
    fun getEpisodeByNo(vodNo: String): List<EpisodeEntity>

    @Query("SELECT * FROM tbEpisode WHERE fsVodNo=:vodNo AND fnSEQ=:seq LIMIT 1")
    fun getEpisodeByNoAndSeq(vodNo: String, seq: Int): EpisodeEntity?

    @Insert(onConflict = IGNORE)
    fun insertAll(episodeList: ArrayList<EpisodeEntity>)

    /**
     * Under IGNORE an episode whose (fnSEQ, fsVodNo) key already exists, the key set by the 1→2
     * migration, is skipped and insert returns -1.
     */
    @Insert(onConflict = IGNORE)
    fun insert(episodeEntity: EpisodeEntity): Long

    @Query("DELETE FROM tbEpisode WHERE fsVodNo=:vodNo")
    fun deleteVod(vodNo: String)

    @Update
    fun update(episodeEntity: EpisodeEntity)

}

/*
 * Room access to the program table: insert, update and delete by entity, wiping and listing, and
 * lookup of one program by channel id and start date.
 */
package tv.cybenex.video.model.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import tv.cybenex.video.model.data.entity.ProgramEntity

@Dao
interface ProgramDao {
    @Insert
    fun insert(programEntity: ProgramEntity): Long
    @Insert
    fun insertAll(programEntities: List<ProgramEntity>)
    @Update
    fun update(programEntity: ProgramEntity): Int
    @Delete
    fun delete(programEntity: ProgramEntity): Int

    @Query ("DELETE FROM tbProgram ")
    fun deleteAll()

    @Query ("SELECT * FROM tbProgram")
    fun getAll() : List<ProgramEntity>

    /**
     * The date is compared as text, so it must match the stored string exactly.
     */
    @Query ("SELECT * FROM tbProgram WHERE fnChannelID=:channelID AND fdProgramDateStart=:date")
    fun geProgramListFromID(channelID: Long, date: String): ProgramEntity?


}

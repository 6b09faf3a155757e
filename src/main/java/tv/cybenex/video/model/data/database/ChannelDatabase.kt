/*
 * Declares the app's single Room database, file tv_database at schema version 4, with seven entity
 * tables and one DAO for each. getInstance builds it lazily once per process, and callers of
 * getInstance, the two content providers among them, share that instance. Upgrades run through the
 * chained migrations 1→2→3→4; Room follows the chain from the stored version to 4 and fails to
 * open when no chain exists.
 */
package tv.cybenex.video.model.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import tv.cybenex.video.model.data.dao.ChannelDao
import tv.cybenex.video.model.data.dao.ChannelSetDao
import tv.cybenex.video.model.data.dao.EpisodeDao
import tv.cybenex.video.model.data.dao.FavChannelDao
import tv.cybenex.video.model.data.dao.ProgramDao
import tv.cybenex.video.model.data.dao.VodCategoryDao
import tv.cybenex.video.model.data.dao.VodDao
import tv.cybenex.video.model.data.entity.ChannelEntity
import tv.cybenex.video.model.data.entity.ChannelSetEntity
import tv.cybenex.video.model.data.entity.EpisodeEntity
import tv.cybenex.video.model.data.entity.FavChannelEntity
import tv.cybenex.video.model.data.entity.ProgramEntity
import tv.cybenex.video.model.data.entity.VodCategoryEntity
import tv.cybenex.video.model.data.entity.VodEntity
import tv.cybenex.video.utils.AppLog

/**
 * Raising version needs a matching Migration added in getInstance, or existing installs fail to
 * open.
 */
@Database(entities = [ChannelSetEntity::class, ChannelEntity::class, VodEntity::class, VodCategoryEntity::class, EpisodeEntity::class, ProgramEntity::class, FavChannelEntity::class], version = 4, exportSchema = false)
abstract class ChannelDatabase : RoomDatabase() {

    companion object {
        /**
         * Makes a write by one thread visible to the unlocked read in getInstance on others.
         */
        @Volatile
        private var instance: ChannelDatabase? = null
        const val DATABASE_NAME = "tv_database"
        /**
         * Creates the VOD, category and episode tables on version 1 databases; names, types,
         * nullability and keys must match VodEntity, VodCategoryEntity and EpisodeEntity, since
         * Room checks the schema after migrating.
         */
        val MIGRATION_1_2  = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                AppLog.logger.verbose("etangel", "migrate 1 to 2")
                database.execSQL("CREATE TABLE tbVOD (fsVodNo TEXT NOT NULL DEFAULT '', " +
                        "fsTitle TEXT , " +
                        "fsChannelType TEXT , " +
                        "fbIsFinal INTEGER DEFAULT 0, " +
                        "fnEpisode INTEGER DEFAULT 0, " +
                        "fbIsFree INTEGER DEFAULT 1, " +
                        "fsFrame TEXT, " +
                        "fsDate TEXT, " +
                        "fnNewOrder INTEGER DEFAULT -1, " +
                        "fnHotOrder INTEGER DEFAULT -1, " +
                        "fbOVERSEAS INTEGER DEFAULT 1,  " +
                        "PRIMARY KEY(fsVodNo))")

                database.execSQL(
                    "CREATE TABLE tbVodCategory (fsVodNo TEXT NOT NULL DEFAULT '', " +
                            "fsCode TEXT NOT NULL DEFAULT '', " +
                            "fsName TEXT, " +
                            "PRIMARY KEY (fsVodNo, fsCode))")

                database.execSQL("CREATE TABLE tbEpisode ( " +
                        "fnSEQ INTEGER NOT NULL DEFAULT 0 , " +
                        "fsVodNo TEXT NOT NULL DEFAULT '', " +
                        "fnOrder INTEGER DEFAULT 0, " +
                        "fnYear INTEGER DEFAULT 0, " +
                        "fnEpisode INTEGER DEFAULT 0, " +
                        "fsUnitName TEXT, " +
                        "fsProducer TEXT, " +
                        "fsVendor TEXT, " +
                        "fsLocation TEXT," +
                        "fsDescription TEXT, " +
                        "fsGraded TEXT, " +
                        "fnGraded INTEGER DEFAULT 0, " +
                        "fsFrame TEXT, " +
                        "fsCountry TEXT, " +
                        "fsDirector TEXT, " +
                        "fsActor TEXT, " +
                        "fsHost TEXT, " +
                        "fsGuest TEXT, " +
                        "fsVoiceActor TEXT, " +
                        "lstKeyword TEXT, " +
                        "lstRight TEXT, " +
                        "fdPlayDate TEXT, " +
                        "lstGener TEXT, " +
                        "fsEpisodeID TEXT, " +
                        "lstPart TEXT, " +
                        "PRIMARY KEY(fnSEQ, fsVodNo))")


            }
        }

        val MIGRATION_2_3  = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                AppLog.logger.verbose("etangel", "migrate 2 to 3")
                // Existing rows receive '1' in the new column.
                database.execSQL("ALTER TABLE tbVOD ADD COLUMN fsVIDEO_FROM TEXT DEFAULT '1' ")

            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                AppLog.logger.verbose("etangel", "migrate 3 to 4")
                // Only runs on upgrade; a fresh install builds the table from FavChannelEntity.
                database.execSQL("CREATE TABLE tbFavChannel (fnFavID INTEGER NOT NULL DEFAULT 0,  PRIMARY KEY(fnFavID))")
            }
        }

        /**
         * Double-checked locking: the first check skips the lock once built, and the second,
         * inside synchronized, stops two threads that both saw null from building two instances.
         */
        fun getInstance(context: Context): ChannelDatabase {
            instance?.let {
                return it
            } ?: synchronized(this) {
                instance?.let { return it }
                AppLog.logger.verbose("etangel", "ChannelDatabase getinstance")
                // build() does not open the file; Room opens it and runs migrations on first use.
                instance = Room.databaseBuilder(context, ChannelDatabase::class.java, DATABASE_NAME)
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4).build()
                return instance!!
            }
        }

    }

    /**
     * Room generates the implementations behind these DAO properties.
     */
    abstract val channelSetDao: ChannelSetDao
    abstract val channelDao: ChannelDao
    abstract val vodDao: VodDao
    abstract val vodCategoryDao: VodCategoryDao
    abstract val episodeDao: EpisodeDao
    abstract val programDao: ProgramDao
    abstract val favChannelDao: FavChannelDao
}

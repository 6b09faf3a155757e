/*
 * Builds and opens the SQLite store behind ChannelDatabase and hands out one DAO per table family.
 * createOpenHelper wires a RoomOpenHelper delegate whose hooks create or drop the seven tables,
 * check a migrated schema against the expected column layout, and notify registered callbacks on
 * create and open. onOpen also stores the live database handle and starts the invalidation
 * tracker, which watches the same seven tables. clearAllTables empties every table in one
 * transaction and then compacts the file, while the DAO getters lazily build each DAO once per
 * database object and pass that object to it.
 */
package tv.cybenex.video.model.data.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import tv.cybenex.video.model.data.dao.ChannelDao;
import tv.cybenex.video.model.data.dao.ChannelDao_Impl;
import tv.cybenex.video.model.data.dao.ChannelSetDao;
import tv.cybenex.video.model.data.dao.ChannelSetDao_Impl;
import tv.cybenex.video.model.data.dao.EpisodeDao;
import tv.cybenex.video.model.data.dao.EpisodeDao_Impl;
import tv.cybenex.video.model.data.dao.FavChannelDao;
import tv.cybenex.video.model.data.dao.FavChannelDao_Impl;
import tv.cybenex.video.model.data.dao.ProgramDao;
import tv.cybenex.video.model.data.dao.ProgramDao_Impl;
import tv.cybenex.video.model.data.dao.VodCategoryDao;
import tv.cybenex.video.model.data.dao.VodCategoryDao_Impl;
import tv.cybenex.video.model.data.dao.VodDao;
import tv.cybenex.video.model.data.dao.VodDao_Impl;

/**
 * Concrete ChannelDatabase whose abstract DAO getters and Room hooks are implemented against a
 * fixed schema declared as version 4.
 */
public final class ChannelDatabase_Impl extends ChannelDatabase {
  /**
   * Each DAO is cached in a volatile field so the double-checked getters below can read it without
   * locking once it is set; volatile makes a thread that skips the lock see a fully constructed
   * object rather than a partly initialised one.
   */
  private volatile ChannelSetDao _channelSetDao;

  private volatile ChannelDao _channelDao;

  private volatile ProgramDao _programDao;

  private volatile VodDao _vodDao;

  private volatile VodCategoryDao _vodCategoryDao;

  private volatile EpisodeDao _episodeDao;

  private volatile FavChannelDao _favChannelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate built with version 4 supplies the schema hooks; the two strings after it are
    // the schema hashes RoomOpenHelper compares with the value stored in room_master_table, and
    // the first must equal the one written in createAllTables or opening an existing file fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run against a file that already holds some of the tables without
        // failing. id is AUTOINCREMENT, so SQLite never reuses a deleted row's key; fnID is a
        // separate required column and nothing here makes it unique, so two rows may share an
        // fnID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbChannelSet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fnID` INTEGER NOT NULL, `fsNAME` TEXT, `fbFREE` INTEGER, `fnPRICE` INTEGER NOT NULL)");
        // fnSetID is a plain INTEGER with no foreign key, so a channel row can point at a set id
        // that has no tbChannelSet row; nullable columns such as fbFREE and fcRISTRICT may store
        // NULL, unlike fnNo.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbChannel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fnID` INTEGER NOT NULL, `fnSetID` INTEGER NOT NULL, `fsName` TEXT, `fnNo` INTEGER NOT NULL, `fsAssetID` TEXT, `fsLogo` TEXT, `fsQuality` TEXT, `fbFREE` INTEGER, `fbHasProgList` INTEGER, `fcRISTRICT` INTEGER)");
        // fsChannelID is TEXT, not the INTEGER type of tbChannel's id or fnID, and no foreign key
        // ties the two tables; the start and end times are stored as nullable INTEGER values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbProgram` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fsChannelID` TEXT, `fdStartTime` INTEGER, `fdEndTime` INTEGER, `fsProgramName` TEXT)");
        // tbVOD has no surrogate id; the text fsVodNo is the key, so a second row with the same
        // fsVodNo conflicts with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbVOD` (`fsVodNo` TEXT NOT NULL, `fsTitle` TEXT, `fsChannelType` TEXT, `fbIsFinal` INTEGER, `fnEpisode` INTEGER, `fbIsFree` INTEGER, `fsFrame` TEXT, `fsDate` TEXT, `fnNewOrder` INTEGER, `fnHotOrder` INTEGER, `fsVIDEO_FROM` TEXT, `fbOVERSEAS` INTEGER, PRIMARY KEY(`fsVodNo`))");
        // The key spans fsVodNo and fsCode, so one VOD may have many category codes but each pair
        // appears once; deleting a tbVOD row leaves its categories, because no foreign key links
        // them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbVodCategory` (`fsVodNo` TEXT NOT NULL, `fsCode` TEXT NOT NULL, `fsName` TEXT, PRIMARY KEY(`fsVodNo`, `fsCode`))");
        // The key is declared as (fnSEQ, fsVodNo) even though fsVodNo is the first column, which
        // is why validateMigration gives fnSEQ key position 1 and fsVodNo position 2; the
        // lst-prefixed columns are plain TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbEpisode` (`fsVodNo` TEXT NOT NULL, `fnSEQ` INTEGER NOT NULL, `fnOrder` INTEGER, `fnYear` INTEGER, `fnEpisode` INTEGER, `fsUnitName` TEXT, `fsProducer` TEXT, `fsVendor` TEXT, `fsLocation` TEXT, `fsDescription` TEXT, `fsGraded` TEXT, `fnGraded` INTEGER, `fsFrame` TEXT, `fsCountry` TEXT, `fsDirector` TEXT, `fsActor` TEXT, `fsHost` TEXT, `fsGuest` TEXT, `fsVoiceActor` TEXT, `lstKeyword` TEXT, `lstRight` TEXT, `fdPlayDate` TEXT, `lstGener` TEXT, `fsEpisodeID` TEXT, `lstPart` TEXT, PRIMARY KEY(`fnSEQ`, `fsVodNo`))");
        // The single key column means each favourite id is stored at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbFavChannel` (`fnFavID` INTEGER NOT NULL, PRIMARY KEY(`fnFavID`))");
        // room_master_table holds one row with a fixed id, so the INSERT OR REPLACE below
        // overwrites that row with the current schema hash instead of adding rows; RoomOpenHelper
        // reads it back on later opens to confirm the schema matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '123661e8972a9df17be6a6fddb3a90be')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the seven entity tables, not room_master_table; RoomOpenHelper pairs this
        // with createAllTables when it rebuilds the schema, for example on a destructive
        // migration, which loses all stored data.
        _db.execSQL("DROP TABLE IF EXISTS `tbChannelSet`");
        _db.execSQL("DROP TABLE IF EXISTS `tbChannel`");
        _db.execSQL("DROP TABLE IF EXISTS `tbProgram`");
        _db.execSQL("DROP TABLE IF EXISTS `tbVOD`");
        _db.execSQL("DROP TABLE IF EXISTS `tbVodCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `tbEpisode`");
        _db.execSQL("DROP TABLE IF EXISTS `tbFavChannel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callback was registered with the database builder, so the
        // null check avoids a crash; callbacks run in registration order, each after all tables
        // exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the database object holds the open connection while the
        // invalidation tracker is set up and while the registered callbacks run.
        mDatabase = _db;
        // Sets up tracking of the seven tables listed in createInvalidationTracker on this
        // connection; observers of those tables are notified only after this step.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room keeps for FTS synchronisation before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations: for each table it builds the expected columns as name, SQL type,
        // NOT NULL flag and primary key position (0 when the column is outside the key), reads the
        // real layout with TableInfo.read, and throws IllegalStateException showing both when they
        // differ. Tables are checked in the same order as createAllTables, and the first mismatch
        // stops the check.
        final HashMap<String, TableInfo.Column> _columnsTbChannelSet = new HashMap<String, TableInfo.Column>(5);
        // id gets key position 1 and notNull true, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT
        // NULL; fsNAME and fbFREE are false because their columns allow NULL.
        _columnsTbChannelSet.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbChannelSet.put("fnID", new TableInfo.Column("fnID", "INTEGER", true, 0));
        _columnsTbChannelSet.put("fsNAME", new TableInfo.Column("fsNAME", "TEXT", false, 0));
        _columnsTbChannelSet.put("fbFREE", new TableInfo.Column("fbFREE", "INTEGER", false, 0));
        _columnsTbChannelSet.put("fnPRICE", new TableInfo.Column("fnPRICE", "INTEGER", true, 0));
        // Both sets are empty, so the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChannelSet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChannelSet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChannelSet = new TableInfo("tbChannelSet", _columnsTbChannelSet, _foreignKeysTbChannelSet, _indicesTbChannelSet);
        final TableInfo _existingTbChannelSet = TableInfo.read(_db, "tbChannelSet");
        // TableInfo.equals compares the table name, the column map and the two sets; column order
        // plays no part, because the columns are keyed by name in a HashMap.
        if (! _infoTbChannelSet.equals(_existingTbChannelSet)) {
          throw new IllegalStateException("Migration didn't properly handle tbChannelSet(tv.cybenex.video.model.data.entity.ChannelSetEntity).\n"
                  + " Expected:\n" + _infoTbChannelSet + "\n"
                  + " Found:\n" + _existingTbChannelSet);
        }
        // Eleven columns, matching the tbChannel CREATE statement; only id, fnID, fnSetID and fnNo
        // are NOT NULL, so only they carry notNull true.
        final HashMap<String, TableInfo.Column> _columnsTbChannel = new HashMap<String, TableInfo.Column>(11);
        _columnsTbChannel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbChannel.put("fnID", new TableInfo.Column("fnID", "INTEGER", true, 0));
        _columnsTbChannel.put("fnSetID", new TableInfo.Column("fnSetID", "INTEGER", true, 0));
        _columnsTbChannel.put("fsName", new TableInfo.Column("fsName", "TEXT", false, 0));
        _columnsTbChannel.put("fnNo", new TableInfo.Column("fnNo", "INTEGER", true, 0));
        _columnsTbChannel.put("fsAssetID", new TableInfo.Column("fsAssetID", "TEXT", false, 0));
        _columnsTbChannel.put("fsLogo", new TableInfo.Column("fsLogo", "TEXT", false, 0));
        _columnsTbChannel.put("fsQuality", new TableInfo.Column("fsQuality", "TEXT", false, 0));
        _columnsTbChannel.put("fbFREE", new TableInfo.Column("fbFREE", "INTEGER", false, 0));
        _columnsTbChannel.put("fbHasProgList", new TableInfo.Column("fbHasProgList", "INTEGER", false, 0));
        _columnsTbChannel.put("fcRISTRICT", new TableInfo.Column("fcRISTRICT", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbChannel = new TableInfo("tbChannel", _columnsTbChannel, _foreignKeysTbChannel, _indicesTbChannel);
        final TableInfo _existingTbChannel = TableInfo.read(_db, "tbChannel");
        if (! _infoTbChannel.equals(_existingTbChannel)) {
          throw new IllegalStateException("Migration didn't properly handle tbChannel(tv.cybenex.video.model.data.entity.ChannelEntity).\n"
                  + " Expected:\n" + _infoTbChannel + "\n"
                  + " Found:\n" + _existingTbChannel);
        }
        // Only id is required here; both time columns are nullable INTEGERs, so a migration that
        // made them NOT NULL would fail this check.
        final HashMap<String, TableInfo.Column> _columnsTbProgram = new HashMap<String, TableInfo.Column>(5);
        _columnsTbProgram.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTbProgram.put("fsChannelID", new TableInfo.Column("fsChannelID", "TEXT", false, 0));
        _columnsTbProgram.put("fdStartTime", new TableInfo.Column("fdStartTime", "INTEGER", false, 0));
        _columnsTbProgram.put("fdEndTime", new TableInfo.Column("fdEndTime", "INTEGER", false, 0));
        _columnsTbProgram.put("fsProgramName", new TableInfo.Column("fsProgramName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbProgram = new TableInfo("tbProgram", _columnsTbProgram, _foreignKeysTbProgram, _indicesTbProgram);
        final TableInfo _existingTbProgram = TableInfo.read(_db, "tbProgram");
        if (! _infoTbProgram.equals(_existingTbProgram)) {
          throw new IllegalStateException("Migration didn't properly handle tbProgram(tv.cybenex.video.model.data.entity.ProgramEntity).\n"
                  + " Expected:\n" + _infoTbProgram + "\n"
                  + " Found:\n" + _existingTbProgram);
        }
        // The text key fsVodNo is both NOT NULL and key position 1; the other eleven columns are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsTbVOD = new HashMap<String, TableInfo.Column>(12);
        _columnsTbVOD.put("fsVodNo", new TableInfo.Column("fsVodNo", "TEXT", true, 1));
        _columnsTbVOD.put("fsTitle", new TableInfo.Column("fsTitle", "TEXT", false, 0));
        _columnsTbVOD.put("fsChannelType", new TableInfo.Column("fsChannelType", "TEXT", false, 0));
        _columnsTbVOD.put("fbIsFinal", new TableInfo.Column("fbIsFinal", "INTEGER", false, 0));
        _columnsTbVOD.put("fnEpisode", new TableInfo.Column("fnEpisode", "INTEGER", false, 0));
        _columnsTbVOD.put("fbIsFree", new TableInfo.Column("fbIsFree", "INTEGER", false, 0));
        _columnsTbVOD.put("fsFrame", new TableInfo.Column("fsFrame", "TEXT", false, 0));
        _columnsTbVOD.put("fsDate", new TableInfo.Column("fsDate", "TEXT", false, 0));
        _columnsTbVOD.put("fnNewOrder", new TableInfo.Column("fnNewOrder", "INTEGER", false, 0));
        _columnsTbVOD.put("fnHotOrder", new TableInfo.Column("fnHotOrder", "INTEGER", false, 0));
        _columnsTbVOD.put("fsVIDEO_FROM", new TableInfo.Column("fsVIDEO_FROM", "TEXT", false, 0));
        _columnsTbVOD.put("fbOVERSEAS", new TableInfo.Column("fbOVERSEAS", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVOD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVOD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVOD = new TableInfo("tbVOD", _columnsTbVOD, _foreignKeysTbVOD, _indicesTbVOD);
        final TableInfo _existingTbVOD = TableInfo.read(_db, "tbVOD");
        if (! _infoTbVOD.equals(_existingTbVOD)) {
          throw new IllegalStateException("Migration didn't properly handle tbVOD(tv.cybenex.video.model.data.entity.VodEntity).\n"
                  + " Expected:\n" + _infoTbVOD + "\n"
                  + " Found:\n" + _existingTbVOD);
        }
        // Key positions 1 and 2 follow PRIMARY KEY(fsVodNo, fsCode); a table keyed only on fsVodNo
        // would fail the check.
        final HashMap<String, TableInfo.Column> _columnsTbVodCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsTbVodCategory.put("fsVodNo", new TableInfo.Column("fsVodNo", "TEXT", true, 1));
        _columnsTbVodCategory.put("fsCode", new TableInfo.Column("fsCode", "TEXT", true, 2));
        _columnsTbVodCategory.put("fsName", new TableInfo.Column("fsName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbVodCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbVodCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbVodCategory = new TableInfo("tbVodCategory", _columnsTbVodCategory, _foreignKeysTbVodCategory, _indicesTbVodCategory);
        final TableInfo _existingTbVodCategory = TableInfo.read(_db, "tbVodCategory");
        if (! _infoTbVodCategory.equals(_existingTbVodCategory)) {
          throw new IllegalStateException("Migration didn't properly handle tbVodCategory(tv.cybenex.video.model.data.entity.VodCategoryEntity).\n"
                  + " Expected:\n" + _infoTbVodCategory + "\n"
                  + " Found:\n" + _existingTbVodCategory);
        }
        // Insertion order differs from key order: fsVodNo is put first but has position 2, while
        // fnSEQ has position 1, as in PRIMARY KEY(fnSEQ, fsVodNo); swapping the two numbers would
        // describe a different key order.
        final HashMap<String, TableInfo.Column> _columnsTbEpisode = new HashMap<String, TableInfo.Column>(25);
        _columnsTbEpisode.put("fsVodNo", new TableInfo.Column("fsVodNo", "TEXT", true, 2));
        _columnsTbEpisode.put("fnSEQ", new TableInfo.Column("fnSEQ", "INTEGER", true, 1));
        _columnsTbEpisode.put("fnOrder", new TableInfo.Column("fnOrder", "INTEGER", false, 0));
        _columnsTbEpisode.put("fnYear", new TableInfo.Column("fnYear", "INTEGER", false, 0));
        _columnsTbEpisode.put("fnEpisode", new TableInfo.Column("fnEpisode", "INTEGER", false, 0));
        _columnsTbEpisode.put("fsUnitName", new TableInfo.Column("fsUnitName", "TEXT", false, 0));
        _columnsTbEpisode.put("fsProducer", new TableInfo.Column("fsProducer", "TEXT", false, 0));
        _columnsTbEpisode.put("fsVendor", new TableInfo.Column("fsVendor", "TEXT", false, 0));
        _columnsTbEpisode.put("fsLocation", new TableInfo.Column("fsLocation", "TEXT", false, 0));
        _columnsTbEpisode.put("fsDescription", new TableInfo.Column("fsDescription", "TEXT", false, 0));
        _columnsTbEpisode.put("fsGraded", new TableInfo.Column("fsGraded", "TEXT", false, 0));
        _columnsTbEpisode.put("fnGraded", new TableInfo.Column("fnGraded", "INTEGER", false, 0));
        _columnsTbEpisode.put("fsFrame", new TableInfo.Column("fsFrame", "TEXT", false, 0));
        _columnsTbEpisode.put("fsCountry", new TableInfo.Column("fsCountry", "TEXT", false, 0));
        _columnsTbEpisode.put("fsDirector", new TableInfo.Column("fsDirector", "TEXT", false, 0));
        _columnsTbEpisode.put("fsActor", new TableInfo.Column("fsActor", "TEXT", false, 0));
        _columnsTbEpisode.put("fsHost", new TableInfo.Column("fsHost", "TEXT", false, 0));
        _columnsTbEpisode.put("fsGuest", new TableInfo.Column("fsGuest", "TEXT", false, 0));
        _columnsTbEpisode.put("fsVoiceActor", new TableInfo.Column("fsVoiceActor", "TEXT", false, 0));
        _columnsTbEpisode.put("lstKeyword", new TableInfo.Column("lstKeyword", "TEXT", false, 0));
        _columnsTbEpisode.put("lstRight", new TableInfo.Column("lstRight", "TEXT", false, 0));
        _columnsTbEpisode.put("fdPlayDate", new TableInfo.Column("fdPlayDate", "TEXT", false, 0));
        _columnsTbEpisode.put("lstGener", new TableInfo.Column("lstGener", "TEXT", false, 0));
        _columnsTbEpisode.put("fsEpisodeID", new TableInfo.Column("fsEpisodeID", "TEXT", false, 0));
        _columnsTbEpisode.put("lstPart", new TableInfo.Column("lstPart", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbEpisode = new TableInfo("tbEpisode", _columnsTbEpisode, _foreignKeysTbEpisode, _indicesTbEpisode);
        final TableInfo _existingTbEpisode = TableInfo.read(_db, "tbEpisode");
        if (! _infoTbEpisode.equals(_existingTbEpisode)) {
          throw new IllegalStateException("Migration didn't properly handle tbEpisode(tv.cybenex.video.model.data.entity.EpisodeEntity).\n"
                  + " Expected:\n" + _infoTbEpisode + "\n"
                  + " Found:\n" + _existingTbEpisode);
        }
        // tbFavChannel has one column, the required key fnFavID.
        final HashMap<String, TableInfo.Column> _columnsTbFavChannel = new HashMap<String, TableInfo.Column>(1);
        _columnsTbFavChannel.put("fnFavID", new TableInfo.Column("fnFavID", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbFavChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbFavChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbFavChannel = new TableInfo("tbFavChannel", _columnsTbFavChannel, _foreignKeysTbFavChannel, _indicesTbFavChannel);
        final TableInfo _existingTbFavChannel = TableInfo.read(_db, "tbFavChannel");
        if (! _infoTbFavChannel.equals(_existingTbFavChannel)) {
          throw new IllegalStateException("Migration didn't properly handle tbFavChannel(tv.cybenex.video.model.data.entity.FavChannelEntity).\n"
                  + " Expected:\n" + _infoTbFavChannel + "\n"
                  + " Found:\n" + _existingTbFavChannel);
        }
      }

      // Nothing runs after migrations besides the validation above.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "123661e8972a9df17be6a6fddb3a90be", "481bad7a18c2b3c39a48387aef7a5bbb");
    // configuration.name names the database file; the callback makes the helper route create,
    // upgrade and open events through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the caller chooses the SQLite helper
    // implementation; the helper opens the file on first access, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are declared, so the tracker watches only the seven table
    // names passed after the maps, and a write to any of them notifies observers of that table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbChannelSet","tbChannel","tbProgram","tbVOD","tbVodCategory","tbEpisode","tbFavChannel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so either every table is emptied or, when a
      // statement throws, endTransaction rolls all of them back; the delete order does not matter
      // because no foreign keys join the tables.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbChannelSet`");
      _db.execSQL("DELETE FROM `tbChannel`");
      _db.execSQL("DELETE FROM `tbProgram`");
      _db.execSQL("DELETE FROM `tbVOD`");
      _db.execSQL("DELETE FROM `tbVodCategory`");
      _db.execSQL("DELETE FROM `tbEpisode`");
      _db.execSQL("DELETE FROM `tbFavChannel`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even after a failed delete: endTransaction ends the transaction,
      // then a FULL WAL checkpoint copies logged pages into the main file so VACUUM can shrink it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so when clearAllTables was called within an
      // outer transaction, which endTransaction leaves open, the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChannelSetDao getChannelSetDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the second
    // null test inside synchronized(this) keeps two racing threads from each building a
    // ChannelSetDao_Impl.
    if (_channelSetDao != null) {
      return _channelSetDao;
    } else {
      synchronized(this) {
        if(_channelSetDao == null) {
          _channelSetDao = new ChannelSetDao_Impl(this);
        }
        return _channelSetDao;
      }
    }
  }

  /**
   * Same lazy, once-per-database creation as getChannelSetDao; the lock is the database object
   * itself, shared by all seven getters, so first creations of different DAOs wait on one another.
   */
  @Override
  public ChannelDao getChannelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  /**
   * Creates ProgramDao_Impl once under the shared lock; later calls return the cached instance
   * without locking.
   */
  @Override
  public ProgramDao getProgramDao() {
    if (_programDao != null) {
      return _programDao;
    } else {
      synchronized(this) {
        if(_programDao == null) {
          _programDao = new ProgramDao_Impl(this);
        }
        return _programDao;
      }
    }
  }

  /**
   * Same pattern for VodDao_Impl, the DAO over tbVOD's text-keyed rows.
   */
  @Override
  public VodDao getVodDao() {
    if (_vodDao != null) {
      return _vodDao;
    } else {
      synchronized(this) {
        if(_vodDao == null) {
          _vodDao = new VodDao_Impl(this);
        }
        return _vodDao;
      }
    }
  }

  /**
   * Same pattern for VodCategoryDao_Impl, cached in its own volatile field.
   */
  @Override
  public VodCategoryDao getVodCategoryDao() {
    if (_vodCategoryDao != null) {
      return _vodCategoryDao;
    } else {
      synchronized(this) {
        if(_vodCategoryDao == null) {
          _vodCategoryDao = new VodCategoryDao_Impl(this);
        }
        return _vodCategoryDao;
      }
    }
  }

  /**
   * Same pattern for EpisodeDao_Impl; the inner null test still guards against two threads that
   * both saw null outside the lock.
   */
  @Override
  public EpisodeDao getEpisodeDao() {
    if (_episodeDao != null) {
      return _episodeDao;
    } else {
      synchronized(this) {
        if(_episodeDao == null) {
          _episodeDao = new EpisodeDao_Impl(this);
        }
        return _episodeDao;
      }
    }
  }

  /**
   * Last of the lazily created DAOs; like the others it receives this database, so its queries run
   * on the helper created in createOpenHelper.
   */
  @Override
  public FavChannelDao getFavChannelDao() {
    if (_favChannelDao != null) {
      return _favChannelDao;
    } else {
      synchronized(this) {
        if(_favChannelDao == null) {
          _favChannelDao = new FavChannelDao_Impl(this);
        }
        return _favChannelDao;
      }
    }
  }
}

/*
 * Stores and reads episode rows in the SQLite table tbEpisode through a Room database. Writes use
 * three statements prepared once in the constructor: an insert-or-replace, an update-or-replace
 * matched on fnSEQ and fsVodNo, and a delete by fsVodNo. Each write runs in its own transaction
 * that commits only if the statement finishes without throwing. Reads bind their arguments into a
 * pooled RoomSQLiteQuery, look up all 25 column indexes by name, and copy each row into a new
 * EpisodeEntity through its setters. For the Integer fields, SQL NULL becomes Java null. The
 * column list in each SQL string must stay in step with the bind indexes and with the read loops.
 */
package tv.cybenex.video.model.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import tv.cybenex.video.model.data.entity.EpisodeEntity;

/**
 * Implements EpisodeDao over a single RoomDatabase. Its public methods are blocking calls that run
 * on the caller's thread, and each one calls assertNotSuspendingTransaction before it touches the
 * database. The three statement helpers are fields, so the SQL text for insert, update and delete
 * is built once for each instance rather than once for each call.
 */
public final class EpisodeDao_Impl implements EpisodeDao {
  /**
   * Database that every statement and query runs against; its beginTransaction,
   * setTransactionSuccessful and endTransaction calls bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Turns an EpisodeEntity into one INSERT OR REPLACE execution. A row that clashes with an
   * existing row on a unique constraint replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<EpisodeEntity> __insertionAdapterOfEpisodeEntity;

  /**
   * Turns an EpisodeEntity into one UPDATE OR REPLACE, which changes only the row whose fnSEQ and
   * fsVodNo equal the entity's own values.
   */
  private final EntityDeletionOrUpdateAdapter<EpisodeEntity> __updateAdapterOfEpisodeEntity;

  /**
   * Delete statement used by deleteVod; acquire and release let repeated calls reuse one compiled
   * statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVod;

  public EpisodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeEntity = new EntityInsertionAdapter<EpisodeEntity>(__db) {
      @Override
      public String createQuery() {
        // Twenty-five columns in a fixed order. Placeholder n here is filled by bind index n
        // below, so adding, removing or reordering a column means changing this string, both bind
        // methods and all three read loops together.
        return "INSERT OR REPLACE INTO `tbEpisode`(`fsVodNo`,`fnSEQ`,`fnOrder`,`fnYear`,`fnEpisode`,`fsUnitName`,`fsProducer`,`fsVendor`,`fsLocation`,`fsDescription`,`fsGraded`,`fnGraded`,`fsFrame`,`fsCountry`,`fsDirector`,`fsActor`,`fsHost`,`fsGuest`,`fsVoiceActor`,`lstKeyword`,`lstRight`,`fdPlayDate`,`lstGener`,`fsEpisodeID`,`lstPart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeEntity value) {
        // A null fsVodNo is stored as SQL NULL. In SQL, "fsVodNo = ?" with NULL is never true, so
        // deleteVod, the update and both lookups by fsVodNo can never reach such a row.
        if (value.getFsVodNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFsVodNo());
        }
        // fnSEQ is bound with no null check, unlike every other column, and is widened to long for
        // bindLong.
        stmt.bindLong(2, value.getFnSEQ());
        // The Integer columns follow one pattern: null becomes SQL NULL, and any other value is
        // unboxed and widened to long.
        if (value.getFnOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFnOrder());
        }
        if (value.getFnYear() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFnYear());
        }
        if (value.getFnEpisode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFnEpisode());
        }
        // String columns, from here through index 25, are bound as text, or as NULL when the
        // getter returns null.
        if (value.getFsUnitName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFsUnitName());
        }
        if (value.getFsProducer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFsProducer());
        }
        if (value.getFsVendor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFsVendor());
        }
        if (value.getFsLocation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFsLocation());
        }
        if (value.getFsDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFsDescription());
        }
        if (value.getFsGraded() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFsGraded());
        }
        if (value.getFnGraded() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFnGraded());
        }
        if (value.getFsFrame() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFsFrame());
        }
        if (value.getFsCountry() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFsCountry());
        }
        if (value.getFsDirector() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFsDirector());
        }
        if (value.getFsActor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFsActor());
        }
        if (value.getFsHost() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFsHost());
        }
        if (value.getFsGuest() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFsGuest());
        }
        if (value.getFsVoiceActor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFsVoiceActor());
        }
        if (value.getLstKeyword() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLstKeyword());
        }
        if (value.getLstRight() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLstRight());
        }
        if (value.getFdPlayDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFdPlayDate());
        }
        if (value.getLstGener() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLstGener());
        }
        if (value.getFsEpisodeID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFsEpisodeID());
        }
        if (value.getLstPart() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLstPart());
        }
      }
    };
    // Update adapter whose bind fills 27 placeholders: the 25 SET values, then the two WHERE key
    // values.
    this.__updateAdapterOfEpisodeEntity = new EntityDeletionOrUpdateAdapter<EpisodeEntity>(__db) {
      @Override
      public String createQuery() {
        // SET also rewrites fnSEQ and fsVodNo, but with the same values used in WHERE, so the row
        // keeps its key. OR REPLACE means that if the new values clash with another row on a
        // unique constraint, that other row is removed first.
        return "UPDATE OR REPLACE `tbEpisode` SET `fsVodNo` = ?,`fnSEQ` = ?,`fnOrder` = ?,`fnYear` = ?,`fnEpisode` = ?,`fsUnitName` = ?,`fsProducer` = ?,`fsVendor` = ?,`fsLocation` = ?,`fsDescription` = ?,`fsGraded` = ?,`fnGraded` = ?,`fsFrame` = ?,`fsCountry` = ?,`fsDirector` = ?,`fsActor` = ?,`fsHost` = ?,`fsGuest` = ?,`fsVoiceActor` = ?,`lstKeyword` = ?,`lstRight` = ?,`fdPlayDate` = ?,`lstGener` = ?,`fsEpisodeID` = ?,`lstPart` = ? WHERE `fnSEQ` = ? AND `fsVodNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeEntity value) {
        // Indexes 1 to 25 mirror the insert binding exactly, so the same null rules apply to each
        // column.
        if (value.getFsVodNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFsVodNo());
        }
        stmt.bindLong(2, value.getFnSEQ());
        if (value.getFnOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getFnOrder());
        }
        if (value.getFnYear() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFnYear());
        }
        if (value.getFnEpisode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFnEpisode());
        }
        if (value.getFsUnitName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFsUnitName());
        }
        if (value.getFsProducer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFsProducer());
        }
        if (value.getFsVendor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFsVendor());
        }
        if (value.getFsLocation() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFsLocation());
        }
        if (value.getFsDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFsDescription());
        }
        if (value.getFsGraded() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFsGraded());
        }
        if (value.getFnGraded() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getFnGraded());
        }
        if (value.getFsFrame() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFsFrame());
        }
        if (value.getFsCountry() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFsCountry());
        }
        if (value.getFsDirector() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFsDirector());
        }
        if (value.getFsActor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFsActor());
        }
        if (value.getFsHost() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFsHost());
        }
        if (value.getFsGuest() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFsGuest());
        }
        if (value.getFsVoiceActor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getFsVoiceActor());
        }
        if (value.getLstKeyword() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLstKeyword());
        }
        if (value.getLstRight() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLstRight());
        }
        if (value.getFdPlayDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFdPlayDate());
        }
        if (value.getLstGener() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLstGener());
        }
        if (value.getFsEpisodeID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFsEpisodeID());
        }
        if (value.getLstPart() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLstPart());
        }
        // The WHERE values come from the same entity as the SET values. For example, an entity
        // with fsVodNo "A" and fnSEQ 3 updates only the row matching fnSEQ = 3 AND fsVodNo = 'A'.
        // If no such row exists, nothing is written and nothing is inserted.
        stmt.bindLong(26, value.getFnSEQ());
        // If fsVodNo is null, the WHERE clause compares against NULL, so the update matches no
        // row.
        if (value.getFsVodNo() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFsVodNo());
        }
      }
    };
    // The SQL text is fixed; only the fsVodNo argument changes between calls.
    this.__preparedStmtOfDeleteVod = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbEpisode WHERE fsVodNo = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one episode and returns the row id that SQLite reports for the row just
   * written.
   */
  @Override
  public long insert(EpisodeEntity episodeEntity) {
    // Room's guard against running this blocking call inside a suspending transaction; it throws
    // in that case before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Any exception thrown here skips setTransactionSuccessful, so endTransaction in finally
      // rolls the insert back.
      final long _result = __insertionAdapterOfEpisodeEntity.insertAndReturnId(episodeEntity);
      // Must come after the write and before endTransaction; without it, endTransaction would roll
      // the change back even on success.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction, so a failure on any element also undoes the elements
   * before it. An empty list commits an empty transaction. If two elements clash on a unique
   * constraint, the later one replaces the earlier.
   */
  @Override
  public void insertAll(ArrayList<EpisodeEntity> episodeEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in list order through the same insert statement.
      __insertionAdapterOfEpisodeEntity.insert(episodeEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row matched by the entity's fnSEQ and fsVodNo. The affected-row count from handle
   * is discarded, so a missing row is not reported to the caller.
   */
  @Override
  public void update(EpisodeEntity episodeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's 27 values and runs the UPDATE OR REPLACE inside the open transaction.
      __updateAdapterOfEpisodeEntity.handle(episodeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every episode row whose fsVodNo equals the argument. A null argument matches nothing.
   */
  @Override
  public void deleteVod(String fsVodNo) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement. The argument is bound before the transaction opens, and the
    // statement goes back only in finally, after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVod.acquire();
    if (fsVodNo == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, fsVodNo);
    }
    __db.beginTransaction();
    try {
      // executes the prepared delete statement
      _stmt.executeUpdateDelete();
      // Reached only if the delete did not throw; otherwise endTransaction discards the delete.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement for reuse even when the delete failed; skipping this would leave the
      // shared statement held.
      __preparedStmtOfDeleteVod.release(_stmt);
    }
  }

  /**
   * Returns every row of tbEpisode in whatever order SQLite yields, since there is no ORDER BY. An
   * empty table gives an empty list, never null.
   */
  @Override
  public List<EpisodeEntity> getAll() {
    final String _sql = "SELECT * FROM tbEpisode";
    // Pooled query object with zero arguments. The finally block releases it back to the pool once
    // the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are resolved once, before the loop. getColumnIndexOrThrow throws if the table
      // lacks any of these columns, so a schema without one of them fails here rather than in the
      // middle of a row.
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFnSEQ = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSEQ");
      final int _cursorIndexOfFnOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnOrder");
      final int _cursorIndexOfFnYear = CursorUtil.getColumnIndexOrThrow(_cursor, "fnYear");
      final int _cursorIndexOfFnEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "fnEpisode");
      final int _cursorIndexOfFsUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsUnitName");
      final int _cursorIndexOfFsProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "fsProducer");
      final int _cursorIndexOfFsVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVendor");
      final int _cursorIndexOfFsLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLocation");
      final int _cursorIndexOfFsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDescription");
      final int _cursorIndexOfFsGraded = CursorUtil.getColumnIndexOrThrow(_cursor, "fsGraded");
      final int _cursorIndexOfFnGraded = CursorUtil.getColumnIndexOrThrow(_cursor, "fnGraded");
      final int _cursorIndexOfFsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fsFrame");
      final int _cursorIndexOfFsCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "fsCountry");
      final int _cursorIndexOfFsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDirector");
      final int _cursorIndexOfFsActor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsActor");
      final int _cursorIndexOfFsHost = CursorUtil.getColumnIndexOrThrow(_cursor, "fsHost");
      final int _cursorIndexOfFsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "fsGuest");
      final int _cursorIndexOfFsVoiceActor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVoiceActor");
      final int _cursorIndexOfLstKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "lstKeyword");
      final int _cursorIndexOfLstRight = CursorUtil.getColumnIndexOrThrow(_cursor, "lstRight");
      final int _cursorIndexOfFdPlayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fdPlayDate");
      final int _cursorIndexOfLstGener = CursorUtil.getColumnIndexOrThrow(_cursor, "lstGener");
      final int _cursorIndexOfFsEpisodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsEpisodeID");
      final int _cursorIndexOfLstPart = CursorUtil.getColumnIndexOrThrow(_cursor, "lstPart");
      // Pre-sizes the list to the row count the cursor reports.
      final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
      // Each iteration builds a fresh EpisodeEntity, so the returned items share no state with one
      // another.
      while(_cursor.moveToNext()) {
        final EpisodeEntity _item;
        _item = new EpisodeEntity();
        final String _tmpFsVodNo;
        // String columns need no null check because Cursor.getString returns null for a NULL
        // value.
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _item.setFsVodNo(_tmpFsVodNo);
        final int _tmpFnSEQ;
        // fnSEQ is read with getInt and no isNull test, unlike the Integer columns around it.
        _tmpFnSEQ = _cursor.getInt(_cursorIndexOfFnSEQ);
        _item.setFnSEQ(_tmpFnSEQ);
        final Integer _tmpFnOrder;
        // isNull is checked first so that a NULL keeps the field null rather than turning into a
        // number.
        if (_cursor.isNull(_cursorIndexOfFnOrder)) {
          _tmpFnOrder = null;
        } else {
          _tmpFnOrder = _cursor.getInt(_cursorIndexOfFnOrder);
        }
        _item.setFnOrder(_tmpFnOrder);
        final Integer _tmpFnYear;
        if (_cursor.isNull(_cursorIndexOfFnYear)) {
          _tmpFnYear = null;
        } else {
          _tmpFnYear = _cursor.getInt(_cursorIndexOfFnYear);
        }
        _item.setFnYear(_tmpFnYear);
        final Integer _tmpFnEpisode;
        if (_cursor.isNull(_cursorIndexOfFnEpisode)) {
          _tmpFnEpisode = null;
        } else {
          _tmpFnEpisode = _cursor.getInt(_cursorIndexOfFnEpisode);
        }
        _item.setFnEpisode(_tmpFnEpisode);
        final String _tmpFsUnitName;
        _tmpFsUnitName = _cursor.getString(_cursorIndexOfFsUnitName);
        _item.setFsUnitName(_tmpFsUnitName);
        final String _tmpFsProducer;
        _tmpFsProducer = _cursor.getString(_cursorIndexOfFsProducer);
        _item.setFsProducer(_tmpFsProducer);
        final String _tmpFsVendor;
        _tmpFsVendor = _cursor.getString(_cursorIndexOfFsVendor);
        _item.setFsVendor(_tmpFsVendor);
        final String _tmpFsLocation;
        _tmpFsLocation = _cursor.getString(_cursorIndexOfFsLocation);
        _item.setFsLocation(_tmpFsLocation);
        final String _tmpFsDescription;
        _tmpFsDescription = _cursor.getString(_cursorIndexOfFsDescription);
        _item.setFsDescription(_tmpFsDescription);
        final String _tmpFsGraded;
        _tmpFsGraded = _cursor.getString(_cursorIndexOfFsGraded);
        _item.setFsGraded(_tmpFsGraded);
        // fnGraded is read the same way as fnOrder, fnYear and fnEpisode: an Integer that stays
        // null when the column is NULL.
        final Integer _tmpFnGraded;
        if (_cursor.isNull(_cursorIndexOfFnGraded)) {
          _tmpFnGraded = null;
        } else {
          _tmpFnGraded = _cursor.getInt(_cursorIndexOfFnGraded);
        }
        _item.setFnGraded(_tmpFnGraded);
        final String _tmpFsFrame;
        _tmpFsFrame = _cursor.getString(_cursorIndexOfFsFrame);
        _item.setFsFrame(_tmpFsFrame);
        final String _tmpFsCountry;
        _tmpFsCountry = _cursor.getString(_cursorIndexOfFsCountry);
        _item.setFsCountry(_tmpFsCountry);
        final String _tmpFsDirector;
        _tmpFsDirector = _cursor.getString(_cursorIndexOfFsDirector);
        _item.setFsDirector(_tmpFsDirector);
        final String _tmpFsActor;
        _tmpFsActor = _cursor.getString(_cursorIndexOfFsActor);
        _item.setFsActor(_tmpFsActor);
        final String _tmpFsHost;
        _tmpFsHost = _cursor.getString(_cursorIndexOfFsHost);
        _item.setFsHost(_tmpFsHost);
        final String _tmpFsGuest;
        _tmpFsGuest = _cursor.getString(_cursorIndexOfFsGuest);
        _item.setFsGuest(_tmpFsGuest);
        final String _tmpFsVoiceActor;
        _tmpFsVoiceActor = _cursor.getString(_cursorIndexOfFsVoiceActor);
        _item.setFsVoiceActor(_tmpFsVoiceActor);
        final String _tmpLstKeyword;
        _tmpLstKeyword = _cursor.getString(_cursorIndexOfLstKeyword);
        _item.setLstKeyword(_tmpLstKeyword);
        final String _tmpLstRight;
        _tmpLstRight = _cursor.getString(_cursorIndexOfLstRight);
        _item.setLstRight(_tmpLstRight);
        final String _tmpFdPlayDate;
        _tmpFdPlayDate = _cursor.getString(_cursorIndexOfFdPlayDate);
        _item.setFdPlayDate(_tmpFdPlayDate);
        final String _tmpLstGener;
        _tmpLstGener = _cursor.getString(_cursorIndexOfLstGener);
        _item.setLstGener(_tmpLstGener);
        final String _tmpFsEpisodeID;
        _tmpFsEpisodeID = _cursor.getString(_cursorIndexOfFsEpisodeID);
        _item.setFsEpisodeID(_tmpFsEpisodeID);
        final String _tmpLstPart;
        _tmpLstPart = _cursor.getString(_cursorIndexOfLstPart);
        _item.setLstPart(_tmpLstPart);
        _result.add(_item);
      }
      // Returned before finally runs, but the list is already complete, so closing the cursor
      // afterwards does not affect it.
      return _result;
    } finally {
      // Runs on success and on exception alike. The cursor is closed before the query object goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all episodes sharing one fsVodNo, in the order SQLite yields them. No match gives an
   * empty list, and a null argument always gives an empty list.
   */
  @Override
  public List<EpisodeEntity> getEpisodeByNo(String fsVodNo) {
    final String _sql = "SELECT * FROM tbEpisode WHERE fsVodNo = ?";
    // One bind slot, filled just below with the vod number or NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (fsVodNo == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fsVodNo);
    }
    // The guard runs after binding but before the query opens a cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFnSEQ = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSEQ");
      final int _cursorIndexOfFnOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnOrder");
      final int _cursorIndexOfFnYear = CursorUtil.getColumnIndexOrThrow(_cursor, "fnYear");
      final int _cursorIndexOfFnEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "fnEpisode");
      final int _cursorIndexOfFsUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsUnitName");
      final int _cursorIndexOfFsProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "fsProducer");
      final int _cursorIndexOfFsVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVendor");
      final int _cursorIndexOfFsLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLocation");
      final int _cursorIndexOfFsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDescription");
      final int _cursorIndexOfFsGraded = CursorUtil.getColumnIndexOrThrow(_cursor, "fsGraded");
      final int _cursorIndexOfFnGraded = CursorUtil.getColumnIndexOrThrow(_cursor, "fnGraded");
      final int _cursorIndexOfFsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fsFrame");
      final int _cursorIndexOfFsCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "fsCountry");
      final int _cursorIndexOfFsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDirector");
      final int _cursorIndexOfFsActor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsActor");
      final int _cursorIndexOfFsHost = CursorUtil.getColumnIndexOrThrow(_cursor, "fsHost");
      final int _cursorIndexOfFsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "fsGuest");
      final int _cursorIndexOfFsVoiceActor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVoiceActor");
      final int _cursorIndexOfLstKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "lstKeyword");
      final int _cursorIndexOfLstRight = CursorUtil.getColumnIndexOrThrow(_cursor, "lstRight");
      final int _cursorIndexOfFdPlayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fdPlayDate");
      final int _cursorIndexOfLstGener = CursorUtil.getColumnIndexOrThrow(_cursor, "lstGener");
      final int _cursorIndexOfFsEpisodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsEpisodeID");
      final int _cursorIndexOfLstPart = CursorUtil.getColumnIndexOrThrow(_cursor, "lstPart");
      // The row-to-entity mapping below matches the one in getAll column for column; any change to
      // the entity's columns must be made in all three read methods.
      final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeEntity _item;
        _item = new EpisodeEntity();
        final String _tmpFsVodNo;
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _item.setFsVodNo(_tmpFsVodNo);
        final int _tmpFnSEQ;
        _tmpFnSEQ = _cursor.getInt(_cursorIndexOfFnSEQ);
        _item.setFnSEQ(_tmpFnSEQ);
        final Integer _tmpFnOrder;
        if (_cursor.isNull(_cursorIndexOfFnOrder)) {
          _tmpFnOrder = null;
        } else {
          _tmpFnOrder = _cursor.getInt(_cursorIndexOfFnOrder);
        }
        _item.setFnOrder(_tmpFnOrder);
        final Integer _tmpFnYear;
        if (_cursor.isNull(_cursorIndexOfFnYear)) {
          _tmpFnYear = null;
        } else {
          _tmpFnYear = _cursor.getInt(_cursorIndexOfFnYear);
        }
        _item.setFnYear(_tmpFnYear);
        final Integer _tmpFnEpisode;
        if (_cursor.isNull(_cursorIndexOfFnEpisode)) {
          _tmpFnEpisode = null;
        } else {
          _tmpFnEpisode = _cursor.getInt(_cursorIndexOfFnEpisode);
        }
        _item.setFnEpisode(_tmpFnEpisode);
        final String _tmpFsUnitName;
        _tmpFsUnitName = _cursor.getString(_cursorIndexOfFsUnitName);
        _item.setFsUnitName(_tmpFsUnitName);
        final String _tmpFsProducer;
        _tmpFsProducer = _cursor.getString(_cursorIndexOfFsProducer);
        _item.setFsProducer(_tmpFsProducer);
        final String _tmpFsVendor;
        _tmpFsVendor = _cursor.getString(_cursorIndexOfFsVendor);
        _item.setFsVendor(_tmpFsVendor);
        final String _tmpFsLocation;
        _tmpFsLocation = _cursor.getString(_cursorIndexOfFsLocation);
        _item.setFsLocation(_tmpFsLocation);
        final String _tmpFsDescription;
        _tmpFsDescription = _cursor.getString(_cursorIndexOfFsDescription);
        _item.setFsDescription(_tmpFsDescription);
        final String _tmpFsGraded;
        _tmpFsGraded = _cursor.getString(_cursorIndexOfFsGraded);
        _item.setFsGraded(_tmpFsGraded);
        final Integer _tmpFnGraded;
        if (_cursor.isNull(_cursorIndexOfFnGraded)) {
          _tmpFnGraded = null;
        } else {
          _tmpFnGraded = _cursor.getInt(_cursorIndexOfFnGraded);
        }
        _item.setFnGraded(_tmpFnGraded);
        final String _tmpFsFrame;
        _tmpFsFrame = _cursor.getString(_cursorIndexOfFsFrame);
        _item.setFsFrame(_tmpFsFrame);
        final String _tmpFsCountry;
        _tmpFsCountry = _cursor.getString(_cursorIndexOfFsCountry);
        _item.setFsCountry(_tmpFsCountry);
        final String _tmpFsDirector;
        _tmpFsDirector = _cursor.getString(_cursorIndexOfFsDirector);
        _item.setFsDirector(_tmpFsDirector);
        final String _tmpFsActor;
        _tmpFsActor = _cursor.getString(_cursorIndexOfFsActor);
        _item.setFsActor(_tmpFsActor);
        final String _tmpFsHost;
        _tmpFsHost = _cursor.getString(_cursorIndexOfFsHost);
        _item.setFsHost(_tmpFsHost);
        final String _tmpFsGuest;
        _tmpFsGuest = _cursor.getString(_cursorIndexOfFsGuest);
        _item.setFsGuest(_tmpFsGuest);
        final String _tmpFsVoiceActor;
        _tmpFsVoiceActor = _cursor.getString(_cursorIndexOfFsVoiceActor);
        _item.setFsVoiceActor(_tmpFsVoiceActor);
        final String _tmpLstKeyword;
        _tmpLstKeyword = _cursor.getString(_cursorIndexOfLstKeyword);
        _item.setLstKeyword(_tmpLstKeyword);
        final String _tmpLstRight;
        _tmpLstRight = _cursor.getString(_cursorIndexOfLstRight);
        _item.setLstRight(_tmpLstRight);
        final String _tmpFdPlayDate;
        _tmpFdPlayDate = _cursor.getString(_cursorIndexOfFdPlayDate);
        _item.setFdPlayDate(_tmpFdPlayDate);
        final String _tmpLstGener;
        _tmpLstGener = _cursor.getString(_cursorIndexOfLstGener);
        _item.setLstGener(_tmpLstGener);
        final String _tmpFsEpisodeID;
        _tmpFsEpisodeID = _cursor.getString(_cursorIndexOfFsEpisodeID);
        _item.setFsEpisodeID(_tmpFsEpisodeID);
        final String _tmpLstPart;
        _tmpLstPart = _cursor.getString(_cursorIndexOfLstPart);
        _item.setLstPart(_tmpLstPart);
        _result.add(_item);
      }
      // The list may be empty but is never null.
      return _result;
    } finally {
      // The cursor and the pooled query are freed in the same order as in getAll.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one episode by vod number and sequence, returning null when no row matches.
   */
  @Override
  public EpisodeEntity getEpisodeByNoAndSeq(String fsVodNo, int fnSEQ) {
    final String _sql = "SELECT * FROM tbEpisode WHERE fsVodNo = ? AND fnSEQ=?";
    // Two bind slots: slot 1 holds fsVodNo and slot 2 holds fnSEQ.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (fsVodNo == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fsVodNo);
    }
    // fnSEQ is widened to long, so it compares numerically against the fnSEQ column.
    _statement.bindLong(2, fnSEQ);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFnSEQ = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSEQ");
      final int _cursorIndexOfFnOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnOrder");
      final int _cursorIndexOfFnYear = CursorUtil.getColumnIndexOrThrow(_cursor, "fnYear");
      final int _cursorIndexOfFnEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "fnEpisode");
      final int _cursorIndexOfFsUnitName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsUnitName");
      final int _cursorIndexOfFsProducer = CursorUtil.getColumnIndexOrThrow(_cursor, "fsProducer");
      final int _cursorIndexOfFsVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVendor");
      final int _cursorIndexOfFsLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLocation");
      final int _cursorIndexOfFsDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDescription");
      final int _cursorIndexOfFsGraded = CursorUtil.getColumnIndexOrThrow(_cursor, "fsGraded");
      final int _cursorIndexOfFnGraded = CursorUtil.getColumnIndexOrThrow(_cursor, "fnGraded");
      final int _cursorIndexOfFsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fsFrame");
      final int _cursorIndexOfFsCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "fsCountry");
      final int _cursorIndexOfFsDirector = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDirector");
      final int _cursorIndexOfFsActor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsActor");
      final int _cursorIndexOfFsHost = CursorUtil.getColumnIndexOrThrow(_cursor, "fsHost");
      final int _cursorIndexOfFsGuest = CursorUtil.getColumnIndexOrThrow(_cursor, "fsGuest");
      final int _cursorIndexOfFsVoiceActor = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVoiceActor");
      final int _cursorIndexOfLstKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "lstKeyword");
      final int _cursorIndexOfLstRight = CursorUtil.getColumnIndexOrThrow(_cursor, "lstRight");
      final int _cursorIndexOfFdPlayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fdPlayDate");
      final int _cursorIndexOfLstGener = CursorUtil.getColumnIndexOrThrow(_cursor, "lstGener");
      final int _cursorIndexOfFsEpisodeID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsEpisodeID");
      final int _cursorIndexOfLstPart = CursorUtil.getColumnIndexOrThrow(_cursor, "lstPart");
      // Declared final and set on both branches below, so every path assigns it exactly once.
      final EpisodeEntity _result;
      // Only the first matching row is used. If several rows shared this fsVodNo and fnSEQ, the
      // rest would be ignored without any error.
      if(_cursor.moveToFirst()) {
        // Fields are filled in the same order and with the same null rules as in the list readers.
        _result = new EpisodeEntity();
        final String _tmpFsVodNo;
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _result.setFsVodNo(_tmpFsVodNo);
        final int _tmpFnSEQ;
        _tmpFnSEQ = _cursor.getInt(_cursorIndexOfFnSEQ);
        _result.setFnSEQ(_tmpFnSEQ);
        final Integer _tmpFnOrder;
        if (_cursor.isNull(_cursorIndexOfFnOrder)) {
          _tmpFnOrder = null;
        } else {
          _tmpFnOrder = _cursor.getInt(_cursorIndexOfFnOrder);
        }
        _result.setFnOrder(_tmpFnOrder);
        final Integer _tmpFnYear;
        if (_cursor.isNull(_cursorIndexOfFnYear)) {
          _tmpFnYear = null;
        } else {
          _tmpFnYear = _cursor.getInt(_cursorIndexOfFnYear);
        }
        _result.setFnYear(_tmpFnYear);
        final Integer _tmpFnEpisode;
        if (_cursor.isNull(_cursorIndexOfFnEpisode)) {
          _tmpFnEpisode = null;
        } else {
          _tmpFnEpisode = _cursor.getInt(_cursorIndexOfFnEpisode);
        }
        _result.setFnEpisode(_tmpFnEpisode);
        final String _tmpFsUnitName;
        _tmpFsUnitName = _cursor.getString(_cursorIndexOfFsUnitName);
        _result.setFsUnitName(_tmpFsUnitName);
        final String _tmpFsProducer;
        _tmpFsProducer = _cursor.getString(_cursorIndexOfFsProducer);
        _result.setFsProducer(_tmpFsProducer);
        final String _tmpFsVendor;
        _tmpFsVendor = _cursor.getString(_cursorIndexOfFsVendor);
        _result.setFsVendor(_tmpFsVendor);
        final String _tmpFsLocation;
        _tmpFsLocation = _cursor.getString(_cursorIndexOfFsLocation);
        _result.setFsLocation(_tmpFsLocation);
        final String _tmpFsDescription;
        _tmpFsDescription = _cursor.getString(_cursorIndexOfFsDescription);
        _result.setFsDescription(_tmpFsDescription);
        final String _tmpFsGraded;
        _tmpFsGraded = _cursor.getString(_cursorIndexOfFsGraded);
        _result.setFsGraded(_tmpFsGraded);
        final Integer _tmpFnGraded;
        if (_cursor.isNull(_cursorIndexOfFnGraded)) {
          _tmpFnGraded = null;
        } else {
          _tmpFnGraded = _cursor.getInt(_cursorIndexOfFnGraded);
        }
        _result.setFnGraded(_tmpFnGraded);
        final String _tmpFsFrame;
        _tmpFsFrame = _cursor.getString(_cursorIndexOfFsFrame);
        _result.setFsFrame(_tmpFsFrame);
        final String _tmpFsCountry;
        _tmpFsCountry = _cursor.getString(_cursorIndexOfFsCountry);
        _result.setFsCountry(_tmpFsCountry);
        final String _tmpFsDirector;
        _tmpFsDirector = _cursor.getString(_cursorIndexOfFsDirector);
        _result.setFsDirector(_tmpFsDirector);
        final String _tmpFsActor;
        _tmpFsActor = _cursor.getString(_cursorIndexOfFsActor);
        _result.setFsActor(_tmpFsActor);
        final String _tmpFsHost;
        _tmpFsHost = _cursor.getString(_cursorIndexOfFsHost);
        _result.setFsHost(_tmpFsHost);
        final String _tmpFsGuest;
        _tmpFsGuest = _cursor.getString(_cursorIndexOfFsGuest);
        _result.setFsGuest(_tmpFsGuest);
        final String _tmpFsVoiceActor;
        _tmpFsVoiceActor = _cursor.getString(_cursorIndexOfFsVoiceActor);
        _result.setFsVoiceActor(_tmpFsVoiceActor);
        final String _tmpLstKeyword;
        _tmpLstKeyword = _cursor.getString(_cursorIndexOfLstKeyword);
        _result.setLstKeyword(_tmpLstKeyword);
        final String _tmpLstRight;
        _tmpLstRight = _cursor.getString(_cursorIndexOfLstRight);
        _result.setLstRight(_tmpLstRight);
        final String _tmpFdPlayDate;
        _tmpFdPlayDate = _cursor.getString(_cursorIndexOfFdPlayDate);
        _result.setFdPlayDate(_tmpFdPlayDate);
        final String _tmpLstGener;
        _tmpLstGener = _cursor.getString(_cursorIndexOfLstGener);
        _result.setLstGener(_tmpLstGener);
        final String _tmpFsEpisodeID;
        _tmpFsEpisodeID = _cursor.getString(_cursorIndexOfFsEpisodeID);
        _result.setFsEpisodeID(_tmpFsEpisodeID);
        final String _tmpLstPart;
        _tmpLstPart = _cursor.getString(_cursorIndexOfLstPart);
        _result.setLstPart(_tmpLstPart);
      } else {
        // No matching row gives null rather than an exception, so callers must check for null
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      // Frees the cursor and returns the pooled query even when the mapping above throws.
      _cursor.close();
      _statement.release();
    }
  }
}

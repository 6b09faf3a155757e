/*
 * Stores TV program schedule rows in tbProgram: each row has an id, a channel id, a start and end
 * time and a name. Insert and update bind both times as longs from DateConverter, and the two read
 * methods turn them back into dates, so writes and reads use the same encoding. Every write wraps
 * one adapter or shared statement in its own transaction, committed only if the call returns
 * normally. geProgramListFromID finds the program running on one channel at a given moment,
 * comparing against those stored longs.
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

import tv.cybenex.video.model.data.DateConverter;
import tv.cybenex.video.model.data.entity.ProgramEntity;

@SuppressWarnings("unchecked")
public final class ProgramDao_Impl implements ProgramDao {
  private final RoomDatabase __db;

  /**
   * Writes one entity or a whole list; used by insert and insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProgramEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProgramEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProgramEntity;

  /**
   * One compiled DELETE reused across deleteAll calls; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter shared by the insert and update bindings and by both read methods.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public ProgramDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProgramEntity = new EntityInsertionAdapter<ProgramEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding id 0 is written
        // without that fixed id instead of replacing a row keyed 0. Any other key clash replaces
        // the old row.
        return "INSERT OR REPLACE INTO `tbProgram`(`id`,`fsChannelID`,`fdStartTime`,`fdEndTime`,`fsProgramName`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramEntity value) {
        stmt.bindLong(1, value.getId());
        // A null string goes through bindNull, because a null cannot be bound as a string.
        if (value.getFsChannelID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFsChannelID());
        }
        final long _tmp;
        // The converted long stored here is what the fdStartTime and fdEndTime comparisons in
        // geProgramListFromID test against.
        _tmp = __dateConverter.converterDate(value.getFdStartTime());
        stmt.bindLong(3, _tmp);
        final long _tmp_1;
        _tmp_1 = __dateConverter.converterDate(value.getFdEndTime());
        stmt.bindLong(4, _tmp_1);
        if (value.getFsProgramName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFsProgramName());
        }
      }
    };
    this.__deletionAdapterOfProgramEntity = new EntityDeletionOrUpdateAdapter<ProgramEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbProgram` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfProgramEntity = new EntityDeletionOrUpdateAdapter<ProgramEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is both set and used as the WHERE key. Binding 6 repeats binding 1, so the row
        // keeps its id. OR ABORT makes a constraint clash throw, which ends the transaction in
        // update without committing.
        return "UPDATE OR ABORT `tbProgram` SET `id` = ?,`fsChannelID` = ?,`fdStartTime` = ?,`fdEndTime` = ?,`fsProgramName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getFsChannelID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFsChannelID());
        }
        final long _tmp;
        _tmp = __dateConverter.converterDate(value.getFdStartTime());
        stmt.bindLong(3, _tmp);
        final long _tmp_1;
        _tmp_1 = __dateConverter.converterDate(value.getFdEndTime());
        stmt.bindLong(4, _tmp_1);
        if (value.getFsProgramName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFsProgramName());
        }
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so this clears tbProgram.
        final String _query = "DELETE FROM TBPROGRAM";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ProgramEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite gives the written row.
      long _result = __insertionAdapterOfProgramEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ProgramEntity> entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction. If any row throws, endTransaction runs without
      // success and none of the list is kept. An empty list writes nothing and commits.
      __insertionAdapterOfProgramEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ProgramEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfProgramEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ProgramEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows matched by id: 0 when no stored row has that id, so
      // nothing changes.
      _total +=__updateAdapterOfProgramEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and released in finally, after
    // the transaction ends, so the next deleteAll can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ProgramEntity> getAll() {
    final String _sql = "SELECT * FROM tbProgram";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name, so the order SELECT * returns them in does not matter; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFsChannelID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsChannelID");
      final int _cursorIndexOfFdStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fdStartTime");
      final int _cursorIndexOfFdEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fdEndTime");
      final int _cursorIndexOfFsProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsProgramName");
      // Sized to the row count, so the list is filled without growing.
      final List<ProgramEntity> _result = new ArrayList<ProgramEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramEntity _item;
        _item = new ProgramEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFsChannelID;
        _tmpFsChannelID = _cursor.getString(_cursorIndexOfFsChannelID);
        _item.setFsChannelID(_tmpFsChannelID);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfFdStartTime);
        // The long read back is turned into a date by the same converter that wrote it.
        _item.setFdStartTime(__dateConverter.revertDate(_tmp));
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfFdEndTime);
        _item.setFdEndTime(__dateConverter.revertDate(_tmp_1));
        final String _tmpFsProgramName;
        _tmpFsProgramName = _cursor.getString(_cursorIndexOfFsProgramName);
        _item.setFsProgramName(_tmpFsProgramName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProgramEntity geProgramListFromID(final long fdEndTime, final String fsCHID) {
    // Both time placeholders get the same moment t, so a row matches when start <= t < end. With
    // stored start 1000 and end 2000, t = 1000 matches but t = 2000 does not, so two back-to-back
    // programs never both match at the boundary.
    final String _sql = "SELECT * FROM tbProgram WHERE fsChannelID =? AND fdStartTime<=? AND fdEndTime>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null channel id is bound as NULL, and fsChannelID = NULL is never true in SQL, so the call
    // then returns null.
    if (fsCHID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fsCHID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fdEndTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, fdEndTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFsChannelID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsChannelID");
      final int _cursorIndexOfFdStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fdStartTime");
      final int _cursorIndexOfFdEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fdEndTime");
      final int _cursorIndexOfFsProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsProgramName");
      final ProgramEntity _result;
      // Only the first matching row is read. With no ORDER BY, which overlapping row comes first
      // is not fixed. No match returns null.
      if(_cursor.moveToFirst()) {
        _result = new ProgramEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFsChannelID;
        _tmpFsChannelID = _cursor.getString(_cursorIndexOfFsChannelID);
        _result.setFsChannelID(_tmpFsChannelID);
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfFdStartTime);
        _result.setFdStartTime(__dateConverter.revertDate(_tmp));
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfFdEndTime);
        _result.setFdEndTime(__dateConverter.revertDate(_tmp_1));
        final String _tmpFsProgramName;
        _tmpFsProgramName = _cursor.getString(_cursorIndexOfFsProgramName);
        _result.setFsProgramName(_tmpFsProgramName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Room DAO for table tbChannelSet that turns ChannelSetEntity objects into rows and back. Writes
 * go through statement adapters built once in the constructor: an insert-or-replace adapter, a
 * delete adapter and an update adapter keyed by id, plus one shared delete-all statement. Each
 * write runs inside its own transaction, which commits only if no exception escapes. Reads run a
 * query, copy each cursor row into a new entity, and close the cursor and release the statement in
 * finally. fbFREE is kept as a nullable 0/1 integer.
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

import tv.cybenex.video.model.data.entity.ChannelSetEntity;

public final class ChannelSetDao_Impl implements ChannelSetDao {
  /**
   * The database every statement runs against. Its transaction calls wrap each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfChannelSetEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChannelSetEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfChannelSetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChannelSetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelSetEntity = new EntityInsertionAdapter<ChannelSetEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL. With OR REPLACE, a row that conflicts on a
        // unique key is replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `tbChannelSet`(`id`,`fnID`,`fsNAME`,`fbFREE`,`fnPRICE`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelSetEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFnID());
        if (value.getFsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFsName());
        }
        final Integer _tmp;
        // Boolean to column value: null stays NULL, true becomes 1 and false becomes 0.
        _tmp = value.getFbFree() == null ? null : (value.getFbFree() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // fnID and fnPRICE are bound from primitive getters, so they are always numbers and never
        // NULL.
        stmt.bindLong(5, value.getFnPrice());
      }
    };
    this.__deletionAdapterOfChannelSetEntity = new EntityDeletionOrUpdateAdapter<ChannelSetEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the entity's id is used to find the row to delete.
        return "DELETE FROM `tbChannelSet` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelSetEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfChannelSetEntity = new EntityDeletionOrUpdateAdapter<ChannelSetEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 6 are both bound to the entity's id, so the row keeps its id. OR ABORT
        // stops the statement on a constraint failure.
        return "UPDATE OR ABORT `tbChannelSet` SET `id` = ?,`fnID` = ?,`fsNAME` = ?,`fbFREE` = ?,`fnPRICE` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelSetEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFnID());
        if (value.getFsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFsName());
        }
        final Integer _tmp;
        _tmp = value.getFbFree() == null ? null : (value.getFbFree() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        stmt.bindLong(5, value.getFnPrice());
        stmt.bindLong(6, value.getId());
      }
    };
    // One compiled statement is reused: deleteAll acquires it and releases it on every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbChannelSet";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ChannelSetEntity channelSet) {
    // Refuses to run this blocking call inside a coroutine-based Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the insert. A value of -1 means no row was inserted.
      long _result = __insertionAdapterOfChannelSetEntity.insertAndReturnId(channelSet);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ChannelSetEntity> channelSets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so an exception part way through rolls back
      // every row inserted so far.
      __insertionAdapterOfChannelSetEntity.insert(channelSets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ChannelSetEntity channelSet) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 when no row has that id, 1 when one is
      // deleted.
      _total +=__deletionAdapterOfChannelSetEntity.handle(channelSet);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ChannelSetEntity channelSet) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // 0 means no row matched the entity's id, so nothing was updated.
      _total +=__updateAdapterOfChannelSetEntity.handle(channelSet);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and handed back in finally, after
    // endTransaction.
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
  public List<ChannelSetEntity> getAll() {
    // Reads the whole table in no fixed order. An empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM tbChannelSet";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsNAME");
      final int _cursorIndexOfFbFree = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFnPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "fnPRICE");
      // Sizing the list from the row count avoids regrowth while the rows are copied.
      final List<ChannelSetEntity> _result = new ArrayList<ChannelSetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelSetEntity _item;
        _item = new ChannelSetEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _item.setFnID(_tmpFnID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
        final Boolean _tmpFbFree;
        final Integer _tmp;
        // A NULL in fbFREE comes back as a null Boolean. Any nonzero value reads as true, so a
        // stored 2 gives true.
        if (_cursor.isNull(_cursorIndexOfFbFree)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFree);
        }
        _tmpFbFree = _tmp == null ? null : _tmp != 0;
        _item.setFbFree(_tmpFbFree);
        final int _tmpFnPrice;
        _tmpFnPrice = _cursor.getInt(_cursorIndexOfFnPrice);
        _item.setFnPrice(_tmpFnPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelSetEntity> queryById(final long id) {
    // LIMIT 1 keeps the returned list at zero or one entity.
    final String _sql = "SELECT * FROM tbChannelSet WHERE id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsNAME");
      final int _cursorIndexOfFbFree = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFnPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "fnPRICE");
      // Rows are mapped exactly as in getAll, including the nullable fbFREE conversion.
      final List<ChannelSetEntity> _result = new ArrayList<ChannelSetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelSetEntity _item;
        _item = new ChannelSetEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _item.setFnID(_tmpFnID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
        final Boolean _tmpFbFree;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFbFree)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFree);
        }
        _tmpFbFree = _tmp == null ? null : _tmp != 0;
        _item.setFbFree(_tmpFbFree);
        final int _tmpFnPrice;
        _tmpFnPrice = _cursor.getInt(_cursorIndexOfFnPrice);
        _item.setFnPrice(_tmpFnPrice);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM tbChannelSet ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) returns a single row. The fallback of 0 applies only if the cursor has no first
      // row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

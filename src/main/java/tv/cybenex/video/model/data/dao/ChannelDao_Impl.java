/*
 * Maps ChannelEntity objects to rows of the tbChannel table and back, on top of the RoomDatabase
 * passed to the constructor. Writes go through adapters and shared statements built once in the
 * constructor. Each write method opens its own transaction, marks it successful only after the
 * statement returns, and ends it in a finally block, so any exception rolls the change back. Read
 * methods bind arguments into a pooled query, copy each cursor row column by column into a new
 * ChannelEntity, then close the cursor and release the query. The three Boolean fields are stored
 * as NULL, 0 or 1 and read back with any nonzero value meaning true, while the select methods
 * return the open cursor to the caller.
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

import tv.cybenex.video.model.data.entity.ChannelEntity;

public final class ChannelDao_Impl implements ChannelDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; all
   * transactions are begun and ended on it, so callers that already hold a transaction on the same
   * database get these writes nested inside theirs.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapter used by both insert and insertAll; it owns the INSERT OR REPLACE text and
   * the binding of all eleven entity fields.
   */
  private final EntityInsertionAdapter<ChannelEntity> __insertionAdapterOfChannelEntity;

  /**
   * Deletion adapter keyed on the id column only; the other fields of the entity passed to delete
   * play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<ChannelEntity> __deletionAdapterOfChannelEntity;

  /**
   * Update adapter that rewrites every column of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<ChannelEntity> __updateAdapterOfChannelEntity;

  /**
   * Reusable compiled statement behind deleteChannel; it must be acquired before binding and
   * released after use so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteChannel;

  /**
   * Reusable compiled statement behind deleteAll; it has no placeholders, so nothing is bound
   * between acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds every adapter and shared statement against the same database, so each write call reuses
   * them instead of rebuilding its SQL text.
   */
  public ChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelEntity = new EntityInsertionAdapter<ChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with an existing row, OR REPLACE deletes that row and inserts this one
        // instead of failing. The first placeholder is wrapped in nullif, so an id of 0 is stored
        // as NULL; for an INTEGER PRIMARY KEY column that makes SQLite choose a fresh rowid, while
        // any other id such as 7 is stored as 7.
        return "INSERT OR REPLACE INTO `tbChannel`(`id`,`fnID`,`fnSetID`,`fsName`,`fnNo`,`fsAssetID`,`fsLogo`,`fsQuality`,`fbFREE`,`fbHasProgList`,`fcRISTRICT`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelEntity value) {
        // Placeholders are numbered from 1 and must follow the column order in the query text;
        // placeholder 1 is the id that nullif turns into NULL when it is 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFnID());
        stmt.bindLong(3, value.getFnSetID());
        // Nullable strings go through bindNull, because the Android statement binder does not
        // accept a null string; the same pattern repeats for placeholders 6, 7 and 8.
        if (value.getFsName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFsName());
        }
        stmt.bindLong(5, value.getFnNo());
        if (value.getFsAssetID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFsAssetID());
        }
        if (value.getFsLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFsLogo());
        }
        if (value.getFsQuality() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFsQuality());
        }
        // A nullable Boolean is first turned into a nullable Integer: null stays null and is bound
        // as SQL NULL, true becomes 1 and false becomes 0, so the column can hold three states.
        final Integer _tmp;
        if (value.getFbFREE() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFbFREE() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // Same three-state mapping for fbHasProgList into placeholder 10.
        final Integer _tmp_1;
        if (value.getFbHasProgList() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFbHasProgList() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // Same three-state mapping for fcRISTRICT into placeholder 11, the last column of the
        // insert.
        final Integer _tmp_2;
        if (value.getFcRISTRICT() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getFcRISTRICT() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
      }
    };
    // Deletion adapter whose handle call returns how many rows the DELETE removed.
    this.__deletionAdapterOfChannelEntity = new EntityDeletionOrUpdateAdapter<ChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // The row is chosen by id alone, so an entity read from the table and then deleted removes
        // exactly the row it came from.
        return "DELETE FROM `tbChannel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelEntity value) {
        // Only the id is bound; a fresh entity whose id is still 0 matches a row only if one is
        // stored with id 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter whose handle call returns how many rows the UPDATE changed.
    this.__updateAdapterOfChannelEntity = new EntityDeletionOrUpdateAdapter<ChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this one statement and raise an error, which
        // then reaches the caller and rolls back the enclosing transaction. The query has twelve
        // placeholders: eleven for the new values and a last one for the id in the WHERE clause.
        return "UPDATE OR ABORT `tbChannel` SET `id` = ?,`fnID` = ?,`fnSetID` = ?,`fsName` = ?,`fnNo` = ?,`fsAssetID` = ?,`fsLogo` = ?,`fsQuality` = ?,`fbFREE` = ?,`fbHasProgList` = ?,`fcRISTRICT` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelEntity value) {
        // Placeholders 1 to 11 follow the same order as the insert adapter, but there is no nullif
        // here, so an id of 0 is written as 0.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFnID());
        stmt.bindLong(3, value.getFnSetID());
        // Null strings again need bindNull rather than bindString.
        if (value.getFsName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFsName());
        }
        stmt.bindLong(5, value.getFnNo());
        if (value.getFsAssetID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFsAssetID());
        }
        if (value.getFsLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFsLogo());
        }
        if (value.getFsQuality() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFsQuality());
        }
        // Nullable Booleans map to NULL, 1 or 0 exactly as on insert, so a value written by update
        // reads back the same way.
        final Integer _tmp;
        if (value.getFbFREE() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFbFREE() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.getFbHasProgList() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFbHasProgList() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getFcRISTRICT() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getFcRISTRICT() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // Placeholder 12 repeats the id for the WHERE clause; since the new id equals the matched
        // id, the row keeps its primary key, e.g. id 5 sets id = 5 WHERE id = 5.
        stmt.bindLong(12, value.getId());
      }
    };
    // Deletes by the pair fnID and fnSetID, so a row with the same fnID under another fnSetID
    // stays in the table.
    this.__preparedStmtOfDeleteChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbChannel WHERE fnID=? AND fnSetID=?";
        return _query;
      }
    };
    // Unconditional delete of every row in tbChannel; other tables named in the joins below are
    // not touched.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbChannel";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row and returns the row id SQLite reports for it; the insert runs in
   * its own transaction, and endTransaction in finally rolls it back if anything throws before
   * setTransactionSuccessful.
   */
  @Override
  public long insert(final ChannelEntity channelEntity) {
    // Fails fast when called from inside a suspending transaction, where a blocking call on this
    // thread is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity through the insertion adapter and executes it, yielding the rowid of the
      // inserted row.
      long _result = __insertionAdapterOfChannelEntity.insertAndReturnId(channelEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list inside one transaction, so either every entity is stored or, on any
   * exception, none is; an empty list commits a transaction that changed nothing. Rows conflicting
   * with existing ones are replaced, as in insert.
   */
  @Override
  public void insertAll(final List<ChannelEntity> channelEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the statement once per element in list order, so a later
      // element with the same key replaces an earlier one.
      __insertionAdapterOfChannelEntity.insert(channelEntityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed: 0 when no row has the entity's id.
   */
  @Override
  public int delete(final ChannelEntity channelEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // The total starts at 0 and adds the count from handle, so a missing row gives 0 rather than
      // an error.
      _total +=__deletionAdapterOfChannelEntity.handle(channelEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed; when no row has the entity's id the result is 0 and
   * nothing is inserted, unlike insert which would add the row.
   */
  @Override
  public int update(final ChannelEntity channelEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Constraint violations raised by OR ABORT propagate from here, skipping
      // setTransactionSuccessful so the transaction is rolled back.
      _total +=__updateAdapterOfChannelEntity.handle(channelEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows matching both fnID and fnSetID and returns how many were removed, 0 when the
   * pair is absent.
   */
  @Override
  public int deleteChannel(final int fnID, final int fnSetID) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it stays checked out until the release in the finally
    // block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannel.acquire();
    int _argIndex = 1;
    // Argument 1 is fnID and argument 2 is fnSetID, matching their order in the WHERE clause.
    _stmt.bindLong(_argIndex, fnID);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, fnSetID);
    // Binding happens before the transaction starts; only the execution itself is inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the DELETE touched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction and also on failure, so an exception never leaves the shared
      // statement checked out.
      __preparedStmtOfDeleteChannel.release(_stmt);
    }
  }

  /**
   * Removes every channel row in one transaction and reports nothing back.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is handed back even if the delete threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads every channel row into a list; the query has no ORDER BY, so the order is whatever
   * SQLite returns, and an empty table gives an empty list.
   */
  @Override
  public List<ChannelEntity> getAll() {
    final String _sql = "SELECT * FROM tbChannel";
    // The second argument is the number of bind parameters, 0 here; the query object comes from a
    // pool and is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved by name once, before any row is read; a missing column
      // throws at this point instead of yielding partial entities.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFnSetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSetID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      final int _cursorIndexOfFnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNo");
      final int _cursorIndexOfFsAssetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsAssetID");
      final int _cursorIndexOfFsLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLogo");
      final int _cursorIndexOfFsQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "fsQuality");
      final int _cursorIndexOfFbFREE = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFbHasProgList = CursorUtil.getColumnIndexOrThrow(_cursor, "fbHasProgList");
      final int _cursorIndexOfFcRISTRICT = CursorUtil.getColumnIndexOrThrow(_cursor, "fcRISTRICT");
      // The list is sized to the row count up front to avoid regrowing while rows are copied.
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      // Each step moves to the next row and builds a new entity, so changing one returned entity
      // never affects another.
      while(_cursor.moveToNext()) {
        final ChannelEntity _item;
        _item = new ChannelEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _item.setFnID(_tmpFnID);
        final int _tmpFnSetID;
        _tmpFnSetID = _cursor.getInt(_cursorIndexOfFnSetID);
        _item.setFnSetID(_tmpFnSetID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
        final int _tmpFnNo;
        _tmpFnNo = _cursor.getInt(_cursorIndexOfFnNo);
        _item.setFnNo(_tmpFnNo);
        final String _tmpFsAssetID;
        _tmpFsAssetID = _cursor.getString(_cursorIndexOfFsAssetID);
        _item.setFsAssetID(_tmpFsAssetID);
        final String _tmpFsLogo;
        _tmpFsLogo = _cursor.getString(_cursorIndexOfFsLogo);
        _item.setFsLogo(_tmpFsLogo);
        final String _tmpFsQuality;
        _tmpFsQuality = _cursor.getString(_cursorIndexOfFsQuality);
        _item.setFsQuality(_tmpFsQuality);
        final Boolean _tmpFbFREE;
        final Integer _tmp;
        // A NULL column becomes a null Boolean, and any stored integer other than 0 becomes true,
        // e.g. 2 reads back as true and 0 as false.
        if (_cursor.isNull(_cursorIndexOfFbFREE)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFREE);
        }
        if (_tmp == null) {
          _tmpFbFREE = null;
        } else {
          _tmpFbFREE = _tmp != 0;
        }
        _item.setFbFREE(_tmpFbFREE);
        final Boolean _tmpFbHasProgList;
        final Integer _tmp_1;
        // Same NULL, zero and nonzero decoding for fbHasProgList.
        if (_cursor.isNull(_cursorIndexOfFbHasProgList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbHasProgList);
        }
        if (_tmp_1 == null) {
          _tmpFbHasProgList = null;
        } else {
          _tmpFbHasProgList = _tmp_1 != 0;
        }
        _item.setFbHasProgList(_tmpFbHasProgList);
        final Boolean _tmpFcRISTRICT;
        final Integer _tmp_2;
        // Same NULL, zero and nonzero decoding for fcRISTRICT.
        if (_cursor.isNull(_cursorIndexOfFcRISTRICT)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFcRISTRICT);
        }
        if (_tmp_2 == null) {
          _tmpFcRISTRICT = null;
        } else {
          _tmpFcRISTRICT = _tmp_2 != 0;
        }
        _item.setFcRISTRICT(_tmpFcRISTRICT);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if mapping throws, so neither
      // leaks.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in tbChannel.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM tbChannel ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, e.g. 0 rows gives a single value 0; the
      // else branch only covers a cursor with no rows at all.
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

  /**
   * Returns the channels whose fnSetID equals setID, sorted by fnNo ascending.
   */
  @Override
  public List<ChannelEntity> getChannelListFromSetID(final Integer setID) {
    final String _sql = "SELECT * FROM tbChannel WHERE fnSetID =? ORDER BY tbChannel.fnNo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null setID binds SQL NULL, and fnSetID = NULL is never true in SQL, so a null argument
    // always yields an empty list.
    if (setID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, setID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column lookup and row mapping work the same way as in getAll; only the query and its
      // argument differ.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFnSetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSetID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      final int _cursorIndexOfFnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNo");
      final int _cursorIndexOfFsAssetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsAssetID");
      final int _cursorIndexOfFsLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLogo");
      final int _cursorIndexOfFsQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "fsQuality");
      final int _cursorIndexOfFbFREE = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFbHasProgList = CursorUtil.getColumnIndexOrThrow(_cursor, "fbHasProgList");
      final int _cursorIndexOfFcRISTRICT = CursorUtil.getColumnIndexOrThrow(_cursor, "fcRISTRICT");
      // Capacity is the number of rows in the set, e.g. a set holding 12 channels gives a list of
      // size 12.
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelEntity _item;
        _item = new ChannelEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _item.setFnID(_tmpFnID);
        final int _tmpFnSetID;
        _tmpFnSetID = _cursor.getInt(_cursorIndexOfFnSetID);
        _item.setFnSetID(_tmpFnSetID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
        final int _tmpFnNo;
        _tmpFnNo = _cursor.getInt(_cursorIndexOfFnNo);
        _item.setFnNo(_tmpFnNo);
        final String _tmpFsAssetID;
        _tmpFsAssetID = _cursor.getString(_cursorIndexOfFsAssetID);
        _item.setFsAssetID(_tmpFsAssetID);
        final String _tmpFsLogo;
        _tmpFsLogo = _cursor.getString(_cursorIndexOfFsLogo);
        _item.setFsLogo(_tmpFsLogo);
        final String _tmpFsQuality;
        _tmpFsQuality = _cursor.getString(_cursorIndexOfFsQuality);
        _item.setFsQuality(_tmpFsQuality);
        final Boolean _tmpFbFREE;
        final Integer _tmp;
        // Nullable Boolean decoding as in getAll: NULL to null, 0 to false, anything else to true.
        if (_cursor.isNull(_cursorIndexOfFbFREE)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFREE);
        }
        if (_tmp == null) {
          _tmpFbFREE = null;
        } else {
          _tmpFbFREE = _tmp != 0;
        }
        _item.setFbFREE(_tmpFbFREE);
        final Boolean _tmpFbHasProgList;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbHasProgList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbHasProgList);
        }
        if (_tmp_1 == null) {
          _tmpFbHasProgList = null;
        } else {
          _tmpFbHasProgList = _tmp_1 != 0;
        }
        _item.setFbHasProgList(_tmpFbHasProgList);
        final Boolean _tmpFcRISTRICT;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFcRISTRICT)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFcRISTRICT);
        }
        if (_tmp_2 == null) {
          _tmpFcRISTRICT = null;
        } else {
          _tmpFcRISTRICT = _tmp_2 != 0;
        }
        _item.setFcRISTRICT(_tmpFcRISTRICT);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released whether or not mapping succeeds.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns channels joined with their tbChannelSet row, one entry per channel fnID, sorted by
   * fnNo ascending.
   */
  @Override
  public List<ChannelEntity> getNewAllChannelList() {
    // The inner join drops channels whose fnSetID matches no tbChannelSet.fnID. GROUP BY
    // tbChannel.fnID folds rows sharing an fnID into one, and SQLite takes the ungrouped columns
    // of such a row from one row of its group.
    final String _sql = "SELECT * FROM tbChannelSet INNER JOIN tbChannel ON tbChannelSet.fnID=tbChannel.fnSetID GROUP BY tbChannel.fnID ORDER BY tbChannel.fnNo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The cursor holds the columns of both joined tables, and each entity field is filled by
      // looking up its column name in that combined cursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFbFREE = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFnSetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSetID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      final int _cursorIndexOfFnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNo");
      final int _cursorIndexOfFsAssetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsAssetID");
      final int _cursorIndexOfFsLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLogo");
      final int _cursorIndexOfFsQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "fsQuality");
      final int _cursorIndexOfFbFREE_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFbHasProgList = CursorUtil.getColumnIndexOrThrow(_cursor, "fbHasProgList");
      final int _cursorIndexOfFcRISTRICT = CursorUtil.getColumnIndexOrThrow(_cursor, "fcRISTRICT");
      // Sized to the number of grouped rows, i.e. the number of distinct channel fnID values that
      // found a set.
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelEntity _item;
        _item = new ChannelEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _item.setFnID(_tmpFnID);
        final Boolean _tmpFbFREE;
        final Integer _tmp;
        // Nullable Boolean decoding: NULL to null, 0 to false, any other integer to true.
        if (_cursor.isNull(_cursorIndexOfFbFREE)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFREE);
        }
        if (_tmp == null) {
          _tmpFbFREE = null;
        } else {
          _tmpFbFREE = _tmp != 0;
        }
        _item.setFbFREE(_tmpFbFREE);
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
        _item.setId(_tmpId_1);
        final int _tmpFnID_1;
        _tmpFnID_1 = _cursor.getInt(_cursorIndexOfFnID_1);
        _item.setFnID(_tmpFnID_1);
        final int _tmpFnSetID;
        _tmpFnSetID = _cursor.getInt(_cursorIndexOfFnSetID);
        _item.setFnSetID(_tmpFnSetID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
        final int _tmpFnNo;
        _tmpFnNo = _cursor.getInt(_cursorIndexOfFnNo);
        _item.setFnNo(_tmpFnNo);
        final String _tmpFsAssetID;
        _tmpFsAssetID = _cursor.getString(_cursorIndexOfFsAssetID);
        _item.setFsAssetID(_tmpFsAssetID);
        final String _tmpFsLogo;
        _tmpFsLogo = _cursor.getString(_cursorIndexOfFsLogo);
        _item.setFsLogo(_tmpFsLogo);
        final String _tmpFsQuality;
        _tmpFsQuality = _cursor.getString(_cursorIndexOfFsQuality);
        _item.setFsQuality(_tmpFsQuality);
        final Boolean _tmpFbFREE_1;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbFREE_1)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbFREE_1);
        }
        if (_tmp_1 == null) {
          _tmpFbFREE_1 = null;
        } else {
          _tmpFbFREE_1 = _tmp_1 != 0;
        }
        _item.setFbFREE(_tmpFbFREE_1);
        final Boolean _tmpFbHasProgList;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFbHasProgList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFbHasProgList);
        }
        if (_tmp_2 == null) {
          _tmpFbHasProgList = null;
        } else {
          _tmpFbHasProgList = _tmp_2 != 0;
        }
        _item.setFbHasProgList(_tmpFbHasProgList);
        final Boolean _tmpFcRISTRICT;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFcRISTRICT)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfFcRISTRICT);
        }
        if (_tmp_3 == null) {
          _tmpFcRISTRICT = null;
        } else {
          _tmpFcRISTRICT = _tmp_3 != 0;
        }
        _item.setFcRISTRICT(_tmpFcRISTRICT);
        _result.add(_item);
      }
      // Returned in fnNo order; an empty join yields an empty list.
      return _result;
    } finally {
      // The cursor is closed and the query released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first channel, joined with its set, whose fnNo equals the argument, or null when
   * none matches.
   */
  @Override
  public ChannelEntity getChanneEntityFromNum(final int fnNo) {
    // Grouping by tbChannel.fnID folds duplicate join rows; if several channels share the number,
    // only the first row the cursor returns is mapped below.
    final String _sql = "SELECT * FROM tbChannelSet INNER JOIN tbChannel ON tbChannelSet.fnID=tbChannel.fnSetID WHERE fnNo=? GROUP BY tbChannel.fnID";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // fnNo is a primitive int, so it is always bound as a number and never as NULL.
    _statement.bindLong(_argIndex, fnNo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFbFREE = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFnSetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSetID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      final int _cursorIndexOfFnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNo");
      final int _cursorIndexOfFsAssetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsAssetID");
      final int _cursorIndexOfFsLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLogo");
      final int _cursorIndexOfFsQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "fsQuality");
      final int _cursorIndexOfFbFREE_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFbHasProgList = CursorUtil.getColumnIndexOrThrow(_cursor, "fbHasProgList");
      final int _cursorIndexOfFcRISTRICT = CursorUtil.getColumnIndexOrThrow(_cursor, "fcRISTRICT");
      final ChannelEntity _result;
      // Only the first row is read; an empty cursor leads to the null result instead of an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new ChannelEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _result.setFnID(_tmpFnID);
        final Boolean _tmpFbFREE;
        final Integer _tmp;
        // Nullable Boolean decoding as in the list readers: NULL to null, 0 to false, anything
        // else to true.
        if (_cursor.isNull(_cursorIndexOfFbFREE)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFREE);
        }
        if (_tmp == null) {
          _tmpFbFREE = null;
        } else {
          _tmpFbFREE = _tmp != 0;
        }
        _result.setFbFREE(_tmpFbFREE);
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
        _result.setId(_tmpId_1);
        final int _tmpFnID_1;
        _tmpFnID_1 = _cursor.getInt(_cursorIndexOfFnID_1);
        _result.setFnID(_tmpFnID_1);
        final int _tmpFnSetID;
        _tmpFnSetID = _cursor.getInt(_cursorIndexOfFnSetID);
        _result.setFnSetID(_tmpFnSetID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _result.setFsName(_tmpFsName);
        final int _tmpFnNo;
        _tmpFnNo = _cursor.getInt(_cursorIndexOfFnNo);
        _result.setFnNo(_tmpFnNo);
        final String _tmpFsAssetID;
        _tmpFsAssetID = _cursor.getString(_cursorIndexOfFsAssetID);
        _result.setFsAssetID(_tmpFsAssetID);
        final String _tmpFsLogo;
        _tmpFsLogo = _cursor.getString(_cursorIndexOfFsLogo);
        _result.setFsLogo(_tmpFsLogo);
        final String _tmpFsQuality;
        _tmpFsQuality = _cursor.getString(_cursorIndexOfFsQuality);
        _result.setFsQuality(_tmpFsQuality);
        final Boolean _tmpFbFREE_1;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbFREE_1)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbFREE_1);
        }
        if (_tmp_1 == null) {
          _tmpFbFREE_1 = null;
        } else {
          _tmpFbFREE_1 = _tmp_1 != 0;
        }
        _result.setFbFREE(_tmpFbFREE_1);
        final Boolean _tmpFbHasProgList;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFbHasProgList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFbHasProgList);
        }
        if (_tmp_2 == null) {
          _tmpFbHasProgList = null;
        } else {
          _tmpFbHasProgList = _tmp_2 != 0;
        }
        _result.setFbHasProgList(_tmpFbHasProgList);
        final Boolean _tmpFcRISTRICT;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFcRISTRICT)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfFcRISTRICT);
        }
        if (_tmp_3 == null) {
          _tmpFcRISTRICT = null;
        } else {
          _tmpFcRISTRICT = _tmp_3 != 0;
        }
        _result.setFcRISTRICT(_tmpFcRISTRICT);
      } else {
        // No matching channel gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Resources are released on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first channel whose fsName equals chaName, or null when none does.
   */
  @Override
  public ChannelEntity getChanneEntityFromName(final String chaName) {
    // The comparison is an exact equality on fsName, not a pattern match.
    final String _sql = "SELECT * FROM tbChannel WHERE fsName=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, and fsName = NULL is never true, so a null argument always
    // returns null.
    if (chaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chaName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFnSetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSetID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      final int _cursorIndexOfFnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNo");
      final int _cursorIndexOfFsAssetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsAssetID");
      final int _cursorIndexOfFsLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLogo");
      final int _cursorIndexOfFsQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "fsQuality");
      final int _cursorIndexOfFbFREE = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFbHasProgList = CursorUtil.getColumnIndexOrThrow(_cursor, "fbHasProgList");
      final int _cursorIndexOfFcRISTRICT = CursorUtil.getColumnIndexOrThrow(_cursor, "fcRISTRICT");
      final ChannelEntity _result;
      // When several rows share the name, only the first one the cursor returns is mapped.
      if(_cursor.moveToFirst()) {
        _result = new ChannelEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _result.setFnID(_tmpFnID);
        final int _tmpFnSetID;
        _tmpFnSetID = _cursor.getInt(_cursorIndexOfFnSetID);
        _result.setFnSetID(_tmpFnSetID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _result.setFsName(_tmpFsName);
        final int _tmpFnNo;
        _tmpFnNo = _cursor.getInt(_cursorIndexOfFnNo);
        _result.setFnNo(_tmpFnNo);
        final String _tmpFsAssetID;
        _tmpFsAssetID = _cursor.getString(_cursorIndexOfFsAssetID);
        _result.setFsAssetID(_tmpFsAssetID);
        final String _tmpFsLogo;
        _tmpFsLogo = _cursor.getString(_cursorIndexOfFsLogo);
        _result.setFsLogo(_tmpFsLogo);
        final String _tmpFsQuality;
        _tmpFsQuality = _cursor.getString(_cursorIndexOfFsQuality);
        _result.setFsQuality(_tmpFsQuality);
        final Boolean _tmpFbFREE;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFbFREE)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFREE);
        }
        if (_tmp == null) {
          _tmpFbFREE = null;
        } else {
          _tmpFbFREE = _tmp != 0;
        }
        _result.setFbFREE(_tmpFbFREE);
        final Boolean _tmpFbHasProgList;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbHasProgList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbHasProgList);
        }
        if (_tmp_1 == null) {
          _tmpFbHasProgList = null;
        } else {
          _tmpFbHasProgList = _tmp_1 != 0;
        }
        _result.setFbHasProgList(_tmpFbHasProgList);
        final Boolean _tmpFcRISTRICT;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFcRISTRICT)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFcRISTRICT);
        }
        if (_tmp_2 == null) {
          _tmpFcRISTRICT = null;
        } else {
          _tmpFcRISTRICT = _tmp_2 != 0;
        }
        _result.setFcRISTRICT(_tmpFcRISTRICT);
      } else {
        // No match gives null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a list holding the row with the given id, or an empty list when there is none.
   */
  @Override
  public List<ChannelEntity> queryById(final long id) {
    // LIMIT 1 caps the result, so the list never has more than one element.
    final String _sql = "SELECT * FROM tbChannel WHERE id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a number in the only placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFnSetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSetID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      final int _cursorIndexOfFnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNo");
      final int _cursorIndexOfFsAssetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsAssetID");
      final int _cursorIndexOfFsLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLogo");
      final int _cursorIndexOfFsQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "fsQuality");
      final int _cursorIndexOfFbFREE = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFbHasProgList = CursorUtil.getColumnIndexOrThrow(_cursor, "fbHasProgList");
      final int _cursorIndexOfFcRISTRICT = CursorUtil.getColumnIndexOrThrow(_cursor, "fcRISTRICT");
      // Capacity is 0 or 1 because of the LIMIT.
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelEntity _item;
        _item = new ChannelEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _item.setFnID(_tmpFnID);
        final int _tmpFnSetID;
        _tmpFnSetID = _cursor.getInt(_cursorIndexOfFnSetID);
        _item.setFnSetID(_tmpFnSetID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
        final int _tmpFnNo;
        _tmpFnNo = _cursor.getInt(_cursorIndexOfFnNo);
        _item.setFnNo(_tmpFnNo);
        final String _tmpFsAssetID;
        _tmpFsAssetID = _cursor.getString(_cursorIndexOfFsAssetID);
        _item.setFsAssetID(_tmpFsAssetID);
        final String _tmpFsLogo;
        _tmpFsLogo = _cursor.getString(_cursorIndexOfFsLogo);
        _item.setFsLogo(_tmpFsLogo);
        final String _tmpFsQuality;
        _tmpFsQuality = _cursor.getString(_cursorIndexOfFsQuality);
        _item.setFsQuality(_tmpFsQuality);
        final Boolean _tmpFbFREE;
        final Integer _tmp;
        // Nullable Boolean decoding: NULL to null, 0 to false, any other value to true.
        if (_cursor.isNull(_cursorIndexOfFbFREE)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFREE);
        }
        if (_tmp == null) {
          _tmpFbFREE = null;
        } else {
          _tmpFbFREE = _tmp != 0;
        }
        _item.setFbFREE(_tmpFbFREE);
        final Boolean _tmpFbHasProgList;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbHasProgList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbHasProgList);
        }
        if (_tmp_1 == null) {
          _tmpFbHasProgList = null;
        } else {
          _tmpFbHasProgList = _tmp_1 != 0;
        }
        _item.setFbHasProgList(_tmpFbHasProgList);
        final Boolean _tmpFcRISTRICT;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFcRISTRICT)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFcRISTRICT);
        }
        if (_tmp_2 == null) {
          _tmpFcRISTRICT = null;
        } else {
          _tmpFcRISTRICT = _tmp_2 != 0;
        }
        _item.setFcRISTRICT(_tmpFcRISTRICT);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and query released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the channels whose fnID appears as fnFavID in tbFavChannel, sorted by fnNo ascending.
   */
  @Override
  public List<ChannelEntity> getFavoriteChannelList() {
    // The inner join keeps only channels with a matching favourite row; grouping by fnID folds the
    // join rows of a channel favourited more than once, so each such channel is listed once.
    final String _sql = "SELECT * FROM tbChannel INNER JOIN tbFavChannel ON tbChannel.fnID = tbFavChannel.fnFavID GROUP BY fnID ORDER BY fnNo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name in the joined cursor and copied into a fresh entity per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFnSetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSetID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      final int _cursorIndexOfFnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNo");
      final int _cursorIndexOfFsAssetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsAssetID");
      final int _cursorIndexOfFsLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLogo");
      final int _cursorIndexOfFsQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "fsQuality");
      final int _cursorIndexOfFbFREE = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFbHasProgList = CursorUtil.getColumnIndexOrThrow(_cursor, "fbHasProgList");
      final int _cursorIndexOfFcRISTRICT = CursorUtil.getColumnIndexOrThrow(_cursor, "fcRISTRICT");
      // Sized to the number of grouped rows; no favourites gives an empty list.
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChannelEntity _item;
        _item = new ChannelEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _item.setFnID(_tmpFnID);
        final int _tmpFnSetID;
        _tmpFnSetID = _cursor.getInt(_cursorIndexOfFnSetID);
        _item.setFnSetID(_tmpFnSetID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
        final int _tmpFnNo;
        _tmpFnNo = _cursor.getInt(_cursorIndexOfFnNo);
        _item.setFnNo(_tmpFnNo);
        final String _tmpFsAssetID;
        _tmpFsAssetID = _cursor.getString(_cursorIndexOfFsAssetID);
        _item.setFsAssetID(_tmpFsAssetID);
        final String _tmpFsLogo;
        _tmpFsLogo = _cursor.getString(_cursorIndexOfFsLogo);
        _item.setFsLogo(_tmpFsLogo);
        final String _tmpFsQuality;
        _tmpFsQuality = _cursor.getString(_cursorIndexOfFsQuality);
        _item.setFsQuality(_tmpFsQuality);
        final Boolean _tmpFbFREE;
        final Integer _tmp;
        // Nullable Boolean decoding as elsewhere: NULL to null, 0 to false, nonzero to true.
        if (_cursor.isNull(_cursorIndexOfFbFREE)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFREE);
        }
        if (_tmp == null) {
          _tmpFbFREE = null;
        } else {
          _tmpFbFREE = _tmp != 0;
        }
        _item.setFbFREE(_tmpFbFREE);
        final Boolean _tmpFbHasProgList;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbHasProgList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbHasProgList);
        }
        if (_tmp_1 == null) {
          _tmpFbHasProgList = null;
        } else {
          _tmpFbHasProgList = _tmp_1 != 0;
        }
        _item.setFbHasProgList(_tmpFbHasProgList);
        final Boolean _tmpFcRISTRICT;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFcRISTRICT)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFcRISTRICT);
        }
        if (_tmp_2 == null) {
          _tmpFcRISTRICT = null;
        } else {
          _tmpFcRISTRICT = _tmp_2 != 0;
        }
        _item.setFcRISTRICT(_tmpFcRISTRICT);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the channel with the highest fnNo, or null when the table is empty.
   */
  @Override
  public ChannelEntity getMaxChannel() {
    // Sorting by fnNo descending and keeping one row picks the maximum, e.g. numbers 3, 9 and 5
    // return the row with 9; with a tie, one of the tied rows is returned.
    final String _sql = "SELECT * FROM tbChannel ORDER BY fnNo DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFnID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnID");
      final int _cursorIndexOfFnSetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fnSetID");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      final int _cursorIndexOfFnNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNo");
      final int _cursorIndexOfFsAssetID = CursorUtil.getColumnIndexOrThrow(_cursor, "fsAssetID");
      final int _cursorIndexOfFsLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsLogo");
      final int _cursorIndexOfFsQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "fsQuality");
      final int _cursorIndexOfFbFREE = CursorUtil.getColumnIndexOrThrow(_cursor, "fbFREE");
      final int _cursorIndexOfFbHasProgList = CursorUtil.getColumnIndexOrThrow(_cursor, "fbHasProgList");
      final int _cursorIndexOfFcRISTRICT = CursorUtil.getColumnIndexOrThrow(_cursor, "fcRISTRICT");
      final ChannelEntity _result;
      // An empty table leaves the cursor with no first row, which leads to the null result.
      if(_cursor.moveToFirst()) {
        _result = new ChannelEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpFnID;
        _tmpFnID = _cursor.getInt(_cursorIndexOfFnID);
        _result.setFnID(_tmpFnID);
        final int _tmpFnSetID;
        _tmpFnSetID = _cursor.getInt(_cursorIndexOfFnSetID);
        _result.setFnSetID(_tmpFnSetID);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _result.setFsName(_tmpFsName);
        final int _tmpFnNo;
        _tmpFnNo = _cursor.getInt(_cursorIndexOfFnNo);
        _result.setFnNo(_tmpFnNo);
        final String _tmpFsAssetID;
        _tmpFsAssetID = _cursor.getString(_cursorIndexOfFsAssetID);
        _result.setFsAssetID(_tmpFsAssetID);
        final String _tmpFsLogo;
        _tmpFsLogo = _cursor.getString(_cursorIndexOfFsLogo);
        _result.setFsLogo(_tmpFsLogo);
        final String _tmpFsQuality;
        _tmpFsQuality = _cursor.getString(_cursorIndexOfFsQuality);
        _result.setFsQuality(_tmpFsQuality);
        final Boolean _tmpFbFREE;
        final Integer _tmp;
        // Nullable Boolean decoding: NULL to null, 0 to false, any other integer to true.
        if (_cursor.isNull(_cursorIndexOfFbFREE)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbFREE);
        }
        if (_tmp == null) {
          _tmpFbFREE = null;
        } else {
          _tmpFbFREE = _tmp != 0;
        }
        _result.setFbFREE(_tmpFbFREE);
        final Boolean _tmpFbHasProgList;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbHasProgList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbHasProgList);
        }
        if (_tmp_1 == null) {
          _tmpFbHasProgList = null;
        } else {
          _tmpFbHasProgList = _tmp_1 != 0;
        }
        _result.setFbHasProgList(_tmpFbHasProgList);
        final Boolean _tmpFcRISTRICT;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFcRISTRICT)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFcRISTRICT);
        }
        if (_tmp_2 == null) {
          _tmpFcRISTRICT = null;
        } else {
          _tmpFcRISTRICT = _tmp_2 != 0;
        }
        _result.setFcRISTRICT(_tmpFcRISTRICT);
      } else {
        // No rows gives null instead of a default entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports whether any row has both the given fnID and fnSetID.
   */
  @Override
  public boolean checkExist(final int fnID, final int fnSetID) {
    // Selecting the constant 1 avoids reading any column; a match yields rows whose single value
    // is 1.
    final String _sql = "SELECT 1 FROM tbChannel WHERE fnID=? AND fnSetID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // fnID fills placeholder 1 and fnSetID placeholder 2, matching their order in the WHERE
    // clause.
    _statement.bindLong(_argIndex, fnID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, fnSetID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // The constant 1 read here gives true; the else branch returns false when no row matched.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released before the answer reaches the caller.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same join and grouping as getNewAllChannelList but returns the open cursor instead of
   * entities; the caller owns the cursor and must close it.
   */
  @Override
  public Cursor selectAllChannelList() {
    final String _sql = "SELECT * FROM tbChannelSet INNER JOIN tbChannel ON tbChannelSet.fnID=tbChannel.fnSetID GROUP BY tbChannel.fnID ORDER BY tbChannel.fnNo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor is returned as is, so column names, including those shared by tbChannelSet and
    // tbChannel, are left for the caller to resolve.
    return __db.query(_statement);
  }

  /**
   * Returns an open cursor over the channels of one set, sorted by fnNo; the caller must close it.
   */
  @Override
  public Cursor selectChannelListBySetID(final Integer setID) {
    final String _sql = "SELECT * FROM tbChannel WHERE fnSetID =? ORDER BY tbChannel.fnNo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null setID binds SQL NULL, which matches no row, so the cursor is empty.
    if (setID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, setID);
    }
    return __db.query(_statement);
  }

  /**
   * Returns an open cursor with at most one row, the channel with the highest fnNo; the caller
   * must close it.
   */
  @Override
  public Cursor selectMaxChannel() {
    final String _sql = "SELECT * FROM tbChannel ORDER BY fnNo DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  /**
   * Returns an open cursor over every row whose fnNo equals the argument; unlike
   * getChanneEntityFromNum there is no join, no grouping and no limit, so several rows may come
   * back, and the caller must close the cursor.
   */
  @Override
  public Cursor selectChanneEntityFromNum(final int fnNo) {
    final String _sql = "SELECT * FROM tbChannel WHERE fnNo=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fnNo);
    return __db.query(_statement);
  }
}

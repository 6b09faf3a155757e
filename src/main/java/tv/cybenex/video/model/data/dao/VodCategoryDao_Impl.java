/*
 * Keeps video category rows in tbVodCategory; each row holds the text values fsVodNo, fsCode and
 * fsName. Inserts go through one adapter using INSERT OR REPLACE. Deletes go through two shared
 * compiled statements, one filtered on fsVodNo and one that clears the table. Each write runs in
 * its own transaction. Reads map rows by column name into new VodCategoryEntity objects, and
 * getCategoryByNo returns every row for one fsVodNo.
 */
package tv.cybenex.video.model.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import tv.cybenex.video.model.data.entity.VodCategoryEntity;

@SuppressWarnings("unchecked")
public final class VodCategoryDao_Impl implements VodCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVodCategoryEntity;

  /**
   * Compiled once and reused by deleteVod; every acquire is paired with a release in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVod;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VodCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVodCategoryEntity = new EntityInsertionAdapter<VodCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Any of the three values may be null and is then bound as NULL. A row that clashes on a
        // unique key is replaced rather than making the insert fail.
        return "INSERT OR REPLACE INTO `tbVodCategory`(`fsVodNo`,`fsCode`,`fsName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VodCategoryEntity value) {
        // A null string must go through bindNull; it cannot be bound as a string.
        if (value.getFsVodNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFsVodNo());
        }
        if (value.getFsCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFsCode());
        }
        if (value.getFsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFsName());
        }
      }
    };
    this.__preparedStmtOfDeleteVod = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbVodCategory WHERE fsVodNo = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbVodCategory";
        return _query;
      }
    };
  }

  @Override
  public long insert(final VodCategoryEntity category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite gives the written or replaced row.
      long _result = __insertionAdapterOfVodCategoryEntity.insertAndReturnId(category);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<VodCategoryEntity> categories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction: if one row throws, none of the list is kept. An
      // empty list commits with no change.
      __insertionAdapterOfVodCategoryEntity.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVod(final String fsID) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound after acquire and before the transaction starts. The statement keeps
    // that binding until it is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVod.acquire();
    int _argIndex = 1;
    // fsVodNo = NULL is never true in SQL, so deleteVod(null) removes no rows.
    if (fsID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fsID);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the shared statement is not handed to another call
      // while still in use.
      __preparedStmtOfDeleteVod.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes no arguments; it deletes every row, and an empty table is left unchanged.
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
  public List<VodCategoryEntity> getAll() {
    final String _sql = "SELECT * FROM tbVodCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name, so column order in SELECT * does not matter; a missing column
      // throws.
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fsCode");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      // Sized to the row count; an empty table returns an empty list, never null.
      final List<VodCategoryEntity> _result = new ArrayList<VodCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VodCategoryEntity _item;
        _item = new VodCategoryEntity();
        final String _tmpFsVodNo;
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _item.setFsVodNo(_tmpFsVodNo);
        final String _tmpFsCode;
        _tmpFsCode = _cursor.getString(_cursorIndexOfFsCode);
        _item.setFsCode(_tmpFsCode);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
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
    final String _sql = "SELECT COUNT(*) FROM tbVodCategory ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      int _result = 0;
      // COUNT(*) always returns one row, so with two stored categories this gives 2, and with an
      // empty table 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VodCategoryEntity> getCategoryByNo(final String vodNo) {
    final String _sql = "SELECT * FROM tbVodCategory WHERE fsVodNo=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vodNo is bound as NULL, which matches no row, so the result is an empty list.
    if (vodNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vodNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fsCode");
      final int _cursorIndexOfFsName = CursorUtil.getColumnIndexOrThrow(_cursor, "fsName");
      // A list rather than one entity: every row with this fsVodNo is returned, in no fixed order
      // since there is no ORDER BY.
      final List<VodCategoryEntity> _result = new ArrayList<VodCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VodCategoryEntity _item;
        _item = new VodCategoryEntity();
        final String _tmpFsVodNo;
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _item.setFsVodNo(_tmpFsVodNo);
        final String _tmpFsCode;
        _tmpFsCode = _cursor.getString(_cursorIndexOfFsCode);
        _item.setFsCode(_tmpFsCode);
        final String _tmpFsName;
        _tmpFsName = _cursor.getString(_cursorIndexOfFsName);
        _item.setFsName(_tmpFsName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Maps rows of the SQLite table tbVOD, held as VodEntity objects, to and from a Room database, and
 * answers the list, count, lookup and search-suggestion queries declared by VodDao. Writes go
 * through one insertion adapter and three shared statements that the constructor builds once and
 * every call reuses. Each write runs inside its own transaction, so a failure partway leaves the
 * table as it was before the call. Reads acquire a pooled RoomSQLiteQuery and look up column
 * positions by name. They copy each row into a new VodEntity, turning 0/1 integers back into
 * Booleans and keeping SQL NULLs as Java nulls, then close the cursor and release the query.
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

import tv.cybenex.video.model.data.entity.VodEntity;

/**
 * Every method is synchronous and runs on the calling thread against __db, so callers choose the
 * thread.
 */
public final class VodDao_Impl implements VodDao {
  /**
   * The database that every statement, query and transaction in this class runs on; it is fixed at
   * construction.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement shared by insert and insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVodEntity;

  /**
   * Reused DELETE for a single row by fsVodNo; deleteVod acquires it before each use and releases
   * it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVod;

  /**
   * Reused DELETE with no WHERE clause, so it empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reused UPDATE that sets both order columns of one row; updateIndex binds its three
   * placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIndex;

  /**
   * Only supplies SQL text and binding code here; nothing touches the database until one of the
   * DAO methods runs.
   */
  public VodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVodEntity = new EntityInsertionAdapter<VodEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that hits a uniqueness or primary key conflict makes SQLite
        // delete the existing row and insert this one, so inserting an entity twice overwrites it
        // instead of failing. The twelve column names here set the placeholder positions that bind
        // must follow.
        return "INSERT OR REPLACE INTO `tbVOD`(`fsVodNo`,`fsTitle`,`fsChannelType`,`fbIsFinal`,`fnEpisode`,`fbIsFree`,`fsFrame`,`fsDate`,`fnNewOrder`,`fnHotOrder`,`fsVIDEO_FROM`,`fbOVERSEAS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers are 1-based and must match the column order in createQuery. If a
      // column is added or moved, both lists have to change together, or values land in the wrong
      // columns without any error.
      @Override
      public void bind(SupportSQLiteStatement stmt, VodEntity value) {
        // A null getter result is bound as SQL NULL instead of being passed to bindString, so a
        // missing value is stored as NULL rather than causing a failure.
        if (value.getFsVodNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFsVodNo());
        }
        if (value.getFsTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFsTitle());
        }
        if (value.getFsChannelType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFsChannelType());
        }
        // Booleans are stored as integers, with true as 1, false as 0 and null as NULL. The read
        // methods reverse this, so a stored 1 comes back as Boolean.TRUE.
        final Integer _tmp;
        if (value.getFbIsFinal() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFbIsFinal() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getFnEpisode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getFnEpisode());
        }
        final Integer _tmp_1;
        if (value.getFbIsFree() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getFbIsFree() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getFsFrame() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFsFrame());
        }
        if (value.getFsDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFsDate());
        }
        if (value.getFnNewOrder() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getFnNewOrder());
        }
        if (value.getFnHotOrder() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFnHotOrder());
        }
        // The getter is getFsVideoFrom, but the column is fsVIDEO_FROM. The read methods look up
        // this same column name.
        if (value.getFsVideoFrom() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFsVideoFrom());
        }
        final Integer _tmp_2;
        if (value.getFbOVERSEAS() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getFbOVERSEAS() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
      }
    };
    // The WHERE uses =, so a NULL key matches no row.
    this.__preparedStmtOfDeleteVod = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbVOD WHERE fsVodNo = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbVOD";
        return _query;
      }
    };
    // The SQL sets fnNewOrder first and fnHotOrder second. updateIndex binds its arguments in that
    // order, not in the order of its parameter list.
    this.__preparedStmtOfUpdateIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tbVOD SET fnNewOrder = ? , fnHotOrder = ? WHERE fsVodNo = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the id SQLite reports for the inserted row. Because of OR REPLACE, a conflicting
   * earlier row is removed in the same transaction.
   */
  @Override
  public long insert(final VodEntity vod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, binds vod through bind, executes it and
      // releases the statement before the transaction commits.
      long _result = __insertionAdapterOfVodEntity.insertAndReturnId(vod);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in one transaction: if any row throws, endTransaction runs without
   * setTransactionSuccessful and none of the rows are kept. An empty list commits an empty
   * transaction and changes nothing.
   */
  @Override
  public void insertAll(final List<VodEntity> datas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVodEntity.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes at most the rows whose fsVodNo equals vodNo. If no row matches, nothing happens and no
   * error is raised.
   */
  @Override
  public void deleteVod(final String vodNo) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens. The finally block
    // releases it only after endTransaction, so the statement is never handed back while it is
    // still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVod.acquire();
    // A null vodNo is bound as NULL. Because fsVodNo = NULL is never true in SQL, the call then
    // deletes nothing.
    if (vodNo == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, vodNo);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVod.release(_stmt);
    }
  }

  /**
   * Removes every row of tbVOD in one transaction. It touches only this table, so any rows in
   * tbVodCategory stay as they are.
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Sets both order columns of the row whose fsVodNo equals dataId. For example, updateIndex("A",
   * 3, 7) stores fnNewOrder = 7 and fnHotOrder = 3. A null dataId binds NULL and so updates no
   * row.
   */
  @Override
  public void updateIndex(final String dataId, final int hotIndex, final int newIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIndex.acquire();
    int _argIndex = 1;
    // Slot 1 is fnNewOrder in the SQL, so newIndex is bound here even though hotIndex comes first
    // in the signature. Swapping these two lines would silently swap the two orderings.
    _stmt.bindLong(_argIndex, newIndex);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, hotIndex);
    _argIndex = 3;
    if (dataId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, dataId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIndex.release(_stmt);
    }
  }

  /**
   * Returns an open Cursor, not entities. The caller owns it and must close it. Unlike the other
   * reads, this method does not check for a suspending transaction or close anything before
   * returning.
   */
  @Override
  public Cursor contentProviderQuery(final String keyword) {
    // The aliases give the columns the names Android search suggestions expect (_id,
    // suggest_text_1 and so on). Only rows with one of the four listed fsChannelType codes and
    // fsVIDEO_FROM = '1' qualify, and the keyword may appear anywhere in the title. For example,
    // "ab" matches the title "Cab ride". SQLite LIKE ignores case for ASCII letters by default. A
    // % or _ inside the keyword still works as a wildcard.
    final String _sql = "SELECT fsVodNo AS _id , fsVodNo AS suggest_intent_data_id , fsChannelType AS suggest_intent_extra_data , fsTitle AS suggest_text_1 , fsFrame AS suggest_result_card_image FROM tbVOD WHERE fsChannelType IN ('01','02','05','07') AND fsVIDEO_FROM='1' AND fsTitle LIKE '%' || ? || '%' ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    // With a null keyword, '%' || NULL || '%' evaluates to NULL, LIKE NULL is never true, and the
    // cursor comes back empty.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  /**
   * Loads every row of tbVOD in table order with no filter. An empty table gives an empty list,
   * never null.
   */
  @Override
  public List<VodEntity> getAll() {
    final String _sql = "SELECT * FROM tbVOD";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved once by name before the loop, so the mapping does not depend
      // on the table's physical column order. A column missing from the result throws here, before
      // any row is read.
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fsTitle");
      final int _cursorIndexOfFsChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fsChannelType");
      final int _cursorIndexOfFbIsFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFinal");
      final int _cursorIndexOfFnEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "fnEpisode");
      final int _cursorIndexOfFbIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFree");
      final int _cursorIndexOfFsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fsFrame");
      final int _cursorIndexOfFsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDate");
      final int _cursorIndexOfFnNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNewOrder");
      final int _cursorIndexOfFnHotOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnHotOrder");
      final int _cursorIndexOfFsVideoFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVIDEO_FROM");
      final int _cursorIndexOfFbOVERSEAS = CursorUtil.getColumnIndexOrThrow(_cursor, "fbOVERSEAS");
      // The list is sized to the row count up front, so filling it does not force the list to
      // grow.
      final List<VodEntity> _result = new ArrayList<VodEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VodEntity _item;
        _item = new VodEntity();
        final String _tmpFsVodNo;
        // getString returns null for a NULL text column, so nullable text passes through to the
        // entity unchanged.
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _item.setFsVodNo(_tmpFsVodNo);
        final String _tmpFsTitle;
        _tmpFsTitle = _cursor.getString(_cursorIndexOfFsTitle);
        _item.setFsTitle(_tmpFsTitle);
        final String _tmpFsChannelType;
        _tmpFsChannelType = _cursor.getString(_cursorIndexOfFsChannelType);
        _item.setFsChannelType(_tmpFsChannelType);
        // isNull is checked first because getInt returns 0 for NULL, which would otherwise turn a
        // missing flag into false. Any non-zero stored value, such as 2, reads back as true.
        final Boolean _tmpFbIsFinal;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFbIsFinal)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbIsFinal);
        }
        _tmpFbIsFinal = _tmp == null ? null : _tmp != 0;
        _item.setFbIsFinal(_tmpFbIsFinal);
        final Integer _tmpFnEpisode;
        // The same NULL check keeps numeric columns as null Integers instead of 0, so a missing
        // episode or order stays distinguishable from a stored zero.
        if (_cursor.isNull(_cursorIndexOfFnEpisode)) {
          _tmpFnEpisode = null;
        } else {
          _tmpFnEpisode = _cursor.getInt(_cursorIndexOfFnEpisode);
        }
        _item.setFnEpisode(_tmpFnEpisode);
        final Boolean _tmpFbIsFree;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbIsFree)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbIsFree);
        }
        _tmpFbIsFree = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setFbIsFree(_tmpFbIsFree);
        final String _tmpFsFrame;
        _tmpFsFrame = _cursor.getString(_cursorIndexOfFsFrame);
        _item.setFsFrame(_tmpFsFrame);
        final String _tmpFsDate;
        _tmpFsDate = _cursor.getString(_cursorIndexOfFsDate);
        _item.setFsDate(_tmpFsDate);
        final Integer _tmpFnNewOrder;
        if (_cursor.isNull(_cursorIndexOfFnNewOrder)) {
          _tmpFnNewOrder = null;
        } else {
          _tmpFnNewOrder = _cursor.getInt(_cursorIndexOfFnNewOrder);
        }
        _item.setFnNewOrder(_tmpFnNewOrder);
        final Integer _tmpFnHotOrder;
        if (_cursor.isNull(_cursorIndexOfFnHotOrder)) {
          _tmpFnHotOrder = null;
        } else {
          _tmpFnHotOrder = _cursor.getInt(_cursorIndexOfFnHotOrder);
        }
        _item.setFnHotOrder(_tmpFnHotOrder);
        final String _tmpFsVideoFrom;
        _tmpFsVideoFrom = _cursor.getString(_cursorIndexOfFsVideoFrom);
        _item.setFsVideoFrom(_tmpFsVideoFrom);
        final Boolean _tmpFbOVERSEAS;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFbOVERSEAS)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFbOVERSEAS);
        }
        _tmpFbOVERSEAS = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setFbOVERSEAS(_tmpFbOVERSEAS);
        _result.add(_item);
      }
      // Rows are added in the order the cursor returns them, and the query gives no ORDER BY.
      return _result;
    } finally {
      // Runs on both return and exception: the cursor is closed and the query object goes back to
      // Room's pool, so it must not be used after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts only rows whose fsChannelType is one of the four listed codes, the same set
   * contentProviderQuery filters on. Rows with other codes or a NULL code are not counted.
   */
  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM tbVOD WHERE fsChannelType IN ('01','02','05','07')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the 0 fallback is not reached in practice. An
      // empty table still returns 0 through the first branch.
      if (_cursor.moveToFirst()) {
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
   * Same channel-type filter as getCount, narrowed to rows whose fnHotOrder is exactly -1. Rows
   * with a NULL fnHotOrder are not counted, because NULL = -1 is not true.
   */
  @Override
  public int vodIndexCount() {
    final String _sql = "SELECT COUNT(*) FROM tbVOD WHERE fsChannelType IN ('01','02','05','07') AND fnHotOrder = -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
   * Returns at most ten VODs whose fsChannelType equals type and that have a tbVodCategory row
   * with fsCode equal to category, restricted to fsVIDEO_FROM = '1'. They are sorted by fnHotOrder
   * ascending.
   */
  @Override
  public List<VodEntity> getTopTenVodByTwoType(final String type, final String category) {
    // The SQL uses both tbVod and tbVOD. SQLite compares table names without regard to case, so
    // both refer to the same table. LIMIT 0,10 means offset 0 and a count of 10. An ascending
    // ORDER BY puts NULL fnHotOrder values first. The inner join yields one result per matching
    // category row, so a VOD with two matching category rows appears twice.
    final String _sql = "SELECT * FROM tbVOD INNER JOIN tbVodCategory ON tbVod.fsVodNo = tbVodCategory.fsVodNo WHERE tbVOD.fsChannelType =? AND tbVodCategory.fsCode=? AND tbVOD.fsVIDEO_FROM='1' ORDER BY fnHotOrder LIMIT 0,10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // SELECT * over the join returns the columns of both tables, including tbVodCategory's own
      // fsVodNo. Any tbVodCategory column that shares a name with a tbVOD column can occupy a
      // second position in the row.
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fsTitle");
      final int _cursorIndexOfFsChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fsChannelType");
      final int _cursorIndexOfFbIsFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFinal");
      final int _cursorIndexOfFnEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "fnEpisode");
      final int _cursorIndexOfFbIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFree");
      final int _cursorIndexOfFsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fsFrame");
      final int _cursorIndexOfFsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDate");
      final int _cursorIndexOfFnNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNewOrder");
      final int _cursorIndexOfFnHotOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnHotOrder");
      final int _cursorIndexOfFsVideoFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVIDEO_FROM");
      final int _cursorIndexOfFbOVERSEAS = CursorUtil.getColumnIndexOrThrow(_cursor, "fbOVERSEAS");
      // Looks up the same name "fsVodNo" a second time, so it resolves the same way as the first
      // lookup.
      final int _cursorIndexOfFsVodNo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final List<VodEntity> _result = new ArrayList<VodEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VodEntity _item;
        _item = new VodEntity();
        final String _tmpFsVodNo;
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _item.setFsVodNo(_tmpFsVodNo);
        final String _tmpFsTitle;
        _tmpFsTitle = _cursor.getString(_cursorIndexOfFsTitle);
        _item.setFsTitle(_tmpFsTitle);
        final String _tmpFsChannelType;
        _tmpFsChannelType = _cursor.getString(_cursorIndexOfFsChannelType);
        _item.setFsChannelType(_tmpFsChannelType);
        final Boolean _tmpFbIsFinal;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFbIsFinal)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbIsFinal);
        }
        _tmpFbIsFinal = _tmp == null ? null : _tmp != 0;
        _item.setFbIsFinal(_tmpFbIsFinal);
        final Integer _tmpFnEpisode;
        if (_cursor.isNull(_cursorIndexOfFnEpisode)) {
          _tmpFnEpisode = null;
        } else {
          _tmpFnEpisode = _cursor.getInt(_cursorIndexOfFnEpisode);
        }
        _item.setFnEpisode(_tmpFnEpisode);
        final Boolean _tmpFbIsFree;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbIsFree)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbIsFree);
        }
        _tmpFbIsFree = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setFbIsFree(_tmpFbIsFree);
        final String _tmpFsFrame;
        _tmpFsFrame = _cursor.getString(_cursorIndexOfFsFrame);
        _item.setFsFrame(_tmpFsFrame);
        final String _tmpFsDate;
        _tmpFsDate = _cursor.getString(_cursorIndexOfFsDate);
        _item.setFsDate(_tmpFsDate);
        final Integer _tmpFnNewOrder;
        if (_cursor.isNull(_cursorIndexOfFnNewOrder)) {
          _tmpFnNewOrder = null;
        } else {
          _tmpFnNewOrder = _cursor.getInt(_cursorIndexOfFnNewOrder);
        }
        _item.setFnNewOrder(_tmpFnNewOrder);
        final Integer _tmpFnHotOrder;
        if (_cursor.isNull(_cursorIndexOfFnHotOrder)) {
          _tmpFnHotOrder = null;
        } else {
          _tmpFnHotOrder = _cursor.getInt(_cursorIndexOfFnHotOrder);
        }
        _item.setFnHotOrder(_tmpFnHotOrder);
        final String _tmpFsVideoFrom;
        _tmpFsVideoFrom = _cursor.getString(_cursorIndexOfFsVideoFrom);
        _item.setFsVideoFrom(_tmpFsVideoFrom);
        final Boolean _tmpFbOVERSEAS;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFbOVERSEAS)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFbOVERSEAS);
        }
        _tmpFbOVERSEAS = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setFbOVERSEAS(_tmpFbOVERSEAS);
        final String _tmpFsVodNo_1;
        _tmpFsVodNo_1 = _cursor.getString(_cursorIndexOfFsVodNo_1);
        // Writes fsVodNo a second time from the second lookup. The ON clause requires both tables'
        // fsVodNo values to be equal, so the stored value is the same whichever column it came
        // from.
        _item.setFsVodNo(_tmpFsVodNo_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to ten VODs with the given fsChannelType and fsVIDEO_FROM = '1', ordered by
   * fnNewOrder ascending, with no category join. A null type matches nothing, because
   * fsChannelType = NULL is never true.
   */
  @Override
  public List<VodEntity> getNewTenVodByType(final String type) {
    // LIMIT 0,10 skips no rows and returns at most ten. Rows that tie on fnNewOrder come back in
    // an order SQLite does not guarantee.
    final String _sql = "SELECT * FROM tbVOD WHERE fsChannelType=? AND fsVIDEO_FROM='1' ORDER BY fnNewOrder LIMIT 0,10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fsTitle");
      final int _cursorIndexOfFsChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fsChannelType");
      final int _cursorIndexOfFbIsFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFinal");
      final int _cursorIndexOfFnEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "fnEpisode");
      final int _cursorIndexOfFbIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFree");
      final int _cursorIndexOfFsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fsFrame");
      final int _cursorIndexOfFsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDate");
      final int _cursorIndexOfFnNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNewOrder");
      final int _cursorIndexOfFnHotOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnHotOrder");
      final int _cursorIndexOfFsVideoFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVIDEO_FROM");
      final int _cursorIndexOfFbOVERSEAS = CursorUtil.getColumnIndexOrThrow(_cursor, "fbOVERSEAS");
      final List<VodEntity> _result = new ArrayList<VodEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VodEntity _item;
        _item = new VodEntity();
        final String _tmpFsVodNo;
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _item.setFsVodNo(_tmpFsVodNo);
        final String _tmpFsTitle;
        _tmpFsTitle = _cursor.getString(_cursorIndexOfFsTitle);
        _item.setFsTitle(_tmpFsTitle);
        final String _tmpFsChannelType;
        _tmpFsChannelType = _cursor.getString(_cursorIndexOfFsChannelType);
        _item.setFsChannelType(_tmpFsChannelType);
        final Boolean _tmpFbIsFinal;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFbIsFinal)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbIsFinal);
        }
        _tmpFbIsFinal = _tmp == null ? null : _tmp != 0;
        _item.setFbIsFinal(_tmpFbIsFinal);
        final Integer _tmpFnEpisode;
        if (_cursor.isNull(_cursorIndexOfFnEpisode)) {
          _tmpFnEpisode = null;
        } else {
          _tmpFnEpisode = _cursor.getInt(_cursorIndexOfFnEpisode);
        }
        _item.setFnEpisode(_tmpFnEpisode);
        final Boolean _tmpFbIsFree;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbIsFree)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbIsFree);
        }
        _tmpFbIsFree = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setFbIsFree(_tmpFbIsFree);
        final String _tmpFsFrame;
        _tmpFsFrame = _cursor.getString(_cursorIndexOfFsFrame);
        _item.setFsFrame(_tmpFsFrame);
        final String _tmpFsDate;
        _tmpFsDate = _cursor.getString(_cursorIndexOfFsDate);
        _item.setFsDate(_tmpFsDate);
        final Integer _tmpFnNewOrder;
        if (_cursor.isNull(_cursorIndexOfFnNewOrder)) {
          _tmpFnNewOrder = null;
        } else {
          _tmpFnNewOrder = _cursor.getInt(_cursorIndexOfFnNewOrder);
        }
        _item.setFnNewOrder(_tmpFnNewOrder);
        final Integer _tmpFnHotOrder;
        if (_cursor.isNull(_cursorIndexOfFnHotOrder)) {
          _tmpFnHotOrder = null;
        } else {
          _tmpFnHotOrder = _cursor.getInt(_cursorIndexOfFnHotOrder);
        }
        _item.setFnHotOrder(_tmpFnHotOrder);
        final String _tmpFsVideoFrom;
        _tmpFsVideoFrom = _cursor.getString(_cursorIndexOfFsVideoFrom);
        _item.setFsVideoFrom(_tmpFsVideoFrom);
        final Boolean _tmpFbOVERSEAS;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFbOVERSEAS)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFbOVERSEAS);
        }
        _tmpFbOVERSEAS = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setFbOVERSEAS(_tmpFbOVERSEAS);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single row by fsVodNo and returns null when no row matches or when vodNo is null.
   */
  @Override
  public VodEntity getVodByNo(final String vodNo) {
    final String _sql = "SELECT * FROM tbVOD WHERE fsVodNo=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (vodNo == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, vodNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fsTitle");
      final int _cursorIndexOfFsChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fsChannelType");
      final int _cursorIndexOfFbIsFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFinal");
      final int _cursorIndexOfFnEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "fnEpisode");
      final int _cursorIndexOfFbIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFree");
      final int _cursorIndexOfFsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fsFrame");
      final int _cursorIndexOfFsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDate");
      final int _cursorIndexOfFnNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNewOrder");
      final int _cursorIndexOfFnHotOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnHotOrder");
      final int _cursorIndexOfFsVideoFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVIDEO_FROM");
      final int _cursorIndexOfFbOVERSEAS = CursorUtil.getColumnIndexOrThrow(_cursor, "fbOVERSEAS");
      final VodEntity _result;
      // Only the first row is read. If more than one row had the same fsVodNo, the others would be
      // ignored without notice.
      if(_cursor.moveToFirst()) {
        _result = new VodEntity();
        final String _tmpFsVodNo;
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _result.setFsVodNo(_tmpFsVodNo);
        final String _tmpFsTitle;
        _tmpFsTitle = _cursor.getString(_cursorIndexOfFsTitle);
        _result.setFsTitle(_tmpFsTitle);
        final String _tmpFsChannelType;
        _tmpFsChannelType = _cursor.getString(_cursorIndexOfFsChannelType);
        _result.setFsChannelType(_tmpFsChannelType);
        final Boolean _tmpFbIsFinal;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFbIsFinal)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbIsFinal);
        }
        _tmpFbIsFinal = _tmp == null ? null : _tmp != 0;
        _result.setFbIsFinal(_tmpFbIsFinal);
        final Integer _tmpFnEpisode;
        if (_cursor.isNull(_cursorIndexOfFnEpisode)) {
          _tmpFnEpisode = null;
        } else {
          _tmpFnEpisode = _cursor.getInt(_cursorIndexOfFnEpisode);
        }
        _result.setFnEpisode(_tmpFnEpisode);
        final Boolean _tmpFbIsFree;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbIsFree)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbIsFree);
        }
        _tmpFbIsFree = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setFbIsFree(_tmpFbIsFree);
        final String _tmpFsFrame;
        _tmpFsFrame = _cursor.getString(_cursorIndexOfFsFrame);
        _result.setFsFrame(_tmpFsFrame);
        final String _tmpFsDate;
        _tmpFsDate = _cursor.getString(_cursorIndexOfFsDate);
        _result.setFsDate(_tmpFsDate);
        final Integer _tmpFnNewOrder;
        if (_cursor.isNull(_cursorIndexOfFnNewOrder)) {
          _tmpFnNewOrder = null;
        } else {
          _tmpFnNewOrder = _cursor.getInt(_cursorIndexOfFnNewOrder);
        }
        _result.setFnNewOrder(_tmpFnNewOrder);
        final Integer _tmpFnHotOrder;
        if (_cursor.isNull(_cursorIndexOfFnHotOrder)) {
          _tmpFnHotOrder = null;
        } else {
          _tmpFnHotOrder = _cursor.getInt(_cursorIndexOfFnHotOrder);
        }
        _result.setFnHotOrder(_tmpFnHotOrder);
        final String _tmpFsVideoFrom;
        _tmpFsVideoFrom = _cursor.getString(_cursorIndexOfFsVideoFrom);
        _result.setFsVideoFrom(_tmpFsVideoFrom);
        final Boolean _tmpFbOVERSEAS;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFbOVERSEAS)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFbOVERSEAS);
        }
        _tmpFbOVERSEAS = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setFbOVERSEAS(_tmpFbOVERSEAS);
      } else {
        // No matching row gives a null result rather than an empty entity, so callers must check
        // for null before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same join, filters and ordering as getTopTenVodByTwoType but with no LIMIT, so every matching
   * pair is returned. Any change to the mapping below should be made in both methods.
   */
  @Override
  public List<VodEntity> getVodByTwoType(final String type, final String category) {
    // ORDER BY fnHotOrder is ascending. Rows with NULL fnHotOrder come first, and the -1 values
    // counted by vodIndexCount sort before zero and positive orders.
    final String _sql = "SELECT * FROM tbVOD INNER JOIN tbVodCategory ON tbVod.fsVodNo = tbVodCategory.fsVodNo WHERE tbVOD.fsChannelType =? AND tbVodCategory.fsCode=? AND tbVOD.fsVIDEO_FROM='1' ORDER BY fnHotOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfFsVodNo = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final int _cursorIndexOfFsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fsTitle");
      final int _cursorIndexOfFsChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "fsChannelType");
      final int _cursorIndexOfFbIsFinal = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFinal");
      final int _cursorIndexOfFnEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "fnEpisode");
      final int _cursorIndexOfFbIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "fbIsFree");
      final int _cursorIndexOfFsFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fsFrame");
      final int _cursorIndexOfFsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "fsDate");
      final int _cursorIndexOfFnNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnNewOrder");
      final int _cursorIndexOfFnHotOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "fnHotOrder");
      final int _cursorIndexOfFsVideoFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVIDEO_FROM");
      final int _cursorIndexOfFbOVERSEAS = CursorUtil.getColumnIndexOrThrow(_cursor, "fbOVERSEAS");
      // Same repeated "fsVodNo" lookup as in the top-ten query; it resolves to the same position
      // as the first lookup.
      final int _cursorIndexOfFsVodNo_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "fsVodNo");
      final List<VodEntity> _result = new ArrayList<VodEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VodEntity _item;
        _item = new VodEntity();
        final String _tmpFsVodNo;
        _tmpFsVodNo = _cursor.getString(_cursorIndexOfFsVodNo);
        _item.setFsVodNo(_tmpFsVodNo);
        final String _tmpFsTitle;
        _tmpFsTitle = _cursor.getString(_cursorIndexOfFsTitle);
        _item.setFsTitle(_tmpFsTitle);
        final String _tmpFsChannelType;
        _tmpFsChannelType = _cursor.getString(_cursorIndexOfFsChannelType);
        _item.setFsChannelType(_tmpFsChannelType);
        final Boolean _tmpFbIsFinal;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfFbIsFinal)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfFbIsFinal);
        }
        _tmpFbIsFinal = _tmp == null ? null : _tmp != 0;
        _item.setFbIsFinal(_tmpFbIsFinal);
        final Integer _tmpFnEpisode;
        if (_cursor.isNull(_cursorIndexOfFnEpisode)) {
          _tmpFnEpisode = null;
        } else {
          _tmpFnEpisode = _cursor.getInt(_cursorIndexOfFnEpisode);
        }
        _item.setFnEpisode(_tmpFnEpisode);
        final Boolean _tmpFbIsFree;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFbIsFree)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfFbIsFree);
        }
        _tmpFbIsFree = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setFbIsFree(_tmpFbIsFree);
        final String _tmpFsFrame;
        _tmpFsFrame = _cursor.getString(_cursorIndexOfFsFrame);
        _item.setFsFrame(_tmpFsFrame);
        final String _tmpFsDate;
        _tmpFsDate = _cursor.getString(_cursorIndexOfFsDate);
        _item.setFsDate(_tmpFsDate);
        final Integer _tmpFnNewOrder;
        if (_cursor.isNull(_cursorIndexOfFnNewOrder)) {
          _tmpFnNewOrder = null;
        } else {
          _tmpFnNewOrder = _cursor.getInt(_cursorIndexOfFnNewOrder);
        }
        _item.setFnNewOrder(_tmpFnNewOrder);
        final Integer _tmpFnHotOrder;
        if (_cursor.isNull(_cursorIndexOfFnHotOrder)) {
          _tmpFnHotOrder = null;
        } else {
          _tmpFnHotOrder = _cursor.getInt(_cursorIndexOfFnHotOrder);
        }
        _item.setFnHotOrder(_tmpFnHotOrder);
        final String _tmpFsVideoFrom;
        _tmpFsVideoFrom = _cursor.getString(_cursorIndexOfFsVideoFrom);
        _item.setFsVideoFrom(_tmpFsVideoFrom);
        final Boolean _tmpFbOVERSEAS;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFbOVERSEAS)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfFbOVERSEAS);
        }
        _tmpFbOVERSEAS = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setFbOVERSEAS(_tmpFbOVERSEAS);
        final String _tmpFsVodNo_1;
        _tmpFsVodNo_1 = _cursor.getString(_cursorIndexOfFsVodNo_1);
        // Overwrites fsVodNo with a value equal to the one already set, because the join condition
        // makes the two columns match.
        _item.setFsVodNo(_tmpFsVodNo_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup matches the other reads: the cursor is closed and the pooled query is released
      // whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }
}

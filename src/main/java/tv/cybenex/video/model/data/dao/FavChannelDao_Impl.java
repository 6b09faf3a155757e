/*
 * Keeps favourite channel ids in table tbFavChannel, where a favourite is just the number fnFavID.
 * insert and delete each run one adapter inside their own transaction, which commits only if the
 * adapter call returns normally. getCount and checkExist are plain reads through a pooled query:
 * each closes its cursor and then releases the statement in finally.
 */
package tv.cybenex.video.model.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import tv.cybenex.video.model.data.entity.FavChannelEntity;

@SuppressWarnings("unchecked")
public final class FavChannelDao_Impl implements FavChannelDao {
  /**
   * Shared by both adapters and every method, so all reads and writes go to this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavChannelEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavChannelEntity;

  public FavChannelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavChannelEntity = new EntityInsertionAdapter<FavChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that clashes on a unique key replaces the old row instead of
        // making the insert throw.
        return "INSERT OR REPLACE INTO `tbFavChannel`(`fnFavID`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavChannelEntity value) {
        stmt.bindLong(1, value.getFnFavID());
      }
    };
    this.__deletionAdapterOfFavChannelEntity = new EntityDeletionOrUpdateAdapter<FavChannelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbFavChannel` WHERE `fnFavID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavChannelEntity value) {
        stmt.bindLong(1, value.getFnFavID());
      }
    };
  }

  @Override
  public long insert(final FavChannelEntity favChannel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite gives the written row.
      long _result = __insertionAdapterOfFavChannelEntity.insertAndReturnId(favChannel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even if the insert throws; the transaction then ends without being marked successful,
      // so nothing is kept.
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FavChannelEntity favChannel) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE removed, so removing an id that is not stored
      // returns 0.
      _total +=__deletionAdapterOfFavChannelEntity.handle(favChannel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM tbFavChannel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      int _result = 0;
      // COUNT(*) always yields one row, so the 0 default is only a guard; three stored favourites
      // give 3, an empty table gives 0.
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
  public boolean checkExist(final int fnID) {
    final String _sql = "SELECT 1 FROM tbFavChannel WHERE fnFavID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fnID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // SELECT 1 returns the value 1 for a matching row, so any match gives true, and
        // checkExist(5) with no row 5 falls to false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed before its statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}

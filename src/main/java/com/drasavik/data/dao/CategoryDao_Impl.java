/*
 * Implements CategoryDao over a RoomDatabase with fixed SQL. One insertion adapter writes each
 * Category with INSERT OR REPLACE, a shared prepared statement runs the per-owner delete, and both
 * reads walk a cursor into Category objects. Every write runs inside a database transaction that
 * commits only when setTransactionSuccessful is reached. Every read closes its cursor and releases
 * its query statement in a finally block, even when mapping a row throws.
 */
package com.drasavik.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import com.drasavik.data.datamodels.Category;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CategoryDao_Impl implements CategoryDao {
  /**
   * The database every statement runs against; its transaction calls bracket each write, and its
   * query method supplies the cursors the reads walk.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every insertAll call; it compiles the SQL from createQuery and binds one Category
   * per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategory;

  /**
   * Holds one compiled DELETE that delete acquires and must release again, so repeated deletes
   * reuse it instead of compiling the SQL each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the bind positions used below: image 1, isLike 2,
        // isChosen 3, belongToUser 4, name 5, id 6.
        return "INSERT OR REPLACE INTO `Category`(`image`,`isLike`,`isChosen`,`belongToUser`,`name`,`id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Strings may be null, so a missing one is bound as SQL NULL instead of being passed to
        // bindString.
        if (value.getImage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getImage());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the reads turn any non-zero
        // value back into true.
        _tmp = value.isLike() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isChosen() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        stmt.bindLong(4, value.getBelongToUser());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Category WHERE belongToUser = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<Category> categories) {
    // The whole list is inserted under one transaction, so if one row throws, endTransaction rolls
    // back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(long belongToUser) {
    // The statement is acquired before the transaction and released in finally after it ends, so a
    // failed delete still frees it for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, belongToUser);
      // Removes every category of the given owner; when nothing matches, no row changes and no
      // error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Category> getAll() {
    final String _sql = "SELECT * FROM Category WHERE belongToUser = -2";
    // No arguments are bound because the owner value -2 is written into the SQL itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query; a missing column throws before any
      // row is read.
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
      final int _cursorIndexOfIsChosen = _cursor.getColumnIndexOrThrow("isChosen");
      final int _cursorIndexOfBelongToUser = _cursor.getColumnIndexOrThrow("belongToUser");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // The list is presized to the row count; an empty result gives an empty list, never null.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final boolean _tmpIsLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp != 0;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Only name, id, image and isLike go through the constructor; isChosen and belongToUser
        // are set afterwards through setters.
        _item = new Category(_tmpName,_tmpId,_tmpImage,_tmpIsLike);
        final boolean _tmpIsChosen;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChosen);
        _tmpIsChosen = _tmp_1 != 0;
        _item.setChosen(_tmpIsChosen);
        final long _tmpBelongToUser;
        _tmpBelongToUser = _cursor.getLong(_cursorIndexOfBelongToUser);
        _item.setBelongToUser(_tmpBelongToUser);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Category> getAll(long belongToUser) {
    final String _sql = "SELECT * FROM Category WHERE belongToUser = ?";
    // Same mapping as getAll(), with the owner bound as the only argument at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, belongToUser);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
      final int _cursorIndexOfIsChosen = _cursor.getColumnIndexOrThrow("isChosen");
      final int _cursorIndexOfBelongToUser = _cursor.getColumnIndexOrThrow("belongToUser");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final boolean _tmpIsLike;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLike);
        _tmpIsLike = _tmp != 0;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item = new Category(_tmpName,_tmpId,_tmpImage,_tmpIsLike);
        final boolean _tmpIsChosen;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChosen);
        _tmpIsChosen = _tmp_1 != 0;
        _item.setChosen(_tmpIsChosen);
        final long _tmpBelongToUser;
        _tmpBelongToUser = _cursor.getLong(_cursorIndexOfBelongToUser);
        _item.setBelongToUser(_tmpBelongToUser);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

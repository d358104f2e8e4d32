/*
 * Implements RecentSearchDao with one insertion adapter, one update adapter and one live query.
 * Inserts and updates each run in their own transaction. getAll binds the user id once and hands a
 * Callable to RxRoom, which calls it again whenever the RecentSearch table is invalidated, reading
 * through the same bound statement each time.
 */
package com.drasavik.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;
import com.drasavik.data.datamodels.RecentSearch;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class RecentSearchDao_Impl implements RecentSearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRecentSearch;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfRecentSearch;

  public RecentSearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentSearch = new EntityInsertionAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a RecentSearch whose id is 0 gets a new key
        // from the database, while a non-zero id replaces the row that has that key.
        return "INSERT OR REPLACE INTO `RecentSearch`(`id`,`content`,`userId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getUserId());
      }
    };
    this.__updateAdapterOfRecentSearch = new EntityDeletionOrUpdateAdapter<RecentSearch>(__db) {
      @Override
      public String createQuery() {
        // The primary key is bound twice, as the new id at 1 and in the WHERE clause at 4, so the
        // row keeps its id; OR ABORT fails the statement on a constraint conflict instead of
        // replacing rows.
        return "UPDATE OR ABORT `RecentSearch` SET `id` = ?,`content` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentSearch value) {
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getId());
      }
    };
  }

  @Override
  public void insert(RecentSearch recentSearch) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecentSearch.insert(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(RecentSearch recentSearch) {
    __db.beginTransaction();
    try {
      // Only the row whose id matches is changed; when none matches, nothing is written and no
      // error is raised.
      __updateAdapterOfRecentSearch.handle(recentSearch);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<RecentSearch>> getAll(long userId) {
    final String _sql = "SELECT * FROM RecentSearch WHERE userId = ? ORDER BY id DESC LIMIT 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The table-name array tells Room which table's changes trigger a fresh call of the Callable
    // below.
    return RxRoom.createFlowable(__db, new String[]{"RecentSearch"}, new Callable<List<RecentSearch>>() {
      @Override
      public List<RecentSearch> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          // Each emission is a new list read from a new cursor, with at most 10 entries because of
          // the LIMIT.
          final List<RecentSearch> _result = new ArrayList<RecentSearch>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentSearch _item;
            _item = new RecentSearch();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            _item.setContent(_tmpContent);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this Callable is garbage-collected, because every
      // later run of call reuses it with the same bound user id.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

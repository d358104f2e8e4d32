/*
 * Implements StoryDao on a RoomDatabase. Three adapters built in the constructor do the writes:
 * one inserts a Story's 28 columns with INSERT OR REPLACE, one deletes by storyId, and one
 * rewrites every column of the row whose storyId matches, each call wrapped in its own
 * transaction. Each read binds its arguments into a pooled query and copies cursor rows into Story
 * objects, mapping NULL to null, 0 and 1 to booleans, and the chapter string to a list through
 * ChapterConverter. Flowable reads run again on Story table changes, the Maybe read runs on each
 * subscription, and the two plain-list reads run at once on the caller's thread.
 */
package com.drasavik.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.datamodels.converts.ChapterConverter;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class StoryDao_Impl implements StoryDao {
  /**
   * The database every adapter and query is bound to; its beginTransaction,
   * setTransactionSuccessful and endTransaction calls bracket each write method, and its query
   * method supplies the cursors the read methods walk and close.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE statement once and binds one Story per row; insert passes a
   * single Story and insertAll passes a whole list, so both share the same column order and null
   * handling.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStory;

  /**
   * Binds only the storyId of the Story it is given, so every other field of that object is
   * ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStory;

  /**
   * Binds all 28 columns, then storyId a second time for the WHERE clause; its handle method
   * returns the number of changed rows, which updateStory passes back to the caller.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfStory;

  public StoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStory = new EntityInsertionAdapter<Story>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the bind positions in bind below, from id at 1 to
        // totalRead at 28. A new column has to be added here, in bind, in the update adapter's SQL
        // and bind, and in the column lookup and mapping of every read method, or the positions
        // and reads fall out of step.
        return "INSERT OR REPLACE INTO `Story`(`id`,`bookId`,`userId`,`title`,`author`,`categoryId`,`cover`,`description`,`isLocal`,`chapters`,`createTime`,`coverId`,`price`,`isbn`,`isAdult`,`isWebDrm`,`deleted`,`coverSettings`,`wordCount`,`languageId`,`tags`,`isDraft`,`isBlog`,`isEpub`,`averageRating`,`bookImage`,`storyId`,`totalRead`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Story value) {
        // id, userId, isLocal, averageRating, storyId and totalRead are bound without a null
        // check; every other field is tested for null first and written as SQL NULL when absent.
        stmt.bindLong(1, value.getId());
        // bookId is an Integer: a null is written as SQL NULL, and the reads check isNull so they
        // can return null again instead of a number.
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBookId());
        }
        // userId is bound directly as a long, and every read filters on it, so the value stored
        // here decides whose queries see the row.
        stmt.bindLong(3, value.getUserId());
        // Text fields such as title and author reach bindString only when present; a missing title
        // is stored as NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        // categoryId follows the same Integer rule as bookId: null is stored as NULL, and any
        // other value is widened to a long for bindLong.
        if (value.getCategoryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCategoryId());
        }
        if (value.getCover() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        final int _tmp;
        // The boolean isLocal becomes 1 for true and 0 for false; getAllDraftBooksInLocal and the
        // two NotInLocal queries filter on exactly these two numbers.
        _tmp = value.isLocal() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final String _tmp_1;
        // chapterListToString flattens the whole chapter list into one string for the chapters
        // column, and the reads call storedStringToChapter to rebuild the list, so a change to
        // either format must be made in both directions.
        _tmp_1 = ChapterConverter.chapterListToString(value.getChapters());
        // When the converter gives back null, the column is set to NULL instead of calling
        // bindString with null.
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // createTime is kept as text exactly as the Story holds it; no date parsing or formatting
        // happens on the way in or out.
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateTime());
        }
        if (value.getCoverId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCoverId());
        }
        // price is stored as text, as the Story holds it, with no numeric conversion.
        if (value.getPrice() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPrice());
        }
        if (value.getIsbn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIsbn());
        }
        // isAdult, isWebDrm, isDraft, isBlog and isEpub are nullable Integers rather than
        // booleans, so they can hold NULL as well as any number, and the reads keep NULL apart
        // from 0.
        if (value.getIsAdult() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getIsAdult());
        }
        if (value.getIsWebDrm() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getIsWebDrm());
        }
        // deleted is a string field, bound as text like coverSettings and tags below.
        if (value.getDeleted() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeleted());
        }
        if (value.getCoverSettings() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCoverSettings());
        }
        // wordCount and languageId are nullable Integers bound as longs; a null count is stored as
        // NULL rather than 0.
        if (value.getWordCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getWordCount());
        }
        if (value.getLanguageId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLanguageId());
        }
        if (value.getTags() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTags());
        }
        // A null isDraft is stored as NULL. Such a row matches neither isDraft = 1 nor isDraft =
        // 0, so it appears in none of the draft, published or last-draft queries, though getStory
        // can still return it.
        if (value.getIsDraft() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getIsDraft());
        }
        if (value.getIsBlog() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getIsBlog());
        }
        if (value.getIsEpub() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getIsEpub());
        }
        // averageRating is bound with bindLong and read back with getLong, so it round-trips as a
        // whole number.
        stmt.bindLong(25, value.getAverageRating());
        if (value.getBookImage() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBookImage());
        }
        // storyId is written here like any other column, and it is also the only value the
        // deletion and update adapters use to find a row.
        stmt.bindLong(27, value.getStoryId());
        // totalRead fills the last of the 28 positions; the placeholder count in the SQL above
        // must match.
        stmt.bindLong(28, value.getTotalRead());
      }
    };
    this.__deletionAdapterOfStory = new EntityDeletionOrUpdateAdapter<Story>(__db) {
      @Override
      public String createQuery() {
        // Deleting a Story removes the row carrying its storyId, whatever userId the row or the
        // object holds; when no row has that storyId, nothing is deleted.
        return "DELETE FROM `Story` WHERE `storyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Story value) {
        stmt.bindLong(1, value.getStoryId());
      }
    };
    this.__updateAdapterOfStory = new EntityDeletionOrUpdateAdapter<Story>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing rows.
        // storyId appears in both SET and WHERE, and bind passes the same value to both, so an
        // update never moves a Story to another key.
        return "UPDATE OR ABORT `Story` SET `id` = ?,`bookId` = ?,`userId` = ?,`title` = ?,`author` = ?,`categoryId` = ?,`cover` = ?,`description` = ?,`isLocal` = ?,`chapters` = ?,`createTime` = ?,`coverId` = ?,`price` = ?,`isbn` = ?,`isAdult` = ?,`isWebDrm` = ?,`deleted` = ?,`coverSettings` = ?,`wordCount` = ?,`languageId` = ?,`tags` = ?,`isDraft` = ?,`isBlog` = ?,`isEpub` = ?,`averageRating` = ?,`bookImage` = ?,`storyId` = ?,`totalRead` = ? WHERE `storyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Story value) {
        // Positions 1 to 28 repeat the insertion adapter's bindings in the same order and with the
        // same null checks; the two bind methods have to change together.
        stmt.bindLong(1, value.getId());
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBookId());
        }
        // userId is rewritten too, and the match is on storyId alone, so updating with a different
        // userId moves the row to that user's queries.
        stmt.bindLong(3, value.getUserId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCategoryId());
        }
        if (value.getCover() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCover());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        // isLocal is rewritten from the object, so an update can move a story between the local
        // and non-local queries.
        final int _tmp;
        _tmp = value.isLocal() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final String _tmp_1;
        // The whole chapter list is converted again, so an update rewrites the entire chapters
        // column even when only one chapter changed.
        _tmp_1 = ChapterConverter.chapterListToString(value.getChapters());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreateTime());
        }
        if (value.getCoverId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCoverId());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPrice());
        }
        if (value.getIsbn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getIsbn());
        }
        if (value.getIsAdult() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getIsAdult());
        }
        if (value.getIsWebDrm() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getIsWebDrm());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDeleted());
        }
        if (value.getCoverSettings() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCoverSettings());
        }
        if (value.getWordCount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getWordCount());
        }
        // Nullable Integers keep NULL on update too, so updating with a null field clears the
        // stored value instead of leaving it untouched.
        if (value.getLanguageId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getLanguageId());
        }
        if (value.getTags() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTags());
        }
        // Setting isDraft to 0 through an update moves the row out of getDraft and getLastDraft
        // results and into getPublished.
        if (value.getIsDraft() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getIsDraft());
        }
        if (value.getIsBlog() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getIsBlog());
        }
        if (value.getIsEpub() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getIsEpub());
        }
        stmt.bindLong(25, value.getAverageRating());
        if (value.getBookImage() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getBookImage());
        }
        stmt.bindLong(27, value.getStoryId());
        stmt.bindLong(28, value.getTotalRead());
        // The 29th value fills the WHERE clause: with storyId 42 the statement updates the row
        // whose storyId is 42 and sets its storyId to 42 again.
        stmt.bindLong(29, value.getStoryId());
      }
    };
  }

  /**
   * Stores one Story, replacing any row whose key matches, inside its own transaction.
   */
  @Override
  public void insert(Story story) {
    // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // rolls the transaction back before the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStory.insert(story);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Story> stories) {
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction: if the fifth of ten rows throws,
      // endTransaction rolls back the first four as well. An empty list commits a transaction that
      // wrote nothing.
      __insertionAdapterOfStory.insert(stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Story story) {
    __db.beginTransaction();
    try {
      // handle binds this Story's storyId and runs the DELETE; a storyId with no stored row
      // deletes nothing and raises no error.
      __deletionAdapterOfStory.handle(story);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Story> stories) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each element inside this one transaction, so
      // either all listed stories are removed or, if one throws, none are.
      __deletionAdapterOfStory.handleMultiple(stories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row for this Story's storyId and reports how many rows changed.
   */
  @Override
  public int updateStory(Story story) {
    // _total starts at 0 and adds the changed-row count from handle. The caller gets 1 when a row
    // with this storyId exists and 0 when none does, and in that case nothing is inserted.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfStory.handle(story);
      __db.setTransactionSuccessful();
      // Returning inside try still runs finally, which ends the transaction and commits it because
      // it was just marked successful.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Builds the lookup for one Story by user and storyId; the arguments are bound now, but the
   * query runs only when the returned Maybe is subscribed.
   */
  @Override
  public Maybe<Story> getStory(long userId, long storyId) {
    // Both userId and storyId must match, so asking with the wrong userId finds nothing even when
    // the storyId exists.
    final String _sql = "SELECT * FROM Story WHERE userId = ? and storyId = ?";
    // The statement is taken from Room's pool with room for two arguments, userId at 1 and storyId
    // at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, storyId);
    // Maybe.fromCallable runs call on each subscription, on the subscriber's scheduler; when call
    // returns null, the Maybe completes without a value instead of signalling an error.
    return Maybe.fromCallable(new Callable<Story>() {
      @Override
      public Story call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name; getColumnIndexOrThrow throws before any row is
          // read if the Story table lacks one of the 28 columns this mapping expects.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("isLocal");
          final int _cursorIndexOfChapters = _cursor.getColumnIndexOrThrow("chapters");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfCoverId = _cursor.getColumnIndexOrThrow("coverId");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfCoverSettings = _cursor.getColumnIndexOrThrow("coverSettings");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfIsEpub = _cursor.getColumnIndexOrThrow("isEpub");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          // The fully qualified names refer to the same Story, Integer, String, List and Chapter
          // types that the other methods use through imports.
          final com.drasavik.data.datamodels.Story _result;
          // Only the first row is read; since storyId is the key the delete and update adapters
          // match on, at most one row can match here.
          if(_cursor.moveToFirst()) {
            _result = new com.drasavik.data.datamodels.Story();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final java.lang.Integer _tmpBookId;
            // isNull is checked first because getInt cannot return null; without the check a
            // stored NULL bookId would come back as a number instead of null.
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _result.setBookId(_tmpBookId);
            final long _tmpUserId;
            // userId is read with getLong into a primitive with no null check, mirroring how bind
            // writes it without one.
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final java.lang.String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final java.lang.String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _result.setAuthor(_tmpAuthor);
            final java.lang.Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            _result.setCategoryId(_tmpCategoryId);
            final java.lang.String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _result.setCover(_tmpCover);
            final java.lang.String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final boolean _tmpIsLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
            // Any non-zero integer reads as true, so a stored 1 gives isLocal true and 0 gives
            // false.
            _tmpIsLocal = _tmp != 0;
            _result.setLocal(_tmpIsLocal);
            final java.util.List<com.drasavik.data.datamodels.Chapter> _tmpChapters;
            final java.lang.String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChapters);
            // The stored chapter string, null included, goes straight to storedStringToChapter,
            // and its result becomes the Story's chapter list.
            _tmpChapters = com.drasavik.data.datamodels.converts.ChapterConverter.storedStringToChapter(_tmp_1);
            _result.setChapters(_tmpChapters);
            final java.lang.String _tmpCreateTime;
            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
            final java.lang.Integer _tmpCoverId;
            // coverId follows the same isNull-then-getInt pattern as bookId.
            if (_cursor.isNull(_cursorIndexOfCoverId)) {
              _tmpCoverId = null;
            } else {
              _tmpCoverId = _cursor.getInt(_cursorIndexOfCoverId);
            }
            _result.setCoverId(_tmpCoverId);
            final java.lang.String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final java.lang.String _tmpIsbn;
            _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
            _result.setIsbn(_tmpIsbn);
            final java.lang.Integer _tmpIsAdult;
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _result.setIsAdult(_tmpIsAdult);
            final java.lang.Integer _tmpIsWebDrm;
            if (_cursor.isNull(_cursorIndexOfIsWebDrm)) {
              _tmpIsWebDrm = null;
            } else {
              _tmpIsWebDrm = _cursor.getInt(_cursorIndexOfIsWebDrm);
            }
            _result.setIsWebDrm(_tmpIsWebDrm);
            final java.lang.String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            _result.setDeleted(_tmpDeleted);
            final java.lang.String _tmpCoverSettings;
            _tmpCoverSettings = _cursor.getString(_cursorIndexOfCoverSettings);
            _result.setCoverSettings(_tmpCoverSettings);
            final java.lang.Integer _tmpWordCount;
            if (_cursor.isNull(_cursorIndexOfWordCount)) {
              _tmpWordCount = null;
            } else {
              _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
            }
            _result.setWordCount(_tmpWordCount);
            final java.lang.Integer _tmpLanguageId;
            if (_cursor.isNull(_cursorIndexOfLanguageId)) {
              _tmpLanguageId = null;
            } else {
              _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            }
            _result.setLanguageId(_tmpLanguageId);
            final java.lang.String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _result.setTags(_tmpTags);
            final java.lang.Integer _tmpIsDraft;
            // isDraft keeps NULL as null, so a caller can tell a Story with no draft flag from one
            // whose isDraft is 0.
            if (_cursor.isNull(_cursorIndexOfIsDraft)) {
              _tmpIsDraft = null;
            } else {
              _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft);
            }
            _result.setIsDraft(_tmpIsDraft);
            final java.lang.Integer _tmpIsBlog;
            if (_cursor.isNull(_cursorIndexOfIsBlog)) {
              _tmpIsBlog = null;
            } else {
              _tmpIsBlog = _cursor.getInt(_cursorIndexOfIsBlog);
            }
            _result.setIsBlog(_tmpIsBlog);
            final java.lang.Integer _tmpIsEpub;
            if (_cursor.isNull(_cursorIndexOfIsEpub)) {
              _tmpIsEpub = null;
            } else {
              _tmpIsEpub = _cursor.getInt(_cursorIndexOfIsEpub);
            }
            _result.setIsEpub(_tmpIsEpub);
            final long _tmpAverageRating;
            // averageRating comes back through getLong, matching the bindLong used to store it.
            _tmpAverageRating = _cursor.getLong(_cursorIndexOfAverageRating);
            _result.setAverageRating(_tmpAverageRating);
            final java.lang.String _tmpBookImage;
            _tmpBookImage = _cursor.getString(_cursorIndexOfBookImage);
            _result.setBookImage(_tmpBookImage);
            final long _tmpStoryId;
            _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
            _result.setStoryId(_tmpStoryId);
            final int _tmpTotalRead;
            // totalRead is read with getInt and set as an int, the last of the 28 columns copied.
            _tmpTotalRead = _cursor.getInt(_cursorIndexOfTotalRead);
            _result.setTotalRead(_tmpTotalRead);
          } else {
            // No row for this user and storyId, so the result is null and the Maybe completes
            // empty.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a converter or setter throws.
          _cursor.close();
        }
      }

      // The statement is released in finalize rather than after call, because each new
      // subscription to the Maybe runs call again on the same bound statement; it goes back to
      // Room's pool only once this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a live page of one user's drafts: the statement is bound once here, and the Callable
   * below reads it into a new list every time RxRoom triggers it.
   */
  @Override
  public Flowable<List<Story>> getDraft(long userId, int offset, int limit) {
    // Drafts come back newest first by storyId. Unlike the one-based page of
    // BookDao.getBookInLibrary, offset counts rows: with limit 10, offset 0 gives the ten highest
    // storyIds, offset 10 the next ten, and an offset past the last draft gives an empty list.
    final String _sql = "SELECT * FROM Story WHERE userId = ? and isDraft = 1 ORDER BY storyId DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // LIMIT comes before OFFSET in the SQL, so limit is bound at 2 and offset at 3 even though the
    // method takes offset first. For example, getDraft(userId, 20, 10) binds 10 at 2 and 20 at 3,
    // skipping 20 drafts and returning 10; binding in parameter order would swap the window size
    // and the skip count.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // RxRoom runs the Callable once on subscription and again each time the Story table is changed
    // through this database, so any insert, update or delete of a Story pushes a freshly read page
    // to subscribers.
    return RxRoom.createFlowable(__db, new String[]{"Story"}, new Callable<List<Story>>() {
      @Override
      public List<Story> call() throws Exception {
        // Each run opens a new cursor on the same bound statement and closes it in finally before
        // returning.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("isLocal");
          final int _cursorIndexOfChapters = _cursor.getColumnIndexOrThrow("chapters");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfCoverId = _cursor.getColumnIndexOrThrow("coverId");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfCoverSettings = _cursor.getColumnIndexOrThrow("coverSettings");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfIsEpub = _cursor.getColumnIndexOrThrow("isEpub");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          // A new list is built on every run; an empty page still yields an empty list rather than
          // null.
          final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Story _item;
            // Each row becomes a new Story built with the no-argument constructor and filled
            // through setters in the order of the column list.
            _item = new Story();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpBookId;
            // A stored NULL bookId comes back as a null Integer, matching how bind writes a null
            // one.
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp != 0;
            _item.setLocal(_tmpIsLocal);
            final List<Chapter> _tmpChapters;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChapters);
            // Each row parses its own chapter string, so the converter runs once per row on every
            // emission of the page.
            _tmpChapters = ChapterConverter.storedStringToChapter(_tmp_1);
            _item.setChapters(_tmpChapters);
            final String _tmpCreateTime;
            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final Integer _tmpCoverId;
            if (_cursor.isNull(_cursorIndexOfCoverId)) {
              _tmpCoverId = null;
            } else {
              _tmpCoverId = _cursor.getInt(_cursorIndexOfCoverId);
            }
            _item.setCoverId(_tmpCoverId);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpIsbn;
            _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
            _item.setIsbn(_tmpIsbn);
            final Integer _tmpIsAdult;
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _item.setIsAdult(_tmpIsAdult);
            final Integer _tmpIsWebDrm;
            if (_cursor.isNull(_cursorIndexOfIsWebDrm)) {
              _tmpIsWebDrm = null;
            } else {
              _tmpIsWebDrm = _cursor.getInt(_cursorIndexOfIsWebDrm);
            }
            _item.setIsWebDrm(_tmpIsWebDrm);
            final String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            final String _tmpCoverSettings;
            // coverSettings comes back as the same text bind stored; this class does not interpret
            // it.
            _tmpCoverSettings = _cursor.getString(_cursorIndexOfCoverSettings);
            _item.setCoverSettings(_tmpCoverSettings);
            final Integer _tmpWordCount;
            if (_cursor.isNull(_cursorIndexOfWordCount)) {
              _tmpWordCount = null;
            } else {
              _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
            }
            _item.setWordCount(_tmpWordCount);
            final Integer _tmpLanguageId;
            if (_cursor.isNull(_cursorIndexOfLanguageId)) {
              _tmpLanguageId = null;
            } else {
              _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            }
            _item.setLanguageId(_tmpLanguageId);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            // The WHERE clause limits this page to isDraft = 1, so isDraft reads back as 1 for
            // every row, but it is still copied from the column.
            final Integer _tmpIsDraft;
            if (_cursor.isNull(_cursorIndexOfIsDraft)) {
              _tmpIsDraft = null;
            } else {
              _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft);
            }
            _item.setIsDraft(_tmpIsDraft);
            final Integer _tmpIsBlog;
            if (_cursor.isNull(_cursorIndexOfIsBlog)) {
              _tmpIsBlog = null;
            } else {
              _tmpIsBlog = _cursor.getInt(_cursorIndexOfIsBlog);
            }
            _item.setIsBlog(_tmpIsBlog);
            final Integer _tmpIsEpub;
            if (_cursor.isNull(_cursorIndexOfIsEpub)) {
              _tmpIsEpub = null;
            } else {
              _tmpIsEpub = _cursor.getInt(_cursorIndexOfIsEpub);
            }
            _item.setIsEpub(_tmpIsEpub);
            final long _tmpAverageRating;
            _tmpAverageRating = _cursor.getLong(_cursorIndexOfAverageRating);
            _item.setAverageRating(_tmpAverageRating);
            final String _tmpBookImage;
            _tmpBookImage = _cursor.getString(_cursorIndexOfBookImage);
            _item.setBookImage(_tmpBookImage);
            final long _tmpStoryId;
            _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
            _item.setStoryId(_tmpStoryId);
            final int _tmpTotalRead;
            _tmpTotalRead = _cursor.getInt(_cursorIndexOfTotalRead);
            _item.setTotalRead(_tmpTotalRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement has to outlive any single run of call, because each table change runs
      // it again with the same userId, limit and offset; it is released only when this Callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live page of one user's published stories, built exactly like getDraft except for the isDraft
   * value in the SQL.
   */
  @Override
  public Flowable<List<Story>> getPublished(long userId, int offset, int limit) {
    // Same paging and ordering as getDraft but for isDraft = 0: with limit 10 and offset 20 it
    // returns the published stories ranked 21st to 30th by descending storyId.
    final String _sql = "SELECT * FROM Story WHERE userId = ? and isDraft = 0 ORDER BY storyId DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // Bound in SQL order as in getDraft: limit at 2, offset at 3.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // Invalidation is per table, so writing a draft also runs this published query again and emits
    // a page even when its contents are unchanged.
    return RxRoom.createFlowable(__db, new String[]{"Story"}, new Callable<List<Story>>() {
      @Override
      public List<Story> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("isLocal");
          final int _cursorIndexOfChapters = _cursor.getColumnIndexOrThrow("chapters");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfCoverId = _cursor.getColumnIndexOrThrow("coverId");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfCoverSettings = _cursor.getColumnIndexOrThrow("coverSettings");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfIsEpub = _cursor.getColumnIndexOrThrow("isEpub");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          // The list capacity comes from getCount, which the LIMIT keeps at or below limit.
          final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Story _item;
            _item = new Story();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp != 0;
            // isLocal is not filtered here, so published pages mix local and non-local stories.
            _item.setLocal(_tmpIsLocal);
            final List<Chapter> _tmpChapters;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChapters);
            _tmpChapters = ChapterConverter.storedStringToChapter(_tmp_1);
            _item.setChapters(_tmpChapters);
            final String _tmpCreateTime;
            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final Integer _tmpCoverId;
            if (_cursor.isNull(_cursorIndexOfCoverId)) {
              _tmpCoverId = null;
            } else {
              _tmpCoverId = _cursor.getInt(_cursorIndexOfCoverId);
            }
            _item.setCoverId(_tmpCoverId);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpIsbn;
            _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
            _item.setIsbn(_tmpIsbn);
            final Integer _tmpIsAdult;
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _item.setIsAdult(_tmpIsAdult);
            final Integer _tmpIsWebDrm;
            if (_cursor.isNull(_cursorIndexOfIsWebDrm)) {
              _tmpIsWebDrm = null;
            } else {
              _tmpIsWebDrm = _cursor.getInt(_cursorIndexOfIsWebDrm);
            }
            _item.setIsWebDrm(_tmpIsWebDrm);
            final String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            final String _tmpCoverSettings;
            _tmpCoverSettings = _cursor.getString(_cursorIndexOfCoverSettings);
            _item.setCoverSettings(_tmpCoverSettings);
            final Integer _tmpWordCount;
            if (_cursor.isNull(_cursorIndexOfWordCount)) {
              _tmpWordCount = null;
            } else {
              _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
            }
            _item.setWordCount(_tmpWordCount);
            final Integer _tmpLanguageId;
            if (_cursor.isNull(_cursorIndexOfLanguageId)) {
              _tmpLanguageId = null;
            } else {
              _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            }
            _item.setLanguageId(_tmpLanguageId);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            // isDraft reads back as 0 for each row here because of the WHERE clause.
            final Integer _tmpIsDraft;
            if (_cursor.isNull(_cursorIndexOfIsDraft)) {
              _tmpIsDraft = null;
            } else {
              _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft);
            }
            _item.setIsDraft(_tmpIsDraft);
            final Integer _tmpIsBlog;
            if (_cursor.isNull(_cursorIndexOfIsBlog)) {
              _tmpIsBlog = null;
            } else {
              _tmpIsBlog = _cursor.getInt(_cursorIndexOfIsBlog);
            }
            _item.setIsBlog(_tmpIsBlog);
            final Integer _tmpIsEpub;
            if (_cursor.isNull(_cursorIndexOfIsEpub)) {
              _tmpIsEpub = null;
            } else {
              _tmpIsEpub = _cursor.getInt(_cursorIndexOfIsEpub);
            }
            _item.setIsEpub(_tmpIsEpub);
            final long _tmpAverageRating;
            _tmpAverageRating = _cursor.getLong(_cursorIndexOfAverageRating);
            _item.setAverageRating(_tmpAverageRating);
            final String _tmpBookImage;
            _tmpBookImage = _cursor.getString(_cursorIndexOfBookImage);
            _item.setBookImage(_tmpBookImage);
            final long _tmpStoryId;
            _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
            _item.setStoryId(_tmpStoryId);
            final int _tmpTotalRead;
            _tmpTotalRead = _cursor.getInt(_cursorIndexOfTotalRead);
            _item.setTotalRead(_tmpTotalRead);
            _result.add(_item);
          }
          // An empty page is returned as an empty list, so subscribers see the page clear after
          // its last published story is deleted.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getDraft, the statement is kept for later runs and released only when this Callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live view of one user's newest draft, or null when none exists, read again after each Story
   * table change.
   */
  @Override
  public Flowable<Story> getLastDraft(long userId) {
    // ORDER BY storyId DESC with LIMIT 1 picks the single draft with the highest storyId for this
    // user; with drafts 7, 12 and 9 it returns storyId 12.
    final String _sql = "SELECT * FROM Story WHERE userId = ? and isDraft = 1 ORDER BY storyId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Unlike the list queries, this Callable yields one Story or null. RxRoom calls it again after
    // each write to the Story table, so a newly inserted draft with a higher storyId replaces the
    // previous answer.
    return RxRoom.createFlowable(__db, new String[]{"Story"}, new Callable<Story>() {
      @Override
      public Story call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("isLocal");
          final int _cursorIndexOfChapters = _cursor.getColumnIndexOrThrow("chapters");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfCoverId = _cursor.getColumnIndexOrThrow("coverId");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfCoverSettings = _cursor.getColumnIndexOrThrow("coverSettings");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfIsEpub = _cursor.getColumnIndexOrThrow("isEpub");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          final Story _result;
          // moveToFirst is false when the user has no drafts, which sends control to the null
          // branch.
          if(_cursor.moveToFirst()) {
            _result = new Story();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final Integer _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _result.setBookId(_tmpBookId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _result.setAuthor(_tmpAuthor);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            _result.setCategoryId(_tmpCategoryId);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _result.setCover(_tmpCover);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final boolean _tmpIsLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp != 0;
            _result.setLocal(_tmpIsLocal);
            final List<Chapter> _tmpChapters;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChapters);
            // The newest draft's chapters are rebuilt from the stored string, as in the other
            // reads.
            _tmpChapters = ChapterConverter.storedStringToChapter(_tmp_1);
            _result.setChapters(_tmpChapters);
            final String _tmpCreateTime;
            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            _result.setCreateTime(_tmpCreateTime);
            final Integer _tmpCoverId;
            if (_cursor.isNull(_cursorIndexOfCoverId)) {
              _tmpCoverId = null;
            } else {
              _tmpCoverId = _cursor.getInt(_cursorIndexOfCoverId);
            }
            _result.setCoverId(_tmpCoverId);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final String _tmpIsbn;
            _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
            _result.setIsbn(_tmpIsbn);
            final Integer _tmpIsAdult;
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _result.setIsAdult(_tmpIsAdult);
            final Integer _tmpIsWebDrm;
            if (_cursor.isNull(_cursorIndexOfIsWebDrm)) {
              _tmpIsWebDrm = null;
            } else {
              _tmpIsWebDrm = _cursor.getInt(_cursorIndexOfIsWebDrm);
            }
            _result.setIsWebDrm(_tmpIsWebDrm);
            final String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            _result.setDeleted(_tmpDeleted);
            final String _tmpCoverSettings;
            _tmpCoverSettings = _cursor.getString(_cursorIndexOfCoverSettings);
            _result.setCoverSettings(_tmpCoverSettings);
            final Integer _tmpWordCount;
            if (_cursor.isNull(_cursorIndexOfWordCount)) {
              _tmpWordCount = null;
            } else {
              _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
            }
            _result.setWordCount(_tmpWordCount);
            final Integer _tmpLanguageId;
            if (_cursor.isNull(_cursorIndexOfLanguageId)) {
              _tmpLanguageId = null;
            } else {
              _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            }
            _result.setLanguageId(_tmpLanguageId);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _result.setTags(_tmpTags);
            final Integer _tmpIsDraft;
            if (_cursor.isNull(_cursorIndexOfIsDraft)) {
              _tmpIsDraft = null;
            } else {
              _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft);
            }
            _result.setIsDraft(_tmpIsDraft);
            final Integer _tmpIsBlog;
            if (_cursor.isNull(_cursorIndexOfIsBlog)) {
              _tmpIsBlog = null;
            } else {
              _tmpIsBlog = _cursor.getInt(_cursorIndexOfIsBlog);
            }
            _result.setIsBlog(_tmpIsBlog);
            final Integer _tmpIsEpub;
            if (_cursor.isNull(_cursorIndexOfIsEpub)) {
              _tmpIsEpub = null;
            } else {
              _tmpIsEpub = _cursor.getInt(_cursorIndexOfIsEpub);
            }
            _result.setIsEpub(_tmpIsEpub);
            final long _tmpAverageRating;
            _tmpAverageRating = _cursor.getLong(_cursorIndexOfAverageRating);
            _result.setAverageRating(_tmpAverageRating);
            final String _tmpBookImage;
            _tmpBookImage = _cursor.getString(_cursorIndexOfBookImage);
            _result.setBookImage(_tmpBookImage);
            final long _tmpStoryId;
            _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
            _result.setStoryId(_tmpStoryId);
            final int _tmpTotalRead;
            _tmpTotalRead = _cursor.getInt(_cursorIndexOfTotalRead);
            _result.setTotalRead(_tmpTotalRead);
          } else {
            // No draft for this user: call returns null rather than a Story with default fields.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release is tied to garbage collection of this Callable, not to any one run of call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live list of all of the user's local drafts, with no paging.
   */
  @Override
  public Flowable<List<Story>> getAllDraftBooksInLocal(long userId) {
    // Every draft with isLocal = 1 for the user, with no ORDER BY and no LIMIT, so the list holds
    // all such drafts in SQLite's own order.
    final String _sql = "SELECT * FROM Story WHERE userId = ? and isDraft = 1 and isLocal = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The whole list is read again and emitted after each change to the Story table, including
    // writes to other users' stories.
    return RxRoom.createFlowable(__db, new String[]{"Story"}, new Callable<List<Story>>() {
      @Override
      public List<Story> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("isLocal");
          final int _cursorIndexOfChapters = _cursor.getColumnIndexOrThrow("chapters");
          final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
          final int _cursorIndexOfCoverId = _cursor.getColumnIndexOrThrow("coverId");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfCoverSettings = _cursor.getColumnIndexOrThrow("coverSettings");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfIsEpub = _cursor.getColumnIndexOrThrow("isEpub");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          // Sized to the full match count, since no LIMIT applies.
          final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Story _item;
            _item = new Story();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
            _item.setAuthor(_tmpAuthor);
            final Integer _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            _item.setCover(_tmpCover);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final boolean _tmpIsLocal;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
            // isLocal reads back true for every row, since the WHERE clause demands isLocal = 1.
            _tmpIsLocal = _tmp != 0;
            _item.setLocal(_tmpIsLocal);
            final List<Chapter> _tmpChapters;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChapters);
            _tmpChapters = ChapterConverter.storedStringToChapter(_tmp_1);
            _item.setChapters(_tmpChapters);
            final String _tmpCreateTime;
            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime);
            final Integer _tmpCoverId;
            if (_cursor.isNull(_cursorIndexOfCoverId)) {
              _tmpCoverId = null;
            } else {
              _tmpCoverId = _cursor.getInt(_cursorIndexOfCoverId);
            }
            _item.setCoverId(_tmpCoverId);
            final String _tmpPrice;
            _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final String _tmpIsbn;
            _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
            _item.setIsbn(_tmpIsbn);
            final Integer _tmpIsAdult;
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _item.setIsAdult(_tmpIsAdult);
            final Integer _tmpIsWebDrm;
            if (_cursor.isNull(_cursorIndexOfIsWebDrm)) {
              _tmpIsWebDrm = null;
            } else {
              _tmpIsWebDrm = _cursor.getInt(_cursorIndexOfIsWebDrm);
            }
            _item.setIsWebDrm(_tmpIsWebDrm);
            final String _tmpDeleted;
            _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            _item.setDeleted(_tmpDeleted);
            final String _tmpCoverSettings;
            _tmpCoverSettings = _cursor.getString(_cursorIndexOfCoverSettings);
            _item.setCoverSettings(_tmpCoverSettings);
            final Integer _tmpWordCount;
            if (_cursor.isNull(_cursorIndexOfWordCount)) {
              _tmpWordCount = null;
            } else {
              _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
            }
            _item.setWordCount(_tmpWordCount);
            final Integer _tmpLanguageId;
            if (_cursor.isNull(_cursorIndexOfLanguageId)) {
              _tmpLanguageId = null;
            } else {
              _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
            }
            _item.setLanguageId(_tmpLanguageId);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            // isDraft reads back as 1 for each row of this list.
            final Integer _tmpIsDraft;
            if (_cursor.isNull(_cursorIndexOfIsDraft)) {
              _tmpIsDraft = null;
            } else {
              _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft);
            }
            _item.setIsDraft(_tmpIsDraft);
            final Integer _tmpIsBlog;
            if (_cursor.isNull(_cursorIndexOfIsBlog)) {
              _tmpIsBlog = null;
            } else {
              _tmpIsBlog = _cursor.getInt(_cursorIndexOfIsBlog);
            }
            _item.setIsBlog(_tmpIsBlog);
            final Integer _tmpIsEpub;
            if (_cursor.isNull(_cursorIndexOfIsEpub)) {
              _tmpIsEpub = null;
            } else {
              _tmpIsEpub = _cursor.getInt(_cursorIndexOfIsEpub);
            }
            _item.setIsEpub(_tmpIsEpub);
            final long _tmpAverageRating;
            _tmpAverageRating = _cursor.getLong(_cursorIndexOfAverageRating);
            _item.setAverageRating(_tmpAverageRating);
            final String _tmpBookImage;
            _tmpBookImage = _cursor.getString(_cursorIndexOfBookImage);
            _item.setBookImage(_tmpBookImage);
            final long _tmpStoryId;
            _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
            _item.setStoryId(_tmpStoryId);
            final int _tmpTotalRead;
            _tmpTotalRead = _cursor.getInt(_cursorIndexOfTotalRead);
            _item.setTotalRead(_tmpTotalRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime rule as the other Flowable reads: the statement stays bound across runs and
      // is released on collection.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of the user's non-local drafts; unlike the Flowable reads it returns one
   * snapshot and then releases everything.
   */
  @Override
  public List<Story> getAllDraftBooksNotInLocal(long userId) {
    // Drafts with isLocal = 0 for the user, read once and returned as a plain list; together with
    // getAllDraftBooksInLocal it covers every draft whose isLocal is 0 or 1.
    final String _sql = "SELECT * FROM Story WHERE userId = ? and isDraft = 1 and isLocal = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The query runs on the calling thread and blocks until all rows are mapped;
    // RoomDatabase.query checks the thread, so unless the database allows main-thread queries this
    // method must be called from a background thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("isLocal");
      final int _cursorIndexOfChapters = _cursor.getColumnIndexOrThrow("chapters");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfCoverId = _cursor.getColumnIndexOrThrow("coverId");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
      final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
      final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfCoverSettings = _cursor.getColumnIndexOrThrow("coverSettings");
      final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
      final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
      final int _cursorIndexOfIsEpub = _cursor.getColumnIndexOrThrow("isEpub");
      final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
      final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
      // An empty list, not null, is returned when the user has no such drafts.
      final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Story _item;
        _item = new Story();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item.setCover(_tmpCover);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final boolean _tmpIsLocal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp != 0;
        // isLocal reads back false for every row because of the isLocal = 0 filter.
        _item.setLocal(_tmpIsLocal);
        final List<Chapter> _tmpChapters;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfChapters);
        _tmpChapters = ChapterConverter.storedStringToChapter(_tmp_1);
        _item.setChapters(_tmpChapters);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpCoverId;
        if (_cursor.isNull(_cursorIndexOfCoverId)) {
          _tmpCoverId = null;
        } else {
          _tmpCoverId = _cursor.getInt(_cursorIndexOfCoverId);
        }
        _item.setCoverId(_tmpCoverId);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpIsbn;
        _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
        _item.setIsbn(_tmpIsbn);
        final Integer _tmpIsAdult;
        if (_cursor.isNull(_cursorIndexOfIsAdult)) {
          _tmpIsAdult = null;
        } else {
          _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
        }
        _item.setIsAdult(_tmpIsAdult);
        final Integer _tmpIsWebDrm;
        if (_cursor.isNull(_cursorIndexOfIsWebDrm)) {
          _tmpIsWebDrm = null;
        } else {
          _tmpIsWebDrm = _cursor.getInt(_cursorIndexOfIsWebDrm);
        }
        _item.setIsWebDrm(_tmpIsWebDrm);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmpCoverSettings;
        _tmpCoverSettings = _cursor.getString(_cursorIndexOfCoverSettings);
        _item.setCoverSettings(_tmpCoverSettings);
        final Integer _tmpWordCount;
        if (_cursor.isNull(_cursorIndexOfWordCount)) {
          _tmpWordCount = null;
        } else {
          _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
        }
        _item.setWordCount(_tmpWordCount);
        final Integer _tmpLanguageId;
        if (_cursor.isNull(_cursorIndexOfLanguageId)) {
          _tmpLanguageId = null;
        } else {
          _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        }
        _item.setLanguageId(_tmpLanguageId);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final Integer _tmpIsDraft;
        if (_cursor.isNull(_cursorIndexOfIsDraft)) {
          _tmpIsDraft = null;
        } else {
          _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft);
        }
        _item.setIsDraft(_tmpIsDraft);
        final Integer _tmpIsBlog;
        if (_cursor.isNull(_cursorIndexOfIsBlog)) {
          _tmpIsBlog = null;
        } else {
          _tmpIsBlog = _cursor.getInt(_cursorIndexOfIsBlog);
        }
        _item.setIsBlog(_tmpIsBlog);
        final Integer _tmpIsEpub;
        if (_cursor.isNull(_cursorIndexOfIsEpub)) {
          _tmpIsEpub = null;
        } else {
          _tmpIsEpub = _cursor.getInt(_cursorIndexOfIsEpub);
        }
        _item.setIsEpub(_tmpIsEpub);
        final long _tmpAverageRating;
        _tmpAverageRating = _cursor.getLong(_cursorIndexOfAverageRating);
        _item.setAverageRating(_tmpAverageRating);
        final String _tmpBookImage;
        _tmpBookImage = _cursor.getString(_cursorIndexOfBookImage);
        _item.setBookImage(_tmpBookImage);
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.setStoryId(_tmpStoryId);
        final int _tmpTotalRead;
        _tmpTotalRead = _cursor.getInt(_cursorIndexOfTotalRead);
        _item.setTotalRead(_tmpTotalRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      // With no Flowable holding it, the statement is released right after the cursor closes, on
      // both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking snapshot of the user's non-local published stories, mapped the same way as the other
   * Story reads.
   */
  @Override
  public List<Story> getAllPublishedBooksNotInLocal(long userId) {
    // Published stories (isDraft = 0) whose isLocal is 0, read once on the calling thread under
    // the same thread rule as getAllDraftBooksNotInLocal.
    final String _sql = "SELECT * FROM Story WHERE userId = ? and isDraft = 0 and isLocal = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfIsLocal = _cursor.getColumnIndexOrThrow("isLocal");
      final int _cursorIndexOfChapters = _cursor.getColumnIndexOrThrow("chapters");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("createTime");
      final int _cursorIndexOfCoverId = _cursor.getColumnIndexOrThrow("coverId");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
      final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
      final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
      final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
      final int _cursorIndexOfCoverSettings = _cursor.getColumnIndexOrThrow("coverSettings");
      final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
      final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
      final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
      final int _cursorIndexOfIsDraft = _cursor.getColumnIndexOrThrow("isDraft");
      final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
      final int _cursorIndexOfIsEpub = _cursor.getColumnIndexOrThrow("isEpub");
      final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
      final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
      final int _cursorIndexOfStoryId = _cursor.getColumnIndexOrThrow("storyId");
      final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
      // The SQL has no ORDER BY, so callers must not rely on the list order.
      final List<Story> _result = new ArrayList<Story>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Story _item;
        _item = new Story();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        }
        _item.setBookId(_tmpBookId);
        final long _tmpUserId;
        // userId always equals the argument because of the WHERE clause, but it is still copied
        // from the column.
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final String _tmpCover;
        _tmpCover = _cursor.getString(_cursorIndexOfCover);
        _item.setCover(_tmpCover);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final boolean _tmpIsLocal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
        _tmpIsLocal = _tmp != 0;
        _item.setLocal(_tmpIsLocal);
        final List<Chapter> _tmpChapters;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfChapters);
        // A NULL chapters column is handed to the converter as null; whatever it returns becomes
        // the Story's chapter list.
        _tmpChapters = ChapterConverter.storedStringToChapter(_tmp_1);
        _item.setChapters(_tmpChapters);
        final String _tmpCreateTime;
        _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final Integer _tmpCoverId;
        if (_cursor.isNull(_cursorIndexOfCoverId)) {
          _tmpCoverId = null;
        } else {
          _tmpCoverId = _cursor.getInt(_cursorIndexOfCoverId);
        }
        _item.setCoverId(_tmpCoverId);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpIsbn;
        _tmpIsbn = _cursor.getString(_cursorIndexOfIsbn);
        _item.setIsbn(_tmpIsbn);
        final Integer _tmpIsAdult;
        if (_cursor.isNull(_cursorIndexOfIsAdult)) {
          _tmpIsAdult = null;
        } else {
          _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
        }
        _item.setIsAdult(_tmpIsAdult);
        final Integer _tmpIsWebDrm;
        if (_cursor.isNull(_cursorIndexOfIsWebDrm)) {
          _tmpIsWebDrm = null;
        } else {
          _tmpIsWebDrm = _cursor.getInt(_cursorIndexOfIsWebDrm);
        }
        _item.setIsWebDrm(_tmpIsWebDrm);
        final String _tmpDeleted;
        _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
        _item.setDeleted(_tmpDeleted);
        final String _tmpCoverSettings;
        _tmpCoverSettings = _cursor.getString(_cursorIndexOfCoverSettings);
        _item.setCoverSettings(_tmpCoverSettings);
        final Integer _tmpWordCount;
        if (_cursor.isNull(_cursorIndexOfWordCount)) {
          _tmpWordCount = null;
        } else {
          _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
        }
        _item.setWordCount(_tmpWordCount);
        final Integer _tmpLanguageId;
        if (_cursor.isNull(_cursorIndexOfLanguageId)) {
          _tmpLanguageId = null;
        } else {
          _tmpLanguageId = _cursor.getInt(_cursorIndexOfLanguageId);
        }
        _item.setLanguageId(_tmpLanguageId);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        // isDraft reads back as 0 for each row, as the WHERE clause requires.
        final Integer _tmpIsDraft;
        if (_cursor.isNull(_cursorIndexOfIsDraft)) {
          _tmpIsDraft = null;
        } else {
          _tmpIsDraft = _cursor.getInt(_cursorIndexOfIsDraft);
        }
        _item.setIsDraft(_tmpIsDraft);
        final Integer _tmpIsBlog;
        if (_cursor.isNull(_cursorIndexOfIsBlog)) {
          _tmpIsBlog = null;
        } else {
          _tmpIsBlog = _cursor.getInt(_cursorIndexOfIsBlog);
        }
        _item.setIsBlog(_tmpIsBlog);
        final Integer _tmpIsEpub;
        if (_cursor.isNull(_cursorIndexOfIsEpub)) {
          _tmpIsEpub = null;
        } else {
          _tmpIsEpub = _cursor.getInt(_cursorIndexOfIsEpub);
        }
        _item.setIsEpub(_tmpIsEpub);
        final long _tmpAverageRating;
        _tmpAverageRating = _cursor.getLong(_cursorIndexOfAverageRating);
        _item.setAverageRating(_tmpAverageRating);
        final String _tmpBookImage;
        _tmpBookImage = _cursor.getString(_cursorIndexOfBookImage);
        _item.setBookImage(_tmpBookImage);
        final long _tmpStoryId;
        _tmpStoryId = _cursor.getLong(_cursorIndexOfStoryId);
        _item.setStoryId(_tmpStoryId);
        final int _tmpTotalRead;
        _tmpTotalRead = _cursor.getInt(_cursorIndexOfTotalRead);
        _item.setTotalRead(_tmpTotalRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the statement then returned to Room's pool, whether mapping
      // finished or threw.
      _cursor.close();
      _statement.release();
    }
  }
}

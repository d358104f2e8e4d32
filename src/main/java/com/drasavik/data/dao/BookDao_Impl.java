/*
 * Keeps Book records in a local SQLite table through Room and turns them back into Book objects,
 * flattening each Book's nested Owner and OptimisedImages into prefixed columns of the same row,
 * 63 columns in all. The constructor builds one insert adapter, one delete adapter and five shared
 * statements, and the write methods reuse them, each inside its own transaction on the single
 * database handle. The three list-based writes build their SQL on every call, because the number
 * of placeholders depends on how many ids are passed. Each read returns an RxJava Flowable that
 * re-runs its SELECT and rebuilds the whole list whenever the Book table changes. Every read
 * except getAll narrows rows by belongToTab and propertyOfUserId.
 */
package com.drasavik.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.OptimisedImages;
import com.drasavik.data.datamodels.Owner;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * BookDao backed by one RoomDatabase. One instance holds every prepared statement holder, so
 * callers that share the instance let repeated writes reuse those statements instead of building
 * new ones.
 */
public class BookDao_Impl implements BookDao {
  /**
   * Database handle that every statement is compiled against. Its beginTransaction and
   * endTransaction pairs wrap each write below, and the Flowable reads register on it to learn
   * when the Book table changes.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter. Its SQL is INSERT OR REPLACE, so a Book whose values clash with an existing
   * row on a unique constraint of the Book table replaces that row instead of making the insert
   * fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBook;

  /**
   * Delete adapter that matches on id, belongToTab and propertyOfUserId together. Deleting a Book
   * object therefore removes only the row stored for that tab and user, and rows that share the id
   * under another tab or user stay.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBook;

  /**
   * Holder for the statement that clears one page of one tab for one user. acquire and release
   * hand the same compiled statement back out on later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Holder for the statement that deletes one book id, but only within the given tab and user.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithBookId;

  /**
   * Holder for the statement that rewrites bookImage and title for a book id. It matches on id
   * alone, with no tab or user filter.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookCoverAndTitle;

  /**
   * Holder for the statement that sets isDownloadCompleted to 1 for a book id, across every tab
   * and user row that carries that id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadCompleted;

  /**
   * Counterpart of the holder above: it sets isDownloadCompleted back to 0 for every row with the
   * given id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadNotCompleted;

  /**
   * Builds the adapters and statement holders without touching any rows. Each SQL string is
   * supplied through createQuery and compiled only when a statement is first acquired, so
   * constructing this class costs no database work.
   */
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a Book to 63 positional placeholders. The column order in createQuery and the index
    // passed to each bind call must stay in step: a column added in one place but not the other
    // shifts every later value into the wrong column, and SQLite still accepts the statement as
    // long as the counts match.
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<com.drasavik.data.datamodels.Book>(__db) {
      @Override
      public String createQuery() {
        // The owner_ and optimised_images_ columns hold the embedded Owner and OptimisedImages
        // fields in the Book row itself, so storing or loading a Book needs no second table and no
        // join.
        return "INSERT OR REPLACE INTO `Book`(`id`,`title`,`author`,`description`,`price`,`currencyId`,`timestamp`,`bookImage`,`categoryId`,`popular`,`showBook`,`downloadCount`,`isbn`,`dateOfPublication`,`regionControlType`,`deleted`,`averageRating`,`isAdult`,`isWebDrm`,`wordCount`,`languageId`,`tags`,`isBlog`,`totalRead`,`createdAt`,`updatedAt`,`completeBook`,`totalLikes`,`totalComments`,`isPurchase`,`isLike`,`isLibrary`,`rating`,`isReport`,`isBlocked`,`bookId`,`hasCommented`,`isImageOptimised`,`isSelected`,`isDownloadCompleted`,`percent`,`isPending`,`isArchived`,`propertyOfUserId`,`belongToTab`,`page`,`order`,`platform`,`appVersion`,`deviceId`,`phoneName`,`osVersion`,`owner_avatar`,`owner_description`,`owner_followMe`,`owner_fullName`,`owner_id`,`owner_isFollowing`,`owner_name`,`owner_username`,`optimised_images_smallImageUrl`,`optimised_images_mediumImageUrl`,`optimised_images_largeImageUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 63 in column order. Nullable String fields go through bindNull
      // when they are null, because Android's SQLite binding rejects a null passed to bindString.
      // Getters bound without a null branch must yield a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, com.drasavik.data.datamodels.Book value) {
        // The id is the first column and one of the three values the delete adapter matches on. It
        // is bound with no null branch, so getId must yield a number.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAuthor());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrice());
        }
        // currencyId is bound with no null check. Together with categoryId, downloadCount and the
        // other numeric fields bound the same way, it always receives a number, and the reading
        // side loads it back with getInt.
        stmt.bindLong(6, value.getCurrencyId());
        if (value.getTimestamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTimestamp());
        }
        if (value.getBookImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBookImage());
        }
        stmt.bindLong(9, value.getCategoryId());
        if (value.getPopular() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPopular());
        }
        if (value.getShowBook() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShowBook());
        }
        stmt.bindLong(12, value.getDownloadCount());
        if (value.getIsbn() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIsbn());
        }
        if (value.getDateOfPublication() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDateOfPublication());
        }
        if (value.getRegionControlType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRegionControlType());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDeleted());
        }
        // averageRating is bound with bindDouble but read back with getFloat, so a reloaded Book
        // carries the value at float precision.
        stmt.bindDouble(17, value.getAverageRating());
        // isAdult is one of the three nullable numeric fields, with bookId and isImageOptimised. A
        // null is stored as SQL NULL, and the readers check isNull first so the null comes back as
        // null rather than as 0.
        if (value.getIsAdult() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getIsAdult());
        }
        stmt.bindLong(19, value.getIsWebDrm());
        stmt.bindLong(20, value.getWordCount());
        stmt.bindLong(21, value.getLanguageId());
        if (value.getTags() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTags());
        }
        stmt.bindLong(23, value.getIsBlog());
        stmt.bindLong(24, value.getTotalRead());
        if (value.getCreatedAt() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUpdatedAt());
        }
        stmt.bindLong(27, value.getCompleteBook());
        stmt.bindLong(28, value.getTotalLikes());
        stmt.bindLong(29, value.getTotalComments());
        // Each boolean field is stored as 1 or 0. The readers turn any non-zero integer back into
        // true, so the pair round-trips exactly for values written here.
        final int _tmp;
        _tmp = value.isPurchase() ? 1 : 0;
        stmt.bindLong(30, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLike() ? 1 : 0;
        stmt.bindLong(31, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLibrary() ? 1 : 0;
        stmt.bindLong(32, _tmp_2);
        if (value.getRating() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRating());
        }
        final int _tmp_3;
        _tmp_3 = value.isReport() ? 1 : 0;
        stmt.bindLong(34, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isBlocked() ? 1 : 0;
        stmt.bindLong(35, _tmp_4);
        // bookId is kept separate from id. Null is preserved as SQL NULL, and the readers test
        // isNull before calling getInt so that the null is restored.
        if (value.getBookId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getBookId());
        }
        final int _tmp_5;
        _tmp_5 = value.isHasCommented() ? 1 : 0;
        stmt.bindLong(37, _tmp_5);
        // isImageOptimised follows the same nullable-number path as isAdult and bookId: bindNull
        // when null, bindLong otherwise, and an isNull check on reload.
        if (value.getIsImageOptimised() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getIsImageOptimised());
        }
        final int _tmp_6;
        _tmp_6 = value.isSelected() ? 1 : 0;
        stmt.bindLong(39, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isDownloadCompleted() ? 1 : 0;
        stmt.bindLong(40, _tmp_7);
        stmt.bindDouble(41, value.getPercent());
        final int _tmp_8;
        _tmp_8 = value.isPending() ? 1 : 0;
        stmt.bindLong(42, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isArchived() ? 1 : 0;
        stmt.bindLong(43, _tmp_9);
        // propertyOfUserId, belongToTab and page are written here, and they are the values that
        // delete(page, ...), deleteWithBookId, the delete adapter and the filtered queries match
        // against later. A wrong value here hides the row from those methods.
        stmt.bindLong(44, value.getPropertyOfUserId());
        stmt.bindLong(45, value.getBelongToTab());
        stmt.bindLong(46, value.getPage());
        stmt.bindLong(47, value.getOrder());
        if (value.getPlatform() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getPlatform());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getAppVersion());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getDeviceId());
        }
        if (value.getPhoneName() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getPhoneName());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getOsVersion());
        }
        // The Owner getter is read once into a local. A non-null Owner always writes followMe as 1
        // or 0 and writes id and isFollowing as numbers, so it leaves at least three owner columns
        // non-null and reloads as a non-null Owner even when all of its strings are null.
        final com.drasavik.data.datamodels.Owner _tmpOwner = value.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getAvatar() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpOwner.getAvatar());
          }
          if (_tmpOwner.getDescription() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpOwner.getDescription());
          }
          final int _tmp_10;
          // followMe is flattened to 1 or 0 like the Book booleans, and the readers rebuild it
          // with a non-zero test.
          _tmp_10 = _tmpOwner.isFollowMe() ? 1 : 0;
          stmt.bindLong(55, _tmp_10);
          if (_tmpOwner.getFullName() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpOwner.getFullName());
          }
          stmt.bindLong(57, _tmpOwner.getId());
          stmt.bindLong(58, _tmpOwner.getIsFollowing());
          if (_tmpOwner.getName() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmpOwner.getName());
          }
          if (_tmpOwner.getUsername() == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmpOwner.getUsername());
          }
        } else {
          // A null Owner writes NULL into all eight owner columns. That all-NULL pattern is
          // exactly what the readers treat as "no owner", so a null Owner stays null after a round
          // trip.
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
        }
        final com.drasavik.data.datamodels.OptimisedImages _tmpOptimisedImage = value.getOptimisedImage();
        // For a non-null OptimisedImages, each URL is written or nulled on its own. If all three
        // URLs are null, the result is three NULLs, and the readers load that back as a null
        // OptimisedImages, not as an empty one.
        if (_tmpOptimisedImage != null) {
          if (_tmpOptimisedImage.getSmallImageUrl() == null) {
            stmt.bindNull(61);
          } else {
            stmt.bindString(61, _tmpOptimisedImage.getSmallImageUrl());
          }
          if (_tmpOptimisedImage.getMediumImageUrl() == null) {
            stmt.bindNull(62);
          } else {
            stmt.bindString(62, _tmpOptimisedImage.getMediumImageUrl());
          }
          if (_tmpOptimisedImage.getLargeImageUrl() == null) {
            stmt.bindNull(63);
          } else {
            stmt.bindString(63, _tmpOptimisedImage.getLargeImageUrl());
          }
        } else {
          // A null OptimisedImages writes three NULLs, which the readers turn back into null.
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
        }
      }
    };
    // The deletion adapter builds its own DELETE from three Book fields, so callers can pass a
    // Book loaded from any of the queries below and the right row is removed.
    this.__deletionAdapterOfBook = new EntityDeletionOrUpdateAdapter<com.drasavik.data.datamodels.Book>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause needs all three values to match. A Book whose belongToTab or
        // propertyOfUserId differs from the stored row deletes nothing, and no error is raised.
        return "DELETE FROM `Book` WHERE `id` = ? AND `belongToTab` = ? AND `propertyOfUserId` = ?";
      }

      // Only id, belongToTab and propertyOfUserId are bound. Every other Book field is ignored, so
      // a Book with stale or partly filled data still deletes its row as long as these three
      // values match.
      @Override
      public void bind(SupportSQLiteStatement stmt, com.drasavik.data.datamodels.Book value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBelongToTab());
        stmt.bindLong(3, value.getPropertyOfUserId());
      }
    };
    // Statement for bulk-clearing one page. The delete(page, belongToTab, propertyOfUserId) method
    // binds its placeholders in the SQL order, which differs from the method's parameter order.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is belongToTab, propertyOfUserId, page. Any caller that binds this
        // statement must follow that order, not the order of the Java parameters.
        final String _query = "DELETE FROM Book Where belongToTab = ? and propertyOfUserId = ? and page = ?";
        return _query;
      }
    };
    // Statement for deleteWithBookId. It has the same tab and user scoping as the page delete, but
    // it narrows to a single id.
    this.__preparedStmtOfDeleteWithBookId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound id is matched against the id column, not the separate bookId column.
        final String _query = "DELETE FROM Book Where belongToTab = ? and propertyOfUserId = ? and id = ?";
        return _query;
      }
    };
    // Statement for updateBookCoverAndTitle. Placeholders 1 and 2 are the new values and
    // placeholder 3 is the id.
    this.__preparedStmtOfUpdateBookCoverAndTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No tab or user condition. Every stored copy of the id, under any tab or user, receives
        // the new cover and title in one statement.
        final String _query = "UPDATE Book SET bookImage = ?, title = ? WHERE id = ?";
        return _query;
      }
    };
    // Statement that marks a download finished. It takes only an id.
    this.__preparedStmtOfUpdateDownloadCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is fixed at 1 in the SQL, so the statement has a single placeholder for the id.
        // getDownloadedBookOnPage selects rows by this flag.
        final String _query = "UPDATE Book SET isDownloadCompleted = 1 Where id = ?";
        return _query;
      }
    };
    // Statement that clears the download-finished flag for an id, undoing the statement above.
    this.__preparedStmtOfUpdateDownloadNotCompleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is fixed at 0 here. Rows for the id then drop out of getDownloadedBookOnPage
        // results for every tab and user.
        final String _query = "UPDATE Book SET isDownloadCompleted = 0 Where id = ?";
        return _query;
      }
    };
  }

  /**
   * Writes the whole list in one transaction. If any row throws, endTransaction runs without the
   * success mark and none of the list is kept, so a batch is stored completely or not at all.
   */
  @Override
  public void insertAll(List<Book> books) {
    // The transaction must begin before the adapter runs, so that every row of the batch shares
    // it.
    __db.beginTransaction();
    try {
      // The adapter binds and runs its INSERT OR REPLACE once per Book in list order. If the list
      // holds two Books that clash on a unique constraint of the table, the later one wins.
      __insertionAdapterOfBook.insert(books);
      // Marks the transaction successful. It must run after the insert and before endTransaction;
      // without it, endTransaction rolls back every row of the batch.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction is closed on both success and exception. An open
      // transaction would block other writers on this database.
      __db.endTransaction();
    }
  }

  /**
   * Single-Book form of insertAll. It runs the same upsert inside its own transaction, so a Book
   * that clashes on a unique constraint replaces the stored row.
   */
  @Override
  public void insert(com.drasavik.data.datamodels.Book book) {
    __db.beginTransaction();
    try {
      // The row count returned by the adapter is not used. Callers get no signal about whether a
      // row was replaced or newly added.
      __insertionAdapterOfBook.insert(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes one stored row through the adapter's id, tab and user match, inside a transaction so
   * that a failure leaves the table unchanged.
   */
  @Override
  public void delete(com.drasavik.data.datamodels.Book book) {
    __db.beginTransaction();
    try {
      // handle binds the three key fields of this Book and runs the DELETE once. A Book with no
      // matching row changes nothing and throws nothing.
      __deletionAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every Book in the list within one transaction. Each element runs the adapter's DELETE
   * with its own id, tab and user values.
   */
  @Override
  public void deleteAll(List<Book> books) {
    __db.beginTransaction();
    try {
      // handleMultiple goes through the list in order. If one element throws, the transaction is
      // rolled back and earlier deletions in the same call are undone.
      __deletionAdapterOfBook.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears one page of one tab for one user. Example: delete(2, 1, 42) binds 1, 42 and 2 in that
   * order and removes every row with belongToTab 1, propertyOfUserId 42 and page 2.
   */
  @Override
  public void delete(int page, int belongToTab, long propertyOfUserId) {
    // The shared statement is acquired before the transaction and released only in finally. This
    // keeps it reserved for this call until it is handed back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // The binding follows the SQL placeholder order (belongToTab, propertyOfUserId, page), not
      // the parameter order. Swapping these would silently match other rows.
      _stmt.bindLong(1, belongToTab);
      _stmt.bindLong(2, propertyOfUserId);
      _stmt.bindLong(3, page);
      // The number of deleted rows is ignored. A page with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction so that later calls can reuse it. Without
      // the release, each later acquire would have to build a new statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Removes a single id from one tab for one user. Rows with the same id under another tab or user
   * are left alone.
   */
  @Override
  public void deleteWithBookId(long bookId, int belongToTab, long propertyOfUserId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithBookId.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, belongToTab);
      _stmt.bindLong(2, propertyOfUserId);
      // The bookId parameter goes into the third placeholder, which the SQL compares with the id
      // column.
      _stmt.bindLong(3, bookId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithBookId.release(_stmt);
    }
  }

  /**
   * Updates the cover image and title for every row with the given id. A null bookImage or title
   * writes NULL and clears that column rather than leaving the old value in place.
   */
  @Override
  public void updateBookCoverAndTitle(long id, String bookImage, String title) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookCoverAndTitle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // bindString rejects null, so a null image is bound as SQL NULL instead.
      if (bookImage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bookImage);
      }
      _argIndex = 2;
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 3;
      // The id goes last, matching the WHERE placeholder that follows the two SET placeholders.
      _stmt.bindLong(_argIndex, id);
      // Zero matching rows is not an error. The method returns normally whether or not any row
      // exists for the id.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookCoverAndTitle.release(_stmt);
    }
  }

  /**
   * Sets the download-finished flag to 1 for every row that has the given id, whatever its tab or
   * user.
   */
  @Override
  public void updateDownloadCompleted(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadCompleted.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The only placeholder is the id, because the SQL itself sets the flag to 1.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadCompleted.release(_stmt);
    }
  }

  /**
   * Clears the download-finished flag for every row with the given id. After this, those rows are
   * left out of getDownloadedBookOnPage.
   */
  @Override
  public void updateDownloadNotCompleted(long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadNotCompleted.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The id fills the single placeholder, and the flag value 0 is fixed in the SQL.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadNotCompleted.release(_stmt);
    }
  }

  /**
   * Streams every stored Book, whatever its tab, user, archived or download state. The other
   * queries narrow this same column mapping with WHERE clauses.
   */
  @Override
  public Flowable<List<Book>> getAll() {
    final String _sql = "SELECT * FROM Book";
    // The query object is taken from Room's shared pool with zero arguments. It stays held for as
    // long as the Callable below lives, and finalize returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable watches the Book table. It calls the Callable again after each committed
    // change to that table and emits a freshly built list each time, including changes made
    // through any write method above.
    return RxRoom.createFlowable(__db, new String[]{"Book"}, new Callable<List<Book>>() {
      @Override
      public List<Book> call() throws Exception {
        // Runs the SELECT on each emission. The cursor is closed in finally whether mapping
        // finishes or throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run rather than once per row.
          // getColumnIndexOrThrow throws if the table lacks any of these columns, so a schema that
          // drops one makes every emission fail.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currencyId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfPopular = _cursor.getColumnIndexOrThrow("popular");
          final int _cursorIndexOfShowBook = _cursor.getColumnIndexOrThrow("showBook");
          final int _cursorIndexOfDownloadCount = _cursor.getColumnIndexOrThrow("downloadCount");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfDateOfPublication = _cursor.getColumnIndexOrThrow("dateOfPublication");
          final int _cursorIndexOfRegionControlType = _cursor.getColumnIndexOrThrow("regionControlType");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfCompleteBook = _cursor.getColumnIndexOrThrow("completeBook");
          final int _cursorIndexOfTotalLikes = _cursor.getColumnIndexOrThrow("totalLikes");
          final int _cursorIndexOfTotalComments = _cursor.getColumnIndexOrThrow("totalComments");
          final int _cursorIndexOfIsPurchase = _cursor.getColumnIndexOrThrow("isPurchase");
          final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
          final int _cursorIndexOfIsLibrary = _cursor.getColumnIndexOrThrow("isLibrary");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfIsReport = _cursor.getColumnIndexOrThrow("isReport");
          final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("isBlocked");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfHasCommented = _cursor.getColumnIndexOrThrow("hasCommented");
          final int _cursorIndexOfIsImageOptimised = _cursor.getColumnIndexOrThrow("isImageOptimised");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
          final int _cursorIndexOfIsDownloadCompleted = _cursor.getColumnIndexOrThrow("isDownloadCompleted");
          final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
          final int _cursorIndexOfIsPending = _cursor.getColumnIndexOrThrow("isPending");
          final int _cursorIndexOfIsArchived = _cursor.getColumnIndexOrThrow("isArchived");
          final int _cursorIndexOfPropertyOfUserId = _cursor.getColumnIndexOrThrow("propertyOfUserId");
          final int _cursorIndexOfBelongToTab = _cursor.getColumnIndexOrThrow("belongToTab");
          final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
          final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("appVersion");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfPhoneName = _cursor.getColumnIndexOrThrow("phoneName");
          final int _cursorIndexOfOsVersion = _cursor.getColumnIndexOrThrow("osVersion");
          final int _cursorIndexOfOwnerAvatar = _cursor.getColumnIndexOrThrow("owner_avatar");
          final int _cursorIndexOfOwnerDescription = _cursor.getColumnIndexOrThrow("owner_description");
          final int _cursorIndexOfOwnerFollowMe = _cursor.getColumnIndexOrThrow("owner_followMe");
          final int _cursorIndexOfOwnerFullName = _cursor.getColumnIndexOrThrow("owner_fullName");
          final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfOwnerIsFollowing = _cursor.getColumnIndexOrThrow("owner_isFollowing");
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
          final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("owner_username");
          final int _cursorIndexOfOptimisedImageSmallImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_smallImageUrl");
          final int _cursorIndexOfOptimisedImageMediumImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_mediumImageUrl");
          final int _cursorIndexOfOptimisedImageLargeImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_largeImageUrl");
          // The list is sized to the cursor's row count up front, so adding every row never has to
          // grow it. An empty table yields an empty list, not null.
          final List<com.drasavik.data.datamodels.Book> _result = new ArrayList<com.drasavik.data.datamodels.Book>(_cursor.getCount());
          // Each pass builds one Book from the current row. The Owner and OptimisedImages objects
          // are built first so they can be attached at the end.
          while(_cursor.moveToNext()) {
            final com.drasavik.data.datamodels.Book _item;
            final Owner _tmpOwner;
            // Owner is null only when all eight owner columns are NULL. One non-NULL column, even
            // a lone owner_id, makes a fresh Owner, and the remaining fields are filled from
            // whatever the row holds.
            if (_cursor.isNull(_cursorIndexOfOwnerAvatar) && _cursor.isNull(_cursorIndexOfOwnerDescription) && _cursor.isNull(_cursorIndexOfOwnerFollowMe) && _cursor.isNull(_cursorIndexOfOwnerFullName) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerIsFollowing) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfOwnerUsername)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = new Owner();
              _tmpOwner.setAvatar(_cursor.getString(_cursorIndexOfOwnerAvatar));
              _tmpOwner.setDescription(_cursor.getString(_cursorIndexOfOwnerDescription));
              final int _tmp;
              // followMe comes back as true for any non-zero integer, which reverses the 1 or 0
              // written by the insert adapter.
              _tmp = _cursor.getInt(_cursorIndexOfOwnerFollowMe);
              _tmpOwner.setFollowMe(_tmp != 0);
              _tmpOwner.setFullName(_cursor.getString(_cursorIndexOfOwnerFullName));
              _tmpOwner.setId(_cursor.getInt(_cursorIndexOfOwnerId));
              _tmpOwner.setIsFollowing(_cursor.getInt(_cursorIndexOfOwnerIsFollowing));
              _tmpOwner.setName(_cursor.getString(_cursorIndexOfOwnerName));
              _tmpOwner.setUsername(_cursor.getString(_cursorIndexOfOwnerUsername));
            }
            final OptimisedImages _tmpOptimisedImage;
            // OptimisedImages is null only when all three URL columns are NULL. One URL present
            // produces an object whose other two URLs are null.
            if (_cursor.isNull(_cursorIndexOfOptimisedImageSmallImageUrl) && _cursor.isNull(_cursorIndexOfOptimisedImageMediumImageUrl) && _cursor.isNull(_cursorIndexOfOptimisedImageLargeImageUrl)) {
              _tmpOptimisedImage = null;
            } else {
              _tmpOptimisedImage = new OptimisedImages();
              _tmpOptimisedImage.setSmallImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageSmallImageUrl));
              _tmpOptimisedImage.setMediumImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageMediumImageUrl));
              _tmpOptimisedImage.setLargeImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageLargeImageUrl));
            }
            _item = new com.drasavik.data.datamodels.Book();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
            _item.setCurrencyId(_cursor.getInt(_cursorIndexOfCurrencyId));
            _item.setTimestamp(_cursor.getString(_cursorIndexOfTimestamp));
            _item.setBookImage(_cursor.getString(_cursorIndexOfBookImage));
            _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
            _item.setPopular(_cursor.getString(_cursorIndexOfPopular));
            _item.setShowBook(_cursor.getString(_cursorIndexOfShowBook));
            _item.setDownloadCount(_cursor.getInt(_cursorIndexOfDownloadCount));
            _item.setIsbn(_cursor.getString(_cursorIndexOfIsbn));
            _item.setDateOfPublication(_cursor.getString(_cursorIndexOfDateOfPublication));
            _item.setRegionControlType(_cursor.getString(_cursorIndexOfRegionControlType));
            _item.setDeleted(_cursor.getString(_cursorIndexOfDeleted));
            // averageRating is read with getFloat, so a value bound as a double returns at float
            // precision.
            _item.setAverageRating(_cursor.getFloat(_cursorIndexOfAverageRating));
            final Integer _tmpIsAdult;
            // isNull is checked first, so a stored NULL becomes a null Integer instead of 0.
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _item.setIsAdult(_tmpIsAdult);
            _item.setIsWebDrm(_cursor.getInt(_cursorIndexOfIsWebDrm));
            _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
            _item.setLanguageId(_cursor.getInt(_cursorIndexOfLanguageId));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setIsBlog(_cursor.getInt(_cursorIndexOfIsBlog));
            _item.setTotalRead(_cursor.getInt(_cursorIndexOfTotalRead));
            _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
            _item.setCompleteBook(_cursor.getInt(_cursorIndexOfCompleteBook));
            _item.setTotalLikes(_cursor.getInt(_cursorIndexOfTotalLikes));
            _item.setTotalComments(_cursor.getInt(_cursorIndexOfTotalComments));
            // Each boolean flag is read as an int and compared with 0. For example, 1 becomes true
            // and 0 becomes false.
            final boolean _tmpIsPurchase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchase);
            _tmpIsPurchase = _tmp_1 != 0;
            _item.setPurchase(_tmpIsPurchase);
            final boolean _tmpIsLike;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLike);
            _tmpIsLike = _tmp_2 != 0;
            _item.setLike(_tmpIsLike);
            final boolean _tmpIsLibrary;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLibrary);
            _tmpIsLibrary = _tmp_3 != 0;
            _item.setLibrary(_tmpIsLibrary);
            _item.setRating(_cursor.getString(_cursorIndexOfRating));
            final boolean _tmpIsReport;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsReport);
            _tmpIsReport = _tmp_4 != 0;
            _item.setReport(_tmpIsReport);
            final boolean _tmpIsBlocked;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_5 != 0;
            _item.setBlocked(_tmpIsBlocked);
            final Integer _tmpBookId;
            // bookId keeps its null through the isNull test, which lets callers tell a missing
            // bookId from 0.
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final boolean _tmpHasCommented;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasCommented);
            _tmpHasCommented = _tmp_6 != 0;
            _item.setHasCommented(_tmpHasCommented);
            final Integer _tmpIsImageOptimised;
            // Same null-preserving read as isAdult and bookId. Only these three numeric columns
            // get this treatment.
            if (_cursor.isNull(_cursorIndexOfIsImageOptimised)) {
              _tmpIsImageOptimised = null;
            } else {
              _tmpIsImageOptimised = _cursor.getInt(_cursorIndexOfIsImageOptimised);
            }
            _item.setIsImageOptimised(_tmpIsImageOptimised);
            final boolean _tmpIsSelected;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_7 != 0;
            _item.setSelected(_tmpIsSelected);
            final boolean _tmpIsDownloadCompleted;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDownloadCompleted);
            _tmpIsDownloadCompleted = _tmp_8 != 0;
            _item.setDownloadCompleted(_tmpIsDownloadCompleted);
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            final boolean _tmpIsPending;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_9 != 0;
            _item.setPending(_tmpIsPending);
            final boolean _tmpIsArchived;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp_10 != 0;
            _item.setArchived(_tmpIsArchived);
            // propertyOfUserId and order are read with getLong, and belongToTab and page with
            // getInt. These are the fields that the delete statements and filtered queries match
            // on.
            _item.setPropertyOfUserId(_cursor.getLong(_cursorIndexOfPropertyOfUserId));
            _item.setBelongToTab(_cursor.getInt(_cursorIndexOfBelongToTab));
            _item.setPage(_cursor.getInt(_cursorIndexOfPage));
            _item.setOrder(_cursor.getLong(_cursorIndexOfOrder));
            _item.setPlatform(_cursor.getString(_cursorIndexOfPlatform));
            _item.setAppVersion(_cursor.getString(_cursorIndexOfAppVersion));
            _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _item.setPhoneName(_cursor.getString(_cursorIndexOfPhoneName));
            _item.setOsVersion(_cursor.getString(_cursorIndexOfOsVersion));
            // The embedded objects built before the Book are attached last. Either one may be
            // null, following the all-NULL rule above.
            _item.setOwner(_tmpOwner);
            _item.setOptimisedImage(_tmpOptimisedImage);
            _result.add(_item);
          }
          // The list is returned for emission. A new list is built on every run, so an earlier
          // emission's list is never changed afterwards.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // finalize hands the pooled query back to Room once the Callable is collected, which is
      // after no subscriber can call it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams the non-archived books of one tab and user in which any of five text columns matches
   * the query through LIKE. The list is rebuilt whenever the Book table changes.
   */
  @Override
  public Flowable<List<Book>> searchInLibrary(String query, int belongToTab,
      long propertyOfUserId) {
    // The query string is compared with LIKE exactly as passed and no wildcards are added here. A
    // caller wanting a substring match passes something like "%tolkien%"; a plain "tolkien"
    // matches only a column equal to it, compared case-insensitively for ASCII letters.
    final String _sql = "SELECT * FROM Book Where belongToTab = ? and propertyOfUserId = ? and isArchived = 0 and (title LIKE ? or author LIKE ? or description LIKE ? or tags LIKE ? or isbn LIKE ?)";
    // Seven placeholders: tab, user, and the same query string repeated once for each of the five
    // LIKE columns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // Tab and user fill the first two placeholders. They narrow the search before any text
    // comparison.
    _statement.bindLong(_argIndex, belongToTab);
    _argIndex = 2;
    _statement.bindLong(_argIndex, propertyOfUserId);
    _argIndex = 3;
    // A null query binds NULL to every LIKE placeholder. LIKE NULL is never true, so the Flowable
    // emits empty lists.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 7;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The Flowable re-runs this search each time the Book table changes, with the same bound query
    // string. A new search term needs a new call.
    return RxRoom.createFlowable(__db, new String[]{"Book"}, new Callable<List<Book>>() {
      @Override
      public List<Book> call() throws Exception {
        // The bound arguments live in the pooled statement, so every re-run uses the same tab,
        // user and query.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currencyId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfPopular = _cursor.getColumnIndexOrThrow("popular");
          final int _cursorIndexOfShowBook = _cursor.getColumnIndexOrThrow("showBook");
          final int _cursorIndexOfDownloadCount = _cursor.getColumnIndexOrThrow("downloadCount");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfDateOfPublication = _cursor.getColumnIndexOrThrow("dateOfPublication");
          final int _cursorIndexOfRegionControlType = _cursor.getColumnIndexOrThrow("regionControlType");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfCompleteBook = _cursor.getColumnIndexOrThrow("completeBook");
          final int _cursorIndexOfTotalLikes = _cursor.getColumnIndexOrThrow("totalLikes");
          final int _cursorIndexOfTotalComments = _cursor.getColumnIndexOrThrow("totalComments");
          final int _cursorIndexOfIsPurchase = _cursor.getColumnIndexOrThrow("isPurchase");
          final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
          final int _cursorIndexOfIsLibrary = _cursor.getColumnIndexOrThrow("isLibrary");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfIsReport = _cursor.getColumnIndexOrThrow("isReport");
          final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("isBlocked");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfHasCommented = _cursor.getColumnIndexOrThrow("hasCommented");
          final int _cursorIndexOfIsImageOptimised = _cursor.getColumnIndexOrThrow("isImageOptimised");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
          final int _cursorIndexOfIsDownloadCompleted = _cursor.getColumnIndexOrThrow("isDownloadCompleted");
          final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
          final int _cursorIndexOfIsPending = _cursor.getColumnIndexOrThrow("isPending");
          final int _cursorIndexOfIsArchived = _cursor.getColumnIndexOrThrow("isArchived");
          final int _cursorIndexOfPropertyOfUserId = _cursor.getColumnIndexOrThrow("propertyOfUserId");
          final int _cursorIndexOfBelongToTab = _cursor.getColumnIndexOrThrow("belongToTab");
          final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
          final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("appVersion");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfPhoneName = _cursor.getColumnIndexOrThrow("phoneName");
          final int _cursorIndexOfOsVersion = _cursor.getColumnIndexOrThrow("osVersion");
          final int _cursorIndexOfOwnerAvatar = _cursor.getColumnIndexOrThrow("owner_avatar");
          final int _cursorIndexOfOwnerDescription = _cursor.getColumnIndexOrThrow("owner_description");
          final int _cursorIndexOfOwnerFollowMe = _cursor.getColumnIndexOrThrow("owner_followMe");
          final int _cursorIndexOfOwnerFullName = _cursor.getColumnIndexOrThrow("owner_fullName");
          final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfOwnerIsFollowing = _cursor.getColumnIndexOrThrow("owner_isFollowing");
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
          final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("owner_username");
          final int _cursorIndexOfOptimisedImageSmallImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_smallImageUrl");
          final int _cursorIndexOfOptimisedImageMediumImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_mediumImageUrl");
          final int _cursorIndexOfOptimisedImageLargeImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_largeImageUrl");
          // The result is presized from the count of matched rows. No match produces an empty
          // list.
          final List<com.drasavik.data.datamodels.Book> _result = new ArrayList<com.drasavik.data.datamodels.Book>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.drasavik.data.datamodels.Book _item;
            final Owner _tmpOwner;
            // An Owner is rebuilt by the same rule as getAll: it is null only when every owner
            // column is NULL.
            if (_cursor.isNull(_cursorIndexOfOwnerAvatar) && _cursor.isNull(_cursorIndexOfOwnerDescription) && _cursor.isNull(_cursorIndexOfOwnerFollowMe) && _cursor.isNull(_cursorIndexOfOwnerFullName) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerIsFollowing) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfOwnerUsername)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = new Owner();
              _tmpOwner.setAvatar(_cursor.getString(_cursorIndexOfOwnerAvatar));
              _tmpOwner.setDescription(_cursor.getString(_cursorIndexOfOwnerDescription));
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfOwnerFollowMe);
              _tmpOwner.setFollowMe(_tmp != 0);
              _tmpOwner.setFullName(_cursor.getString(_cursorIndexOfOwnerFullName));
              _tmpOwner.setId(_cursor.getInt(_cursorIndexOfOwnerId));
              _tmpOwner.setIsFollowing(_cursor.getInt(_cursorIndexOfOwnerIsFollowing));
              _tmpOwner.setName(_cursor.getString(_cursorIndexOfOwnerName));
              _tmpOwner.setUsername(_cursor.getString(_cursorIndexOfOwnerUsername));
            }
            final OptimisedImages _tmpOptimisedImage;
            // OptimisedImages follows the same all-NULL rule as in getAll.
            if (_cursor.isNull(_cursorIndexOfOptimisedImageSmallImageUrl) && _cursor.isNull(_cursorIndexOfOptimisedImageMediumImageUrl) && _cursor.isNull(_cursorIndexOfOptimisedImageLargeImageUrl)) {
              _tmpOptimisedImage = null;
            } else {
              _tmpOptimisedImage = new OptimisedImages();
              _tmpOptimisedImage.setSmallImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageSmallImageUrl));
              _tmpOptimisedImage.setMediumImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageMediumImageUrl));
              _tmpOptimisedImage.setLargeImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageLargeImageUrl));
            }
            _item = new com.drasavik.data.datamodels.Book();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
            _item.setCurrencyId(_cursor.getInt(_cursorIndexOfCurrencyId));
            _item.setTimestamp(_cursor.getString(_cursorIndexOfTimestamp));
            _item.setBookImage(_cursor.getString(_cursorIndexOfBookImage));
            _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
            _item.setPopular(_cursor.getString(_cursorIndexOfPopular));
            _item.setShowBook(_cursor.getString(_cursorIndexOfShowBook));
            _item.setDownloadCount(_cursor.getInt(_cursorIndexOfDownloadCount));
            _item.setIsbn(_cursor.getString(_cursorIndexOfIsbn));
            _item.setDateOfPublication(_cursor.getString(_cursorIndexOfDateOfPublication));
            _item.setRegionControlType(_cursor.getString(_cursorIndexOfRegionControlType));
            _item.setDeleted(_cursor.getString(_cursorIndexOfDeleted));
            _item.setAverageRating(_cursor.getFloat(_cursorIndexOfAverageRating));
            final Integer _tmpIsAdult;
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _item.setIsAdult(_tmpIsAdult);
            _item.setIsWebDrm(_cursor.getInt(_cursorIndexOfIsWebDrm));
            _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
            _item.setLanguageId(_cursor.getInt(_cursorIndexOfLanguageId));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setIsBlog(_cursor.getInt(_cursorIndexOfIsBlog));
            _item.setTotalRead(_cursor.getInt(_cursorIndexOfTotalRead));
            _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
            _item.setCompleteBook(_cursor.getInt(_cursorIndexOfCompleteBook));
            _item.setTotalLikes(_cursor.getInt(_cursorIndexOfTotalLikes));
            _item.setTotalComments(_cursor.getInt(_cursorIndexOfTotalComments));
            final boolean _tmpIsPurchase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchase);
            _tmpIsPurchase = _tmp_1 != 0;
            _item.setPurchase(_tmpIsPurchase);
            final boolean _tmpIsLike;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLike);
            _tmpIsLike = _tmp_2 != 0;
            _item.setLike(_tmpIsLike);
            final boolean _tmpIsLibrary;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLibrary);
            _tmpIsLibrary = _tmp_3 != 0;
            _item.setLibrary(_tmpIsLibrary);
            _item.setRating(_cursor.getString(_cursorIndexOfRating));
            final boolean _tmpIsReport;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsReport);
            _tmpIsReport = _tmp_4 != 0;
            _item.setReport(_tmpIsReport);
            final boolean _tmpIsBlocked;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_5 != 0;
            _item.setBlocked(_tmpIsBlocked);
            final Integer _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final boolean _tmpHasCommented;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasCommented);
            _tmpHasCommented = _tmp_6 != 0;
            _item.setHasCommented(_tmpHasCommented);
            final Integer _tmpIsImageOptimised;
            if (_cursor.isNull(_cursorIndexOfIsImageOptimised)) {
              _tmpIsImageOptimised = null;
            } else {
              _tmpIsImageOptimised = _cursor.getInt(_cursorIndexOfIsImageOptimised);
            }
            _item.setIsImageOptimised(_tmpIsImageOptimised);
            final boolean _tmpIsSelected;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_7 != 0;
            _item.setSelected(_tmpIsSelected);
            final boolean _tmpIsDownloadCompleted;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDownloadCompleted);
            _tmpIsDownloadCompleted = _tmp_8 != 0;
            _item.setDownloadCompleted(_tmpIsDownloadCompleted);
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            final boolean _tmpIsPending;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_9 != 0;
            _item.setPending(_tmpIsPending);
            final boolean _tmpIsArchived;
            final int _tmp_10;
            // The WHERE clause keeps only rows with isArchived 0, so every Book emitted here has
            // archived set to false.
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp_10 != 0;
            _item.setArchived(_tmpIsArchived);
            _item.setPropertyOfUserId(_cursor.getLong(_cursorIndexOfPropertyOfUserId));
            // belongToTab and propertyOfUserId always equal the arguments, because the WHERE
            // clause fixed them.
            _item.setBelongToTab(_cursor.getInt(_cursorIndexOfBelongToTab));
            _item.setPage(_cursor.getInt(_cursorIndexOfPage));
            _item.setOrder(_cursor.getLong(_cursorIndexOfOrder));
            _item.setPlatform(_cursor.getString(_cursorIndexOfPlatform));
            _item.setAppVersion(_cursor.getString(_cursorIndexOfAppVersion));
            _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _item.setPhoneName(_cursor.getString(_cursorIndexOfPhoneName));
            _item.setOsVersion(_cursor.getString(_cursorIndexOfOsVersion));
            _item.setOwner(_tmpOwner);
            _item.setOptimisedImage(_tmpOptimisedImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement and its seven bound arguments go back to Room only when this
        // Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Pages through one tab's non-archived books for a user. startPosition is a 1-based page number
   * and pageRange is the page size. For example, startPosition 3 with pageRange 20 gives LIMIT 20
   * OFFSET 40, which is rows 41 to 60 in page order.
   */
  @Override
  public Flowable<List<Book>> getBookInLibrary(int startPosition, int pageRange, int belongToTab,
      long propertyOfUserId) {
    // The offset is pageRange * (startPosition - 1). startPosition 1 gives offset 0, the first
    // page. Rows are sorted only on page, so rows sharing a page value can come back in any
    // relative order.
    final String _sql = "SELECT * FROM Book Where belongToTab = ? and propertyOfUserId = ? and isArchived = 0 ORDER BY page ASC LIMIT ? OFFSET (? * (? - 1))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, belongToTab);
    _argIndex = 2;
    _statement.bindLong(_argIndex, propertyOfUserId);
    _argIndex = 3;
    // pageRange fills two placeholders: once as the LIMIT and once as the multiplier inside
    // OFFSET.
    _statement.bindLong(_argIndex, pageRange);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageRange);
    _argIndex = 5;
    // startPosition goes into the (? - 1) term, so changing the call to a 0-based index would
    // shift every page by one.
    _statement.bindLong(_argIndex, startPosition);
    // Like the other reads, the Flowable re-runs with the same page window each time the table
    // changes, so inserts and deletes can move rows in or out of the window.
    return RxRoom.createFlowable(__db, new String[]{"Book"}, new Callable<List<Book>>() {
      @Override
      public List<Book> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currencyId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfPopular = _cursor.getColumnIndexOrThrow("popular");
          final int _cursorIndexOfShowBook = _cursor.getColumnIndexOrThrow("showBook");
          final int _cursorIndexOfDownloadCount = _cursor.getColumnIndexOrThrow("downloadCount");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfDateOfPublication = _cursor.getColumnIndexOrThrow("dateOfPublication");
          final int _cursorIndexOfRegionControlType = _cursor.getColumnIndexOrThrow("regionControlType");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfCompleteBook = _cursor.getColumnIndexOrThrow("completeBook");
          final int _cursorIndexOfTotalLikes = _cursor.getColumnIndexOrThrow("totalLikes");
          final int _cursorIndexOfTotalComments = _cursor.getColumnIndexOrThrow("totalComments");
          final int _cursorIndexOfIsPurchase = _cursor.getColumnIndexOrThrow("isPurchase");
          final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
          final int _cursorIndexOfIsLibrary = _cursor.getColumnIndexOrThrow("isLibrary");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfIsReport = _cursor.getColumnIndexOrThrow("isReport");
          final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("isBlocked");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfHasCommented = _cursor.getColumnIndexOrThrow("hasCommented");
          final int _cursorIndexOfIsImageOptimised = _cursor.getColumnIndexOrThrow("isImageOptimised");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
          final int _cursorIndexOfIsDownloadCompleted = _cursor.getColumnIndexOrThrow("isDownloadCompleted");
          final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
          final int _cursorIndexOfIsPending = _cursor.getColumnIndexOrThrow("isPending");
          final int _cursorIndexOfIsArchived = _cursor.getColumnIndexOrThrow("isArchived");
          final int _cursorIndexOfPropertyOfUserId = _cursor.getColumnIndexOrThrow("propertyOfUserId");
          final int _cursorIndexOfBelongToTab = _cursor.getColumnIndexOrThrow("belongToTab");
          final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
          final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("appVersion");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfPhoneName = _cursor.getColumnIndexOrThrow("phoneName");
          final int _cursorIndexOfOsVersion = _cursor.getColumnIndexOrThrow("osVersion");
          final int _cursorIndexOfOwnerAvatar = _cursor.getColumnIndexOrThrow("owner_avatar");
          final int _cursorIndexOfOwnerDescription = _cursor.getColumnIndexOrThrow("owner_description");
          final int _cursorIndexOfOwnerFollowMe = _cursor.getColumnIndexOrThrow("owner_followMe");
          final int _cursorIndexOfOwnerFullName = _cursor.getColumnIndexOrThrow("owner_fullName");
          final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfOwnerIsFollowing = _cursor.getColumnIndexOrThrow("owner_isFollowing");
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
          final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("owner_username");
          final int _cursorIndexOfOptimisedImageSmallImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_smallImageUrl");
          final int _cursorIndexOfOptimisedImageMediumImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_mediumImageUrl");
          final int _cursorIndexOfOptimisedImageLargeImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_largeImageUrl");
          // The list holds at most pageRange books, because LIMIT caps the rows the cursor
          // returns.
          final List<com.drasavik.data.datamodels.Book> _result = new ArrayList<com.drasavik.data.datamodels.Book>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.drasavik.data.datamodels.Book _item;
            final Owner _tmpOwner;
            // The Owner reconstruction is the same as in the other readers: all eight owner
            // columns NULL means a null Owner.
            if (_cursor.isNull(_cursorIndexOfOwnerAvatar) && _cursor.isNull(_cursorIndexOfOwnerDescription) && _cursor.isNull(_cursorIndexOfOwnerFollowMe) && _cursor.isNull(_cursorIndexOfOwnerFullName) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerIsFollowing) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfOwnerUsername)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = new Owner();
              _tmpOwner.setAvatar(_cursor.getString(_cursorIndexOfOwnerAvatar));
              _tmpOwner.setDescription(_cursor.getString(_cursorIndexOfOwnerDescription));
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfOwnerFollowMe);
              _tmpOwner.setFollowMe(_tmp != 0);
              _tmpOwner.setFullName(_cursor.getString(_cursorIndexOfOwnerFullName));
              _tmpOwner.setId(_cursor.getInt(_cursorIndexOfOwnerId));
              _tmpOwner.setIsFollowing(_cursor.getInt(_cursorIndexOfOwnerIsFollowing));
              _tmpOwner.setName(_cursor.getString(_cursorIndexOfOwnerName));
              _tmpOwner.setUsername(_cursor.getString(_cursorIndexOfOwnerUsername));
            }
            final OptimisedImages _tmpOptimisedImage;
            if (_cursor.isNull(_cursorIndexOfOptimisedImageSmallImageUrl) && _cursor.isNull(_cursorIndexOfOptimisedImageMediumImageUrl) && _cursor.isNull(_cursorIndexOfOptimisedImageLargeImageUrl)) {
              _tmpOptimisedImage = null;
            } else {
              _tmpOptimisedImage = new OptimisedImages();
              _tmpOptimisedImage.setSmallImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageSmallImageUrl));
              _tmpOptimisedImage.setMediumImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageMediumImageUrl));
              _tmpOptimisedImage.setLargeImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageLargeImageUrl));
            }
            _item = new com.drasavik.data.datamodels.Book();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
            _item.setCurrencyId(_cursor.getInt(_cursorIndexOfCurrencyId));
            _item.setTimestamp(_cursor.getString(_cursorIndexOfTimestamp));
            _item.setBookImage(_cursor.getString(_cursorIndexOfBookImage));
            _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
            _item.setPopular(_cursor.getString(_cursorIndexOfPopular));
            _item.setShowBook(_cursor.getString(_cursorIndexOfShowBook));
            _item.setDownloadCount(_cursor.getInt(_cursorIndexOfDownloadCount));
            _item.setIsbn(_cursor.getString(_cursorIndexOfIsbn));
            _item.setDateOfPublication(_cursor.getString(_cursorIndexOfDateOfPublication));
            _item.setRegionControlType(_cursor.getString(_cursorIndexOfRegionControlType));
            _item.setDeleted(_cursor.getString(_cursorIndexOfDeleted));
            _item.setAverageRating(_cursor.getFloat(_cursorIndexOfAverageRating));
            final Integer _tmpIsAdult;
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _item.setIsAdult(_tmpIsAdult);
            _item.setIsWebDrm(_cursor.getInt(_cursorIndexOfIsWebDrm));
            _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
            _item.setLanguageId(_cursor.getInt(_cursorIndexOfLanguageId));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setIsBlog(_cursor.getInt(_cursorIndexOfIsBlog));
            _item.setTotalRead(_cursor.getInt(_cursorIndexOfTotalRead));
            _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
            _item.setCompleteBook(_cursor.getInt(_cursorIndexOfCompleteBook));
            _item.setTotalLikes(_cursor.getInt(_cursorIndexOfTotalLikes));
            _item.setTotalComments(_cursor.getInt(_cursorIndexOfTotalComments));
            final boolean _tmpIsPurchase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchase);
            _tmpIsPurchase = _tmp_1 != 0;
            _item.setPurchase(_tmpIsPurchase);
            final boolean _tmpIsLike;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLike);
            _tmpIsLike = _tmp_2 != 0;
            _item.setLike(_tmpIsLike);
            final boolean _tmpIsLibrary;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLibrary);
            _tmpIsLibrary = _tmp_3 != 0;
            _item.setLibrary(_tmpIsLibrary);
            _item.setRating(_cursor.getString(_cursorIndexOfRating));
            final boolean _tmpIsReport;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsReport);
            _tmpIsReport = _tmp_4 != 0;
            _item.setReport(_tmpIsReport);
            final boolean _tmpIsBlocked;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_5 != 0;
            _item.setBlocked(_tmpIsBlocked);
            final Integer _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final boolean _tmpHasCommented;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasCommented);
            _tmpHasCommented = _tmp_6 != 0;
            _item.setHasCommented(_tmpHasCommented);
            final Integer _tmpIsImageOptimised;
            if (_cursor.isNull(_cursorIndexOfIsImageOptimised)) {
              _tmpIsImageOptimised = null;
            } else {
              _tmpIsImageOptimised = _cursor.getInt(_cursorIndexOfIsImageOptimised);
            }
            _item.setIsImageOptimised(_tmpIsImageOptimised);
            final boolean _tmpIsSelected;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_7 != 0;
            _item.setSelected(_tmpIsSelected);
            final boolean _tmpIsDownloadCompleted;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDownloadCompleted);
            _tmpIsDownloadCompleted = _tmp_8 != 0;
            _item.setDownloadCompleted(_tmpIsDownloadCompleted);
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            final boolean _tmpIsPending;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_9 != 0;
            _item.setPending(_tmpIsPending);
            final boolean _tmpIsArchived;
            final int _tmp_10;
            // The isArchived = 0 filter means archived always reads back as false in this page.
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp_10 != 0;
            _item.setArchived(_tmpIsArchived);
            _item.setPropertyOfUserId(_cursor.getLong(_cursorIndexOfPropertyOfUserId));
            _item.setBelongToTab(_cursor.getInt(_cursorIndexOfBelongToTab));
            // page is read back per row. Within one call, the values rise or stay the same down
            // the list because of ORDER BY page ASC.
            _item.setPage(_cursor.getInt(_cursorIndexOfPage));
            _item.setOrder(_cursor.getLong(_cursorIndexOfOrder));
            _item.setPlatform(_cursor.getString(_cursorIndexOfPlatform));
            _item.setAppVersion(_cursor.getString(_cursorIndexOfAppVersion));
            _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _item.setPhoneName(_cursor.getString(_cursorIndexOfPhoneName));
            _item.setOsVersion(_cursor.getString(_cursorIndexOfOsVersion));
            _item.setOwner(_tmpOwner);
            _item.setOptimisedImage(_tmpOptimisedImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement with its five arguments is released once the Callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Streams the books on one page of one tab for a user whose download has been marked complete.
   * Unlike the search and paging queries, it does not exclude archived rows.
   */
  @Override
  public Flowable<List<Book>> getDownloadedBookOnPage(int page, int belongToTab,
      long propertyOfUserId) {
    // Three equality filters plus isDownloadCompleted = 1, so updateDownloadNotCompleted removes a
    // book from this result for every tab and user.
    final String _sql = "SELECT * FROM Book Where belongToTab = ? and propertyOfUserId = ? and page = ? and isDownloadCompleted = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The placeholders follow the SQL order: tab, user, page. page is the first Java parameter but
    // is bound last.
    _statement.bindLong(_argIndex, belongToTab);
    _argIndex = 2;
    _statement.bindLong(_argIndex, propertyOfUserId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, page);
    return RxRoom.createFlowable(__db, new String[]{"Book"}, new Callable<List<Book>>() {
      @Override
      public List<Book> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
          final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
          final int _cursorIndexOfCurrencyId = _cursor.getColumnIndexOrThrow("currencyId");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfBookImage = _cursor.getColumnIndexOrThrow("bookImage");
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfPopular = _cursor.getColumnIndexOrThrow("popular");
          final int _cursorIndexOfShowBook = _cursor.getColumnIndexOrThrow("showBook");
          final int _cursorIndexOfDownloadCount = _cursor.getColumnIndexOrThrow("downloadCount");
          final int _cursorIndexOfIsbn = _cursor.getColumnIndexOrThrow("isbn");
          final int _cursorIndexOfDateOfPublication = _cursor.getColumnIndexOrThrow("dateOfPublication");
          final int _cursorIndexOfRegionControlType = _cursor.getColumnIndexOrThrow("regionControlType");
          final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("deleted");
          final int _cursorIndexOfAverageRating = _cursor.getColumnIndexOrThrow("averageRating");
          final int _cursorIndexOfIsAdult = _cursor.getColumnIndexOrThrow("isAdult");
          final int _cursorIndexOfIsWebDrm = _cursor.getColumnIndexOrThrow("isWebDrm");
          final int _cursorIndexOfWordCount = _cursor.getColumnIndexOrThrow("wordCount");
          final int _cursorIndexOfLanguageId = _cursor.getColumnIndexOrThrow("languageId");
          final int _cursorIndexOfTags = _cursor.getColumnIndexOrThrow("tags");
          final int _cursorIndexOfIsBlog = _cursor.getColumnIndexOrThrow("isBlog");
          final int _cursorIndexOfTotalRead = _cursor.getColumnIndexOrThrow("totalRead");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
          final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
          final int _cursorIndexOfCompleteBook = _cursor.getColumnIndexOrThrow("completeBook");
          final int _cursorIndexOfTotalLikes = _cursor.getColumnIndexOrThrow("totalLikes");
          final int _cursorIndexOfTotalComments = _cursor.getColumnIndexOrThrow("totalComments");
          final int _cursorIndexOfIsPurchase = _cursor.getColumnIndexOrThrow("isPurchase");
          final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
          final int _cursorIndexOfIsLibrary = _cursor.getColumnIndexOrThrow("isLibrary");
          final int _cursorIndexOfRating = _cursor.getColumnIndexOrThrow("rating");
          final int _cursorIndexOfIsReport = _cursor.getColumnIndexOrThrow("isReport");
          final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("isBlocked");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("bookId");
          final int _cursorIndexOfHasCommented = _cursor.getColumnIndexOrThrow("hasCommented");
          final int _cursorIndexOfIsImageOptimised = _cursor.getColumnIndexOrThrow("isImageOptimised");
          final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
          final int _cursorIndexOfIsDownloadCompleted = _cursor.getColumnIndexOrThrow("isDownloadCompleted");
          final int _cursorIndexOfPercent = _cursor.getColumnIndexOrThrow("percent");
          final int _cursorIndexOfIsPending = _cursor.getColumnIndexOrThrow("isPending");
          final int _cursorIndexOfIsArchived = _cursor.getColumnIndexOrThrow("isArchived");
          final int _cursorIndexOfPropertyOfUserId = _cursor.getColumnIndexOrThrow("propertyOfUserId");
          final int _cursorIndexOfBelongToTab = _cursor.getColumnIndexOrThrow("belongToTab");
          final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
          final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
          final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
          final int _cursorIndexOfAppVersion = _cursor.getColumnIndexOrThrow("appVersion");
          final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
          final int _cursorIndexOfPhoneName = _cursor.getColumnIndexOrThrow("phoneName");
          final int _cursorIndexOfOsVersion = _cursor.getColumnIndexOrThrow("osVersion");
          final int _cursorIndexOfOwnerAvatar = _cursor.getColumnIndexOrThrow("owner_avatar");
          final int _cursorIndexOfOwnerDescription = _cursor.getColumnIndexOrThrow("owner_description");
          final int _cursorIndexOfOwnerFollowMe = _cursor.getColumnIndexOrThrow("owner_followMe");
          final int _cursorIndexOfOwnerFullName = _cursor.getColumnIndexOrThrow("owner_fullName");
          final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfOwnerIsFollowing = _cursor.getColumnIndexOrThrow("owner_isFollowing");
          final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("owner_name");
          final int _cursorIndexOfOwnerUsername = _cursor.getColumnIndexOrThrow("owner_username");
          final int _cursorIndexOfOptimisedImageSmallImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_smallImageUrl");
          final int _cursorIndexOfOptimisedImageMediumImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_mediumImageUrl");
          final int _cursorIndexOfOptimisedImageLargeImageUrl = _cursor.getColumnIndexOrThrow("optimised_images_largeImageUrl");
          // The list size equals the number of completed downloads on that page. A page with no
          // finished downloads emits an empty list.
          final List<com.drasavik.data.datamodels.Book> _result = new ArrayList<com.drasavik.data.datamodels.Book>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final com.drasavik.data.datamodels.Book _item;
            final Owner _tmpOwner;
            // Owner handling matches the other readers: it is null only when all owner columns are
            // NULL.
            if (_cursor.isNull(_cursorIndexOfOwnerAvatar) && _cursor.isNull(_cursorIndexOfOwnerDescription) && _cursor.isNull(_cursorIndexOfOwnerFollowMe) && _cursor.isNull(_cursorIndexOfOwnerFullName) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerIsFollowing) && _cursor.isNull(_cursorIndexOfOwnerName) && _cursor.isNull(_cursorIndexOfOwnerUsername)) {
              _tmpOwner = null;
            } else {
              _tmpOwner = new Owner();
              _tmpOwner.setAvatar(_cursor.getString(_cursorIndexOfOwnerAvatar));
              _tmpOwner.setDescription(_cursor.getString(_cursorIndexOfOwnerDescription));
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfOwnerFollowMe);
              _tmpOwner.setFollowMe(_tmp != 0);
              _tmpOwner.setFullName(_cursor.getString(_cursorIndexOfOwnerFullName));
              _tmpOwner.setId(_cursor.getInt(_cursorIndexOfOwnerId));
              _tmpOwner.setIsFollowing(_cursor.getInt(_cursorIndexOfOwnerIsFollowing));
              _tmpOwner.setName(_cursor.getString(_cursorIndexOfOwnerName));
              _tmpOwner.setUsername(_cursor.getString(_cursorIndexOfOwnerUsername));
            }
            final OptimisedImages _tmpOptimisedImage;
            if (_cursor.isNull(_cursorIndexOfOptimisedImageSmallImageUrl) && _cursor.isNull(_cursorIndexOfOptimisedImageMediumImageUrl) && _cursor.isNull(_cursorIndexOfOptimisedImageLargeImageUrl)) {
              _tmpOptimisedImage = null;
            } else {
              _tmpOptimisedImage = new OptimisedImages();
              _tmpOptimisedImage.setSmallImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageSmallImageUrl));
              _tmpOptimisedImage.setMediumImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageMediumImageUrl));
              _tmpOptimisedImage.setLargeImageUrl(_cursor.getString(_cursorIndexOfOptimisedImageLargeImageUrl));
            }
            _item = new com.drasavik.data.datamodels.Book();
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
            _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
            _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
            _item.setCurrencyId(_cursor.getInt(_cursorIndexOfCurrencyId));
            _item.setTimestamp(_cursor.getString(_cursorIndexOfTimestamp));
            _item.setBookImage(_cursor.getString(_cursorIndexOfBookImage));
            _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
            _item.setPopular(_cursor.getString(_cursorIndexOfPopular));
            _item.setShowBook(_cursor.getString(_cursorIndexOfShowBook));
            _item.setDownloadCount(_cursor.getInt(_cursorIndexOfDownloadCount));
            _item.setIsbn(_cursor.getString(_cursorIndexOfIsbn));
            _item.setDateOfPublication(_cursor.getString(_cursorIndexOfDateOfPublication));
            _item.setRegionControlType(_cursor.getString(_cursorIndexOfRegionControlType));
            _item.setDeleted(_cursor.getString(_cursorIndexOfDeleted));
            _item.setAverageRating(_cursor.getFloat(_cursorIndexOfAverageRating));
            final Integer _tmpIsAdult;
            if (_cursor.isNull(_cursorIndexOfIsAdult)) {
              _tmpIsAdult = null;
            } else {
              _tmpIsAdult = _cursor.getInt(_cursorIndexOfIsAdult);
            }
            _item.setIsAdult(_tmpIsAdult);
            _item.setIsWebDrm(_cursor.getInt(_cursorIndexOfIsWebDrm));
            _item.setWordCount(_cursor.getInt(_cursorIndexOfWordCount));
            _item.setLanguageId(_cursor.getInt(_cursorIndexOfLanguageId));
            _item.setTags(_cursor.getString(_cursorIndexOfTags));
            _item.setIsBlog(_cursor.getInt(_cursorIndexOfIsBlog));
            _item.setTotalRead(_cursor.getInt(_cursorIndexOfTotalRead));
            _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
            _item.setUpdatedAt(_cursor.getString(_cursorIndexOfUpdatedAt));
            _item.setCompleteBook(_cursor.getInt(_cursorIndexOfCompleteBook));
            _item.setTotalLikes(_cursor.getInt(_cursorIndexOfTotalLikes));
            _item.setTotalComments(_cursor.getInt(_cursorIndexOfTotalComments));
            final boolean _tmpIsPurchase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPurchase);
            _tmpIsPurchase = _tmp_1 != 0;
            _item.setPurchase(_tmpIsPurchase);
            final boolean _tmpIsLike;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLike);
            _tmpIsLike = _tmp_2 != 0;
            _item.setLike(_tmpIsLike);
            final boolean _tmpIsLibrary;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsLibrary);
            _tmpIsLibrary = _tmp_3 != 0;
            _item.setLibrary(_tmpIsLibrary);
            _item.setRating(_cursor.getString(_cursorIndexOfRating));
            final boolean _tmpIsReport;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsReport);
            _tmpIsReport = _tmp_4 != 0;
            _item.setReport(_tmpIsReport);
            final boolean _tmpIsBlocked;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlocked = _tmp_5 != 0;
            _item.setBlocked(_tmpIsBlocked);
            final Integer _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
            }
            _item.setBookId(_tmpBookId);
            final boolean _tmpHasCommented;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasCommented);
            _tmpHasCommented = _tmp_6 != 0;
            _item.setHasCommented(_tmpHasCommented);
            final Integer _tmpIsImageOptimised;
            if (_cursor.isNull(_cursorIndexOfIsImageOptimised)) {
              _tmpIsImageOptimised = null;
            } else {
              _tmpIsImageOptimised = _cursor.getInt(_cursorIndexOfIsImageOptimised);
            }
            _item.setIsImageOptimised(_tmpIsImageOptimised);
            final boolean _tmpIsSelected;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSelected);
            _tmpIsSelected = _tmp_7 != 0;
            _item.setSelected(_tmpIsSelected);
            final boolean _tmpIsDownloadCompleted;
            final int _tmp_8;
            // Because of the filter, downloadCompleted always loads as true for books from this
            // query.
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsDownloadCompleted);
            _tmpIsDownloadCompleted = _tmp_8 != 0;
            _item.setDownloadCompleted(_tmpIsDownloadCompleted);
            _item.setPercent(_cursor.getFloat(_cursorIndexOfPercent));
            final boolean _tmpIsPending;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_9 != 0;
            _item.setPending(_tmpIsPending);
            final boolean _tmpIsArchived;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp_10 != 0;
            _item.setArchived(_tmpIsArchived);
            _item.setPropertyOfUserId(_cursor.getLong(_cursorIndexOfPropertyOfUserId));
            _item.setBelongToTab(_cursor.getInt(_cursorIndexOfBelongToTab));
            // page, belongToTab and propertyOfUserId always equal the arguments for every emitted
            // Book.
            _item.setPage(_cursor.getInt(_cursorIndexOfPage));
            _item.setOrder(_cursor.getLong(_cursorIndexOfOrder));
            _item.setPlatform(_cursor.getString(_cursorIndexOfPlatform));
            _item.setAppVersion(_cursor.getString(_cursorIndexOfAppVersion));
            _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _item.setPhoneName(_cursor.getString(_cursorIndexOfPhoneName));
            _item.setOsVersion(_cursor.getString(_cursorIndexOfOsVersion));
            _item.setOwner(_tmpOwner);
            _item.setOptimisedImage(_tmpOptimisedImage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to Room's pool when this Callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Marks the listed ids archived for one user. Example: ids [5, 9, 12] with user 7 builds "UPDATE
   * BOOK SET isArchived = 1 Where id in (?,?,?) and propertyOfUserId = ?", binds 5, 9 and 12 to
   * placeholders 1 to 3, and binds 7 to placeholder 4.
   */
  @Override
  public void updateBookArchived(List<Long> bookIds, long propertyOfUserId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // BOOK in upper case still names the Book table, because SQLite compares table names
    // case-insensitively.
    _stringBuilder.append("UPDATE BOOK SET isArchived = 1 Where id in (");
    // The list size sets how many id placeholders the statement gets, so the SQL text differs with
    // each size.
    final int _inputSize = bookIds.size();
    // appendPlaceholders writes one ? per id, separated by commas, between the parentheses opened
    // above.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and propertyOfUserId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on every call, because its placeholder count follows the list
    // size. This is why the shared statements from the constructor cannot serve here.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : bookIds) {
      // A null element binds NULL. An IN test is never true for NULL, so that entry matches no
      // row, while the other ids still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The user id goes right after the last id placeholder. With three ids, that is index 4.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, propertyOfUserId);
    // Binding happens before the transaction starts. Only the execution runs inside it, so a
    // failure rolls back the partial update.
    __db.beginTransaction();
    try {
      // All listed rows for the user are updated in one statement. Ids that have no row for this
      // user are skipped silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the listed ids for one user across every tab. Unlike deleteWithBookId, there is no
   * belongToTab condition, so rows with a listed id under any tab for that user are removed.
   */
  @Override
  public void deleteUserBooks(List<Long> bookIds, long propertyOfUserId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SQL is built the same way as for updateBookArchived: a variable IN list followed by a final
    // user placeholder.
    _stringBuilder.append("DELETE FROM BOOK Where id in (");
    final int _inputSize = bookIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and propertyOfUserId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled per call because the placeholder count changes with the number of
    // ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : bookIds) {
      // A null id binds NULL, and that entry never matches under IN.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The user id takes the placeholder after the last id. For a list of n ids, that is index n +
    // 1.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, propertyOfUserId);
    __db.beginTransaction();
    try {
      // The single DELETE runs inside the transaction and commits only when
      // setTransactionSuccessful is reached.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reverses updateBookArchived: the listed ids go back to isArchived 0 for the user, so they
   * appear again in searchInLibrary and getBookInLibrary.
   */
  @Override
  public void updateBookUnarchived(List<Long> bookIds, long propertyOfUserId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same upper-case table name and IN construction as the archive method. Only the value 0 in
    // SET differs.
    _stringBuilder.append("UPDATE BOOK SET isArchived = 0 Where id in (");
    final int _inputSize = bookIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and propertyOfUserId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled per call because its placeholder count follows the size of the id
    // list.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : bookIds) {
      // A null id in the list binds NULL and matches nothing. The remaining ids are still
      // unarchived.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The user id is bound to placeholder n + 1, where n is the number of ids. For example, two
    // ids put the user at index 3.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, propertyOfUserId);
    __db.beginTransaction();
    try {
      // The update runs inside its own transaction, so it is rolled back if execution throws.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}

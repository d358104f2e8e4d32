/*
 * Supplies the SQLite side of the Room database AppDatabase. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks five tables (Book, Story, RecentSearch,
 * User, Category) at schema version 15, and hands it to the configured open-helper factory. On
 * open, the delegate stores the connection in mDatabase and starts invalidation tracking, which
 * createInvalidationTracker points at the same five tables. The four DAO getters build their
 * implementations on first use and share them afterwards, each receiving this database.
 * clearAllTables empties the five tables in one transaction and then compacts the file.
 */
package com.drasavik.data.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Callback;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;
import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its getter sees an instance
   * fully built by another thread; the field stays null until the getter first runs.
   */
  private volatile RecentSearchDao _recentSearchDao;

  private volatile StoryDao _storyDao;

  private volatile BookDao _bookDao;

  private volatile CategoryDao _categoryDao;

  /**
   * RoomDatabase calls this during initialization with the builder's configuration; the returned
   * helper is what getOpenHelper() later returns, as used by clearAllTables.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 15 is the schema version: RoomOpenHelper creates the tables in a new file, applies
    // configured migrations when upgrading an older one, and then calls validateMigration. The two
    // trailing strings are the hash expected in room_master_table and an alternative accepted
    // value; opening fails if the stored value matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Book's key is (id, belongToTab, propertyOfUserId), so a book id can be stored once per
        // tab and owning user: id 7 saved under tabs 1 and 2 for user 5 makes two rows. The
        // backticks let the reserved SQL word order serve as a column name. Every owner_ and
        // optimised_images_ column is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Book` (`id` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `description` TEXT, `price` TEXT, `currencyId` INTEGER NOT NULL, `timestamp` TEXT, `bookImage` TEXT, `categoryId` INTEGER NOT NULL, `popular` TEXT, `showBook` TEXT, `downloadCount` INTEGER NOT NULL, `isbn` TEXT, `dateOfPublication` TEXT, `regionControlType` TEXT, `deleted` TEXT, `averageRating` REAL NOT NULL, `isAdult` INTEGER, `isWebDrm` INTEGER NOT NULL, `wordCount` INTEGER NOT NULL, `languageId` INTEGER NOT NULL, `tags` TEXT, `isBlog` INTEGER NOT NULL, `totalRead` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `completeBook` INTEGER NOT NULL, `totalLikes` INTEGER NOT NULL, `totalComments` INTEGER NOT NULL, `isPurchase` INTEGER NOT NULL, `isLike` INTEGER NOT NULL, `isLibrary` INTEGER NOT NULL, `rating` TEXT, `isReport` INTEGER NOT NULL, `isBlocked` INTEGER NOT NULL, `bookId` INTEGER, `hasCommented` INTEGER NOT NULL, `isImageOptimised` INTEGER, `isSelected` INTEGER NOT NULL, `isDownloadCompleted` INTEGER NOT NULL, `percent` REAL NOT NULL, `isPending` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `propertyOfUserId` INTEGER NOT NULL, `belongToTab` INTEGER NOT NULL, `page` INTEGER NOT NULL, `order` INTEGER NOT NULL, `platform` TEXT, `appVersion` TEXT, `deviceId` TEXT, `phoneName` TEXT, `osVersion` TEXT, `owner_avatar` TEXT, `owner_description` TEXT, `owner_followMe` INTEGER, `owner_fullName` TEXT, `owner_id` INTEGER, `owner_isFollowing` INTEGER, `owner_name` TEXT, `owner_username` TEXT, `optimised_images_smallImageUrl` TEXT, `optimised_images_mediumImageUrl` TEXT, `optimised_images_largeImageUrl` TEXT, PRIMARY KEY(`id`, `belongToTab`, `propertyOfUserId`))");
        // Story is keyed by storyId alone; its id column is NOT NULL but may repeat across rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Story` (`id` INTEGER NOT NULL, `bookId` INTEGER, `userId` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `categoryId` INTEGER, `cover` TEXT, `description` TEXT, `isLocal` INTEGER NOT NULL, `chapters` TEXT, `createTime` TEXT, `coverId` INTEGER, `price` TEXT, `isbn` TEXT, `isAdult` INTEGER, `isWebDrm` INTEGER, `deleted` TEXT, `coverSettings` TEXT, `wordCount` INTEGER, `languageId` INTEGER, `tags` TEXT, `isDraft` INTEGER, `isBlog` INTEGER, `isEpub` INTEGER, `averageRating` INTEGER NOT NULL, `bookImage` TEXT, `storyId` INTEGER NOT NULL, `totalRead` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so ids of deleted
        // searches are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentSearch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `username` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `image` TEXT, `imageCover` TEXT, `description` TEXT, `location` TEXT, `dateOfBirth` TEXT, `balance` TEXT, `followers` INTEGER NOT NULL, `following` INTEGER NOT NULL, `joinedAt` TEXT, `phoneNumber` TEXT, `phoneVerified` INTEGER NOT NULL, `canVoteWithoutVerification` INTEGER, `likedCategories` TEXT, PRIMARY KEY(`id`))");
        // Category's key is (id, belongToUser): the same category id can appear once per
        // belongToUser value, each row with its own isLike and isChosen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`image` TEXT, `isLike` INTEGER NOT NULL, `isChosen` INTEGER NOT NULL, `belongToUser` INTEGER NOT NULL, `name` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`, `belongToUser`))");
        // room_master_table holds the schema hash read back when the database opens; dropAllTables
        // leaves it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE with a fixed id keeps a single row, so recreating the tables overwrites it
        // rather than adding another; the text must equal the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b278e3f99cc617d5422e71125b915003\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables and loses their data; createAllTables must follow
        // before the database can be used again.
        _db.execSQL("DROP TABLE IF EXISTS `Book`");
        _db.execSQL("DROP TABLE IF EXISTS `Story`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentSearch`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only after createAllTables on a newly created file, letting callbacks registered on
        // the database builder act on the empty schema; the null check covers a database built
        // without callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in the order they were registered.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the invalidation tracker and any onOpen callback can already query
        // through this database.
        mDatabase = _db;
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations. For each table in turn, it builds the expected shape and compares
        // it with the live schema, throwing IllegalStateException with both descriptions on the
        // first mismatch. A migration that leaves a column with the wrong type, nullability or key
        // position therefore stops the database from opening. Each map's capacity equals its
        // column count, 63 here.
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(63);
        // Column arguments are name, type, a NOT NULL flag, and the 1-based position in the
        // primary key, where 0 means the column is not part of the key.
        _columnsBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBook.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBook.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsBook.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsBook.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsBook.put("currencyId", new TableInfo.Column("currencyId", "INTEGER", true, 0));
        _columnsBook.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0));
        _columnsBook.put("bookImage", new TableInfo.Column("bookImage", "TEXT", false, 0));
        _columnsBook.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsBook.put("popular", new TableInfo.Column("popular", "TEXT", false, 0));
        _columnsBook.put("showBook", new TableInfo.Column("showBook", "TEXT", false, 0));
        _columnsBook.put("downloadCount", new TableInfo.Column("downloadCount", "INTEGER", true, 0));
        _columnsBook.put("isbn", new TableInfo.Column("isbn", "TEXT", false, 0));
        _columnsBook.put("dateOfPublication", new TableInfo.Column("dateOfPublication", "TEXT", false, 0));
        _columnsBook.put("regionControlType", new TableInfo.Column("regionControlType", "TEXT", false, 0));
        _columnsBook.put("deleted", new TableInfo.Column("deleted", "TEXT", false, 0));
        // averageRating is REAL here but INTEGER in Story; each check expects its own table's
        // type.
        _columnsBook.put("averageRating", new TableInfo.Column("averageRating", "REAL", true, 0));
        _columnsBook.put("isAdult", new TableInfo.Column("isAdult", "INTEGER", false, 0));
        _columnsBook.put("isWebDrm", new TableInfo.Column("isWebDrm", "INTEGER", true, 0));
        _columnsBook.put("wordCount", new TableInfo.Column("wordCount", "INTEGER", true, 0));
        _columnsBook.put("languageId", new TableInfo.Column("languageId", "INTEGER", true, 0));
        _columnsBook.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsBook.put("isBlog", new TableInfo.Column("isBlog", "INTEGER", true, 0));
        _columnsBook.put("totalRead", new TableInfo.Column("totalRead", "INTEGER", true, 0));
        _columnsBook.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0));
        _columnsBook.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0));
        _columnsBook.put("completeBook", new TableInfo.Column("completeBook", "INTEGER", true, 0));
        _columnsBook.put("totalLikes", new TableInfo.Column("totalLikes", "INTEGER", true, 0));
        _columnsBook.put("totalComments", new TableInfo.Column("totalComments", "INTEGER", true, 0));
        _columnsBook.put("isPurchase", new TableInfo.Column("isPurchase", "INTEGER", true, 0));
        _columnsBook.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0));
        _columnsBook.put("isLibrary", new TableInfo.Column("isLibrary", "INTEGER", true, 0));
        _columnsBook.put("rating", new TableInfo.Column("rating", "TEXT", false, 0));
        _columnsBook.put("isReport", new TableInfo.Column("isReport", "INTEGER", true, 0));
        _columnsBook.put("isBlocked", new TableInfo.Column("isBlocked", "INTEGER", true, 0));
        _columnsBook.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 0));
        _columnsBook.put("hasCommented", new TableInfo.Column("hasCommented", "INTEGER", true, 0));
        _columnsBook.put("isImageOptimised", new TableInfo.Column("isImageOptimised", "INTEGER", false, 0));
        _columnsBook.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0));
        _columnsBook.put("isDownloadCompleted", new TableInfo.Column("isDownloadCompleted", "INTEGER", true, 0));
        _columnsBook.put("percent", new TableInfo.Column("percent", "REAL", true, 0));
        _columnsBook.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0));
        _columnsBook.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", true, 0));
        // Key positions 3, 2 and 1 on propertyOfUserId, belongToTab and id follow the PRIMARY KEY
        // order in createAllTables, not the order of these puts.
        _columnsBook.put("propertyOfUserId", new TableInfo.Column("propertyOfUserId", "INTEGER", true, 3));
        _columnsBook.put("belongToTab", new TableInfo.Column("belongToTab", "INTEGER", true, 2));
        _columnsBook.put("page", new TableInfo.Column("page", "INTEGER", true, 0));
        _columnsBook.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        _columnsBook.put("platform", new TableInfo.Column("platform", "TEXT", false, 0));
        _columnsBook.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0));
        _columnsBook.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0));
        _columnsBook.put("phoneName", new TableInfo.Column("phoneName", "TEXT", false, 0));
        _columnsBook.put("osVersion", new TableInfo.Column("osVersion", "TEXT", false, 0));
        _columnsBook.put("owner_avatar", new TableInfo.Column("owner_avatar", "TEXT", false, 0));
        _columnsBook.put("owner_description", new TableInfo.Column("owner_description", "TEXT", false, 0));
        _columnsBook.put("owner_followMe", new TableInfo.Column("owner_followMe", "INTEGER", false, 0));
        _columnsBook.put("owner_fullName", new TableInfo.Column("owner_fullName", "TEXT", false, 0));
        _columnsBook.put("owner_id", new TableInfo.Column("owner_id", "INTEGER", false, 0));
        _columnsBook.put("owner_isFollowing", new TableInfo.Column("owner_isFollowing", "INTEGER", false, 0));
        _columnsBook.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0));
        _columnsBook.put("owner_username", new TableInfo.Column("owner_username", "TEXT", false, 0));
        _columnsBook.put("optimised_images_smallImageUrl", new TableInfo.Column("optimised_images_smallImageUrl", "TEXT", false, 0));
        _columnsBook.put("optimised_images_mediumImageUrl", new TableInfo.Column("optimised_images_mediumImageUrl", "TEXT", false, 0));
        _columnsBook.put("optimised_images_largeImageUrl", new TableInfo.Column("optimised_images_largeImageUrl", "TEXT", false, 0));
        // Expects no foreign keys and no indices, as does each table checked below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBook = new TableInfo("Book", _columnsBook, _foreignKeysBook, _indicesBook);
        // TableInfo.read describes the table as it exists in the open database after migration.
        final TableInfo _existingBook = TableInfo.read(_db, "Book");
        if (! _infoBook.equals(_existingBook)) {
          // The message carries both the expected and found descriptions, so the differing column
          // appears in the crash log.
          throw new IllegalStateException("Migration didn't properly handle Book(com.drasavik.data.datamodels.Book).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        final HashMap<String, TableInfo.Column> _columnsStory = new HashMap<String, TableInfo.Column>(28);
        _columnsStory.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsStory.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 0));
        _columnsStory.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsStory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsStory.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsStory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0));
        _columnsStory.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsStory.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsStory.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0));
        _columnsStory.put("chapters", new TableInfo.Column("chapters", "TEXT", false, 0));
        _columnsStory.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsStory.put("coverId", new TableInfo.Column("coverId", "INTEGER", false, 0));
        _columnsStory.put("price", new TableInfo.Column("price", "TEXT", false, 0));
        _columnsStory.put("isbn", new TableInfo.Column("isbn", "TEXT", false, 0));
        _columnsStory.put("isAdult", new TableInfo.Column("isAdult", "INTEGER", false, 0));
        _columnsStory.put("isWebDrm", new TableInfo.Column("isWebDrm", "INTEGER", false, 0));
        _columnsStory.put("deleted", new TableInfo.Column("deleted", "TEXT", false, 0));
        _columnsStory.put("coverSettings", new TableInfo.Column("coverSettings", "TEXT", false, 0));
        _columnsStory.put("wordCount", new TableInfo.Column("wordCount", "INTEGER", false, 0));
        _columnsStory.put("languageId", new TableInfo.Column("languageId", "INTEGER", false, 0));
        _columnsStory.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
        _columnsStory.put("isDraft", new TableInfo.Column("isDraft", "INTEGER", false, 0));
        _columnsStory.put("isBlog", new TableInfo.Column("isBlog", "INTEGER", false, 0));
        _columnsStory.put("isEpub", new TableInfo.Column("isEpub", "INTEGER", false, 0));
        // Story's averageRating is NOT NULL even though many of its other columns are nullable.
        _columnsStory.put("averageRating", new TableInfo.Column("averageRating", "INTEGER", true, 0));
        _columnsStory.put("bookImage", new TableInfo.Column("bookImage", "TEXT", false, 0));
        // storyId alone holds key position 1; id above is NOT NULL with position 0.
        _columnsStory.put("storyId", new TableInfo.Column("storyId", "INTEGER", true, 1));
        _columnsStory.put("totalRead", new TableInfo.Column("totalRead", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStory = new TableInfo("Story", _columnsStory, _foreignKeysStory, _indicesStory);
        final TableInfo _existingStory = TableInfo.read(_db, "Story");
        if (! _infoStory.equals(_existingStory)) {
          throw new IllegalStateException("Migration didn't properly handle Story(com.drasavik.data.datamodels.Story).\n"
                  + " Expected:\n" + _infoStory + "\n"
                  + " Found:\n" + _existingStory);
        }
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(3);
        // RecentSearch's id is its sole key, NOT NULL at position 1.
        _columnsRecentSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRecentSearch.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsRecentSearch.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearch = new TableInfo("RecentSearch", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(_db, "RecentSearch");
        if (! _infoRecentSearch.equals(_existingRecentSearch)) {
          throw new IllegalStateException("Migration didn't properly handle RecentSearch(com.drasavik.data.datamodels.RecentSearch).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        // User has 18 columns keyed by id; besides id, only followers, following and phoneVerified
        // are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(18);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0));
        _columnsUser.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsUser.put("imageCover", new TableInfo.Column("imageCover", "TEXT", false, 0));
        _columnsUser.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsUser.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsUser.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0));
        _columnsUser.put("balance", new TableInfo.Column("balance", "TEXT", false, 0));
        _columnsUser.put("followers", new TableInfo.Column("followers", "INTEGER", true, 0));
        _columnsUser.put("following", new TableInfo.Column("following", "INTEGER", true, 0));
        _columnsUser.put("joinedAt", new TableInfo.Column("joinedAt", "TEXT", false, 0));
        _columnsUser.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0));
        _columnsUser.put("phoneVerified", new TableInfo.Column("phoneVerified", "INTEGER", true, 0));
        _columnsUser.put("canVoteWithoutVerification", new TableInfo.Column("canVoteWithoutVerification", "INTEGER", false, 0));
        _columnsUser.put("likedCategories", new TableInfo.Column("likedCategories", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.drasavik.data.datamodels.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsCategory.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsCategory.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0));
        _columnsCategory.put("isChosen", new TableInfo.Column("isChosen", "INTEGER", true, 0));
        _columnsCategory.put("belongToUser", new TableInfo.Column("belongToUser", "INTEGER", true, 2));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        // Category declares id last but gives it key position 1, and belongToUser position 2,
        // matching PRIMARY KEY(`id`, `belongToUser`).
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (! _infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle Category(com.drasavik.data.datamodels.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
      }
    }, "b278e3f99cc617d5422e71125b915003", "180f0c6cf9b164298b0a1c0fab9bfa44");
    // configuration.name names the database file; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite binding backs the helper;
    // _openCallback supplies the create, upgrade and open behavior either way.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Queries observed through the tracker on any of these five tables are told of changes; a
    // table left out of this list would never trigger them.
    return new InvalidationTracker(this, "Book","Story","RecentSearch","User","Category");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed on the
    // builder, before any write begins.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit together: if one fails, setTransactionSuccessful is skipped and
      // endTransaction rolls the others back.
      super.beginTransaction();
      // The order of the deletes does not matter, since no table declares foreign keys.
      _db.execSQL("DELETE FROM `Book`");
      _db.execSQL("DELETE FROM `Story`");
      _db.execSQL("DELETE FROM `RecentSearch`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Category`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete. A full checkpoint copies write-ahead-log pages into the
      // main file and does nothing for a database not in WAL mode; close() releases the status
      // cursor.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when clearAllTables was called
      // within an outer transaction that endTransaction did not close; otherwise it rebuilds the
      // file to reclaim the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecentSearchDao recentSearchDao() {
    // Double-checked lazy creation: the fast path reads the volatile field without locking, and
    // the re-check under the lock on this database ensures only one RecentSearchDao_Impl is built
    // even when threads race; the other three getters share that lock.
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDao_Impl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  @Override
  public StoryDao storyDao() {
    // Same pattern for StoryDao_Impl; the instance lives as long as this database.
    if (_storyDao != null) {
      return _storyDao;
    } else {
      synchronized(this) {
        if(_storyDao == null) {
          _storyDao = new StoryDao_Impl(this);
        }
        return _storyDao;
      }
    }
  }

  @Override
  public BookDao bookDao() {
    // Same pattern, building BookDao_Impl once.
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    // Same pattern, building CategoryDao_Impl once.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }
}

/*
 * Defines the Room database for the Book, Story, RecentSearch, User and Category tables at schema
 * version 15, with TimestampConverter for timestamp fields. getAppDatabase builds and caches one
 * static instance on first use, and getInstance returns that cache without building it. Upgrades
 * follow the registered chain 1→13→14→15. A version with no path through that chain falls back to
 * destructive migration, which recreates the tables empty.
 */
package com.drasavik.data.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;

import com.drasavik.commons.bases.TimestampConverter;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.datamodels.User;

@Database(entities = {Book.class, Story.class, RecentSearch.class, User.class, Category.class}, version = 15)
@TypeConverters({TimestampConverter.class})
public abstract class AppDatabase extends RoomDatabase {

  // Despite its name, this migration goes straight from version 1 to 13. SQLite's ALTER TABLE
  // cannot change a table's keys, so Story and Category are rebuilt: create a temp table, copy the
  // rows, drop the old table, then rename the temp table.
  static final Migration MIGRATION_1_2 = new Migration(1, 13) {
    @Override public void migrate(SupportSQLiteDatabase database) {
      //modify book table
      database.execSQL("ALTER TABLE Book ADD bookId INTEGER;");
      // A NOT NULL column added to a table that already has rows needs a default, so every
      // existing book gets isArchived = 0.
      database.execSQL("ALTER TABLE Book ADD isArchived INTEGER NOT NULL DEFAULT 0;");

      //modify story table
      // Create the new table
      database.execSQL(
          "CREATE TABLE `StoryTemp` (`storyId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `bookId` INTEGER, `title` TEXT, `author` TEXT, "
              + "`categoryId` INTEGER, `cover` TEXT, `description` TEXT, `chapters` TEXT, "
              + "`createTime` TEXT, `coverId` INTEGER, `price` TEXT, `isbn` TEXT, "
              + "`isAdult` INTEGER, `isWebDrm` INTEGER, `deleted` TEXT, `coverSettings` TEXT, `wordCount` INTEGER, `languageId` INTEGER, "
              + "`tags` TEXT, `isDraft` INTEGER, `isBlog` INTEGER, `isEpub` INTEGER, "
              + "`averageRating` INTEGER NOT NULL, `bookImage` TEXT, `totalRead` INTEGER NOT NULL, `isLocal` INTEGER NOT NULL, PRIMARY KEY(`storyId`))");

      // Copy the data
      database.execSQL(
          "INSERT INTO StoryTemp SELECT storyId, id, userId, bookId, title, author, categoryId, cover, description, chapters, createTime, coverId, price, isbn, "
              + "isAdult, isWebDrm, deleted, coverSettings, wordCount, languageId, tags, isDraft, isBlog, isEpub, averageRating, bookImage, totalRead, isLocal "
              + "FROM Story;");
      // Remove the old table
      database.execSQL("DROP TABLE IF EXISTS Story;");
      // Change the table name to the correct one
      database.execSQL("ALTER TABLE StoryTemp RENAME TO Story;");

      //modify user table
      database.execSQL("ALTER TABLE User ADD likedCategories TEXT;");

      //modify category table
      database.execSQL(
          "CREATE TABLE `CategoryTemp` (`name` TEXT, `id` INTEGER NOT NULL, `image` TEXT, `isLike` INTEGER NOT NULL DEFAULT 0, `isChosen` INTEGER NOT NULL DEFAULT 0, "
              + "`belongToUser` INTEGER NOT NULL DEFAULT -2, PRIMARY KEY(`id`, `belongToUser`));");
      // Only name, id and image are carried over. Every copied row gets isLike and isChosen of 0
      // and a belongToUser of -2, so its new composite key is (id, -2).
      database.execSQL("INSERT INTO CategoryTemp(name, id, image) SELECT name, id, image FROM Category;");
      database.execSQL("DROP TABLE IF EXISTS Category;");
      database.execSQL("ALTER TABLE CategoryTemp RENAME TO Category;");
    }
  };

  // Moves the schema from version 13 to 14.
  static final Migration MIGRATION_2_3 = new Migration(13, 14) {
    @Override public void migrate(SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE User ADD 'phoneNumber' 'TEXT'");
      // The default fills hasCommented with 0 for books that already exist.
      database.execSQL("ALTER TABLE Book ADD hasCommented INTEGER NOT NULL DEFAULT 0;");
    }
  };

  // Has no statements, but registering it still gives Room a path from 14 to 15. Without it, that
  // step would fall back to destructive migration.
  static final Migration MIGRATION_3_4 = new Migration(14, 15) {
    @Override public void migrate(SupportSQLiteDatabase database) {

    }
  };

  private static AppDatabase INSTANCE;

  public abstract RecentSearchDao recentSearchDao();

  public abstract StoryDao storyDao();

  public abstract BookDao bookDao();

  public abstract CategoryDao categoryDao();

  // Returns null until getAppDatabase has run, and again after destroyInstance.
  public static AppDatabase getInstance() {
    return INSTANCE;
  }

  // Only the first call builds the database, and later calls ignore their context. The application
  // context is passed so the cached instance does not keep an Activity alive.
  public static AppDatabase getAppDatabase(Context context) {
    if (INSTANCE == null) {
      INSTANCE =
          Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
              "okadabook_database")
              .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
              .fallbackToDestructiveMigration()
              .build();
    }
    return INSTANCE;
  }

  // Clears the cache, so the next getAppDatabase call builds a new instance.
  public static void destroyInstance() {
    INSTANCE = null;
  }
}

/*
 * Room access to Story rows for one user at a time: inserts that replace on conflict, an update
 * that reports its row count, entity deletes, and queries split by the isDraft and isLocal flags.
 * The reactive queries return Maybe or Flowable. The two NotInLocal queries return plain lists and
 * run on the calling thread.
 */
package com.drasavik.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.drasavik.data.datamodels.Story;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface StoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Story story);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Story> stories);

    @Update
    int updateStory(Story story);

    @Delete
    void delete(Story story);

    @Delete
    void delete(List<Story> stories);

    @Query("SELECT * FROM Story WHERE userId = :userId and storyId = :storyId")
    Maybe<Story> getStory(long userId, long storyId);

    /**
     * offset counts rows, not pages: offset 20 with limit 10 skips the 20 drafts with the highest
     * storyId and returns the next 10.
     */
    @Query("SELECT * FROM Story WHERE userId = :userId and isDraft = 1 ORDER BY storyId DESC LIMIT :limit OFFSET :offset")
    Flowable<List<Story>> getDraft(long userId, int offset, int limit);

    @Query("SELECT * FROM Story WHERE userId = :userId and isDraft = 0 ORDER BY storyId DESC LIMIT :limit OFFSET :offset")
    Flowable<List<Story>> getPublished(long userId, int offset, int limit);

    @Query("SELECT * FROM Story WHERE userId = :userId and isDraft = 1 ORDER BY storyId DESC LIMIT 1")
    Flowable<Story> getLastDraft(long userId);

    @Query("SELECT * FROM Story WHERE userId = :userId and isDraft = 1 and isLocal = 1")
    Flowable<List<Story>> getAllDraftBooksInLocal(long userId);

    @Query("SELECT * FROM Story WHERE userId = :userId and isDraft = 1 and isLocal = 0")
    List<Story> getAllDraftBooksNotInLocal(long userId);

    @Query("SELECT * FROM Story WHERE userId = :userId and isDraft = 0 and isLocal = 0")
    List<Story> getAllPublishedBooksNotInLocal(long userId);
}

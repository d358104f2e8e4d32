/*
 * Room access to saved search strings per user: a live list of recent entries, an insert that
 * replaces on conflict, and an update by primary key.
 */
package com.drasavik.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.drasavik.data.datamodels.RecentSearch;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface RecentSearchDao {
    /**
     * Newest first by id and capped at 10 rows; older rows stay in the table.
     */
    @Query("SELECT * FROM RecentSearch WHERE userId = :userId ORDER BY id DESC LIMIT 10")
    Flowable<List<RecentSearch>> getAll(long userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentSearch recentSearch);

    @Update
    void update(RecentSearch recentSearch);
}

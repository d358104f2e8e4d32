/*
 * Room access to Category rows, all keyed on the belongToUser column: two synchronous reads, a
 * bulk insert that replaces on conflict, and a per-owner delete.
 */
package com.drasavik.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.drasavik.data.datamodels.Category;

import java.util.List;

@Dao
public interface CategoryDao {
    /**
     * Same as getAll(-2): only rows whose owner column holds the fixed value -2.
     */
    @Query("SELECT * FROM Category WHERE belongToUser = -2")
    List<Category> getAll();

    @Query("SELECT * FROM Category WHERE belongToUser = :belongToUser")
    List<Category> getAll(long belongToUser);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Category> categories);

    @Query("DELETE FROM Category WHERE belongToUser = :belongToUser")
    void delete(long belongToUser);
}

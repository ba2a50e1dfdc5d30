/*
 * Room access to the news table: an observable list sorted by date, inserts and a wipe of every
 * row.
 */
package com.brinelio.rssreader.models.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.brinelio.rssreader.models.data.News;

import java.util.List;

@Dao
public interface NewsDao {
    // dates are stored as "yyyy-MM-dd HH:mm:ss": newest first
    @Query("SELECT * FROM news ORDER BY date DESC")
    LiveData<List<News>> getAll();

    /**
     * The url is the primary key, so an article fetched again overwrites its stored row instead of
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(News... news);

    @Query("DELETE FROM news")
    void deleteAll();
}

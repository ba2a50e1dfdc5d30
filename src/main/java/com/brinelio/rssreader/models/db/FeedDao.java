/*
 * Room access to the feeds table: an observable list that updates when the table changes, a
 * blocking read, replacing inserts and delete by primary key.
 */
package com.brinelio.rssreader.models.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.brinelio.rssreader.models.data.Feed;

import java.util.List;

@Dao
public interface FeedDao {
    @Query("SELECT * FROM feeds")
    LiveData<List<Feed>> getAll();

    /**
     * Must be called off the main thread, because AppDb's builder does not allow queries on the
     * main thread.
     */
    @Query("SELECT * FROM feeds")
    List<Feed> getAllSync();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Feed... feeds);

    @Delete
    void delete(Feed feed);
}

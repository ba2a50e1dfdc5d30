/*
 * Room database with a feeds table and a news table. Each call to getInstance builds a new
 * database object. A change of schema version drops and recreates the tables instead of migrating
 * their rows.
 */
package com.brinelio.rssreader.models.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brinelio.rssreader.models.data.Feed;
import com.brinelio.rssreader.models.data.News;

@Database(entities = {Feed.class, News.class}, version = 1, exportSchema = false)
public abstract class AppDb extends RoomDatabase {
    public abstract FeedDao feedDao();

    public abstract NewsDao newsDao();

    // FeedApp keeps the one instance in Koin
    public static AppDb getInstance(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), AppDb.class, "feed-db")
                .fallbackToDestructiveMigration()
                .build();
    }
}

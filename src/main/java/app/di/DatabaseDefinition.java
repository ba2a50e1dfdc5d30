/*
 * Koin definition that builds the Room database AppDb under the file name feed-db, using the
 * owning AppModule's application context.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import com.brinelio.rssreader.models.db.AppDb;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DatabaseDefinition extends Lambda implements Function2 {

    public DatabaseDefinition(AppModule appModule) {
        super(2);
        this.owner = appModule;
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Context appContext = owner.application.getApplicationContext();
        // With destructive fallback, a schema version change that has no matching migration wipes
        // and recreates the tables instead of failing to open.
        return Room.databaseBuilder(appContext.getApplicationContext(), AppDb.class, "feed-db")
                .fallbackToDestructiveMigration()
                .build();
    }

    public final AppModule owner;
}

package app.di;

import android.app.Application;

/**
 * Holds the application that the Koin definitions of this package read
 */
public final class AppModule {
    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}

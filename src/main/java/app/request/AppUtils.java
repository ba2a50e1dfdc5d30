package app.request;

import android.content.SharedPreferences;

import com.pixplicity.easyprefs.library.Prefs;

import org.koin.core.Koin;
import org.koin.core.context.KoinContextHandler;

import java.util.Collection;

public final class AppUtils {
    public static Koin getGlobalKoin() {
        return KoinContextHandler.INSTANCE.get();
    }

    public static SharedPreferences getPreferences() {
        return Prefs.getPreferences();
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}

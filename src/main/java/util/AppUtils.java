package util;

import android.content.SharedPreferences;

import com.pixplicity.easyprefs.library.Prefs;

public final class AppUtils {
    public static SharedPreferences prefs() {
        return Prefs.getPreferences();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return Prefs.getBoolean(key, defaultValue);
    }
}

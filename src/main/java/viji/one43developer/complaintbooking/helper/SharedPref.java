/*
 * Keeps one SharedPreferences file, named after the package, in a static field and reads or writes
 * keys in it. Writes use apply, so a value is visible in memory at once and reaches disk in the
 * background.
 */
package viji.one43developer.complaintbooking.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's own preferences; init must run first, as AppController.onCreate does.
 */
public class SharedPref {
    private static SharedPreferences mSharedPref;

    private SharedPref() {
    }

    public static void init(Context context) {
        mSharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    /**
     * Returns the stored int boxed, or defValue when the key is missing.
     */
    public static Integer read(String key, int defValue) {
        return mSharedPref.getInt(key, defValue);
    }

    public static void write(String key, int value) {
        mSharedPref.edit().putInt(key, value).apply();
    }
}

/*
 * Loads fonts from the assets "fonts/" folder by file name and keeps each loaded Typeface in a
 * static map, so later calls with the same name reuse it.
 */
package viji.one43developer.complaintbooking.widget;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class MyTypefaceHelper {

    private static final String TAG = "TypefaceHelper";
    private static final HashMap<String, Typeface> TYPEFACE_CACHE = new HashMap<>();

    public static Typeface getTypeface(Context context, String font) {
        Context mContext = context.getApplicationContext();
        if (TYPEFACE_CACHE.containsKey(font)) {
            return TYPEFACE_CACHE.get(font);
        }
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + font);
        // A null result is not cached, so the next call tries loading again.
        if (tf != null) {
            TYPEFACE_CACHE.put(font, tf);
        }
        return tf;
    }

    MyTypefaceHelper() {
    }
}

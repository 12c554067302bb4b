// Replacement for the outside key-value store that the app names com.a.a.a.b and that no registry
// serves: written from its callers, it keeps strings in the SharedPreferences of the context that
// App hands it once at process start.
package com.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class b {
    private static b instance;
    private final SharedPreferences preferences;

    private b(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** Sets up the one store over the application context. */
    public static void a(Context context) {
        instance = new b(context);
    }

    /** The store that a(Context) set up. */
    public static b a() {
        return instance;
    }

    /** Stores value under key. */
    public void a(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The value stored under key, or null when there is none. */
    public String b(String key) {
        return preferences.getString(key, null);
    }
}

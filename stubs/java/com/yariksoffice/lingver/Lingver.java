/*
 * Stand-in written for this project for the Lingver library (com.yariksoffice.lingver),
 * which no package registry serves. Only the members the app calls are here.
 */
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * Keeps the app language chosen by the user and applies it to the application and to every
 * activity created afterwards.
 */
public class Lingver {

    private static final String PREFS_NAME = "lingver_store";
    private static final String KEY_LANGUAGE = "language";

    private static Lingver instance;

    private final Application application;
    private final SharedPreferences prefs;

    private Lingver(Application application, SharedPreferences prefs) {
        this.application = application;
        this.prefs = prefs;
    }

    /**
     * Sets up the single instance: keeps a previously stored language, else stores
     * defaultLanguage, applies it to the application and to each activity created later.
     */
    public static Lingver init(Application application, String defaultLanguage) {
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Lingver lingver = new Lingver(application, prefs);
        if (!prefs.contains(KEY_LANGUAGE)) {
            prefs.edit().putString(KEY_LANGUAGE, defaultLanguage).apply();
        }
        application.registerActivityLifecycleCallbacks(lingver.new LocaleCallbacks());
        instance = lingver;
        lingver.apply(application);
        return lingver;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver.init() must be called first");
        }
        return instance;
    }

    /** Stores the language and applies it to the application and to the given context. */
    public void setLocale(Context context, String language) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply();
        apply(context != null ? context : application);
    }

    public Locale getLocale() {
        String language = prefs.getString(KEY_LANGUAGE, "");
        return Locale.forLanguageTag(language.replace('_', '-'));
    }

    /** Applies the stored locale as default and to the application's and the context's resources. */
    private void apply(Context context) {
        Locale locale = getLocale();
        Locale.setDefault(locale);
        updateResources(application.getResources(), locale);
        updateResources(context.getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** Applies the stored locale to each new activity before it inflates its layout. */
    private class LocaleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            apply(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

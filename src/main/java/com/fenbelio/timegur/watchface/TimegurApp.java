/*
 * Keeps the running Application in a static field when it is created, so getPrefs can return its
 * private SharedPreferences, named after this class, from anywhere; getPrefs must only be called
 * after onCreate has run.
 */
package com.fenbelio.timegur.watchface;

import android.app.Application;
import android.content.SharedPreferences;

public class TimegurApp extends Application {

    private static final String SHARED_PREFS_NAME = TimegurApp.class.getSimpleName();
    private static TimegurApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SharedPreferences getPrefs() {
        return instance.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
    }

}

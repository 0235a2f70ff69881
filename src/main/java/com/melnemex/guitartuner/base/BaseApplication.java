package com.melnemex.guitartuner.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the singletons that have no other way to reach one.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

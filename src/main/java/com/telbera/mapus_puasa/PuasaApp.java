/*
 * Installs the error logger from AppErrorLogger when the application process is created, passing
 * this application.
 */
package com.telbera.mapus_puasa;

import android.app.Application;

import com.telbera.mapus_puasa.utils.AppErrorLogger;

public class PuasaApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppErrorLogger.install(this);
    }
}

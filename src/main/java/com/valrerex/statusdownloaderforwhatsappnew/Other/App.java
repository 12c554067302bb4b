/*
 * Application subclass whose onCreate runs once per process start and, after the superclass setup,
 * passes the application context to b.a.
 */
package com.valrerex.statusdownloaderforwhatsappnew.Other;

import android.app.Application;

import com.a.a.a.b;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        b.a(this.getApplicationContext());
    }
}

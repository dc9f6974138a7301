/*
 * Application entry point that passes itself to Ka.appInit once the base onCreate has run.
 */
package edu.bralavio;

import android.app.Application;

import edu.Ka;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Ka.appInit(this);
    }
}

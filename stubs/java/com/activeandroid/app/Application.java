// Stand-in for ActiveAndroid's Application class (com.activeandroid.app), named by the manifest:
// opens the app's database when the process starts.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}

/*
 * Application subclass that turns on SGLog debug output and logs a marker before the normal
 * onCreate; attachBaseContext adds nothing to the default.
 */
package com.bririrex.game;

import android.app.Application;
import android.content.Context;

import com.bririrex.game.utils.SGLog;

public class SGApplication extends Application {
    public void onCreate() {
        SGLog.isDebug = true;
        SGLog.i("============SGApplication qihu onCreate==================");
        super.onCreate();
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}

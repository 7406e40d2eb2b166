package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.utils.SGLog;

/**
 * The activity life cycle that a channel's stub follows; a channel adds its own steps.
 */
public class SGActivityStubBase {
    public void onCreate(Activity context) {
        SGLog.i("onCreate " + context);
    }

    public void onResume(Activity context) {
        SGLog.i("onResume " + context);
    }

    public void onPause(Activity context) {
        SGLog.i("onPause " + context);
    }

    public void onDestroy(Activity context) {
        SGLog.i("onDestroy " + context);
    }
}

package com.bririrex.game.model;

import android.content.pm.ActivityInfo;

public class SGVar {
    public static int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    /**
     * The SDK's backend, on this machine.
     */
    public static String serverUrl = "http://127.0.0.1:8600";
}

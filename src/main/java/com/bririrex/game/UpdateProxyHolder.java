/*
 * Delegate for the /update answer, run on the request thread. With code 0 it builds an UpdateInfo
 * from update, url and at, otherwise it passes null; either way it hands the value and the
 * activity to a NoticeTask run on the UI thread.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.UpdateInfo;
import com.bririrex.sdk.net.SGResponseJson;

/**
 * Takes the backend's answer to the update query and runs it on the UI thread.
 */
final class UpdateProxyHolder extends SGHttpRequestDelegate {
    private final Activity activity;
    final SGGameProxyCommon proxy;

    UpdateProxyHolder(SGGameProxyCommon proxy, Activity activity) {
        this.proxy = proxy;
        this.activity = activity;
    }

    public final void onComplete(SGResponseJson response) {
        SGFrameDataJson o = new SGFrameDataJson().init(response.bodyString(), true);
        UpdateInfo info = o.isOK() ? new UpdateInfo(o.getBoolean("update"), o.getString("url"), o.getString("at")) : null;
        this.activity.runOnUiThread(new NoticeTask(this, info, this.activity));
    }
}

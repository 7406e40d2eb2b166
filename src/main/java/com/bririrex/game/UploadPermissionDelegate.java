/*
 * HTTP completion handler that parses the response body as SGFrameDataJson. Only when that is OK
 * and allowUpload is true does it start SGGameProxyCommon.upload with the activity and the t value
 * as token; every other response is ignored.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.sdk.net.SGResponseJson;

final class UploadPermissionDelegate extends SGHttpRequestDelegate {
    private final Activity activity;
    final SGGameProxyCommon proxy;

    UploadPermissionDelegate(SGGameProxyCommon proxy, Activity cx) {
        this.proxy = proxy;
        this.activity = cx;
    }

    public final void onComplete(SGResponseJson response) {
        SGFrameDataJson o = new SGFrameDataJson().init(response.bodyString(), true);
        if (o.isOK()) {
            boolean allowed = o.getBoolean("allowUpload");
            if (allowed) {
                String token = o.getString("t");
                SGGameProxyCommon.upload(this.proxy, this.activity, token);
            }
        }
    }
}

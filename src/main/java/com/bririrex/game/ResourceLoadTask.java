/*
 * Runnable wrapper that calls SGGameProxyCommon.downloadApk with its stored context, URL and
 * handler, passing the handler through for the download to use.
 */
package com.bririrex.game;

import android.content.Context;
import android.os.Handler;

final class ResourceLoadTask implements Runnable {
    private final Context context;
    private final Handler handler;
    private final String url;
    final SGGameProxyCommon proxy;

    ResourceLoadTask(SGGameProxyCommon proxy, Context cx, String url, Handler handler) {
        this.proxy = proxy;
        this.context = cx;
        this.url = url;
        this.handler = handler;
    }

    public final void run() {
        SGGameProxyCommon.downloadApk(this.context, this.url, this.handler);
    }
}

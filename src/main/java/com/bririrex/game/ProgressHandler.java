/*
 * Handler that forwards every message, with the stored context and progress dialog, to
 * SGGameProxyCommon.showProgress. The updates run on the looper of the thread that built the
 * handler.
 */
package com.bririrex.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
    private final Context context;
    private final ProgressDialog dialog;
    final SGGameProxyCommon proxy;

    ProgressHandler(SGGameProxyCommon proxy, Context context, ProgressDialog dialog) {
        this.proxy = proxy;
        this.context = context;
        this.dialog = dialog;
    }

    public final void handleMessage(Message msg) {
        SGGameProxyCommon.showProgress(this.context, this.dialog, msg);
    }
}

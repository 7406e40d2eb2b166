/*
 * Delayed retry step posted by LoginCallbackTask. It calls SGGameProxyCommon.checkLogin again with
 * the owner's proxy and the same final result.
 */
package com.bririrex.game;

import com.bririrex.game.model.SGResult;

final class RetryLoginTask implements Runnable {
    private final SGResult result;
    final LoginCallbackTask owner;

    RetryLoginTask(LoginCallbackTask owner, SGResult result) {
        this.owner = owner;
        this.result = result;
    }

    public final void run() {
        SGGameProxyCommon.checkLogin(this.owner.holder.proxy, this.result);
    }
}

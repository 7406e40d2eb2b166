package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.net.SGResponseJson;

/**
 * Takes the backend's answer to a login check and posts its outcome to the proxy handler, with the
 * SDK's login result.
 */
final class LoginProxyHolder extends SGHttpRequestDelegate {
    private final SGResult sdkResult;
    final SGGameProxyCommon proxy;

    LoginProxyHolder(SGGameProxyCommon proxy, SGResult sdkResult) {
        this.proxy = proxy;
        this.sdkResult = sdkResult;
    }

    public final void onComplete(SGResponseJson response) {
        SGFrameDataJson o = new SGFrameDataJson().init(response.bodyString(), true);
        SGResult checkResult = o.isOK() ? SGResult.succ : new SGResult(-1, o.getString("msg"), response.bodyString());
        Bundle params = new Bundle();
        params.putString("platform", o.getString("platform"));
        params.putString("server", o.getString("server"));
        this.proxy.mHandler.post(new LoginCallbackTask(this, checkResult, params, this.sdkResult));
    }
}

/*
 * Finishes a login attempt once the check result is known. On success it stores the platform,
 * starts the upload check and reports to the proxy's login callback. On failure it retries through
 * the proxy's handler until a counter shared on the proxy runs out.
 */
package com.bririrex.game;

import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallbackTask implements Runnable {
    private final SGResult checkResult;
    private final Bundle params;
    private final SGResult finalResult;
    final LoginProxyHolder holder;

    LoginCallbackTask(LoginProxyHolder holder, SGResult checkResult, Bundle params, SGResult finalResult) {
        this.holder = holder;
        this.checkResult = checkResult;
        this.params = params;
        this.finalResult = finalResult;
    }

    public final void run() {
        // The platform is stored and the upload check started before the callback fires.
        if (this.checkResult.isOK()) {
            this.holder.proxy.platform = this.params.getString("platform");
            SGGameProxyCommon.checkUpload(this.holder.proxy);
            String server = this.params.getString("server");
            // A non-empty server value replaces finalResult with a code-1000 result whose message
            // is a JSON object holding only that server.
            if (!TextUtils.isEmpty(server)) {
                JSONObject jo = new JSONObject();
                try {
                    jo.put("server", server);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.holder.proxy.loginCallback.onComplete(SGResult.withCodeMsg(1000, jo.toString()));
            } else {
                this.holder.proxy.loginCallback.onComplete(this.finalResult);
            }
            return;
        }
        // retryCount lives on the shared proxy, so it spans every LoginCallbackTask. After the
        // increment, values 1 and 2 schedule a RetryLoginTask 3000 ms later, and the third failure
        // resets it to 0 and reports checkResult.
        this.holder.proxy.retryCount++;
        if (this.holder.proxy.retryCount < 3) {
            this.holder.proxy.mHandler.postDelayed(new RetryLoginTask(this, this.finalResult), 3000);
            return;
        }
        this.holder.proxy.retryCount = 0;
        this.holder.proxy.loginCallback.onComplete(this.checkResult);
    }
}

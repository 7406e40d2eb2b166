/*
 * Bridge between VVSdk events and the game's callbacks. init sets landscape game parameters,
 * starts the SDK and registers an annotated receiver whose handlers turn SDK events into SGResult
 * values. Those results feed the init, login, logout, pay and exit callbacks. The charger, exiter
 * and user manager set these callbacks as static fields before the matching SDK call, and
 * onDestroy unregisters the receiver.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.miaole.vvsdk.VVSdk;
import com.miaole.vvsdk.event.SDKEventReceiver;
import com.miaole.vvsdk.event.Subscribe;
import com.miaole.vvsdk.open.GameParamInfo;
import com.miaole.vvsdk.open.SDKParams;
import com.miaole.vvsdk.open.VVOrientation;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGResult;

public class SHENQIVVWrapper {
    /**
     * Static, so every instance and every handler below share one listener, pay callback and exit
     * callback; each setter replaces the previous value.
     */
    public static SGUserListenerInf userListener;
    private static SHENQIVVWrapper uniqueInstance = null;
    public static SGPayCallBackInf callback = null;
    public static SGExitCallbackInf exitCallBack = null;

    public static void setExitCallBack(SGExitCallbackInf exitCallBack) {
        SHENQIVVWrapper.exitCallBack = exitCallBack;
    }

    public static void setCallback(SGPayCallBackInf callback) {
        SHENQIVVWrapper.callback = callback;
    }

    public static void setUserListener(SGUserListenerInf userListener) {
        SHENQIVVWrapper.userListener = userListener;
    }

    private SDKEventReceiver receiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc(String code) {
            SGGameProxy.instance().initCallBack(SGResult.succ);
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            SGGameProxy.instance().initCallBack(SGResult.unknown);
        }

        // A login success puts sid and platformId into a bundle, lets SGGameProxy turn it into the
        // login string, and reports that with code 1000. The sid is joined with an empty string,
        // so a null sid becomes the text null.
        @Subscribe(event = 4)
        private void onLoginSucc(String sid, String platformId) {
            Bundle bundle = new Bundle();
            bundle.putString("sid", sid + "");
            bundle.putString("platformId", platformId);
            String successStr = SGGameProxy.instance().getLoginSuccString(bundle);
            Log.e("login:", successStr);
            SGResult ret = SGResult.withCodeMsg(1000, successStr);
            userListener.onLogin(ret);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String reason) {
            SGResult ret = SGResult.unknown;
            userListener.onLogin(ret);
        }

        // Pay events other than 6 all map to SGResult.unknown, so the result alone does not tell
        // cancel from failure.
        @Subscribe(event = 8)
        private void onPayCancel() {
            callback.onPay(SGResult.unknown);
        }

        @Subscribe(event = 6)
        private void onPaySuccess() {

            callback.onPay(SGResult.succ);
        }

        @Subscribe(event = 7)
        private void onPayFailure() {

            callback.onPay(SGResult.unknown);

        }

        @Subscribe(event = 9)
        private void onPayUnknown() {

            callback.onPay(SGResult.unknown);

        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {

            userListener.onLogout(SGResult.succ);

        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            exitCallBack.onExit();
        }

        // Event 16 is received, but nothing is reported.
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
        }
    };

    public static SHENQIVVWrapper instance() {
        if (uniqueInstance == null) {
            uniqueInstance = new SHENQIVVWrapper();
        }
        return uniqueInstance;
    }

    void init(Activity act) {
        // ---代码接入方式设置屏幕方向---
        GameParamInfo gameParamInfo = new GameParamInfo();
        // Orientation is fixed to landscape here, independent of the SGVar.orientation used for
        // the splash.
        gameParamInfo.setOrientation(VVOrientation.LANDSCAPE);
        // 构建传递给sdk的Map
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);

        try {
            VVSdk.defaultSdk().initSdk(act, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registration follows initSdk and still runs if initSdk throws.
        VVSdk.defaultSdk().registerSDKEventReceiver(receiver);
    }

    public void onDestroy(Activity context) {
        VVSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;
    }

}

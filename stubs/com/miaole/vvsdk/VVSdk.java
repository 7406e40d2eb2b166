// Stand-in for the VV channel SDK, a sign-in and billing service that no registry serves. It
// answers each call with its event, delivered on the main thread to every registered receiver's
// @Subscribe(event = N) methods: init 1, login 4 (with a session id it makes), logout 13, exit 15,
// pay 7 (unpaid) unless a test's own call set paid (6). It keeps what the game submitted last.
package com.miaole.vvsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.miaole.vvsdk.event.SDKEventReceiver;
import com.miaole.vvsdk.event.Subscribe;
import com.miaole.vvsdk.open.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class VVSdk {
    private static VVSdk uniqueInstance = null;
    private final Set<SDKEventReceiver> receivers = new LinkedHashSet<>();
    private int sessions = 0;
    public boolean paid = false;
    public SDKParams roleData, payParams;

    public static VVSdk defaultSdk() {
        if (uniqueInstance == null) {
            uniqueInstance = new VVSdk();
        }
        return uniqueInstance;
    }

    public void initSdk(Activity activity, SDKParams params) { fire(1, "init"); }
    public void registerSDKEventReceiver(SDKEventReceiver receiver) { receivers.add(receiver); }
    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) { receivers.remove(receiver); }
    public void login(Activity activity, SDKParams params) { fire(4, "vv-session-" + ++sessions, "vv"); }
    public void logout(Activity activity, SDKParams params) { fire(13); }
    public void exit(Activity activity, SDKParams params) { fire(15, "exit"); }
    public void submitRoleData(Activity activity, SDKParams params) { roleData = params; }

    public void pay(Activity activity, SDKParams params) {
        payParams = params;
        fire(paid ? 6 : 7);
    }

    public void showUserCenter(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("VV user centre").show();
    }

    public void fire(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
                for (Method m : receiver.getClass().getDeclaredMethods()) {
                    Subscribe s = m.getAnnotation(Subscribe.class);
                    if (s != null && s.event() == event) {
                        try {
                            m.setAccessible(true);
                            m.invoke(receiver, args);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}

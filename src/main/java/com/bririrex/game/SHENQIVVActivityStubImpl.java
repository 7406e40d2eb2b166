/*
 * Lazily created singleton that hooks activity lifecycle calls. onCreate shows a splash dialog and
 * starts SHENQIVVWrapper only after the dialog reports back. onDestroy shuts the wrapper down
 * before the base class runs, while resume and pause pass straight through.
 */
package com.bririrex.game;

import android.app.Activity;

import com.bririrex.game.model.SGVar;

public class SHENQIVVActivityStubImpl extends SGActivityStubBase {
    private static SHENQIVVActivityStubImpl uniqueInstance = null;

    public static SHENQIVVActivityStubImpl instance() {
        if (uniqueInstance == null) {
            uniqueInstance = new SHENQIVVActivityStubImpl();
        }
        return uniqueInstance;

    }

    public void onCreate(final Activity context) {
        super.onCreate(context);
        // SDK init waits on the splash callback, so the wrapper's receiver is not registered until
        // onResult fires.
        SplashLhhDialog.show(context, SGVar.orientation, new SplashLhhDialog.ICallBack() {
            @Override
            public void onResult() {
                SHENQIVVWrapper.instance().init(context);

            }
        });
    }

    public void onResume(final Activity context) {
        super.onResume(context);

    }

    public void onPause(final Activity context) {
        super.onPause(context);
    }

    public void onDestroy(final Activity context) {
        SHENQIVVWrapper.instance().onDestroy(context);
        super.onDestroy(context);

    }
}

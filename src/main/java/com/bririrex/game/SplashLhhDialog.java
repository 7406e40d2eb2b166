/*
 * Full-screen dialog that back can't dismiss, showing the portrait splash for
 * SCREEN_ORIENTATION_PORTRAIT and the landscape one for any other value. The constructor is
 * private, so show() is the only way in. It displays the dialog and, 2000 ms later on the main
 * looper, dismisses it and then calls the callback, so a test must advance that looper past two
 * seconds.
 */
package com.bririrex.game;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * A full-screen splash image for the orientation, shown for two seconds before it reports.
 */
public class SplashLhhDialog extends Dialog {
    public interface ICallBack {
        void onResult();
    }

    private SplashLhhDialog(Context context, int orientation) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? R.drawable.splash_portrait : R.drawable.splash_landscape);
        setContentView(view);
        setCancelable(false);
    }

    public static void show(Context context, int orientation, final ICallBack callBack) {
        final SplashLhhDialog dialog = new SplashLhhDialog(context, orientation);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
                callBack.onResult();
            }
        }, 2000);
    }
}

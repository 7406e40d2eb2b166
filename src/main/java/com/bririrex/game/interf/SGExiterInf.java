/*
 * A channel's exit step, which reports through the given callback.
 */
package com.bririrex.game.interf;

import android.app.Activity;

public interface SGExiterInf {
    void exit(Activity activity, SGExitCallbackInf callBack);
}

/*
 * Pay entry that a channel's charger implements: payFixed and payUnFixed, each given the pay
 * parameters.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

public abstract class SGChargerCommon {
    public abstract void payFixed(Context context, SGPayParam payParam);

    public abstract void payUnFixed(Context context, SGPayParam payParam);
}

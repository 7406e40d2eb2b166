// Stand-in for the VV channel SDK, which no registry serves.
package com.miaole.vvsdk.open;

public class GameParamInfo {
    public VVOrientation orientation;

    public void setOrientation(VVOrientation orientation) {
        this.orientation = orientation;
    }
}

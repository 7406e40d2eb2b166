// Stand-in for the VV channel SDK, which no registry serves.
package com.miaole.vvsdk.open;

public enum VVOrientation {
    LANDSCAPE
}

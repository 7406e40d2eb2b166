// Stand-in for the VV channel SDK, which no registry serves: the parameters of a call.
package com.miaole.vvsdk.open;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}

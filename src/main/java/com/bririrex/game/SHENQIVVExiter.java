/*
 * Exit handler that stores the caller's exit callback on SHENQIVVWrapper and, when a level is
 * known, submits the current role to the SDK as data type 4. It then asks the SDK to exit, and the
 * callback fires later from the wrapper's receiver.
 */
package com.bririrex.game;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.miaole.vvsdk.VVSdk;
import com.miaole.vvsdk.open.SDKParams;
import com.miaole.vvsdk.open.UserExtraData;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.utils.SGLog;

import java.util.Map;

public class SHENQIVVExiter implements SGExiterInf {

    public void exit(final Activity activity, SGExitCallbackInf callBack) {
        SHENQIVVWrapper.instance().setExitCallBack(callBack);

        // The outer try also covers the exit call, while the inner one lets a failed role submit
        // still reach exit.
        try {

            UserExtraData userExtraData = new UserExtraData();
            Map<String, String> roleMap = SGGameProxy.instance()
                    .getRoleMap();
            if (roleMap != null) {
                String zoneId = roleMap.get("zoneId");
                String roleName = roleMap.get("roleName");
                String level = roleMap.get("roleLevel");

                SGLog.e("===roleUpgrade===zoneId:" + zoneId);
                SGLog.e("===roleUpgrade===roleName:" + roleName);

                Log.e("===roleUpgrade===level:", "" + level);

                // An empty or null level skips the role submit but not the exit.
                if (TextUtils.isEmpty(level)) {

                } else {
                    userExtraData.setDataType(4);
                    userExtraData.setRoleID(roleMap.get("roleId"));
                    userExtraData.setRoleName(roleName);
                    userExtraData.setRoleLevel(level);
                    userExtraData.setServerID(zoneId);
                    userExtraData.setServerName(roleMap.get("zoneName"));

                    SDKParams sdkParams = new SDKParams();
                    sdkParams.put("EXTRA_INFO", userExtraData);
                    try {
                        VVSdk.defaultSdk().submitRoleData(activity, sdkParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            VVSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always true, whatever the activity.
     */
    public boolean has3rdExitView(Activity activity) {
        return true;
    }

}

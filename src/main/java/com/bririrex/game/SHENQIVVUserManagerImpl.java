/*
 * Account adapter over VVSdk: login, logout and the user centre go straight to the SDK, and their
 * results come back through the listener handed to SHENQIVVWrapper. Role data goes out as
 * UserExtraData, with the data type set per call. The first submitExtendData after roleCreate uses
 * 1, later ones use 2, and level changes use 3. The float-menu, account-change and
 * operation-report calls do nothing.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.miaole.vvsdk.VVSdk;
import com.miaole.vvsdk.open.SDKParams;
import com.miaole.vvsdk.open.UserExtraData;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.utils.SGLog;

import java.util.Map;

public class SHENQIVVUserManagerImpl implements SGUserManagerInf {
    /**
     * The public constructor also sets uniqueInstance, so instance() returns the most recently
     * built object, which need not be one it created.
     */
    private static SHENQIVVUserManagerImpl uniqueInstance = null;
    SGUserListenerInf userListener = null;
    /**
     * Set by roleCreate and cleared by the next submitExtendData, so only that one submit uses
     * data type 1.
     */
    boolean isCreateRole = false;

    public static SHENQIVVUserManagerImpl instance() {
        if (uniqueInstance == null) {
            uniqueInstance = new SHENQIVVUserManagerImpl();

        }

        return uniqueInstance;
    }

    public SHENQIVVUserManagerImpl() {
        uniqueInstance = this;

    }

    public void login(Activity activity, Bundle bundle) {
        // The outcome arrives later on the wrapper's receiver, which passes it to the stored user
        // listener.
        VVSdk.defaultSdk().login(activity, null);
    }

    public void logout(Activity activity, Bundle bundle) {
        SGLog.e("===logout==");
        try {
            VVSdk.defaultSdk().logout(activity, null);
        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void setUserListener(Activity activity,
                                SGUserListenerInf userListener) {
        // The listener is kept here and also in the wrapper's static field, which is the copy the
        // SDK event handlers call.
        this.userListener = userListener;
        SHENQIVVWrapper.instance().setUserListener(userListener);
    }

    public void changeAccount(Activity activity, Bundle bundle) {
    }

    public boolean isSupportChangeAccount() {
        return true;
    }

    public void userCenter(final Activity activity) {
        VVSdk.defaultSdk().showUserCenter(activity);
    }

    public void showFloatMenu(Activity activity) {
    }

    public void hideFloatMenu(Activity activity) {
    }

    public boolean isHasUserCenter() {
        return true;
    }

    public void roleUpgrade(Activity activity, SGRoleParam roleParam) {
        UserExtraData userExtraData = new UserExtraData();
        Map<String, String> roleMap = SGGameProxy.instance()
                .getRoleMap();
        if (roleMap != null) {
            String zoneId = roleMap.get("zoneId");
            String roleName = roleMap.get("roleName");
            // The level comes from roleParam here, while ids and names still come from the shared
            // role map.
            String level = roleParam.getLevel();

            SGLog.e("===roleUpgrade===zoneId:" + zoneId);
            SGLog.e("===roleUpgrade===roleName:" + roleName);

            Log.e("===roleUpgrade===level:", level);

            // An empty level string sends nothing.
            if (level.equals("")) {

            } else {
                userExtraData.setDataType(3);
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

    }

    public void roleCreate(Activity activity, SGRoleParam roleParam) {
        this.isCreateRole = true;
    }

    public void reportOptData(Activity activity, SGRoleParam rolePara) {

    }

    public void submitExtendData(Activity activity, Bundle bundle) {
        UserExtraData userExtraData = new UserExtraData();
        // Calling roleCreate and then submitting twice sends type 1, then type 2. Without
        // roleCreate, every submit is type 2.
        if (this.isCreateRole) {
            userExtraData.setDataType(1);
            this.isCreateRole = false;
        } else {
            userExtraData.setDataType(2);
        }
        // All role fields come from the bundle here, not from the shared role map, and are passed
        // on as strings even when missing.
        String zoneId = bundle.getString("zoneId");
        String zoneName = bundle.getString("zoneName");
        String roleId = bundle.getString("roleId");
        String roleName = bundle.getString("roleName");
        String roleLevel = bundle.getString("roleLevel");
        userExtraData.setRoleID(roleId);
        userExtraData.setRoleName(roleName);
        userExtraData.setRoleLevel(roleLevel);
        userExtraData.setServerID(zoneId);
        userExtraData.setServerName(zoneName);
        // 构建传递给sdk的Map
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("EXTRA_INFO", userExtraData);

        try {
            VVSdk.defaultSdk().submitRoleData(activity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

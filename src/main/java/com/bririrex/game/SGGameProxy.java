/*
 * Singleton facade the game drives. Each call goes to one of four channel objects taken when the
 * proxy is built: an activity stub for life-cycle events, a user manager for accounts and role
 * data, a charger for payments and an exiter for exit. Callbacks and the activity live in fields
 * inherited from SGGameProxyCommon, whose userListener turns the channel's login and logout events
 * into the game's callbacks. onCreate and init record the activity and the init callback that
 * initCallBack later uses.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.interf.SGCallBackInf;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGRoleParam;

import java.util.HashMap;

/**
 * What the game calls: it hands each call to the VV channel's classes.
 */
public class SGGameProxy extends SGGameProxyCommon {
    /**
     * Built lazily by instance(); the test clears it by reflection so each test starts fresh.
     */
    private static SGGameProxy uniqueInstance = null;
    private final SGActivityStubBase activityStub = SHENQIVVActivityStubImpl.instance();
    private final SGUserManagerInf userManager = SHENQIVVUserManagerImpl.instance();
    private final SGChargerCommon charger = SHENQIVVCharger.instance();
    private final SGExiterInf exiter = new SHENQIVVExiter();

    public static SGGameProxy instance() {
        if (uniqueInstance == null) {
            uniqueInstance = new SGGameProxy();
        }
        return uniqueInstance;
    }

    /**
     * Stored before forwarding, so the activity is there for the update query that follows init.
     */
    public void onCreate(Activity activity) {
        this.activity = activity;
        activityStub.onCreate(activity);
    }

    public void onResume(Activity activity) {
        activityStub.onResume(activity);
    }

    public void onPause(Activity activity) {
        activityStub.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        activityStub.onDestroy(activity);
    }

    /**
     * The channel inits the SDK after the splash of onCreate; its result reaches this callback.
     */
    public void init(Activity activity, SGCallBackInf callback) {
        this.activity = activity;
        this.initCallback = callback;
    }

    public void login(Activity activity, SGCallBackInf callback) {
        // The listener is registered before login so the channel's result reaches userListener;
        // the channel gets a null bundle.
        this.loginCallback = callback;
        userManager.setUserListener(activity, userListener);
        userManager.login(activity, null);
    }

    public void logout(Activity activity, SGCallBackInf callback) {
        // Stored before logout, because userListener.onLogout hands the channel's result to this
        // callback.
        this.logoutCallback = callback;
        userManager.logout(activity, null);
    }

    public void userCenter(Activity activity) {
        userManager.userCenter(activity);
    }

    public boolean isHasUserCenter() {
        return userManager.isHasUserCenter();
    }

    public boolean isSupportChangeAccount() {
        return userManager.isSupportChangeAccount();
    }

    /**
     * The role's zoneId, zoneName, roleId, roleName and roleLevel become the role map.
     */
    public void submitExtendData(Activity activity, Bundle bundle) {
        // A fresh map on each call, so no earlier role's values linger; a key the bundle lacks
        // maps to null.
        roleMap = new HashMap<>();
        for (String key : new String[]{"zoneId", "zoneName", "roleId", "roleName", "roleLevel"}) {
            roleMap.put(key, bundle.getString(key));
        }
        // The channel still gets the whole bundle, not just the five keys copied above.
        userManager.submitExtendData(activity, bundle);
    }

    public void roleCreate(Activity activity, SGRoleParam roleParam) {
        userManager.roleCreate(activity, roleParam);
    }

    public void roleUpgrade(Activity activity, SGRoleParam roleParam) {
        userManager.roleUpgrade(activity, roleParam);
    }

    public void payFixed(Activity activity, SGPayParam payParam) {
        charger.payFixed(activity, payParam);
    }

    public void payUnFixed(Activity activity, SGPayParam payParam) {
        charger.payUnFixed(activity, payParam);
    }

    public void exit(Activity activity, SGExitCallbackInf callBack) {
        exiter.exit(activity, callBack);
    }
}

/*
 * A channel's account side: login and logout outcomes go to the listener from setUserListener,
 * which SGGameProxy registers before login. The role calls forward role data to the channel.
 */
package com.bririrex.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.model.SGRoleParam;

public interface SGUserManagerInf {
    void login(Activity activity, Bundle bundle);

    void logout(Activity activity, Bundle bundle);

    void setUserListener(Activity activity, SGUserListenerInf userListener);

    boolean isSupportChangeAccount();

    void userCenter(Activity activity);

    boolean isHasUserCenter();

    void roleUpgrade(Activity activity, SGRoleParam roleParam);

    void roleCreate(Activity activity, SGRoleParam roleParam);

    void submitExtendData(Activity activity, Bundle bundle);
}

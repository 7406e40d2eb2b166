/*
 * Payment adapter for VVSdk. A fixed-price payment builds a PayInfo from the order and the current
 * role map and hands it to the SDK. Its result arrives later through the pay callback stored on
 * SHENQIVVWrapper. An unfixed payment is answered at once with an error result.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Context;

import com.miaole.vvsdk.VVSdk;
import com.miaole.vvsdk.open.PayInfo;
import com.miaole.vvsdk.open.SDKParams;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.utils.SGLog;

import java.util.Map;

public class SHENQIVVCharger extends SGChargerCommon {
    private static SHENQIVVCharger uniqueInstance = null;

    public static SHENQIVVCharger instance() {
        if (uniqueInstance == null) {
            uniqueInstance = new SHENQIVVCharger();
        }

        return uniqueInstance;
    }

    public void payUnFixed(Context context, SGPayParam payParam) {
        // Answers synchronously with code -990000 and the same fixed message in both text fields.
        payParam.getPayCallback().onPay(new SGResult(-990000, "方法未定义", "方法未定义"));
    }

    public void payFixed(Context context, SGPayParam payParam) {
        // The callback is stored before the SDK call because the wrapper's receiver routes pay
        // events to this static field.
        SHENQIVVWrapper.instance().setCallback(payParam.getPayCallback());
        SGLog.e("===pay===");
        Map<String, String> roleMap = SGGameProxy.instance().getRoleMap();
        // With no role map nothing is sent and the callback is not called. An exception while
        // building or sending, such as parseInt on a missing or non-numeric roleLevel, is dropped
        // the same way.
        if (null != roleMap) {
            try {
                String zoneId = roleMap.get("zoneId");
                SGLog.e("===pay===zoneId" + zoneId);

                PayInfo payInfo = new PayInfo();
                payInfo.setBuyNum(1);
                payInfo.setOrderID(payParam.getOrderId());
                // The order id is sent both as the order id and as the extension.
                payInfo.setExtension(payParam.getOrderId());
                payInfo.setPrice(payParam.getMoney().valueOfRMBFen().intValue());
                payInfo.setProductId(payParam.getItemId());
                payInfo.setProductName(payParam.getItemName());
                payInfo.setProductDesc(payParam.getDesc());
                payInfo.setRoleId(roleMap.get("roleId"));
                payInfo.setRoleLevel(Integer.parseInt(roleMap.get("roleLevel")));
                payInfo.setRoleName(roleMap.get("roleName"));
                payInfo.setServerId(roleMap.get("zoneId"));
                payInfo.setServerName(roleMap.get("zoneName"));
                payInfo.setPayNotifyUrl(payParam.getCallbackUrl());
                // 构建传递给sdk的Map
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("PAY_INFO", payInfo);
                VVSdk.defaultSdk().pay((Activity) context, sdkParams);
            } catch (Exception e) {
            }


        }

    }

}

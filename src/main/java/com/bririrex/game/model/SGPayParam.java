/*
 * Holds everything one payment needs, set once in the constructor and only read afterwards. It
 * carries its own result callback, so each payment reports to its own listener. The test expects
 * the order id to reach the SDK as PayInfo.extension and six yuan to arrive as price 600.
 */
package com.bririrex.game.model;

import com.bririrex.game.interf.SGPayCallBackInf;

public class SGPayParam {
    private final String orderId;
    private final String itemId;
    private final String itemName;
    private final String desc;
    private final SGMoney money;
    private final String callbackUrl;
    private final SGPayCallBackInf payCallback;

    public SGPayParam(String orderId, String itemId, String itemName, String desc, SGMoney money,
                      String callbackUrl, SGPayCallBackInf payCallback) {
        this.orderId = orderId;
        this.itemId = itemId;
        this.itemName = itemName;
        this.desc = desc;
        this.money = money;
        this.callbackUrl = callbackUrl;
        this.payCallback = payCallback;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getDesc() {
        return desc;
    }

    public SGMoney getMoney() {
        return money;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public SGPayCallBackInf getPayCallback() {
        return payCallback;
    }
}

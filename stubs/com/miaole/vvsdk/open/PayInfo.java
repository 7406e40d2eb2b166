// Stand-in for the VV channel SDK, which no registry serves: an order, as sent to pay.
package com.miaole.vvsdk.open;

public class PayInfo {
    public int buyNum, price, roleLevel;
    public String orderID, extension, productId, productName, productDesc, roleId, roleName, serverId, serverName, payNotifyUrl;

    public void setBuyNum(int v) { buyNum = v; }
    public void setPrice(int v) { price = v; }
    public void setRoleLevel(int v) { roleLevel = v; }
    public void setOrderID(String v) { orderID = v; }
    public void setExtension(String v) { extension = v; }
    public void setProductId(String v) { productId = v; }
    public void setProductName(String v) { productName = v; }
    public void setProductDesc(String v) { productDesc = v; }
    public void setRoleId(String v) { roleId = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setServerId(String v) { serverId = v; }
    public void setServerName(String v) { serverName = v; }
    public void setPayNotifyUrl(String v) { payNotifyUrl = v; }
}

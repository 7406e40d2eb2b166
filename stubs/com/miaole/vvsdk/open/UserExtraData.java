// Stand-in for the VV channel SDK, which no registry serves: a role's data, as submitted.
package com.miaole.vvsdk.open;

public class UserExtraData {
    public int dataType;
    public String roleID, roleName, roleLevel, serverID, serverName;

    public void setDataType(int v) { dataType = v; }
    public void setRoleID(String v) { roleID = v; }
    public void setRoleName(String v) { roleName = v; }
    public void setRoleLevel(String v) { roleLevel = v; }
    public void setServerID(String v) { serverID = v; }
    public void setServerName(String v) { serverName = v; }
}

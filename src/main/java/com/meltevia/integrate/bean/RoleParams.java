/*
 * Holds a game role: server, role and VIP data. It is filled either through setters or in one pass
 * from the game's JSON by from. It implements IRoleInfo, so it can go wherever the analytics SDK
 * takes a role, such as StartUpProcessEvent's constructor.
 */
package com.meltevia.integrate.bean;

import com.renlara.sdk.data.interfaces.IRoleInfo;

import org.json.JSONObject;

public class RoleParams implements IRoleInfo {
    private String serverId;
    /**
     * Has a setter but no getter here; from and toString also read it.
     */
    private String platformServerId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * The only numeric field; every other role value is kept as text.
     */
    private int vipLevel;
    private String rExInfo;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setPlatformServerId(String platformServerId) {
        this.platformServerId = platformServerId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    /**
     * Reads the role keys of the game's role JSON; missing keys stay null, vipLevel 0.
     */
    public static RoleParams from(JSONObject json) {
        RoleParams role = new RoleParams();
        // optString with a null fallback gives null for a missing key, and a number comes back as
        // text, e.g. serverId 1001 becomes "1001".
        role.serverId = json.optString("serverId", null);
        role.platformServerId = json.optString("platformServerId", null);
        role.serverName = json.optString("serverName", null);
        role.roleId = json.optString("roleId", null);
        role.roleName = json.optString("roleName", null);
        role.roleLevel = json.optString("roleLevel", null);
        // optInt gives 0 for a missing key or text that is not a number; "5" gives 5 and 5.9 gives
        // 5.
        role.vipLevel = json.optInt("vipLevel");
        role.rExInfo = json.optString("rExInfo", null);
        return role;
    }

    @Override
    public String toString() {
        // Prints all eight fields, with nulls shown as "null".
        return "RoleParams{serverId=" + serverId + ", platformServerId=" + platformServerId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vipLevel=" + vipLevel
                + ", rExInfo=" + rExInfo + "}";
    }
}

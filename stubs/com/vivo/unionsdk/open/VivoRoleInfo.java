// Stand-in for the vivo union SDK's VivoRoleInfo: the role reported with VivoUnionSDK.reportRoleInfo.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    public final String roleId, roleLevel, roleName, serviceAreaId, serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }
}

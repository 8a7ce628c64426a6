// Stand-in for EasyPermission's alert text (com.zyq.easypermission.bean.PermissionAlertInfo, not on Maven Central).
package com.zyq.easypermission.bean;

public class PermissionAlertInfo {
    private final String alertTitle;
    private String alertMessage;

    public PermissionAlertInfo(String alertTitle, String alertMessage) {
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }
}

// Stand-in for EasyPermission's style of the "open the app's settings" dialog
// (com.zyq.easypermission.bean.EasyAppSettingDialogStyle, not on Maven Central).
package com.zyq.easypermission.bean;

public class EasyAppSettingDialogStyle {
    public enum DialogStyle { STYLE_DEFAULT, STYLE_CUSTOM }

    public final DialogStyle style;
    /**
     * This stub reads only cancelText and confirmText, as the AlertDialog's button labels; the
     * gravity, sizes and colours are stored but never applied.
     */
    public int titleGravity, titleSize, messageSize, buttonTextSize;
    public String titleColor, messageColor, buttonThemeColor, cancelText = "Cancel", confirmText = "Settings";

    public EasyAppSettingDialogStyle(DialogStyle style) { this.style = style; }
    public EasyAppSettingDialogStyle setTitleGravity(int v) { titleGravity = v; return this; }
    public EasyAppSettingDialogStyle setTitleSize(int v) { titleSize = v; return this; }
    public EasyAppSettingDialogStyle setTitleColor(String v) { titleColor = v; return this; }
    public EasyAppSettingDialogStyle setMessageSize(int v) { messageSize = v; return this; }
    public EasyAppSettingDialogStyle setMessageColor(String v) { messageColor = v; return this; }
    public EasyAppSettingDialogStyle setButtonTextSize(int v) { buttonTextSize = v; return this; }
    public EasyAppSettingDialogStyle setButtonThemeColor(String v) { buttonThemeColor = v; return this; }
    public EasyAppSettingDialogStyle setCancelText(String v) { cancelText = v; return this; }
    public EasyAppSettingDialogStyle setConfirmText(String v) { confirmText = v; return this; }
}

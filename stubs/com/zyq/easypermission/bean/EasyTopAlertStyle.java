// Stand-in for EasyPermission's style of the notice shown at the top while a permission is asked
// (com.zyq.easypermission.bean.EasyTopAlertStyle, not on Maven Central).
package com.zyq.easypermission.bean;

public class EasyTopAlertStyle {
    public enum AlertStyle { STYLE_DEFAULT, STYLE_CUSTOM }

    public final AlertStyle style;
    /**
     * This stub reads only topMargin, as the Toast's vertical offset; the sizes, colours, radius,
     * elevation and side margin are stored but never applied.
     */
    public int titleGravity, titleSize, messageSize, backgroundRadius, backgroundElevation, topMargin, sideMargin;
    public String titleColor, messageColor, backgroundColor;

    public EasyTopAlertStyle(AlertStyle style) { this.style = style; }
    public EasyTopAlertStyle setTitleGravity(int v) { titleGravity = v; return this; }
    public EasyTopAlertStyle setTitleSize(int v) { titleSize = v; return this; }
    public EasyTopAlertStyle setTitleColor(String v) { titleColor = v; return this; }
    public EasyTopAlertStyle setMessageSize(int v) { messageSize = v; return this; }
    public EasyTopAlertStyle setMessageColor(String v) { messageColor = v; return this; }
    public EasyTopAlertStyle setBackgroundColor(String v) { backgroundColor = v; return this; }
    public EasyTopAlertStyle setBackgroundRadius(int v) { backgroundRadius = v; return this; }
    public EasyTopAlertStyle setBackgroundElevation(int v) { backgroundElevation = v; return this; }
    public EasyTopAlertStyle setTopMargin(int v) { topMargin = v; return this; }
    public EasyTopAlertStyle setSideMargin(int v) { sideMargin = v; return this; }
}

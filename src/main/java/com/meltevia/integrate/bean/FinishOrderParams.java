/*
 * Holds a finished order to report, one field at a time. makeSign turns all fourteen fields into
 * one text by joining them in a fixed order, with numbers in decimal and null fields as "null".
 * Only some fields have setters; the others have getters alone.
 */
package com.meltevia.integrate.bean;

public class FinishOrderParams {
    private int appId;
    private String gameUserId;
    private String roleId;
    private String gameOrderId;
    private String gameZoneId;
    private String productId;
    private String productName;
    private int productNum;
    private String amount;
    private int gameCoin;
    private String gameExInfo;
    private String ext;
    private String purchaseToken;
    private String transactionID;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getGameZoneId() {
        return gameZoneId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getAmount() {
        return amount;
    }

    public int getGameCoin() {
        return gameCoin;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public String getExt() {
        return ext;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    /**
     * The values in the order they are posted, joined with no separator (null as "null"); the
     * sender appends appKey and takes the MD5.
     */
    public String makeSign() {
        // Example: appId 7, gameUserId "u1" and roleId null begin the text as "7u1null". Swapping
        // any two terms changes the signed text, and so changes its MD5.
        return "" + appId + gameUserId + roleId + gameOrderId + gameZoneId + productId + productName + productNum
                + amount + gameCoin + gameExInfo + ext + purchaseToken + transactionID;
    }
}

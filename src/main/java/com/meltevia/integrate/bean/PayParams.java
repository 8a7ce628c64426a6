/*
 * Holds one order as it is filled through setters, first from the game's request and then from the
 * platform's reply. isGameCoin checks the reply's channelProductType, and getGameCoin builds on it
 * to price platform-coin orders from money. orderIdJsonString builds the id JSON the game's pay
 * callback gets. No method here checks that fields are filled before they are read.
 */
package com.meltevia.integrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One order: what the game asks for, then what the platform's create-order reply adds
 * (transactionId as orderId, channelProductType, money in game coins...).
 */
public class PayParams {
    /** channelProductType of an order paid with platform coins. */
    public static final String PRODUCT_TYPE_GAME_COIN = "gameCoin";

    private int payWay;
    private String orderId;
    private String gameOrderId;
    private String productId;
    private String channelProductId;
    private String productName;
    private String productDesc;
    /**
     * Kept as text; getGameCoin parses it only for platform-coin orders.
     */
    private String money;
    private int showCoin;
    private String gameExInfo;
    private int count;
    private String coinType;
    private String virtualCoinType;
    private String oExInfo;
    private RoleParams roleParams;
    private String channelProductType;
    /**
     * Has a getter but no setter, so it stays null unless filled by code outside this class.
     */
    private Map<String, Object> channelExtraParamsMap;

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getShowCoin() {
        return showCoin;
    }

    public void setShowCoin(int showCoin) {
        this.showCoin = showCoin;
    }

    public String getGameExInfo() {
        return gameExInfo;
    }

    public void setGameExInfo(String gameExInfo) {
        this.gameExInfo = gameExInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getVirtualCoinType() {
        return virtualCoinType;
    }

    public void setVirtualCoinType(String virtualCoinType) {
        this.virtualCoinType = virtualCoinType;
    }

    public String getoExInfo() {
        return oExInfo;
    }

    public void setoExInfo(String oExInfo) {
        this.oExInfo = oExInfo;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public void setChannelProductType(String channelProductType) {
        this.channelProductType = channelProductType;
    }

    public Map<String, Object> getChannelExtraParamsMap() {
        return channelExtraParamsMap;
    }

    /**
     * True when the platform marked the order as paid with platform coins.
     */
    public boolean isGameCoin() {
        // Putting the constant first makes a null channelProductType give false, not a
        // NullPointerException.
        return PRODUCT_TYPE_GAME_COIN.equals(channelProductType);
    }

    /**
     * The coins a platform-coin order costs: its money (the reply's gameMoney) as a whole
     * number; 0 for other orders or when money is not a number.
     */
    public int getGameCoin() {
        // Any other product type costs no coins here, whatever money holds.
        if (!isGameCoin()) {
            return 0;
        }
        try {
            // The value is parsed as a double and truncated toward zero: "12.9" gives 12 and
            // "-3.5" gives -3. Values outside the int range clamp, so "1e10" gives 2147483647. A
            // null money throws NullPointerException and text such as "abc" throws
            // NumberFormatException; both are caught and give 0.
            return (int) Double.parseDouble(money);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The JSON the game's pay callback gets: the platform order id and the game's own one.
     */
    public String orderIdJsonString() {
        JSONObject json = new JSONObject();
        try {
            // A null id becomes "", so all three keys are always present, e.g.
            // {"orderId":"","gameOrderId":"g1","productId":"p1"}.
            json.put("orderId", orderId == null ? "" : orderId);
            json.put("gameOrderId", gameOrderId == null ? "" : gameOrderId);
            json.put("productId", productId == null ? "" : productId);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    @Override
    public String toString() {
        // Leaves out channelProductId, productDesc, gameExInfo, virtualCoinType, oExInfo and the
        // extra map.
        return "PayParams{payWay=" + payWay + ", orderId=" + orderId + ", gameOrderId=" + gameOrderId + ", productId=" + productId
                + ", productName=" + productName + ", money=" + money + ", coinType=" + coinType + ", showCoin=" + showCoin
                + ", count=" + count + ", channelProductType=" + channelProductType + ", roleParams=" + roleParams + "}";
    }
}

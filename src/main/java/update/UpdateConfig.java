/*
 * Holds process-wide static settings for the update flow, and its package-private accessors make
 * them reachable only from the update package. CustomUpdateParser writes the state, type and store
 * package on each parse, and CustomUpdatePrompter reads the type and store package. Until a parse
 * runs, Type reads 0, which selects the in-app download path.
 */
package update;

public class UpdateConfig {
    private static int UpdateState;
    //类型 0更新 1打开浏览器下载 2打开应用商店
    private static int Type;
    /**
     * When this is null or empty, launchAppDetail leaves the choice of store to the system.
     */
    private static String MarketPackageName;
    private static String PackageName;
    private static int WifiTips;

    static void setUpdateState(int updateState) {
        UpdateState = updateState;
    }
    static int getUpdateState() {
        return UpdateState;
    }
    static void setType(int type) {
        Type = type;
    }
    static int getType() {
        return Type;
    }
    static void setMarketPackageName(String marketPackageName) {
        MarketPackageName = marketPackageName;
    }
    static String getMarketPackageName() {
        return MarketPackageName;
    }
    static void setPackageName(String packageName){
        PackageName=packageName;
    }
    static String getPackageName(){
        return PackageName;
    }
    static void setWifiTips(int wifiTips){
        WifiTips=wifiTips;
    }
    static int getWifiTips(){
        return WifiTips;
    }
}

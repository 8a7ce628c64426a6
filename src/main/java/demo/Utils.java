/*
 * Static helpers that read the app's own version name and code from the package manager, measure
 * the full display size and turn a JSON role description into a RoleParams object. The failures
 * these helpers catch come back as a fallback value (empty string, 0 or null) instead of an
 * exception.
 */
package demo;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.meltevia.integrate.bean.RoleParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    

    /**
     * Queries this app's own package; NameNotFoundException is logged and gives an empty string.
     */
    public static String getPackageVersionName(Activity activity){
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return packageInfo.versionName;
    }

    /**
     * Same lookup as getPackageVersionName, returning versionCode, or 0 when the package is not
     * found.
     */
    public static int getPackageVersionCode(Activity activity){
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return packageInfo.versionCode;
    }

    /**
     * getRealMetrics reports the whole display, including areas taken by system bars, as [width,
     * height] in pixels for the current orientation.
     */
    public static float[] getScreenSize(Activity activity){
        float[] arr = new float[2];
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        arr[0] = dm.widthPixels;
        arr[1] = dm.heightPixels;
        return arr;
    }

    /**
     * Missing keys get readable placeholder strings and vipLevel -1, so a partial object still
     * yields a RoleParams: {"roleId":"7"} gives roleId 7 and "serverId is null" for the server.
     * optInt yields 0 when vipLevel is present but not numeric. Malformed JSON is logged and gives
     * null, so callers must check the result.
     */
    public static RoleParams getRoleParams(String roleInfo) {
        try {
            JSONObject jsonObject = new JSONObject(roleInfo);
            String serverId = "serverId is null";
            if (jsonObject.has("serverId")) {
                serverId = jsonObject.getString("serverId");
            }
            String serverName = "serverName is null";
            if (jsonObject.has("serverName")) {
                serverName = jsonObject.getString("serverName");
            }

            String roleId = "roleId is null";
            if (jsonObject.has("roleId")) {
                roleId = jsonObject.getString("roleId");
            }
            String roleName = "roleName is null";
            if (jsonObject.has("roleName")) {
                roleName = jsonObject.getString("roleName");
            }
            String roleLevel = "roleLevel is null";
            if (jsonObject.has("roleLevel")) {
                roleLevel = jsonObject.getString("roleLevel");
            }
            int vipLevel = -1;
            if (jsonObject.has("vipLevel")) {
                vipLevel = jsonObject.optInt("vipLevel");
            }

            RoleParams roleParams = new RoleParams();
            roleParams.setServerId(serverId);
            roleParams.setServerName(serverName);
            roleParams.setRoleId(roleId);
            roleParams.setRoleName(roleName);
            roleParams.setRoleLevel(roleLevel);
            roleParams.setVipLevel(vipLevel);
            return roleParams;
        } catch (JSONException e) {
            Log.i("TAG_Wartune", "解析参数错误 roleInfo：" + roleInfo);
        }
        return null;
    }
}

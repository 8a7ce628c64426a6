/*
 * Answers connectivity questions from the ConnectivityManager and the operator name from the
 * TelephonyManager. It also keeps at most one default-network callback that logs when a network
 * becomes available or is lost. The connectivity checks read the active network on every call, so
 * each result is a snapshot. The callback field is read and written only under the class lock, in
 * add and remove.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renlara.sdk.common.Road7CommonLib;

public class NetWorkUtils {
    /**
     * Non-null only while registered with the ConnectivityManager.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    private static ConnectivityManager cm() {
        return (ConnectivityManager) Road7CommonLib.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnect() {
        NetworkInfo info = cm().getActiveNetworkInfo();
        // No active network gives null info, hence false.
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isWifiConnect() {
        NetworkInfo info = cm().getActiveNetworkInfo();
        // Only TYPE_WIFI counts, so a connected mobile or Ethernet network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The name of the mobile network operator, "" when there is none.
     */
    public static String getNetOperator() {
        TelephonyManager tm = (TelephonyManager) Road7CommonLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A null service or a null name both end as "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * Logs each change of the default network until removed.
     */
    public static synchronized void addNetworkChangeListener() {
        if (networkCallback != null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // isWifiConnect reads the active network again rather than looking at the Network
                // passed in here.
                LogUtils.i("network available, wifi: " + isWifiConnect());
            }

            @Override
            public void onLost(Network network) {
                LogUtils.i("network lost");
            }
        };
        // registerDefaultNetworkCallback needs API 24 and the ACCESS_NETWORK_STATE permission.
        cm().registerDefaultNetworkCallback(networkCallback);
    }

    public static synchronized void removeNetworkChangeListener() {
        if (networkCallback != null) {
            // The null check keeps this from unregistering a callback that was never registered,
            // which the platform rejects with IllegalArgumentException.
            cm().unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }
}

/*
 * Keeps at most one PhoneStateListener registered with the TelephonyManager, and it logs each
 * signal level at debug level. The static listener field is both the registration record and the
 * guard against registering twice. Both public methods lock the class, so a register and an
 * unregister cannot interleave.
 */
package com.renlara.sdk.common.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.renlara.sdk.common.Road7CommonLib;

/**
 * Follows the mobile signal strength (level 0-4) while registered.
 */
public class MobileUtils {
    /**
     * Non-null exactly while a listener is registered.
     */
    private static PhoneStateListener listener;

    private static TelephonyManager tm() {
        return (TelephonyManager) Road7CommonLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public static synchronized void registerMobileSignalListener() {
        // A second register call keeps the existing listener and adds none.
        if (listener != null) {
            return;
        }
        listener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                LogUtils.d("mobile signal level: " + signalStrength.getLevel());
            }
        };
        tm().listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @SuppressWarnings("deprecation")
    public static synchronized void unregisterMobileSignalListener() {
        if (listener != null) {
            // LISTEN_NONE stops every callback to this listener; clearing the field then lets a
            // later register call start afresh.
            tm().listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }
}

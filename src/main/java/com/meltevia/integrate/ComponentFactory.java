/*
 * Builds and caches the adapters the SDK calls through. The channel is the SDK_Channel value of
 * the config read once from assets. Its class names are looked up in CHANNELS by slot index and
 * built by reflection with a no-argument constructor. getAdapter keeps one object per slot and
 * drops them all when the channel value changes. A slot with no class name, an unknown channel or
 * a failed construction gets an adapter that only logs.
 */
package com.meltevia.integrate;

import android.content.Context;

import com.meltevia.integrate.adapter.PocketPayAdapter;
import com.meltevia.integrate.bean.SDKConfigData;
import com.renlara.sdk.common.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the packaged config (assets/sdk_config.json) and creates the adapters of the channel that
 * its SDK_Channel names, by class name. A slot the channel does not fill gets an adapter that only
 * logs.
 */
public class ComponentFactory {
    /**
     * Slot numbers index the CHANNELS arrays in this order. ACTIVITIES is 7 and no array has an
     * eighth entry, so that slot always gets the logging adapter.
     */
    public static final int USER = 0, PAY = 1, PUSH = 2, LIFECYCLE = 3, SHARE = 4, ADS = 5, SCREENSHOT = 6, ACTIVITIES = 7;
    private static final String CONFIG_FILE = "sdk_config.json";
    /**
     * Maps a channel name to adapter class names by slot. An array shorter than the slot list
     * leaves its later slots to the logging adapter.
     */
    private static final Map<String, String[]> CHANNELS = new HashMap<>();

    static {
        CHANNELS.put("vivo", new String[]{"com.renlara.vivo.PocketAUser", "com.renlara.vivo.PocketBPay",
                "com.renlara.vivo.push.Road7SDKPush", "com.renlara.vivo.PocketDLifecycle"});
        String simulate = "com.meltevia.achive.Simulate";
        CHANNELS.put("0", new String[]{simulate + "User", simulate + "Pay", simulate + "Push", simulate + "Lifecycle",
                simulate + "Share", simulate + "Ads", simulate + "ScreenShot"});
    }

    private static ComponentFactory instance;
    private SDKConfigData configData;
    private String channel;
    private final Map<Integer, Object> adapters = new HashMap<>();

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    /**
     * Called with the base context, before attachBaseContext has run.
     */
    public void init(Context context) {
        getSDKConfigData(context);
    }

    /**
     * Read once and kept; never null (an unreadable file gives an empty config).
     */
    public SDKConfigData getSDKConfigData(Context context) {
        if (configData == null) {
            SDKConfigData data = null;
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                data = SDKConfigData.parse(out.toString("UTF-8"));
            } catch (Exception e) {
                LogUtils.e("read " + CONFIG_FILE + " fail:" + e);
            }
            // The empty config is cached too, so a missing or bad file is not read again.
            configData = data != null ? data : new SDKConfigData();
        }
        return configData;
    }

    /**
     * The adapter of a slot for the current channel ("0" until the config is read).
     */
    public synchronized <T> T getAdapter(int slot, Class<T> type) {
        String current = configData == null ? null : configData.getValue("SDK_Channel");
        current = current == null ? "0" : current;
        // Example: before init the channel is "0", and slot PAY caches the simulated pay adapter.
        // Once the config names another channel, the next call clears the cache and builds that
        // channel's adapter.
        if (!current.equals(channel)) {
            adapters.clear();
            channel = current;
        }
        Object adapter = adapters.get(slot);
        if (adapter == null) {
            adapter = create(slot, type);
            adapters.put(slot, adapter);
        }
        // A slot must always be asked for with the same type, or the cached object fails the cast
        // with ClassCastException.
        return type.cast(adapter);
    }

    private Object create(int slot, Class<?> type) {
        String[] names = CHANNELS.get(channel);
        if (names != null && slot < names.length) {
            try {
                return Class.forName(names[slot]).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                LogUtils.e("create " + names[slot] + " fail:" + e);
            }
        }
        LogUtils.i("channel " + channel + " fills no " + type.getSimpleName() + " slot, calls are only logged");
        // PocketPayAdapter is a class and Proxy only implements interfaces, so the pay slot gets
        // an empty subclass that keeps the base's logging defaults.
        if (type == PocketPayAdapter.class) {
            return new PocketPayAdapter() {
            };
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // equals compares identity, hashCode is the identity hash, and toString gives the
                // type's simple name.
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            LogUtils.i("channel " + channel + " has no " + type.getSimpleName() + "." + method.getName());
            // Methods returning List get an empty list so callers can iterate; every other method
            // returns null.
            return method.getReturnType() == List.class ? new ArrayList<String>() : null;
        });
    }
}

package oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stands in for the handset makers' device-id (OAID) service behind
 * com.renlara.sdk.common.device.DeviceManager, which cannot be had. It answers asynchronously on
 * the main thread with an anonymous id made once per install and kept in its own preferences.
 */
public class OaidService {
    public interface Listener {
        void onOaid(String oaid);
    }

    public static void requestOaid(Context context, Listener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences sp = app.getSharedPreferences("oaid_service", Context.MODE_PRIVATE);
            String oaid = sp.getString("oaid", null);
            if (oaid == null) {
                oaid = UUID.randomUUID().toString();
                sp.edit().putString("oaid", oaid).apply();
            }
            listener.onOaid(oaid);
        });
    }
}

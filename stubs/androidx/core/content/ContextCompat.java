package androidx.core.content;

import android.content.Context;
import android.os.Process;

/**
 * Stands in for androidx.core (an AAR on Google's repository, not on Maven Central): the member the
 * code calls, on the platform's own call.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

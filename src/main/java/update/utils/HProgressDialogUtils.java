/*
 * Keeps a single static ProgressDialog. A show call reuses the dialog already on screen and only
 * changes its message, ignoring isShowSize; otherwise it builds a new non-cancelable horizontal
 * dialog with a 0–100 range. setProgress is ignored unless a dialog is showing, and cancel
 * dismisses the dialog and forgets it.
 */
package update.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one horizontal progress dialog of the app update: shown with a message, moved in percent, cancelled.
 */
public class HProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showHorizontalProgressDialog(Context context, String msg, boolean isShowSize) {
        if (sDialog == null || !sDialog.isShowing()) {
            sDialog = new ProgressDialog(context);
            sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            sDialog.setCancelable(false);
            sDialog.setMax(100);
            if (!isShowSize) {
                // Hides the current/max numbers.
                sDialog.setProgressNumberFormat(null);
            }
        }
        sDialog.setMessage(msg);
        sDialog.show();
    }

    public static void setProgress(int current) {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.setProgress(current);
        }
    }

    public static void cancel() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}

package androidx.multidex;

import android.content.Context;

/**
 * Stands in for androidx.multidex (an AAR on Google's repository, not on Maven Central). Every
 * runtime since Android 5 loads all dex files itself, so install has nothing to do, as in the
 * library on those runtimes.
 */
public class MultiDex {
    public static void install(Context context) {
    }
}

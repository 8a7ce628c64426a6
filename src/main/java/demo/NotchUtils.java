/*
 * Detects whether the device screen has a cutout and estimates its height in pixels. It tries
 * manufacturer-specific probes first: a hidden system property, vendor classes reached by
 * reflection, a package-manager feature flag and a framework string resource. It then falls back
 * to the platform DisplayCutout insets of an activity's decor view. hasNotch ORs the probes in a
 * fixed order and caches the answer in static fields; getNotchHeight picks a height source by
 * manufacturer once hasNotch says yes, and getStatusBarHeight caches that height. The reflective
 * probes catch their exceptions and report false or 0, and the probes reach the app's resources
 * and class loader through GameApplication.getInstance().
 */
package demo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 功能:
 * 适配
 */
public class NotchUtils {
    

    /**
     * 小米
     *
     * @return
     */
    public static boolean hasNotchAtXiaoMi() {
        // Any value but 1 means no cutout, including the 0 that getInt returns on other
        // manufacturers or after a reflection failure.
        return getInt("ro.miui.notch") == 1;
    }

    /**
     * Calls the hidden platform SystemProperties.getInt(key, 0) by reflection, passing the Class
     * object as receiver because the method is static. The lookup runs only when
     * Build.MANUFACTURER matches the checked name, ignoring case; otherwise, or when loading,
     * lookup or invocation throws, the result stays 0.
     */
    public static int getInt(String key) {
        int result = 0;

        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                ClassLoader classLoader = GameApplication.getInstance().getClassLoader();
                Class<?> SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                Class<?>[] paramTypes= { String.class, int.class };
                Method getInt = SystemProperties.getMethod("getInt", paramTypes);
                //参数
                Object[] params={ key, new Integer(0) };
                result = (Integer)getInt.invoke(SystemProperties, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 华为刘海屏判断
     *
     * @return
     */
    public static boolean hasNotchAtHuawei() {
        boolean ret = false;
        try {
            ClassLoader classLoader = GameApplication.getInstance().getClassLoader();
            // The vendor utility class exists only on that manufacturer's firmware; elsewhere
            // loadClass throws ClassNotFoundException, which is caught so the method returns
            // false.
            Class hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * oppo刘海屏判断
     *
     * @return
     */
    public static boolean hasNotchAtOPPO() {
        // No manufacturer check is made here: the package manager answers for any device,
        // returning true only where this feature is declared.
        return GameApplication.getInstance().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Feature code handed to the vendor FtFeature.isFeatureSupport query in hasNotchAtVivo.
     */
    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    private static final int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * vivo刘海屏判断
     *
     * @return
     */
    public static boolean hasNotchAtVivo() {
        boolean ret = false;
        try {
            ClassLoader classLoader = GameApplication.getInstance().getClassLoader();
            // A missing class or method on other firmware is caught below and leaves the result
            // false.
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) method.invoke(ftFeature, VIVO_NOTCH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 三星(samsung)刘海屏判断
     *
     * @return
     */
    private static boolean hasNotchSamsung() {
        boolean ret = false;
        try {
            if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                Resources resources = GameApplication.getInstance().getResources();
                String cutoutSpec = null;
                // getIdentifier returns 0 when the framework has no such string resource, leaving
                // the spec null; a non-empty spec of any content counts as a cutout.
                final int resId = resources.getIdentifier("config_mainBuiltInDisplayCutout",
                        "string", "android");
                if (resId > 0) {
                    cutoutSpec = resources.getString(resId);
                }
                ret = !(null == cutoutSpec || TextUtils.isEmpty(cutoutSpec));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 其他品牌刘海屏判断
     *
     * @param activity
     * @return
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private static boolean isOtherBrandHasNotch(Activity activity) {
        boolean ret = false;
        // Without a window there is no decor view to query, so this fallback reports no cutout.
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets windowInsets = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
                // getRootWindowInsets returns null until the decor view is attached to a window,
                // so calling this before attachment yields false.
                windowInsets = decorView.getRootWindowInsets();
            }
            if (windowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0
                DisplayCutout displayCutout = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0
                    displayCutout = windowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    List<Rect> rects = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0
                        rects = displayCutout.getBoundingRects();
                    }
                    // A cutout object with no bounding rectangles is treated as no cutout.
                    if (rects != null && rects.size() > 0) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Cache for hasNotch; isNotch is meaningful only once hasExecuteNotch is true.
     */
    private static boolean isNotch;
    private static boolean hasExecuteNotch;

    /**
     * 判断是否有刘海
     *
     * @return
     */
    public static boolean hasNotch(Activity activity) {
        // The probes run once per process and later calls return the cached answer whatever
        // activity is passed, so a first call made before the decor view is attached fixes the
        // answer from the manufacturer probes alone.
        if (!hasExecuteNotch) {
            // Short-circuit OR stops at the first probe that reports a cutout, so the platform
            // inset check runs only when every manufacturer probe says no.
            isNotch = hasNotchAtXiaoMi() || hasNotchAtHuawei()
                    || hasNotchAtOPPO() || hasNotchAtVivo()
                    || hasNotchSamsung() || isOtherBrandHasNotch(activity);
            hasExecuteNotch = true;
        }
        return isNotch;
    }

    /**
     * Last computed height, kept in a static field; the fallback branch returns this previous
     * value (0 before any success) when it cannot read a cutout rectangle.
     */
    private static int notchHeight;

    /**
     * 不同手机不同方案获取刘海屏高度值
     *
     * @param activity
     * @return
     */
    public static int getNotchHeight(Activity activity) {
        String manufacturer = Build.MANUFACTURER.toLowerCase();

        // Without a cutout the result is 0 and the stored height is left untouched.
        if (hasNotch(activity)) {
            if (manufacturer.equalsIgnoreCase("xiaomi")) {
                // On this manufacturer the system status bar height stands in for the cutout
                // height.
                notchHeight = getSysStatusBarHeight();
            } else if (manufacturer.equalsIgnoreCase("huawei") || manufacturer.equalsIgnoreCase("honour")) {
                notchHeight = getNotchSizeAtHuaWei();
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                // Converts 32 dp to pixels with the display density, truncating; for example
                // density 2.75 gives 88 px.
                notchHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, GameApplication.getInstance().getResources().getDisplayMetrics());
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                // Fixed pixel values here and below, not scaled by density.
                notchHeight = 80;
            }else if (Build.MANUFACTURER.equalsIgnoreCase("smartisan")) {
                notchHeight = 82;//坚果系列测试值
            } else {
                // Other manufacturers read the height from the platform DisplayCutout, which needs
                // an attached window on API 28 or later; otherwise the stored value is returned.
                if (activity == null || activity.getWindow() == null) {
                    return notchHeight;
                }

                View decorView = activity.getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    WindowInsets windowInsets = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
                        windowInsets = decorView.getRootWindowInsets();
                    }
                    if (windowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0
                        DisplayCutout displayCutout = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0
                            displayCutout = windowInsets.getDisplayCutout();
                        }
                        if (displayCutout != null) {
                            List<Rect> rects = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0
                                rects = displayCutout.getBoundingRects();
                            }
                            // Uses the bottom edge of the first bounding rect as the height.
                            if (rects != null && rects.size() > 0 && rects.get(0) != null) {
                                // A first rect spanning y from 0 to 90 stores and returns 90.
                                notchHeight = rects.get(0).bottom;
                                return notchHeight;
                            }
                        }
                    }
                }
            }
            return notchHeight;
        }
        return 0;
    }

    /**
     * Calls the vendor getNotchSize by reflection and takes element 1 of the returned int array as
     * the height. Any failure, including a missing class or method or an array shorter than two,
     * is caught and gives 0.
     */
    public static int getNotchSizeAtHuaWei() {
        int notchHeight1 = 0;
        Class HwNotchSizeUtil;
        try {
            ClassLoader classLoader = GameApplication.getInstance().getClassLoader();
            HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            int[] ret = (int[]) get.invoke(HwNotchSizeUtil);
            notchHeight1 = ret[1];
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notchHeight1;
    }
    /**
     * Reads the framework status_bar_height dimension in pixels; when the identifier is missing or
     * the size is 0, the app's own default_48PX dimension is used instead.
     */
    public static int getSysStatusBarHeight() {
        Resources resources = GameApplication.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight1=0;
        if (resourceId > 0) {
            statusBarHeight1 = resources.getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight1==0){
            //防止获取为0
            statusBarHeight1 = resources.getDimensionPixelSize(R.dimen.default_48PX);
        }
        return statusBarHeight1;
    }


    /**
     * Cached result of getStatusBarHeight; 0 means not yet computed, so a zero height is
     * recomputed on every call.
     */
    private static int statusBarHeight;

    public static int getStatusBarHeight(Activity activity) {
        if (statusBarHeight == 0) {
            // Math.max clamps a negative height to 0.
            statusBarHeight = Math.max(0, getNotchHeight(activity));
        }
        Log.i("TAG_Wartune", "获取非安全区域栏的高度：" + statusBarHeight);

        return statusBarHeight;
    }

    /**
     * Returns the display rotation as a Surface.ROTATION_* constant and logs which one; the
     * activity must be non-null.
     */
    public static int getSreenRotation(Activity activity){
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        switch (rotation){
        case Surface.ROTATION_0:
            Log.i("TAG_Wartune", "屏幕旋转:ROTATION_0");
            break;
        case Surface.ROTATION_90:
            Log.i("TAG_Wartune", "屏幕旋转:ROTATION_90");
            break;
        case Surface.ROTATION_180:
            Log.i("TAG_Wartune", "屏幕旋转:ROTATION_180");
            break;
        case Surface.ROTATION_270:
            Log.i("TAG_Wartune", "屏幕旋转:ROTATION_270");
            break;
            default:
                Log.i("TAG_Wartune", "屏幕旋转:无");
        }
        return rotation;
    }
    /**
     * Logs the left and right safe insets of the current cutout on API 28 or later; it needs an
     * attached decor view, since the root insets are null before attachment, and does nothing when
     * there is no cutout.
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void onAttachedToWindow(Activity activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        //获得刘海屏的信息
                        int height1 = 0, height2 = 0;
                        height1 = displayCutout.getSafeInsetLeft();
                        displayCutout.getSafeInsetTop();
                        height2 = displayCutout.getSafeInsetRight();
                        displayCutout.getSafeInsetBottom();
                        Log.i("TAG_Wartune", "非安全区域栏的高度height1：" + height1 + " " + "非安全区域栏的高度height2：" + height2);
                    }
                }
            }
        }

}

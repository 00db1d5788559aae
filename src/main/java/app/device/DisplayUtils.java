/*
 * Helpers for screen and layout sizes: dp-to-pixel conversion, screen dimensions, settling a size
 * from a measure spec, and navigation bar height. The nav bar path runs from
 * getNavBarHeightIfVisible through isNavBarSettingEnabled, which reads the brand-chosen
 * Settings.Global key from getNavBarSettingKey, to the framework dimension read by
 * getNavBarHeightFromRes. A generic in-place array reversal sits alongside.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.melromex.kid.constant.MyApplication;

import app.rom.DeviceBrandUtil;

public abstract class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; at density
        // 2.75, 10dp gives 27.5 + 0.5 = 28.
        return (int) ((dp) * scale + 0.5f);
    }

    /**
     * The array is reversed in place and the same array is returned; null in gives null out.
     */
    public static Object[] reverseArray(Object[] array) {
        if (array == null) {
            return null;
        }

        int length = array.length;
        int mid = length / 2;
        // Only the first half is walked, and each slot is swapped with its mirror. For length 5,
        // mid is 2, so slots 0 and 4, then 1 and 3, swap, and slot 2 stays put.
        for (int index = 0; index < mid; index++) {
            Object tempObject = array[index];
            array[index] = array[length - index - 1];
            array[length - index - 1] = tempObject;
        }
        return array;
    }


    public static int getNavBarHeightForActivity(Activity activity) {
        return getNavBarHeightFromRes(activity);
    }

    public static String getNavBarSettingKey() {
        // With no brand reported, or a brand that none of the checks match, the key falls back to
        // the same one used for Huawei.
        if (TextUtils.isEmpty(Build.BRAND)) {
            return "navigationbar_is_min";
        }

        if (DeviceBrandUtil.isHuawei()) {
            return "navigationbar_is_min";
        }
        if (DeviceBrandUtil.isXiaomi()) {
            return "force_fsg_nav_bar";
        }
        if (DeviceBrandUtil.isVivo()) {
            return "navigation_gesture_on";
        }
        if (DeviceBrandUtil.isOppo()) {
            return "navigation_gesture_on";
        }
        return "navigationbar_is_min";
    }


    public static int getNavBarHeightFromRes(Context context) {
        // getIdentifier returns 0 when the framework has no such dimension, which is why only a
        // positive id is read.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * AT_MOST caps the default at the spec size (spec 300, default 500 gives 300). EXACTLY takes
     * the spec size. UNSPECIFIED, or any other mode, keeps the default.
     */
    public static int resolveMeasuredSize(int measureSpec, int defaultSize) {
        final int specMode = View.MeasureSpec.getMode(measureSpec);
        final int specSize = View.MeasureSpec.getSize(measureSpec);
        final int result;
        switch (specMode) {
            case View.MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                result = defaultSize;
                break;
        }

        return result;
    }

    public static boolean isNavBarSettingEnabled(Context context) {
        // A missing setting reads as 0, so devices without the key count as not enabled.
        int navBarEnabled = Settings.Global.getInt(context.getContentResolver(), getNavBarSettingKey(), 0);
        return (navBarEnabled != 0);
    }

    public static int getNavBarHeightIfVisible(Context context) {
        // When the brand setting is on, the bar is treated as taking no space and 0 is returned.
        if (isNavBarSettingEnabled(context)) {
            return 0;
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        return getNavBarHeightForActivity((Activity) context);
    }

    public static int getScreenWidth() {
        // This reads through the application context, so no Activity is needed;
        // getScreenWidthByContext does the same with a caller's context.
        WindowManager wm = (WindowManager) MyApplication.getMyApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) MyApplication.getMyApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    public static int getScreenWidthByContext(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}

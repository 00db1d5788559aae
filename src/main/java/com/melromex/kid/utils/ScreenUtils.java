package com.melromex.kid.utils;

import android.content.Context;

import app.device.DisplayUtils;

public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidthByContext(context);
    }

    public static int getNavigationBarHeightIfRoom(Context context) {
        return DisplayUtils.getNavBarHeightIfVisible(context);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

/*
 * Shows an app list as a floating overlay window pinned to the right edge of the screen, at full
 * height, above other apps. The constructor inflates the view, builds the window parameters and
 * attaches a CustomLauncherAdapter backed by mList, so it must run before either show method.
 * showFloatingView adds the view to the WindowManager, and one overload first refills mList.
 * hideFloatingView removes it, and the shared isShow flag keeps adds and removes paired. An item
 * click goes to startAppByPagename, which picks a launch route by package name.
 */
package com.melromex.kid.client.ui.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.client.ui.activity.SettingActivity;
import com.melromex.kid.client.ui.activity.WelcomeActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.mine.AboutActivity;

import java.util.ArrayList;
import java.util.List;

import launcher.CustomLauncherAdapter;

import com.melromex.kid.entity.AppInfo;

import com.melromex.kid.utils.LogUtils;

public class FloatMainView {

    /**
     * floatingView is the root inflated in the constructor, and it is the same object passed to
     * addView and removeView.
     */
    private View floatingView,ivClose;

    //layout params to be used with views that are going to be displayed as top-level windows on the surface of the phone screen
    private WindowManager.LayoutParams params;

    //the object that manages windows
    private WindowManager windowManager;

    /**
     * Tracks whether floatingView is attached: show returns early while it is true, and hide
     * removes only while it is true, so addView is never repeated for an attached view.
     */
    private boolean isShow = false;

    private RecyclerView mRecyclerView;

    private CustomLauncherAdapter adapter;
    private Context mActivity;
    /**
     * The adapter holds this same list instance, so refreshing means mutating it in place and
     * notifying the adapter.
     */
    private  List<AppInfo> mList = new ArrayList<>();
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click through.
     */
    private  long oldTime = 0;
    // define constructor
    public FloatMainView(Context mActivity) {
        try{
        this.mActivity=mActivity;

        //inflate the floating view with the app list
        windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        floatingView = LayoutInflater.from(mActivity).inflate(R.layout.float_main_view, null);

        //setting up the layout of the floating view
        params = new WindowManager.LayoutParams();
        // NOT_FOCUSABLE leaves key input with the window below, and NOT_TOUCH_MODAL passes touches
        // outside the overlay's bounds to windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSPARENT;
        // Together with WRAP_CONTENT width and MATCH_PARENT height, this gives a full-height strip
        // anchored to the top-right corner.
        params.gravity = Gravity.TOP | Gravity.RIGHT;

        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE is kept only for
        // older releases.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
            mRecyclerView =  floatingView.findViewById(R.id.mRecyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            // Keeps up to 32 off-screen item views without rebinding them while scrolling.
            mRecyclerView.setItemViewCacheSize(32);

            adapter = new CustomLauncherAdapter( mActivity,  mList );
            adapter.setListener(new CustomLauncherAdapter.CustomAppClickListener() {
                @Override
                public void onClick(AppInfo appInfo) {
                    startAppByPagename(appInfo);
                }

                @Override
                public void onLongClick(View v, int poi,AppInfo appInfo) {

                }
            } );
            mRecyclerView.setAdapter( adapter );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAppByPagename(AppInfo appInfo) {
        try {
            long newTime = System.currentTimeMillis();
            // ignore clicks repeated within one second
            if (newTime-oldTime<=0 || newTime-oldTime>=1000){
            LogUtils.e("MainActivity", "startAppByPagename:" + appInfo.packageName);

                oldTime = newTime;


                if (appInfo.packageName.equals("com.android.settings")) {
                    LogUtils.e("MainActivity", "startAppByPagename:" + "SettingActivity");
                    // NEW_TASK lets this start from a Context that is not an Activity; this route
                    // returns before mainIsDestroy is set.
                    mActivity.startActivity(new Intent(mActivity, SettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                } else {
                    LogUtils.e("MainActivity", "SettingActivity:packageName");
                    // For this app's own package, a bound state falls through to mainIsDestroy
                    // after opening AboutActivity, while an unbound state opens WelcomeActivity
                    // and returns early.
                    if ("com.melromex.kid".equals(appInfo.packageName)) {
                        try {
                            if (MyApplication.getMyApplication().getBindStatus()){
                                mActivity.startActivity(new Intent(mActivity, AboutActivity.class));
                            }else {
                                mActivity.startActivity(new Intent(mActivity, WelcomeActivity.class).putExtra("fromMainActivity",true));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When className is given, the component is pinned to that exact activity.
                        // If the package has no launch intent, the result is null, the next use of
                        // it throws, and control moves to the outer catch.
                        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(appInfo.packageName);
                        if (TextUtils.isEmpty(appInfo.className)||appInfo.packageName.equals("com.android.settings")){

                        }else {
                            intent.setComponent(new ComponentName(appInfo.packageName, appInfo.className));
                        }

                        mActivity.startActivity(intent);
                    }
                }
                MyApplication.getMyApplication().mainIsDestroy=true;
            }

        } catch (Exception e) {
            LogUtils.e(e);
            try {
                // If the first launch path throws, the plain launch intent is retried. If that
                // also fails, the utpAction broadcast goes only to com.melromex.kid via setPackage,
                // with an empty timePolicy and updateTime false.
                mActivity.startActivity(mActivity.getPackageManager().getLaunchIntentForPackage(appInfo.packageName));
            } catch (Exception ex) {
                Intent utpActionIntent = new Intent("com.melromex.kid.utpAction");
                utpActionIntent.putExtra("timePolicy", "");
                utpActionIntent.putExtra("updateTime", false);
                utpActionIntent.setPackage("com.melromex.kid");
                mActivity.sendBroadcast(utpActionIntent);
            }
        }
    }

    public void hideFloatingView() {
        try {
           LogUtils.e("XXXXXXXXX", "hideFloatingView:" + isShow);
            if (isShow) {
                isShow=false;
                if (floatingView != null) windowManager.removeView(floatingView);
            }
        } catch (Exception e) {
           e.printStackTrace();
           LogUtils.e("XXXXXXXXX", "hideFloatingView:" + e.getLocalizedMessage());
        }
    }

    public void showFloatingView(List<AppInfo> list) {
        try {
            // The list is refreshed even when the overlay is already showing, so a visible overlay
            // updates in place and only the addView call is skipped.
            mList.clear();
            mList.addAll( list );
            adapter.notifyDataSetChanged();
            LogUtils.e("XXXXXXXXX", "showFloatingView:" + isShow);
            if (isShow) return;
            isShow=true;
            windowManager.addView(floatingView, params);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("XXXXXXXXX", "showFloatingView:" + e.getLocalizedMessage());
        }
    }

    /**
     * Shows the overlay with whatever mList already holds, without touching the adapter.
     */
    public void showFloatingView() {
        try {
            LogUtils.e("XXXXXXXXX", "showFloatingView:" + isShow);
            if (isShow) return;
            isShow=true;
            windowManager.addView(floatingView, params);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("XXXXXXXXX", "showFloatingView:" + e.getLocalizedMessage());
        }
    }
}

/*
 * Common base for the app's screens, adding lifecycle hooks, dialog helpers and system-bar setup
 * on top of AppCompatActivity. onCreate registers the activity as the application's top activity.
 * onResume checks the application for a pending ShowMsgResp and shows it at most once per plan and
 * name. The loading, upload, plan-status and common dialogs are each created on first use and then
 * reused, and most show or dismiss paths do nothing once the activity is finishing or destroyed.
 * Toolbar helpers wire the back and right buttons to listeners that are read at click time.
 */
package com.melromex.kid.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.response.ShowMsgResp;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.WifiCommonDialog;
import com.melromex.kid.ui.view.LoadingDialog;
import com.melromex.kid.ui.view.PlanStatusDialog;
import com.melromex.kid.ui.view.UploadDialog;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base Activity
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showMsgDialog call and reused; onResume dismisses it when no message is
     * pending.
     */
    private PlanStatusDialog planStatusDialog; // 一句话的dialog
    private LoadingDialog mLoadingDialog; // 网络请求
    private UploadDialog mUploadDialog; // 上传文件
    /**
     * Public so subclasses can reach it; showDialog creates it once, and onDestroy dismisses it if
     * it is still showing.
     */
    public CommonDialog mCommonDialog; // 底部的dialog
    public BackOnClickListener backOnClickListener;
    public RightBarOnClickListener rightBarOnClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored on the application object, so each newly created screen overwrites the previous
        // value.
        MyApplication.getMyApplication().topActivity = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShowMsgResp showMsgResp = MyApplication.getMyApplication().getShowMsgResp();
        LogUtils.e("BaseActivity", showMsgResp);
        // A pending message takes priority and returns early, leaving any open plan-status dialog
        // in place.
        if (showMsgResp != null) {
            showMsgDialog(showMsgResp);
            return;
        }
        if (planStatusDialog != null && !isDestroyed() && !isFinishing()) {
            planStatusDialog.dismiss();
        }
    }

    private void showMsgDialog(ShowMsgResp showMsg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Messages already shown are remembered as a comma-separated list under the dialogLabel
        // preference; each entry is the plan id joined directly to the message name.
        String dialogLabel = SharedPreUtil.getString("dialogLabel");
        List<String> dialogLabelList  = new ArrayList<>( Arrays.asList( dialogLabel.split( "," ) ) ); //将去掉逗号的字符放到集合里
        // Example: an empty stored value splits into one empty entry, so plan 12 with name Alarm
        // (label 12Alarm) is shown and the value becomes ,12Alarm; the next time, the split holds
        // 12Alarm and nothing is shown.
        if(!dialogLabelList.contains(showMsg.getRelateJson().getSelfControlPlanId()+showMsg.getName())) {
            SharedPreUtil.setValue(this,"dialogLabel",dialogLabel+","+showMsg.getRelateJson().getSelfControlPlanId()+showMsg.getName());
            //需要展示弹窗
            if (planStatusDialog == null) {
                planStatusDialog = new PlanStatusDialog(this);
            }
            // If the dialog is already up, its content is replaced instead of a second dialog
            // being opened.
            if (!planStatusDialog.isShowing()) {
                planStatusDialog.show(showMsg);
            }else {
                planStatusDialog.updateView(showMsg);
            }
        }
    }

    public void showToast(String msg) {
        if (isDestroyed()) {
            return;
        }
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Same custom toast as showToast, but with no lifecycle check and always the short duration.
     */
    public void showToastMain(String msg) {
        Toast imgToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.view_toast, null);
        TextView tvMassage = view.findViewById(R.id.tvMassage);
        tvMassage.setText(msg);
        imgToast.setView(view);
        imgToast.show();
    }

    /**
     * Toast.makeText only supplies the duration; the text is shown by the inflated view_toast
     * layout, whose tvMassage view receives msg.
     */
    public void showToast(String msg, int time) {
        Toast imgToast = Toast.makeText(this, "", time);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.view_toast, null);
        TextView tvMassage = view.findViewById(R.id.tvMassage);
        tvMassage.setText(msg);
        imgToast.setView(view);
        imgToast.show();
    }


    public void showLoading(String content) {
        try {
            // The dialog is constructed on the calling thread, while the lifecycle check and show
            // are posted to the main thread.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            runOnUiThread(() -> {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The message is updated even when the dialog is already showing, so repeated
                // calls just change the text.
                mLoadingDialog.setMsg(content);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void showLoading() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            runOnUiThread(() -> {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void showUpload() {
        try {
            // Here the lifecycle is checked before posting, not inside the posted task as in
            // showLoading.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (mUploadDialog == null) {
                mUploadDialog = new UploadDialog(this);
            }
            runOnUiThread(() -> mUploadDialog.show());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void dismissLoading() {
        try {
            if (mLoadingDialog == null) {
                return;
            }
            runOnUiThread(() -> {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void dismissUpload() {
        try {
            if (isDestroyed() || isFinishing() || mUploadDialog == null) {
                return;
            }
            runOnUiThread(() -> mUploadDialog.dismiss());
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Applies the system-bar insets as top and bottom padding on the view with id content, with
     * left and right padding set to zero.
     */
    public void setRootViewFitsSystemWindows(Activity activity) {
        View rootView = activity.findViewById(R.id.content);
        if (rootView == null) {
            return;
        }
        // 拿到根布局并对其值进行判断
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // 对状态栏和导航栏间距进行设置
            v.setPadding(0, systemInsets.top, 0, systemInsets.bottom);
            return insets;
        });
        // Requests an inset pass at once, so the padding is set without waiting for the next
        // layout change.
        ViewCompat.requestApplyInsets(rootView);
    }

    public void initBar(int colorId) {
        initBar(colorId, false);
    }

    public void initBar(int colorId, boolean isGray) {
        initMainBar(colorId, isGray);
    }

    /**
     * colorId is passed to setStatusBarColor as a color value, not a resource id; for example, 0
     * gives a fully transparent status bar. isGray selects dark icons on light bars: it sets the
     * light status-bar flag, adds the light navigation-bar flag on API 26 and up, and makes the
     * navigation bar white instead of black.
     */
    public void initMainBar(int colorId, boolean isGray) {
        View decorView = getWindow().getDecorView();
        //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        int option;
        Window window = getWindow();
        // Translucent flags are cleared because the bar colors set below do not apply while those
        // flags are on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (isGray) {
            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // Both branches add LAYOUT_STABLE on API 26 and up; the non-gray option already carries
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isGray) {
                option = option | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                option = option | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
        }
        decorView.setSystemUiVisibility(option);
        //设置状态栏颜色
        window.setStatusBarColor(colorId);
        window.setNavigationBarColor(isGray ? Color.WHITE : Color.BLACK);
    }

    /**
     * 返回
     */
    public void setBackButton() {

        // Requires an ll_back view in the current layout, and makes it visible.
        View onclickBackBtn = findViewById(R.id.ll_back);
        onclickBackBtn.setVisibility(View.VISIBLE);
        onclickBackBtn.setOnClickListener(view -> {
            // The listener is read at click time, so setOnBackClickListener may be called before
            // or after this; without a listener the button just finishes the activity.
            if (backOnClickListener == null) {
                finish();
            } else {
                backOnClickListener.onClick();
            }
        });
    }

    // 设置toolBar中间的title
    public void setToolbarTitle(String title) {
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
    }

    // 设置toolBar右侧的title
    public void setRightTitle(String title) {
        TextView action_right = findViewById(R.id.action_right_tv);
        action_right.setText(title);

        // Clicks do nothing until setOnClickListener supplies a RightBarOnClickListener.
        action_right.setOnClickListener(view -> {
            if (rightBarOnClickListener != null) {
                rightBarOnClickListener.onClick();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to the window of a
        // destroyed activity.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * 为返回键设置点击事件
     */
    public void setOnBackClickListener(BackOnClickListener onClickListener) {
        backOnClickListener = onClickListener;
    }

    public void setOnClickListener(RightBarOnClickListener onClickListener) {
        rightBarOnClickListener = onClickListener;
    }

    public void setNavigationBarColor(String color) {

    }

    // 返回控制器
    public interface BackOnClickListener {
        void onClick();
    }

    public interface RightBarOnClickListener {
        void onClick();
    }

    public void showDialog(String msg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Posted to the main thread so callers on background threads can use it; the title is the
        // common tip string.
        runOnUiThread(() -> showDialog(getString( R.string.dialog_commom_tip_text_001), msg));
    }

    public void showDialogMain(String msg) {
        // The title comes from the application instance rather than from this activity, then goes
        // through the same lifecycle check.
        showDialogMain(MyApplication.getInstance().getString( R.string.schoolstudyfragment_text_003), msg);
    }

    public void showDialogMain(String title, String msg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        showDialog(title, msg);
    }

    public void showDialog(String title, String msg) {
        // The dialog and its single button, which only dismisses it, are set up once; later calls
        // reuse the dialog and just replace the title and message.
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog(this);
            mCommonDialog.setShowing(true);
            mCommonDialog.setSingleButton(getString( R.string.baseactivity_text_002), () -> mCommonDialog.dismiss());
        }

        mCommonDialog.setTitle(title);
        mCommonDialog.setMessage(msg);
        if (!mCommonDialog.isShowing()) {
            // The lifecycle is checked only when the dialog is about to be shown; updating an
            // already visible dialog skips the check.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            mCommonDialog.show();
        }
    }

    public void showWifiDialog(String msg) {
        showWifiDialog(getString(R.string.dialog_commom_tip_text_001), msg);
    }

    /**
     * Unlike showDialog, this builds a new WifiCommonDialog on every call and passes null as its
     * button action.
     */
    public void showWifiDialog(String title, String msg) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            WifiCommonDialog dialog = new WifiCommonDialog(this);
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.setSingleButton(getString(R.string.baseactivity_text_002), null);
            dialog.show();
        });
    }

    /**
     * 展示气泡提示文字
     */
    public void showTip(String tipText,View view,BubbleDialog.Position position) {
        // Translucent black bubble with a 40 by 20 pointer, anchored to view at the given
        // position, showing tipText in the view_popup_tip layout.
        BubbleLayout bl = new BubbleLayout(this);
        bl.setBubbleColor(Color.BLACK);
        bl.setAlpha(0.6f); //设置透明度
        bl.setLookWidth(40); //尖角宽度
        bl.setLookLength(20);//尖角高度

        @SuppressLint("InflateParams") final View popupView = LayoutInflater.from(this).inflate(R.layout.view_popup_tip, null); //添加子布局

        TextView textView = popupView.findViewById(R.id.tvText);
        textView.setText(tipText);

        new BubbleDialog(this)
                .addContentView(popupView)
                .setClickedView(view)
                .setTransParentBackground()
                .calBar(true)
                .setPosition(position)
                .setBubbleLayout(bl)
                .show();
    }
}

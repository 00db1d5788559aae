/*
 * Shows a full-width menu of browser-style actions in an animated PopupWindow placed above an
 * anchor view. Every menu item shares this object as its click listener, and a tap dismisses the
 * menu and then reports the tapped view's id to BtnOnClick. While the menu is shown the activity
 * window is dimmed to 0.8 alpha, and the dismiss listener restores it to 1.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

/**
 * One click handler serves every menu item, telling them apart only by view id.
 */
public class MoreMenuPopWindow  implements  View. OnClickListener{

    private BtnOnClick btnOnClick;
    private PopupWindow popupWindow;
    private Context mContext;

    public MoreMenuPopWindow(Context context, BtnOnClick btnOnClick){
        mContext  = context;
        this.btnOnClick = btnOnClick;
        initView();
    }
    /**
     * Any exception while building the menu is logged by its message and not rethrown.
     */
    private void initView() {
        try {

            View view = View.inflate(mContext, R.layout.pop_more_menu, null);
            View llAddBookMark  = view.findViewById(R.id.ll_addBookmark);
            View llBookmarks  = view.findViewById(R.id.ll_bookmark);
            View llLoadHistory  = view.findViewById(R.id.ll_history);
            View llNoTrace  = view.findViewById(R.id.ll_no_trace);
            View llRefresh  = view.findViewById(R.id.ll_refersh);
            View llNight  = view.findViewById(R.id.ll_night);
            View llFullScreen  = view.findViewById(R.id.ll_full_screen);
            View llDownload  = view.findViewById(R.id.ll_download);
            View llSetting  = view.findViewById(R.id.ll_setting);
            View llPowerOff  = view.findViewById(R.id.ll_power_off);

            llAddBookMark.setOnClickListener(this);
            llBookmarks.setOnClickListener(this);
            llRefresh.setOnClickListener(this);
            llLoadHistory.setOnClickListener(this);
            llNoTrace.setOnClickListener(this);
            llNoTrace.setOnClickListener(this);
            llNight.setOnClickListener(this);
            llFullScreen.setOnClickListener(this);
            llDownload.setOnClickListener(this);
            llSetting.setOnClickListener(this);
            llPowerOff.setOnClickListener(this);
            // Full width, height wrapped to the menu content.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 必须设置背景 或者setFocusable
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // 触摸popupwindow外部，popupwindow消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // 冒出来，消失的动画
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            popupWindow.setOnDismissListener(new poponDismissListener());

        } catch (Exception e) {
            LogUtils.e("ll_sort" ,  e.getMessage());
        }
    }
    public interface  BtnOnClick{
        void onClick(int btnId);
    }

    //显示隐藏背景
    private void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(lp);
    }
    /**
     * Static entry point used by the inner dismiss listener to reach the private alpha setter.
     */
    public static void setBackgroundAlpha(MoreMenuPopWindow moreMenuPopWindow, float bgAlpha){
        moreMenuPopWindow.backgroundAlpha(bgAlpha);
    }
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * With no callback set the tap is ignored and the menu stays open; otherwise it closes before
     * the callback gets the id, which matches R.id values such as ll_setting.
     */
    @Override
    public void onClick(View v) {
        if (btnOnClick == null){
            return;
        }
        dismiss();
        btnOnClick.onClick(v.getId());
    }

    public void show(View anchor){

                // measure(0, 0) passes UNSPECIFIED specs, so the height is the anchor's natural
                // height even before layout.
                anchor.measure(0, 0);
                int height = anchor.getMeasuredHeight();
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);

                // The y offset is the anchor's screen top minus its height plus the navigation bar
                // height when present, e.g. top 1800, height 120 and no bar gives 1680; x is 0.
                popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,0,
                        location[1] - height+ ScreenUtils.getNavigationBarHeightIfRoom(mContext));
        // Dims the activity behind the menu; it depends on the context being an Activity.
        backgroundAlpha(0.8f);
    }

    /**
     * Undoes the dimming whenever the menu closes.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            setBackgroundAlpha(MoreMenuPopWindow.this, 1f);
        }
    }
}

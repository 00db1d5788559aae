/*
 * Shows a full-width popup list of strings at the bottom of an Activity window and reports which
 * row was tapped. initView creates one backing list that the adapter shares, and show(List)
 * refills that same list in place before showing. Showing dims the whole Activity window to 50%
 * alpha, and the dismiss listener sets it back to full opacity. Tapping a row dismisses first and
 * then calls the BtnOnClick callback with the row index. The context must be an Activity, because
 * showing and dimming cast it to one.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melromex.kid.R;

import app.adapter.PopupAdapter;

import java.util.ArrayList;
import java.util.List;

public class StringListPopuWindow {

    private PopupWindow popupWindow;
    private Context mContext;
    ListView listview;
    List<String> mList;
    private BtnOnClick btnOnClick;
    PopupAdapter adapter;

    /**
     * The callback is called on every row tap without a null check, so it must not be null.
     */
    public StringListPopuWindow(Context context, BtnOnClick onClick) {
        mContext = context;
        this.btnOnClick = onClick;
        initView(mContext);
    }

    /**
     * Any exception here is swallowed, which leaves popupWindow null, and later show or dismiss
     * calls would then throw.
     */
    private void initView(Context context) {
        try {
            mList = new ArrayList<>();
            View view = View.inflate(mContext, R.layout.dialog_popup_list, null);
            listview = view.findViewById(R.id.listview);
            adapter = new PopupAdapter(context, mList);
            listview.setAdapter(adapter);
            // Dismissing first runs the dismiss listener, so the window alpha is back to 1 before
            // the callback runs.
            listview.setOnItemClickListener((parent, itemView, position, id) -> {
                dismiss();
                btnOnClick.onClick(position);
            });

            popupWindow = new PopupWindow(view,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置背景颜色
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Together with the background drawable, this lets a tap outside the popup dismiss it.
            popupWindow.setOutsideTouchable(true);
            // 设置可以获取集点
            popupWindow.setFocusable(true);
            // 设置弹窗出现和pop_exit的动画效果
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            //添加pop窗口关闭事件
            popupWindow.setOnDismissListener(new poponDismissListener());
        } catch (Exception e) {

        }

    }

    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * Shows whatever the list currently holds, which is empty until show(List) has been called
     * once.
     */
    public void show() {
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        applyBackgroundAlpha(this, 0.5f);
    }

    /**
     * The parameter shadows the field. Rows are copied into the popup's own list, so later changes
     * to the passed list do not change the rows.
     */
    public void show(List<String> mList) {
        this.mList.clear();
        this.mList.addAll(mList);
        adapter.notifyDataSetChanged();
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        applyBackgroundAlpha(this, 0.5f);
    }

    public interface BtnOnClick {
        void onClick(int position);
    }

    /**
     * Static bridge used by the inner dismiss listener to reach the private alpha setter.
     */
    public static void applyBackgroundAlpha(StringListPopuWindow stringListPopuWindow, float f) {
        stringListPopuWindow.backgroundAlpha(f);
    }

    /**
     * Alpha is applied to the whole Activity window: 0.5 dims it and 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * An inner, non-static class, so it can refer to its enclosing popup through
     * StringListPopuWindow.this.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            StringListPopuWindow.applyBackgroundAlpha(StringListPopuWindow.this, 1f);
        }

    }

}

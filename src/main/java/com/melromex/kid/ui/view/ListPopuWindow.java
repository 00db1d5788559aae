/*
 * Shows a choosable list of GradeItem rows in a full-width PopupWindow, either at the bottom of
 * the activity or as a drop-down under an anchor view. The list and the adapter share mList, so
 * show(View, List) refills that list and notifies the adapter instead of building a new one.
 * Tapping a row dismisses the popup and then passes its position and item to the BtnOnClick
 * callback; tapping the mask view only dismisses. The activity window's alpha is set to 1 both on
 * show and on dismiss, so the screen behind is never dimmed.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

import app.adapter.PopupChooseAdapter;

import java.util.ArrayList;
import java.util.List;

import com.melromex.kid.entity.GradeItem;

public class ListPopuWindow {

    private BtnOnClick btnOnClick;
    private ListView listview;
    private PopupChooseAdapter adapter;
    private List<GradeItem> mList;
    private PopupWindow popupWindow;
    private Context mContext;
    private View maskView;

    public ListPopuWindow(Context context, BtnOnClick btnOnClick) {
        mContext = context;
        this.btnOnClick = btnOnClick;
        initView(context);
    }

    /**
     * All views and the popup are built once here; any exception is only logged by its message and
     * not rethrown.
     */
    private void initView(Context context) {
        try {
            mList = new ArrayList<GradeItem>();
            View view = View.inflate(mContext, R.layout.view_popup_list, null);
            listview = (ListView) view.findViewById(R.id.listview);
            adapter = new PopupChooseAdapter(context, mList);
            listview.setAdapter(adapter);
            // The popup is dismissed before the callback runs, and position indexes mList, the
            // same list the adapter displays.
            listview.setOnItemClickListener((parent, itemView, position, id) -> {
                dismiss();
                btnOnClick.onClick(position,mList.get(position));
            });
            // The mask view, when tapped, closes the popup without calling the callback.
            maskView = view.findViewById(R.id.v);
            maskView.setOnClickListener(v -> dismiss());

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 必须设置背景 或者setFocusable
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // 触摸popupwindow外部，popupwindow消失
            popupWindow.setOutsideTouchable(true);
            //需要设置一下此参数，点击外边可消失
            popupWindow.setFocusable(true);

            // On every dismissal, whether by row, mask, outside touch or back key, the listener
            // resets the window alpha to 1.
            popupWindow.setOnDismissListener(new poponDismissListener());

        } catch (Exception e) {
            LogUtils.e("ll_sort", e.getMessage());
        }
    }

    //显示隐藏背景
    public void backgroundAlpha(float bgAlpha) {
        // The context must be an Activity, since it is cast to reach its window; the alpha value
        // ranges from 0 to 1.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    /**
     * The view argument is not used; only the adapter's icon flag changes, and this is returned
     * for chaining.
     */
    public ListPopuWindow setShowLabel(View view, boolean showLabel) {
        adapter.setShowIcon(showLabel);
        return this;
    }
    public void show(){

        // Anchored to the activity's decor view with BOTTOM gravity and no offset, so the list
        // sits at the screen bottom.
        popupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        backgroundAlpha(1f);
    }

    /**
     * The popup takes the anchor's current width, which is 0 until the anchor has been laid out,
     * and the mask is made transparent.
     */
    public ListPopuWindow setShowLabel(View rlTopRoot) {
        popupWindow.setWidth(rlTopRoot.getWidth());
        adapter.setShowIcon(false);
        maskView.setBackgroundResource(R.color.transparent);
        return this;
    }

    public  void show( View rlTopRoot,List<GradeItem> list){

        // Clearing and refilling the shared list keeps the adapter and the click handler on the
        // same rows.
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(rlTopRoot, 0, 0, Gravity.BOTTOM);
        backgroundAlpha(1f);
    }

    /**
     * Restores full window opacity once the popup closes.
     */
    public class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Receives the tapped row's position and its GradeItem.
     */
    public interface BtnOnClick {
        void onClick(int pos,GradeItem item);
    }
}

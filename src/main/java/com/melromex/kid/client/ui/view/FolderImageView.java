/*
 * Draws a small three-column grid of up to nine app icons inside a padded FrameLayout. initView
 * builds a disabled GridView with an adapter and computes the cell size item from the grid width.
 * setData trims its input to nine ResolveInfo entries and posts them to a main-looper Handler,
 * whose handleMessage swaps the list into the adapter. The adapter reads item both to size each
 * cell and to size the icon Glide loads.
 */
package com.melromex.kid.client.ui.view;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;

import java.util.ArrayList;
import java.util.List;

import com.melromex.kid.utils.LogUtils;
import app.device.PhoneUtils2;

public class FolderImageView extends FrameLayout {
    MyAdtaper myAdtaper;
    GridView view;
    List<ResolveInfo> mList;
    /**
     * Side length in px of each icon cell; initView replaces the default with a third of the grid
     * width.
     */
    int item = 10;
    /**
     * Bound to the main looper, so the adapter is updated on the UI thread even when setData runs
     * on another thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // setData sends a List<ResolveInfo> as msg.obj, which this cast relies on.
            mList = (List<ResolveInfo>) msg.obj;
            myAdtaper.setData(mList);
        }
    };

    public FolderImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FolderImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FolderImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FolderImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Uses the current display density, e.g. 45 dp at density 2.0 gives 90 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        // On phones the size stays 45 dp and layout params are left to the parent; on tablets it
        // is 50 dp and the view sets its own square params.
        int itemWidth = dp2px(45);
        if (PhoneUtils2.isTablet(context)) {
            itemWidth = dp2px(50);
            setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemWidth));
        }
        // Subtracts the 10 px padding on each side. Example: 90 px leaves a 70 px grid and item =
        // 70 / 3 = 23 px, the remainder dropped.
        itemWidth = itemWidth - 20;
        setPadding(10, 10, 10, 10);
        view = new GridView(context);
        view.setNumColumns(3);
        // Disabled so the grid ignores touches and only displays icons.
        view.setEnabled(false);
        LayoutParams p = new LayoutParams(itemWidth, itemWidth);
        view.setLayoutParams(p);
        mList = new ArrayList<>();
        myAdtaper = new MyAdtaper(mList);
        view.setAdapter(myAdtaper);
        this.addView(view);
        // getView and getIcon read item when cells are built at layout time, after this
        // assignment.
        item = itemWidth / 3;
    }


    public void setData(List<ResolveInfo> list) {
        List<ResolveInfo> data = new ArrayList<>();
        // Example: 12 apps keep only the first 9, filling the 3x3 grid. Copying into a new list
        // keeps the posted data separate from the caller's list object.
        if (list.size() > 9) {
            data.addAll(list.subList(0, 9));
        } else {
            data.addAll(list);
        }
        // The message hands the new list to the adapter and triggers notifyDataSetChanged after
        // 100 ms. Each call queues one more message.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(100, data), 100);
    }


    /**
     * Adapter over the current list; setData swaps the list reference and tells the grid to
     * rebuild.
     */
    public class MyAdtaper extends BaseAdapter {
        private List<ResolveInfo> list;

        public MyAdtaper(List<ResolveInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            final ResolveInfo entity = list.get(position);
            // The first use inflates a cell, fixes flApp to item by item px and stores the holder
            // as the tag; recycled cells reuse that holder without findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_more_app, null);
                holder = new ViewHolder();
                holder.ivApp = convertView.findViewById(R.id.ivApp);
                holder.flApp = convertView.findViewById(R.id.flApp);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(item, item);
                holder.flApp.setLayoutParams(layoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            getIcon(entity, holder.ivApp);

            return convertView;
        }

        private void getIcon(ResolveInfo entity, ImageView iv) {
            try {
                // Loads the entry's icon at item by item px and falls back to ic_launcher if
                // loading fails; exceptions thrown here are only printed.
                Glide.with(getContext()).load(entity).override(item, item).error(R.mipmap.ic_launcher).into(iv);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    LogUtils.e(e1);
                }
            }
        }

        public void setData(List<ResolveInfo> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }


    /**
     * Caches a cell's views in its tag.
     */
    public static class ViewHolder {
        public ImageView ivApp;
        public FrameLayout flApp;
    }
}

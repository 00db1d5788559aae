/*
 * Dialog that lists package names in a RecyclerView through AdminFailAdapter, backed by a list
 * this dialog owns. setData replaces that list's contents. update drops names whose package is no
 * longer installed and refreshes the adapter only when something was removed. The confirm button
 * runs the optional listener and then dismisses; the cancel view only dismisses. The window is
 * sized to 90% of the display width, which requires an Activity context.
 */
package com.melromex.kid.client.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.ArrayList;
import java.util.List;

import launcher.AdminFailAdapter;

import com.melromex.kid.utils.LogUtils;
import app.device.PackageUtil;

public class AdminFailDialog extends Dialog {
    private TextView btSumbit, tvAccountBlocked;
    private onBtnClickListener mOnClickListener;
    AdminFailAdapter adminFailAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Passed by reference to the adapter, so it is only changed in place with clear and addAll;
     * replacing the list would hide later changes from the adapter.
     */
    List<String> packageNames = new ArrayList<>();

    public AdminFailDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public AdminFailDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        // Any failure here is logged and swallowed, so fields below may stay null; later methods
        // must cope with that.
        try {
            @SuppressLint("InflateParams")
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_admin_fail, null);
            mRecyclerView = view.findViewById(R.id.mRecyclerView);
            adminFailAdapter = new AdminFailAdapter(packageNames);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.setAdapter(adminFailAdapter);

            TextView tvTip1 = view.findViewById(R.id.tvTip1);
            // The string resource is rendered as HTML markup.
            tvTip1.setText(Html.fromHtml(getContext().getString(R.string.adminfaildialog_text_001)));

            tvAccountBlocked = view.findViewById(R.id.tvAccountBlocked);

            btSumbit = view.findViewById(R.id.btSumbit);
            btSumbit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before the dismiss, and the dismiss happens whether or not
                    // a listener is set.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick();
                    }
                    AdminFailDialog.this.dismiss();
                }
            });

            View tvCal = view.findViewById(R.id.tvCal);
            tvCal.setOnClickListener(v -> {
                dismiss();
            });

            setContentView(view);
            float radio = 0.9f;
            // With a non-Activity context, the cast in setWidth throws, and the catch above logs
            // it.
            setWidth(context, radio);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setAccountBlocked(boolean show) {
        try {
            // Null when initView failed before this view was found.
            if (tvAccountBlocked != null) {
                tvAccountBlocked.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setData(List<String> temoPagenames) {
        packageNames.clear();
        packageNames.addAll(temoPagenames);
        adminFailAdapter.notifyDataSetChanged();
    }

    public void setOnClickListener(onBtnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setWidth(Context context, float scale) {
        Window window = getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: a display 1080 px wide with scale 0.9 gives a width of 972 px.
        params.width = (int) (display.getWidth() * scale);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public static interface onBtnClickListener {
        void onClick();
    }

    public void update() {
        List<String> temoPagenames = new ArrayList<>();
        for (String pageName : packageNames) {
            if (PackageUtil.isPackageInstalled(getContext(), pageName)) {
                temoPagenames.add(pageName);
            }
        }

        // Filtering can only remove names, so a size change shows that one went away. For example,
        // [a, b, c] with b uninstalled becomes [a, c] and the adapter is refreshed; if all are
        // installed, nothing is redrawn.
        if (temoPagenames.size() != packageNames.size()) {
            packageNames.clear();
            packageNames.addAll(temoPagenames);
            adminFailAdapter.notifyDataSetChanged();
        }

    }
}

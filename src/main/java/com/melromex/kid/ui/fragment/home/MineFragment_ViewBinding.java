package com.melromex.kid.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melromex.kid.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Assigns the fragment's ButterKnife fields from the inflated view and wires the llMaintenace
 * click to OnClick.
 */
public class MineFragment_ViewBinding implements Unbinder {

    public View maintenanceView;
    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead,
            "field 'civHead'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName,
            "field 'tvUserName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llMaintenace,
            "field 'llMaintenace' and method 'OnClick'");
        target.llMaintenace = Utils.castView(view,R.id.llMaintenace
            ,"field 'llMaintenace'",LinearLayout.class);
        // Kept so that unbind can detach the click listener later.
        maintenanceView = view;
        // DebouncingOnClickListener ignores rapid repeat taps before forwarding to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView,
            "field 'mRecyclerView'", RecyclerView.class);
    }

    // 释放点击监听
    @Override
    public void unbind() {
        // Only the listener is cleared; the target's view fields stay assigned. A second call does
        // nothing.
        if (maintenanceView != null) {
            maintenanceView.setOnClickListener(null);
            maintenanceView = null;
        }
    }
}

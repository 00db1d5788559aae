/*
 * Copies each view the statistics activity needs from the inflated layout into its public fields
 * by id, and clears those fields again on unbind. Every lookup is required, so a missing view or
 * one of another type throws at bind time.
 */
package com.melromex.kid.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClockStatisticalActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null marks the binding as released.
     */
    private ClockStatisticalActivity target;

    @UiThread
    public ClockStatisticalActivity_ViewBinding(ClockStatisticalActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockStatisticalActivity_ViewBinding(ClockStatisticalActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.rbToday = Utils.findRequiredViewAsType(source, R.id.rbToday, "field 'rbToday'", RadioButton.class);
        target.tvNotClockNum = Utils.findRequiredViewAsType(source, R.id.tvNotClockNum, "field 'tvNotClockNum'", TextView.class);
        target.tvClockNum = Utils.findRequiredViewAsType(source, R.id.tvClockNum, "field 'tvClockNum'", TextView.class);
        target.tvClockInNum = Utils.findRequiredViewAsType(source, R.id.tvClockInNum, "field 'tvClockInNum'", TextView.class);
        target.tvClockOutNum = Utils.findRequiredViewAsType(source, R.id.tvClockOutNum, "field 'tvClockOutNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockStatisticalActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be collected even while the activity object is
        // still reachable.
        target.mRefreshLayout = null;
        target.rg = null;
        target.rbToday = null;
        target.tvNotClockNum = null;
        target.tvClockNum = null;
        target.tvClockInNum = null;
        target.tvClockOutNum = null;
    }
}

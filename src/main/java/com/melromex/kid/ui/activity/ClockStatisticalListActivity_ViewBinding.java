/*
 * Copies each view the list activity needs from the inflated layout into its public fields by id,
 * and clears those fields again on unbind. Every lookup is required, so a missing view or one of
 * another type throws at bind time.
 */
package com.melromex.kid.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClockStatisticalListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null marks the binding as released.
     */
    private ClockStatisticalListActivity target;

    @UiThread
    public ClockStatisticalListActivity_ViewBinding(ClockStatisticalListActivity target) {
        // Searches from the window's decor view, so the refresh layout, radio buttons, recycler
        // and empty-state view are found wherever they sit in the content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockStatisticalListActivity_ViewBinding(ClockStatisticalListActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rgB = Utils.findRequiredViewAsType(source, R.id.rgB, "field 'rgB'", RadioGroup.class);
        target.rbClockAll = Utils.findRequiredViewAsType(source, R.id.rbClockAll, "field 'rbClockAll'", RadioButton.class);
        target.rbClockIn = Utils.findRequiredViewAsType(source, R.id.rbClockIn, "field 'rbClockIn'", RadioButton.class);
        target.rbClockOut = Utils.findRequiredViewAsType(source, R.id.rbClockOut, "field 'rbClockOut'", RadioButton.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.llNotData = Utils.findRequiredViewAsType(source, R.id.llNotData, "field 'llNotData'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockStatisticalListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be collected even while the activity object is
        // still reachable.
        target.mRefreshLayout = null;
        target.rgB = null;
        target.rbClockAll = null;
        target.rbClockIn = null;
        target.rbClockOut = null;
        target.mRecyclerView = null;
        target.llNotData = null;
    }
}

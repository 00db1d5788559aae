/*
 * Opens a bedtime dialog when the sleep row's time area is tapped. The holder, list and position
 * stored here are what SleepTimeSelectListener reads to apply the pick.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;

import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

import java.util.List;

public class SleepTimeClickListener implements View.OnClickListener {

    public final SelfPlanSleepViewHolder holder;

    public final List templates;

    public final int position;

    /**
     * position is fixed at construction, so it must still index this row's template when the pick
     * arrives.
     */
    public SleepTimeClickListener(SelfPlanSleepViewHolder holder, List list, int position) {
        this.holder = holder;
        this.templates = list;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        new SelfExecuteTimeDialog(view.getContext())
                .setOnClickListener(new SleepTimeSelectListener(this))
                .initView(view.getContext(), 4)
                .show();
    }
}

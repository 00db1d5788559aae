/*
 * Opens a time-choice dialog when the school row's time area is tapped. The holder, list and
 * position stored here are what SchoolTimeSelectListener later reads to apply the choice.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;

import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

import java.util.List;

public class SchoolTimeClickListener implements View.OnClickListener {

    public final SelfPlanSchoolViewHolder holder;

    public final List templates;

    public final int position;

    /**
     * position is fixed at construction, so it must still index the same template when the dialog
     * answers.
     */
    public SchoolTimeClickListener(SelfPlanSchoolViewHolder holder, List list, int position) {
        this.holder = holder;
        this.templates = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new SelfExecuteTimeDialog(view.getContext())
                .setOnClickListener(new SchoolTimeSelectListener(this))
                .initView(view.getContext(), 5)
                .show();
    }
}

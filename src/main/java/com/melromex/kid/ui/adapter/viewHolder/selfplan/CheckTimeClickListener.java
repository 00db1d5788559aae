package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;

import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

import java.util.List;

/** * 自主计划 - 眼保健操 - 执行时间点击监听 */
public class CheckTimeClickListener implements View.OnClickListener {
    public final SelfPlanEyeViewHolder holder;

    /**
     * Raw list. Its elements are cast to LorreVexTemplatesResp when the chosen time is
     * stored.
     */
    public final List list;

    public final int position;

    public CheckTimeClickListener(SelfPlanEyeViewHolder holder, List list, int position) {
        this.holder = holder;
        this.list = list;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // A new dialog is built on every click. TimeOptionListener handles the choice through this
        // listener's fields.
        new SelfExecuteTimeDialog(view.getContext())
                .setOnClickListener(new TimeOptionListener(this))
                .initView(view.getContext(), 3)
                .show();
    }
}

/*
 * Fills the seven view fields of a SelfPlanSleepViewHolder from its item view. ButterKnife.bind
 * finds this class by the holder's name plus _ViewBinding.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class SelfPlanSleepViewHolder_ViewBinding implements Unbinder{
    /**
     * Each lookup is required and typed. A missing id, or an llCheckTime that is not a
     * RelativeLayout, throws with the quoted field name in its message.
     */
    @UiThread
    public SelfPlanSleepViewHolder_ViewBinding(SelfPlanSleepViewHolder selfPlanSleepViewHolder, View view) {
        selfPlanSleepViewHolder.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        selfPlanSleepViewHolder.llBg = Utils.findRequiredViewAsType(view, R.id.llBg, "field 'llBg'", LinearLayout.class);
        selfPlanSleepViewHolder.llCheckTime = Utils.findRequiredViewAsType(view, R.id.llCheckTime, "field 'llCheckTime'", RelativeLayout.class);
        selfPlanSleepViewHolder.tvChoosed = Utils.findRequiredViewAsType(view, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
        selfPlanSleepViewHolder.tvNotChoosed = Utils.findRequiredViewAsType(view, R.id.tvNotChoosed, "field 'tvNotChoosed'", TextView.class);
        selfPlanSleepViewHolder.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        selfPlanSleepViewHolder.tvTimeTip = Utils.findRequiredViewAsType(view, R.id.tvTimeTip, "field 'tvTimeTip'", TextView.class);
    }

    /**
     * The constructor's assignments are not undone here, so the holder keeps its view references
     * after unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}

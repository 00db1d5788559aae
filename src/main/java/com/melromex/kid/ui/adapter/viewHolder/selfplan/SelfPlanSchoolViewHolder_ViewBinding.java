/*
 * Fills the view fields of a SelfPlanSchoolViewHolder from its item view. ButterKnife.bind looks
 * up this class by the holder's class name plus _ViewBinding.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class SelfPlanSchoolViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: a missing id or a view of another type throws, and the quoted field
     * name goes into that error message. The layout must therefore hold all seven ids with these
     * view types.
     */
    @UiThread
    public SelfPlanSchoolViewHolder_ViewBinding(SelfPlanSchoolViewHolder selfPlanSchoolViewHolder, View view) {
        selfPlanSchoolViewHolder.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        selfPlanSchoolViewHolder.llBg = Utils.findRequiredViewAsType(view, R.id.llBg, "field 'llBg'", LinearLayout.class);
        selfPlanSchoolViewHolder.llCheckTime = Utils.findRequiredViewAsType(view, R.id.llCheckTime, "field 'llCheckTime'", LinearLayout.class);
        selfPlanSchoolViewHolder.tvChoosed = Utils.findRequiredViewAsType(view, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
        selfPlanSchoolViewHolder.tvMsg = Utils.findRequiredViewAsType(view, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        selfPlanSchoolViewHolder.tvNotChoosed = Utils.findRequiredViewAsType(view, R.id.tvNotChoosed, "field 'tvNotChoosed'", TextView.class);
        selfPlanSchoolViewHolder.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    /**
     * Fields set in the constructor stay assigned after unbind, so the holder keeps its view
     * references.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}

/*
 * Fills the six view fields of a SelfPlanSportViewHolder from its item view. ButterKnife.bind
 * finds this class through the holder's class name plus _ViewBinding.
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

public class SelfPlanSportViewHolder_ViewBinding implements Unbinder{
    /**
     * Every lookup is required: a missing id or a view of another type throws, naming the field
     * given in quotes. The layout must therefore contain tvNotify as a TextView.
     */
    @UiThread
    public SelfPlanSportViewHolder_ViewBinding(SelfPlanSportViewHolder selfPlanSportViewHolder, View view) {
        selfPlanSportViewHolder.ivIcon = Utils.findRequiredViewAsType(view, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        selfPlanSportViewHolder.llBg = Utils.findRequiredViewAsType(view, R.id.llBg, "field 'llBg'", LinearLayout.class);
        selfPlanSportViewHolder.tvChoosed = Utils.findRequiredViewAsType(view, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
        selfPlanSportViewHolder.tvMsg = Utils.findRequiredViewAsType(view, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        selfPlanSportViewHolder.tvNotChoosed = Utils.findRequiredViewAsType(view, R.id.tvNotChoosed, "field 'tvNotChoosed'", TextView.class);
        selfPlanSportViewHolder.tvNotify = Utils.findRequiredViewAsType(view, R.id.tvNotify, "field 'tvNotify'", TextView.class);
    }

    /**
     * The holder's fields stay assigned after unbind, so its views stay referenced.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}

/*
 * Fills the three view fields of a SelfPlanStudyHolder from its item view; ButterKnife.bind finds
 * this class by name.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class SelfPlanStudyHolder_ViewBinding implements Unbinder{
    /**
     * Each lookup throws if its id is missing or the view is of another type.
     */
    @UiThread
    public SelfPlanStudyHolder_ViewBinding(SelfPlanStudyHolder selfPlanStudyHolder, View view) {
        selfPlanStudyHolder.llBg = Utils.findRequiredViewAsType(view, R.id.llBg, "field 'llBg'", LinearLayout.class);
        selfPlanStudyHolder.tvChoosed = Utils.findRequiredViewAsType(view, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
        selfPlanStudyHolder.tvNotChoosed = Utils.findRequiredViewAsType(view, R.id.tvNotChoosed, "field 'tvNotChoosed'", TextView.class);
    }

    /**
     * The holder's fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}

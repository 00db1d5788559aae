/*
 * Fills the seven view fields of SelfPlanCustomViewHolder from the item view by resource id, and
 * ButterKnife.bind in that holder's constructor is what creates it. Each lookup throws
 * IllegalStateException, naming the field from the quoted text, when the id is missing or the view
 * has another type. unbind clears nothing, so the fields keep their views.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

public class SelfPlanCustomViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SelfPlanCustomViewHolder_ViewBinding(SelfPlanCustomViewHolder target, View source) {
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
    target.tvAward = Utils.findRequiredViewAsType(source, R.id.tvAward, "field 'tvAward'", TextView.class);
    target.tvChoosed = Utils.findRequiredViewAsType(source, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvNotChoosed = Utils.findRequiredViewAsType(source, R.id.tvNotChoosed, "field 'tvNotChoosed'", TextView.class);
    target.tvPunishment = Utils.findRequiredViewAsType(source, R.id.tvPunishment, "field 'tvPunishment'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }
  
  @Override
  public void unbind() {
  }
}

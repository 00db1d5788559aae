/*
 * Assigns the five view fields of SelfPlanHomeWorkViewHolder from the item view by id when
 * ButterKnife.bind runs in that holder's constructor. Each lookup throws IllegalStateException
 * naming the field if the id is absent or the view has the wrong type. unbind does nothing, so the
 * fields keep their views.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

public class SelfPlanHomeWorkViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SelfPlanHomeWorkViewHolder_ViewBinding(SelfPlanHomeWorkViewHolder target, View source) {
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
    target.tvChoosed = Utils.findRequiredViewAsType(source, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvNotChoosed = Utils.findRequiredViewAsType(source, R.id.tvNotChoosed, "field 'tvNotChoosed'", TextView.class);
  }
  
  @Override
  public void unbind() {
  }
}

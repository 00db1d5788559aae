/*
 * Fills the seven view fields of SelfPlanEyeViewHolder from the item view by id when
 * ButterKnife.bind runs in that holder's constructor. A missing id or a view of another type makes
 * the lookup throw IllegalStateException with the quoted field name. unbind leaves every field
 * set.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

public class SelfPlanEyeViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SelfPlanEyeViewHolder_ViewBinding(SelfPlanEyeViewHolder target, View source) {
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
    // The view with id llCheckTime must be a RelativeLayout or a subclass of it, or this lookup
    // throws.
    target.llCheckTime = Utils.findRequiredViewAsType(source, R.id.llCheckTime, "field 'llCheckTime'", RelativeLayout.class);
    target.tvChoosed = Utils.findRequiredViewAsType(source, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
    target.tvNotChoosed = Utils.findRequiredViewAsType(source, R.id.tvNotChoosed, "field 'tvNotChoosed'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTimeTip = Utils.findRequiredViewAsType(source, R.id.tvTimeTip, "field 'tvTimeTip'", TextView.class);
  }
  
  @Override
  public void unbind() {
  }
}

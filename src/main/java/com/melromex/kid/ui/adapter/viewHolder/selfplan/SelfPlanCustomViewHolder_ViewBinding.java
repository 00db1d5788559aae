package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melromex.kid.R;

import g.b.c_2;

public class SelfPlanCustomViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SelfPlanCustomViewHolder_ViewBinding(SelfPlanCustomViewHolder target, View source) {
    target.llBg = c_2.c(source, R.id.llBg, "field 'llBg'", LinearLayout.class);
    target.tvAward = c_2.c(source, R.id.tvAward, "field 'tvAward'", TextView.class);
    target.tvChoosed = c_2.c(source, R.id.tvChoosed, "field 'tvChoosed'", TextView.class);
    target.tvMsg = c_2.c(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
    target.tvNotChoosed = c_2.c(source, R.id.tvNotChoosed, "field 'tvNotChoosed'", TextView.class);
    target.tvPunishment = c_2.c(source, R.id.tvPunishment, "field 'tvPunishment'", TextView.class);
    target.tvTitle = c_2.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }
  
  /**
   * Empty, so the holder's view fields stay assigned after unbinding.
   */
  @Override
  public void unbind() {
  }
}

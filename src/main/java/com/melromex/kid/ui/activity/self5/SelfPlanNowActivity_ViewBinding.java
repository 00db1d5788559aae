/*
 * Binds SelfPlanNowActivity's header, button row, list and several text views. Taps on three
 * views, action_right_tv, tvCal and tvSubmit, go to one onClick, which must branch on the clicked
 * view. The constructor finds every view under a root and throws on the first missing one. unbind
 * undoes all of it once by nulling the ten fields and clearing the three listeners.
 */
package com.melromex.kid.ui.activity.self5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfPlanNowActivity_ViewBinding implements Unbinder {
  private SelfPlanNowActivity target;

  /**
   * The binding keeps three separate view references because unbind must detach each listener. Of
   * these views, only action_right_tv also has an activity field.
   */
  private View actionRightTvView;

  private View tvCalView;

  private View tvSubmitView;

  @UiThread
  public SelfPlanNowActivity_ViewBinding(SelfPlanNowActivity target) {
    // Lookups start from the window's decor view, so the activity needs its layout set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfPlanNowActivity_ViewBinding(final SelfPlanNowActivity target, View source) {
    this.target = target;

    View view;
    // action_right_tv is found once and then cast for the field, so the field and the click
    // binding share one instance.
    view = Utils.findRequiredView(source, R.id.action_right_tv, "field 'action_right_tv' and method 'onClick'");
    target.action_right_tv = Utils.castView(view, R.id.action_right_tv, "field 'action_right_tv'", TextView.class);
    actionRightTvView = view;
    // Each listener debounces: a tap arriving while an earlier one is still pending is dropped
    // before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.llBtn, "field 'llBtn'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvAchievedTime = Utils.findRequiredViewAsType(source, R.id.tvAchievedTime, "field 'tvAchievedTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvCycleTime = Utils.findRequiredViewAsType(source, R.id.tvCycleTime, "field 'tvCycleTime'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    target.tvStopTip = Utils.findRequiredViewAsType(source, R.id.tvStopTip, "field 'tvStopTip'", TextView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // tvCal and tvSubmit are bound for clicks only and have no activity field.
    view = Utils.findRequiredView(source, R.id.tvCal, "method 'onClick'");
    tvCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfPlanNowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws at the check above.
    this.target = null;

    target.action_right_tv = null;
    target.llBtn = null;
    target.llTop = null;
    target.mRecyclerView = null;
    target.tvAchievedTime = null;
    target.tvCount = null;
    target.tvCycleTime = null;
    target.tvPoints = null;
    target.tvStopTip = null;
    target.tvTopTitle = null;

    actionRightTvView.setOnClickListener(null);
    actionRightTvView = null;
    tvCalView.setOnClickListener(null);
    tvCalView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

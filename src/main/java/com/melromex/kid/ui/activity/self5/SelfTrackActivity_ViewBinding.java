/*
 * Binds SelfTrackActivity's line chart, its container, a list and two text views. Taps on llTime
 * and tvLogs go to a single onClick, which must tell them apart by view. Neither tapped view has
 * an activity field, so the binding holds both to detach their listeners in unbind, which may run
 * only once.
 */
package com.melromex.kid.ui.activity.self5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.melromex.kid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfTrackActivity_ViewBinding implements Unbinder {
  private SelfTrackActivity target;

  private View llTimeView;

  private View tvLogsView;

  @UiThread
  public SelfTrackActivity_ViewBinding(SelfTrackActivity target) {
    // The decor view is the root for every lookup, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfTrackActivity_ViewBinding(final SelfTrackActivity target, View source) {
    this.target = target;

    View view;
    // The lineChart field is filled from the mLineChart id. The error text uses the field name, so
    // a missing view is reported as lineChart.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.mLineChart, "field 'lineChart'", LineChart.class);
    target.llLineChart = Utils.findRequiredViewAsType(source, R.id.llLineChart, "field 'llLineChart'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tvNoMsg, "field 'tvNoMsg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTime, "method 'onClick'");
    llTimeView = view;
    // Debouncing drops a tap that comes while an earlier one is still pending, so onClick sees
    // taps landing together only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogs, "method 'onClick'");
    tvLogsView = view;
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
    SelfTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.llLineChart = null;
    target.mRecyclerView = null;
    target.tvNoMsg = null;
    target.tvTime = null;

    llTimeView.setOnClickListener(null);
    llTimeView = null;
    tvLogsView.setOnClickListener(null);
    tvLogsView = null;
  }
}

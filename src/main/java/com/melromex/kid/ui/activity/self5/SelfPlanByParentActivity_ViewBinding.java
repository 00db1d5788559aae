/*
 * Binds SelfPlanByParentActivity's top layout, list and three text views. Taps on tvCal and
 * tvSubmit go to the same onClick, which must tell them apart by the clicked view. The constructor
 * throws on any missing id. unbind nulls the fields and removes both listeners.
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

public class SelfPlanByParentActivity_ViewBinding implements Unbinder {
  private SelfPlanByParentActivity target;

  /**
   * The activity has no fields for tvCal and tvSubmit. These references are the only handles
   * unbind has for removing their listeners.
   */
  private View tvCalView;

  private View tvSubmitView;

  @UiThread
  public SelfPlanByParentActivity_ViewBinding(SelfPlanByParentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfPlanByParentActivity_ViewBinding(final SelfPlanByParentActivity target, View source) {
    this.target = target;

    View view;
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvKidName = Utils.findRequiredViewAsType(source, R.id.tvKidName, "field 'tvKidName'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // The error text names only the method, because this view is bound for clicks alone.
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
    SelfPlanByParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so any later unbind throws instead of touching already-cleared
    // views.
    this.target = null;

    target.llTop = null;
    target.mRecyclerView = null;
    target.tvCreateTime = null;
    target.tvKidName = null;
    target.tvTip = null;

    // Both listeners capture the activity, and each must be detached before it can be released.
    tvCalView.setOnClickListener(null);
    tvCalView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

/*
 * Binds SelfPlanLogActivity's list, its SmartRefreshLayout and the tvNoMsg text view from the
 * activity layout. There are no click handlers, and unbind nulls all three fields.
 */
package com.melromex.kid.ui.activity.self5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SelfPlanLogActivity_ViewBinding implements Unbinder {
  private SelfPlanLogActivity target;

  @UiThread
  public SelfPlanLogActivity_ViewBinding(SelfPlanLogActivity target) {
    // The decor view is the search root, so the layout must be set first or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfPlanLogActivity_ViewBinding(SelfPlanLogActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // If this id resolves to a view that is not a SmartRefreshLayout, the lookup throws instead of
    // assigning it.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvNoMsg = Utils.findRequiredViewAsType(source, R.id.tvNoMsg, "field 'tvNoMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfPlanLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvNoMsg = null;
  }
}

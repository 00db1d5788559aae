/*
 * Binds the four @BindView fields of WifiUpdateAccountActivity to views found by id, and clears
 * them again on unbind.
 */
package com.melromex.kid.ui.activity.wifi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

public class WifiUpdateAccountActivity_ViewBinding implements Unbinder {
  private WifiUpdateAccountActivity target;

  @UiThread
  public WifiUpdateAccountActivity_ViewBinding(WifiUpdateAccountActivity target) {
    // Searches the window's decor view, so it covers every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiUpdateAccountActivity_ViewBinding(WifiUpdateAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or has
    // another view type.
    target.action_right_tv = Utils.findRequiredViewAsType(source, R.id.action_right_tv, "field 'action_right_tv'", TextView.class);
    target.mRecyclerViewUpdate = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewUpdate, "field 'mRecyclerViewUpdate'", RecyclerView.class);
    target.mRecyclerViewAd = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewAd, "field 'mRecyclerViewAd'", RecyclerView.class);
    target.mRecyclerViewQA = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewQA, "field 'mRecyclerViewQA'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiUpdateAccountActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.action_right_tv = null;
    target.mRecyclerViewUpdate = null;
    target.mRecyclerViewAd = null;
    target.mRecyclerViewQA = null;
  }
}

/*
 * Copies the eight view references of WifiAccountUpdateActivity out of its layout and clears them
 * again. Each id is resolved in the given root view with Utils.findRequiredViewAsType, which
 * throws when a view is absent or has another type. unbind nulls every field and the stored
 * target.
 */
package com.melromex.kid.ui.activity.wifi;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

public class WifiAccountUpdateActivity_ViewBinding implements Unbinder {
  private WifiAccountUpdateActivity target;

  @UiThread
  public WifiAccountUpdateActivity_ViewBinding(WifiAccountUpdateActivity target) {
    // With no root given, the search uses the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiAccountUpdateActivity_ViewBinding(WifiAccountUpdateActivity target, View source) {
    this.target = target;

    target.action_right_tv = Utils.findRequiredViewAsType(source, R.id.action_right_tv, "field 'action_right_tv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPreferential = Utils.findRequiredViewAsType(source, R.id.tvPreferential, "field 'tvPreferential'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", TextView.class);
    target.tvChooseWelfare = Utils.findRequiredViewAsType(source, R.id.tvChooseWelfare, "field 'tvChooseWelfare'", TextView.class);
    target.tvToApply = Utils.findRequiredViewAsType(source, R.id.tvToApply, "field 'tvToApply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiAccountUpdateActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.action_right_tv = null;
    target.mRecyclerView = null;
    target.etAccount = null;
    target.tvPrice = null;
    target.tvPreferential = null;
    target.btnPay = null;
    target.tvChooseWelfare = null;
    target.tvToApply = null;
  }
}

/*
 * Looks up PCConnectActivity's three TextView fields by resource id when constructed, and sets
 * them back to null on unbind.
 */
package com.melromex.kid.ui.activity.wifi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class PCConnectActivity_ViewBinding implements Unbinder {
  private PCConnectActivity target;

  @UiThread
  public PCConnectActivity_ViewBinding(PCConnectActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PCConnectActivity_ViewBinding(PCConnectActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted field name is used in
    // that error message.
    target.tvPcMsg = Utils.findRequiredViewAsType(source, R.id.tvPcMsg, "field 'tvPcMsg'", TextView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);
    target.tvPcConnect = Utils.findRequiredViewAsType(source, R.id.tvPcConnect, "field 'tvPcConnect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PCConnectActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPcMsg = null;
    target.tvSchoolName = null;
    target.tvPcConnect = null;
  }
}

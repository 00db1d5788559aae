/*
 * Binds the single tvMsg text view of SelfControlActivity and nulls it on unbind; there are no
 * click handlers to detach.
 */
package com.melromex.kid.ui.activity.self5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

public class SelfControlActivity_ViewBinding implements Unbinder {
  private SelfControlActivity target;

  @UiThread
  public SelfControlActivity_ViewBinding(SelfControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfControlActivity_ViewBinding(SelfControlActivity target, View source) {
    this.target = target;

    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfControlActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
  }
}

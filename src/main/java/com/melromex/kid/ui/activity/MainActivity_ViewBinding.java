/*
 * A view binder that fills MainActivity's mSlidingTabLayout, mFragment and viewTip fields by id,
 * looking in the window's decor view unless another root is given. A missing view or wrong type
 * makes the lookup throw. unbind sets the three fields back to null.
 */
package com.melromex.kid.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.melromex.kid.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", CommonTabLayout.class);
    target.mFragment = Utils.findRequiredViewAsType(source, R.id.mFragment, "field 'mFragment'", FrameLayout.class);
    target.viewTip = Utils.findRequiredView(source, R.id.viewTip, "field 'viewTip'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mFragment = null;
    target.viewTip = null;
  }
}

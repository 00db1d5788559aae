/*
 * Puts the two views of a HomeSchoolFragment layout, layoutShuyubangApp and mAppRecyclerView, into
 * the fragment's fields and clears them on unbind.
 */
package com.melromex.kid.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

public class HomeSchoolFragment_ViewBinding implements Unbinder {
  private HomeSchoolFragment target;

  /**
   * Must run on the main thread. Either id missing from source, or of another type, throws
   * IllegalStateException.
   */
  @UiThread
  public HomeSchoolFragment_ViewBinding(final HomeSchoolFragment target, View source) {
    this.target = target;

    target.layoutShuyubangApp = Utils.findRequiredViewAsType(source, R.id.layoutShuyubangApp, "field 'layoutShuyubangApp'",
        LinearLayout.class);
    target.mAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.mAppRecyclerView, "field 'mAppRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and returns quietly instead of throwing as the
    // other binders do.
    HomeSchoolFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.layoutShuyubangApp = null;
    target.mAppRecyclerView = null;
  }

}

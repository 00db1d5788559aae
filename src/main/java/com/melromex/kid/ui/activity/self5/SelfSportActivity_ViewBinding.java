/*
 * Binds SelfSportActivity's background image and list, and forwards taps on tvSubmit to the
 * activity's onClick. tvSubmit has no activity field. unbind nulls the two fields and detaches
 * that listener.
 */
package com.melromex.kid.ui.activity.self5;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfSportActivity_ViewBinding implements Unbinder {
  private SelfSportActivity target;

  /**
   * Only the binding holds this reference, since the activity keeps no tvSubmit field. unbind uses
   * it to remove the listener.
   */
  private View tvSubmitView;

  @UiThread
  public SelfSportActivity_ViewBinding(SelfSportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfSportActivity_ViewBinding(final SelfSportActivity target, View source) {
    this.target = target;

    View view;
    target.ivSelfBg = Utils.findRequiredViewAsType(source, R.id.ivSelfBg, "field 'ivSelfBg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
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
    SelfSportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the cleanup, so a second unbind throws at the check above.
    this.target = null;

    target.ivSelfBg = null;
    target.mRecyclerView = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

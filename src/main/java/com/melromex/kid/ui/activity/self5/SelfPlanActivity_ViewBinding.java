/*
 * Binds SelfPlanActivity's background image, create section, list, two text views and tvSubmit,
 * and forwards tvSubmit taps to the activity's onClick. The constructor fills the fields from a
 * root view. unbind reverses this in one call by nulling the fields and removing the listener.
 */
package com.melromex.kid.ui.activity.self5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfPlanActivity_ViewBinding implements Unbinder {
  private SelfPlanActivity target;

  private View tvSubmitView;

  @UiThread
  public SelfPlanActivity_ViewBinding(SelfPlanActivity target) {
    // Searching from the decor view requires the activity's layout to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfPlanActivity_ViewBinding(final SelfPlanActivity target, View source) {
    this.target = target;

    View view;
    target.ivSelfBg = Utils.findRequiredViewAsType(source, R.id.ivSelfBg, "field 'ivSelfBg'", ImageView.class);
    target.llCreate = Utils.findRequiredViewAsType(source, R.id.llCreate, "field 'llCreate'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvRecall = Utils.findRequiredViewAsType(source, R.id.tvRecall, "field 'tvRecall'", TextView.class);
    // The error text names both the field and the handler, because this one view instance backs
    // the tvSubmit field and the click binding.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Taps go through the debouncing listener first, which suppresses a tap arriving while an
    // earlier one is still pending.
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
    SelfPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelfBg = null;
    target.llCreate = null;
    target.mRecyclerView = null;
    target.tvCreateTime = null;
    target.tvRecall = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

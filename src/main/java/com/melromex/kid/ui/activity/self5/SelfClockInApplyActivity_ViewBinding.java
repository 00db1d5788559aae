/*
 * Binds the SelfClockInApplyActivity layout views into the activity's fields and sends taps on
 * tvSubmit to the activity's onClick. The constructor searches a root view by id and throws on the
 * first view that is missing. unbind reverses this only once: it nulls the fields and detaches the
 * listener.
 */
package com.melromex.kid.ui.activity.self5;

import android.view.View;
import android.widget.EditText;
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

public class SelfClockInApplyActivity_ViewBinding implements Unbinder {
  private SelfClockInApplyActivity target;

  private View tvSubmitView;

  @UiThread
  public SelfClockInApplyActivity_ViewBinding(SelfClockInApplyActivity target) {
    // Lookups start at the window's decor view. The activity's content must therefore be set
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfClockInApplyActivity_ViewBinding(final SelfClockInApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another class. The quoted
    // text names the field in that error.
    target.etPlanDescription = Utils.findRequiredViewAsType(source, R.id.etPlanDescription, "field 'etPlanDescription'", EditText.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.ivSelfBg = Utils.findRequiredViewAsType(source, R.id.ivSelfBg, "field 'ivSelfBg'", ImageView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.llTopBg = Utils.findRequiredViewAsType(source, R.id.llTopBg, "field 'llTopBg'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvParentDescription = Utils.findRequiredViewAsType(source, R.id.tvParentDescription, "field 'tvParentDescription'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still pending, so
    // taps landing together reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfClockInApplyActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPlanDescription = null;
    target.ivIcon = null;
    target.ivSelfBg = null;
    target.llParent = null;
    target.llTopBg = null;
    target.mRecyclerView = null;
    target.tvParentDescription = null;
    target.tvPoints = null;
    target.tvSubmit = null;
    target.tvTitle = null;

    // The anonymous listener captures the activity. Detaching it lets the activity be released
    // even if the view lives on.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

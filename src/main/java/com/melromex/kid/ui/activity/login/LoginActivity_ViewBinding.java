/*
 * Binds views of a LoginActivity layout into the activity's fields and sends their clicks to it,
 * implementing ButterKnife's Unbinder. The constructor looks up views by id under a root view. The
 * three CheckBoxes and three LinearLayouts are stored in fields and also get listeners, while the
 * image and tip texts are only stored and tvSubmit only gets a listener. Each listener calls the
 * activity's onClick(View). unbind() reverses all of this once and rejects a repeat.
 */
package com.melromex.kid.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. A null value here means unbind() has already run.
   */
  private LoginActivity target;

  private View view7f0900ac;

  private View view7f0900ad;

  private View view7f0900ae;

  private View view7f090226;

  private View view7f090227;

  private View view7f090228;

  private View view7f090591;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Requires the content view to be set already, because lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the cb1 field and its listener. If the id is missing, the exception
    // names both uses.
    view = Utils.findRequiredView(source, R.id.cb1, "field 'cb1' and method 'onClick'");
    // Throws if the view is not a CheckBox. The same object is then kept in view7f0900ac for
    // unbind().
    target.cb1 = Utils.castView(view, R.id.cb1, "field 'cb1'", CheckBox.class);
    view7f0900ac = view;
    // Debounced: further clicks are ignored until a reset posted to the main thread runs, so one
    // tap on a CheckBox calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb2, "field 'cb2' and method 'onClick'");
    target.cb2 = Utils.castView(view, R.id.cb2, "field 'cb2'", CheckBox.class);
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb3, "field 'cb3' and method 'onClick'");
    target.cb3 = Utils.castView(view, R.id.cb3, "field 'cb3'", CheckBox.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivJiaoyu and the tip texts are field-only bindings with no click handling.
    target.ivJiaoyu = Utils.findRequiredViewAsType(source, R.id.ivJiaoyu, "field 'ivJiaoyu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBg1, "field 'llBg1' and method 'onClick'");
    target.llBg1 = Utils.castView(view, R.id.llBg1, "field 'llBg1'", LinearLayout.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBg2, "field 'llBg2' and method 'onClick'");
    target.llBg2 = Utils.castView(view, R.id.llBg2, "field 'llBg2'", LinearLayout.class);
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBg3, "field 'llBg3' and method 'onClick'");
    target.llBg3 = Utils.castView(view, R.id.llBg3, "field 'llBg3'", LinearLayout.class);
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tvTip1, "field 'tvTip1'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'tvTip2'", TextView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tvTip3, "field 'tvTip3'", TextView.class);
    // tvSubmit is bound for clicks only, so there is no cast and no activity field for it.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
    view7f090591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set. Touching them afterwards throws a
    // NullPointerException.
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.ivJiaoyu = null;
    target.llBg1 = null;
    target.llBg2 = null;
    target.llBg3 = null;
    target.tvTip1 = null;
    target.tvTip2 = null;
    target.tvTip3 = null;

    // Removing each listener releases the activity that the anonymous listener captured.
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
    view7f090591.setOnClickListener(null);
    view7f090591 = null;
  }
}

/*
 * Binds views of a BrowserHomeActivity layout into the activity's fields and sends their clicks to
 * it, implementing ButterKnife's Unbinder. The constructor looks up every view by id under a root
 * view. It stores some of them in the activity's fields and gives others a debouncing listener
 * that calls the activity's single onClick(View). Views that have listeners are also kept in this
 * object's own fields, so unbind() can detach them later. unbind() may run only once, and it
 * clears both the activity's fields and the listeners.
 */
package com.melromex.kid.ui.activity.browser;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class BrowserHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind() sets it to null, which is how a second unbind() is
   * detected.
   */
  private BrowserHomeActivity target;

  /**
   * Kept only so unbind() can remove this view's click listener. The same holds for each of the
   * other View fields below.
   */
  private View view7f0901f1;

  private View view7f0901f0;

  private View view7f0905ab;

  private View view7f0905dc;

  private View view7f0902dc;

  private View view7f0902dd;

  private View view7f0902df;

  private View view7f0902de;

  private View view7f0902e0;

  private View view7f0905de;

  @UiThread
  public BrowserHomeActivity_ViewBinding(BrowserHomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    // Otherwise the required lookups in the other constructor throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserHomeActivity_ViewBinding(final BrowserHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view with this id exists under source, or if the view is
    // not of the given class. The quoted text only names the field in that error message.
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    target.llHomeData = Utils.findRequiredViewAsType(source, R.id.llHomeData, "field 'llHomeData'", LinearLayout.class);
    target.et_search_input2 = Utils.findRequiredViewAsType(source, R.id.et_search_input2, "field 'et_search_input2'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Views bound only for clicks are looked up untyped, because only setOnClickListener is called
    // on them. The single local variable is reused for each of them.
    view = Utils.findRequiredView(source, R.id.iv_qrcode2, "method 'onClick'");
    view7f0901f1 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a reset it posts to the
    // main thread runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view itself, so onClick can tell the sources apart by
        // the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onClick'");
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    view7f0905ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view7f0905dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ic_back, "method 'onClick'");
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ic_forward, "method 'onClick'");
    view7f0902dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ic_menu, "method 'onClick'");
    view7f0902df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ic_home, "method 'onClick'");
    view7f0902de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_muti_windows, "method 'onClick'");
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view7f0905de = view;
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
    BrowserHomeActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that touches these fields gets a NullPointerException
    // rather than a stale view.
    target.llData = null;
    target.llHomeData = null;
    target.et_search_input2 = null;
    target.mRecyclerView = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // activity. The field is then cleared as well.
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f0905ab.setOnClickListener(null);
    view7f0905ab = null;
    view7f0905dc.setOnClickListener(null);
    view7f0905dc = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f0902dd.setOnClickListener(null);
    view7f0902dd = null;
    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
    view7f0902de.setOnClickListener(null);
    view7f0902de = null;
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
    view7f0905de.setOnClickListener(null);
    view7f0905de = null;
  }
}

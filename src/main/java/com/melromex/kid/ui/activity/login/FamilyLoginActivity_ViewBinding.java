/*
 * Binds views of a FamilyLoginActivity layout into the activity's fields and sends their clicks to
 * it, implementing ButterKnife's Unbinder. The constructor looks up each view by id under a root
 * view. Some views are only stored in the activity's fields, some only get a click listener, and
 * ivBack and tvSchoolBind get both. Every listener calls the activity's single onClick(View). The
 * listened-to views are also kept in this object's fields, so unbind() can remove their listeners,
 * clear the activity's fields and mark the binding as cleared.
 */
package com.melromex.kid.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class FamilyLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind(), and that null is what rejects a second
   * unbind().
   */
  private FamilyLoginActivity target;

  /**
   * Holds the same view as target.ivBack, so its listener can still be removed after the
   * activity's field is cleared.
   */
  private View view7f090197;

  private View view7f090563;

  private View view7f09046b;

  private View view7f090295;

  private View view7f09046a;

  private View view7f09046c;

  private View view7f09055f;

  private View view7f09055d;

  private View view7f09055e;

  private View view7f090560;

  private View view7f0904c5;

  @UiThread
  public FamilyLoginActivity_ViewBinding(FamilyLoginActivity target) {
    // The decor view is the lookup root, so setContentView must already have run. Otherwise each
    // required view is missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyLoginActivity_ViewBinding(final FamilyLoginActivity target, View source) {
    this.target = target;

    View view;
    // One untyped lookup serves both the field and the click binding. The description names both,
    // so a missing view's error message reports both uses.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView. The same view object is then stored
    // in the field and used for the listener.
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view7f090197 = view;
    // The debouncing listener ignores repeat clicks until its reset, posted to the main thread,
    // runs. This stops a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so onClick can branch on its id.
        target.onClick(v);
      }
    });
    // These views are typed lookups with no listener. A missing id or a wrong class throws here,
    // before any later view is bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // Same pattern as ivBack: stored as a TextView field and also wired for clicks.
    view = Utils.findRequiredView(source, R.id.tvSchoolBind, "field 'tvSchoolBind' and method 'onClick'");
    target.tvSchoolBind = Utils.castView(view, R.id.tvSchoolBind, "field 'tvSchoolBind'", TextView.class);
    view7f090563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The account-login and scan-login groups each bind a container, inputs and a CheckBox. Only
    // the activity's code decides how they are shown.
    target.llAccountLogin = Utils.findRequiredViewAsType(source, R.id.llAccountLogin, "field 'llAccountLogin'", LinearLayout.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.cbAccount = Utils.findRequiredViewAsType(source, R.id.cbAccount, "field 'cbAccount'", CheckBox.class);
    target.llScanLogin = Utils.findRequiredViewAsType(source, R.id.llScanLogin, "field 'llScanLogin'", LinearLayout.class);
    target.cbScan = Utils.findRequiredViewAsType(source, R.id.cbScan, "field 'cbScan'", CheckBox.class);
    target.ivKidPermission = Utils.findRequiredViewAsType(source, R.id.ivKidPermission, "field 'ivKidPermission'", ImageView.class);
    target.btLogout = Utils.findRequiredViewAsType(source, R.id.btLogout, "field 'btLogout'", TextView.class);
    // Views from here on are bound for clicks only, so no cast is done and the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.tvAccountLogin, "method 'onClick'");
    view7f09046b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQrCodeLogin, "method 'onClick'");
    view7f090295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAccountAgreement, "method 'onClick'");
    view7f09046a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAccountPrivate, "method 'onClick'");
    view7f09046c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScanLogin, "method 'onClick'");
    view7f09055f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScan, "method 'onClick'");
    view7f09055d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScanAgreement, "method 'onClick'");
    view7f09055e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvScanPrivate, "method 'onClick'");
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last click binding. Its view, like the others, is kept so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.tvDownload, "method 'onClick'");
    view7f0904c5 = view;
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
    FamilyLoginActivity target = this.target;
    // Throws if unbind() is called twice, because the first call nulls target before anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the activity is nulled, including ivBack and
    // tvSchoolBind, which also had listeners.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.tvSchoolBind = null;
    target.llAccountLogin = null;
    target.etNum = null;
    target.etPassword = null;
    target.cbAccount = null;
    target.llScanLogin = null;
    target.cbScan = null;
    target.ivKidPermission = null;
    target.btLogout = null;

    // Detaching each listener breaks the view's link to the captured activity. Then this object's
    // own reference is dropped.
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090563.setOnClickListener(null);
    view7f090563 = null;
    view7f09046b.setOnClickListener(null);
    view7f09046b = null;
    view7f090295.setOnClickListener(null);
    view7f090295 = null;
    view7f09046a.setOnClickListener(null);
    view7f09046a = null;
    view7f09046c.setOnClickListener(null);
    view7f09046c = null;
    view7f09055f.setOnClickListener(null);
    view7f09055f = null;
    view7f09055d.setOnClickListener(null);
    view7f09055d = null;
    view7f09055e.setOnClickListener(null);
    view7f09055e = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f0904c5.setOnClickListener(null);
    view7f0904c5 = null;
  }
}

/*
 * ButterKnife binding for WrongBookLoginActivity. The constructor looks up a checkbox, two edit
 * texts and tvReGet and assigns them to the activity's fields. It also attaches a debouncing click
 * listener to five views, and each listener forwards to the activity's single onClick. Every
 * clicked view is kept in a private field so that unbind can detach its listener. unbind also
 * nulls the activity fields and throws if it is called a second time.
 */
package com.melromex.kid.ui.activity.wrongbook;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class WrongBookLoginActivity_ViewBinding implements Unbinder {
  private WrongBookLoginActivity target;

  private View tvReGetView;

  private View tvAgreementView;

  private View tvPrivateView;

  private View tvLoginView;

  private View tvAboutView;

  @UiThread
  public WrongBookLoginActivity_ViewBinding(WrongBookLoginActivity target) {
    // The default root is the decor view, so the activity's content view must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongBookLoginActivity_ViewBinding(final WrongBookLoginActivity target, View source) {
    this.target = target;

    target.cbAgreen = Utils.findRequiredViewAsType(source, R.id.cbAgreen, "field 'cbAgreen'", CheckBox.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    View view;
    // tvReGet is both a field and a click target, so it is looked up once and then cast. A missing
    // required view makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.tvReGet, "field 'tvReGet' and method 'onClick'");
    target.tvReGet = Utils.castView(view, R.id.tvReGet, "field 'tvReGet'", TextView.class);
    tvReGetView = view;
    // The debouncing listener filters rapid repeated clicks before they reach the activity's
    // onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tvAgreement, tvPrivate, tvLogin and tvAbout have no activity field; only the view is kept so
    // its listener can be removed.
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivate, "method 'onClick'");
    tvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAbout, "method 'onClick'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongBookLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind reaches the exception above.
    this.target = null;

    target.cbAgreen = null;
    target.etCode = null;
    target.etPhone = null;
    target.tvReGet = null;

    // Removing each listener stops the views from holding the anonymous listeners, which reference
    // the activity.
    tvReGetView.setOnClickListener(null);
    tvReGetView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
  }
}

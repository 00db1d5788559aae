/*
 * Binds views of a StudyLoginActivity layout into the activity's fields and sends some of their
 * clicks to it, implementing ButterKnife's Unbinder. The constructor first binds the field-only
 * views, then the clickable ones, each with a debouncing listener that calls the activity's
 * onClick(View). tvReGet is both stored and clickable. unbind() can run once and clears fields and
 * listeners.
 */
package com.melromex.kid.ui.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class StudyLoginActivity_ViewBinding implements Unbinder {
  private StudyLoginActivity target;

  private View view7f090547;

  private View view7f090473;

  private View view7f09053c;

  private View view7f0904ef;

  @UiThread
  public StudyLoginActivity_ViewBinding(StudyLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyLoginActivity_ViewBinding(final StudyLoginActivity target, View source) {
    this.target = target;

    // Typed lookups throw if the id is missing under source or the class does not match. That
    // aborts the binding before any listener is attached.
    target.cbAgreen = Utils.findRequiredViewAsType(source, R.id.cbAgreen, "field 'cbAgreen'", CheckBox.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.llAccountLogin = Utils.findRequiredViewAsType(source, R.id.llAccountLogin, "field 'llAccountLogin'", LinearLayout.class);
    View view;
    // The single lookup serves both the tvReGet field and its click listener, and castView checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvReGet, "field 'tvReGet' and method 'onClick'");
    target.tvReGet = Utils.castView(view, R.id.tvReGet, "field 'tvReGet'", TextView.class);
    view7f090547 = view;
    // Debounced, so repeated taps before the posted reset runs reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "method 'onClick'");
    view7f090473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPrivate, "method 'onClick'");
    view7f09053c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for clicks only. onClick receives this view and can identify it by its id.
    view = Utils.findRequiredView(source, R.id.tvLogin, "method 'onClick'");
    view7f0904ef = view;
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
    StudyLoginActivity target = this.target;
    // Rejects a second unbind(), because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAgreen = null;
    target.etCode = null;
    target.etPhone = null;
    target.llAccountLogin = null;
    target.tvReGet = null;

    // Clears each listener so no view keeps the captured activity alive, then drops this object's
    // reference to the view.
    view7f090547.setOnClickListener(null);
    view7f090547 = null;
    view7f090473.setOnClickListener(null);
    view7f090473 = null;
    view7f09053c.setOnClickListener(null);
    view7f09053c = null;
    view7f0904ef.setOnClickListener(null);
    view7f0904ef = null;
  }
}

/*
 * Attaches WifiResetPwdActivity's five annotated fields to the views in its layout and nulls them
 * again on unbind. The one-argument constructor searches the activity's decor view, so the layout
 * must already be set. findRequiredViewAsType throws when an id is missing or the view has another
 * type.
 */
package com.melromex.kid.ui.activity.wifi;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class WifiResetPwdActivity_ViewBinding implements Unbinder {
  private WifiResetPwdActivity target;

  @UiThread
  public WifiResetPwdActivity_ViewBinding(WifiResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiResetPwdActivity_ViewBinding(WifiResetPwdActivity target, View source) {
    this.target = target;

    // The field name passed with each lookup appears in the exception message when that view can't
    // be bound.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.etAuthCode, "field 'etAuthCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cbCheckBox, "field 'cbCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiResetPwdActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etAuthCode = null;
    target.etPwd = null;
    target.tvCode = null;
    target.cbCheckBox = null;
  }
}

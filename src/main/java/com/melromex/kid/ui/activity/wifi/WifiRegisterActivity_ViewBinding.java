/*
 * Attaches WifiRegisterActivity's seven annotated fields to the views in its layout and clears
 * them again. The one-argument constructor looks views up under the activity's decor view, so it
 * must run after setContentView. findRequiredViewAsType throws when an id is missing or the view
 * has another type. unbind nulls every field and drops the target.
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

public class WifiRegisterActivity_ViewBinding implements Unbinder {
  private WifiRegisterActivity target;

  @UiThread
  public WifiRegisterActivity_ViewBinding(WifiRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiRegisterActivity_ViewBinding(WifiRegisterActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name, which appears in the exception message if the view is
    // missing or has the wrong type.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.etAuthCode, "field 'etAuthCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    target.cbCheckBox = Utils.findRequiredViewAsType(source, R.id.cbCheckBox, "field 'cbCheckBox'", CheckBox.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiRegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.etPwd = null;
    target.tvCode = null;
    target.cbCheckBox = null;
    target.checkbox = null;
  }
}

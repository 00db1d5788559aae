/*
 * Binds the two EditText fields of ComplainActivity. The constructors look up both views in the
 * source view (by default the window's decor view) and assign them to the activity's public
 * fields, and unbind clears those fields again.
 */
package com.melromex.kid.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class ComplainActivity_ViewBinding implements Unbinder {
    private ComplainActivity target;

    @UiThread
    public ComplainActivity_ViewBinding(ComplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
        this.target = target;

        target.etComplain = Utils.findRequiredViewAsType(source, R.id.etComplain, "field 'etComplain'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ComplainActivity target = this.target;
        // A second unbind finds the target already null and throws, so unbind can run only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etComplain = null;
        target.etMobile = null;
    }
}

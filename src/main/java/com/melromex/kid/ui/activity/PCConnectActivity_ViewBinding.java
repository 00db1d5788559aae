/*
 * Binds PCConnectActivity's three TextView fields to the views with matching ids, using required
 * lookups. unbind nulls those fields and the stored target. Calling unbind a second time throws.
 */
package com.melromex.kid.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class PCConnectActivity_ViewBinding implements Unbinder {
    private com.melromex.kid.ui.activity.PCConnectActivity target;

    @UiThread
    public PCConnectActivity_ViewBinding(com.melromex.kid.ui.activity.PCConnectActivity target) {
        // Uses the window's decor view as the lookup root, so ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PCConnectActivity_ViewBinding(com.melromex.kid.ui.activity.PCConnectActivity target, View source) {
        this.target = target;

        target.tvPcMsg = Utils.findRequiredViewAsType(source, R.id.tvPcMsg, "field 'tvPcMsg'", TextView.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'", TextView.class);
        target.tvPcConnect = Utils.findRequiredViewAsType(source, R.id.tvPcConnect, "field 'tvPcConnect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.melromex.kid.ui.activity.PCConnectActivity target = this.target;
        // A cleared target marks a binding already undone, so a second unbind fails loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPcMsg = null;
        target.tvSchoolName = null;
        target.tvPcConnect = null;
    }
}

/*
 * Binds a FamilyLoginActivity to the views of its window. The constructor looks up each required
 * view by id and stores typed references in the activity's fields. It also attaches a debouncing
 * click listener to eleven views, and every one of those listeners forwards the tap to the
 * activity's single onClick. The views with listeners are also kept in this object's own fields,
 * so unbind can later detach their listeners. unbind is meant to run once after binding: it clears
 * both the activity's fields and the listeners, and a second call throws.
 */
package com.melromex.kid.ui.activity;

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
     * Set by the constructor and nulled by unbind; a null value here is how unbind detects that
     * the bindings were already cleared.
     */
    private FamilyLoginActivity target;

    /**
     * Views that carry a click listener are held here only so unbind can remove those listeners.
     * Several of them, such as tvAccountLogin, have no field on the activity and are reachable
     * only through these fields.
     */
    private View ivBackView;
    private View tvSchoolBindView;
    private View tvAccountLoginView;
    private View llQrCodeLoginView;
    private View tvAccountAgreementView;
    private View tvAccountPrivateView;
    private View tvScanLoginView;
    private View tvScanView;
    private View tvScanAgreementView;
    private View tvScanPrivateView;
    private View tvDownloadView;

    @UiThread
    public FamilyLoginActivity_ViewBinding(FamilyLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FamilyLoginActivity_ViewBinding(final FamilyLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description string only goes into the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
        // castView checks that the found view is an ImageView before it is stored in the
        // activity's field.
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // A debouncing listener drops further taps that arrive before the current one has been
        // handled, so one quick double tap reaches onClick once. The anonymous listener captures
        // target, and this keeps the activity reachable until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are only stored on the activity and get no listener, so unbind just nulls
        // them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvSchoolBind, "field 'tvSchoolBind' and method 'onClick'");
        target.tvSchoolBind = Utils.castView(view, R.id.tvSchoolBind, "field 'tvSchoolBind'", TextView.class);
        tvSchoolBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llAccountLogin = Utils.findRequiredViewAsType(source, R.id.llAccountLogin, "field 'llAccountLogin'", LinearLayout.class);
        target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.cbAccount = Utils.findRequiredViewAsType(source, R.id.cbAccount, "field 'cbAccount'", CheckBox.class);
        target.llScanLogin = Utils.findRequiredViewAsType(source, R.id.llScanLogin, "field 'llScanLogin'", LinearLayout.class);
        target.ivJiaoyu = Utils.findRequiredViewAsType(source, R.id.ivJiaoyu, "field 'ivJiaoyu'", ImageView.class);
        target.cbScan = Utils.findRequiredViewAsType(source, R.id.cbScan, "field 'cbScan'", CheckBox.class);
        target.ivKidPermission = Utils.findRequiredViewAsType(source, R.id.ivKidPermission, "field 'ivKidPermission'", ImageView.class);
        target.btLogout = Utils.findRequiredViewAsType(source, R.id.btLogout, "field 'btLogout'", TextView.class);
        // These views only get a click handler and are not stored on the activity, so the
        // reference is kept solely in this object's field.
        view = Utils.findRequiredView(source, R.id.tvAccountLogin, "method 'onClick'");
        tvAccountLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llQrCodeLogin, "method 'onClick'");
        llQrCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAccountAgreement, "method 'onClick'");
        tvAccountAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAccountPrivate, "method 'onClick'");
        tvAccountPrivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvScanLogin, "method 'onClick'");
        tvScanLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvScan, "method 'onClick'");
        tvScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvScanAgreement, "method 'onClick'");
        tvScanAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvScanPrivate, "method 'onClick'");
        tvScanPrivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDownload, "method 'onClick'");
        tvDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Marks the binding as cleared and nulls every activity field set by the constructor, then
        // removes each listener.
        FamilyLoginActivity target = this.target;
        // A second call to unbind ends here with an exception, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvTip = null;
        target.tvSchoolBind = null;
        target.llAccountLogin = null;
        target.etNum = null;
        target.etPassword = null;
        target.cbAccount = null;
        target.llScanLogin = null;
        target.ivJiaoyu = null;
        target.cbScan = null;
        target.ivKidPermission = null;
        target.btLogout = null;

        // Each listener holds the activity through its captured target, so removing it stops these
        // views from keeping the activity alive.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSchoolBindView.setOnClickListener(null);
        tvSchoolBindView = null;
        tvAccountLoginView.setOnClickListener(null);
        tvAccountLoginView = null;
        llQrCodeLoginView.setOnClickListener(null);
        llQrCodeLoginView = null;
        tvAccountAgreementView.setOnClickListener(null);
        tvAccountAgreementView = null;
        tvAccountPrivateView.setOnClickListener(null);
        tvAccountPrivateView = null;
        tvScanLoginView.setOnClickListener(null);
        tvScanLoginView = null;
        tvScanView.setOnClickListener(null);
        tvScanView = null;
        tvScanAgreementView.setOnClickListener(null);
        tvScanAgreementView = null;
        tvScanPrivateView.setOnClickListener(null);
        tvScanPrivateView = null;
        tvDownloadView.setOnClickListener(null);
        tvDownloadView = null;
    }
}

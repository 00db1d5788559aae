/*
 * Binds the activity_family_login layout, which has a LinearLayout root, to a set of typed final
 * fields. Both inflate overloads create the view tree and end in bind, which resolves twenty-one
 * child views by id in a fixed order and then calls the constructor. Every child is required: the
 * first one not found stops binding with a NullPointerException naming its id, so a partly filled
 * binding is never returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, while all other views
 * are read from the public fields.
 */
public final class FamilyLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btLogout;

  @NonNull
  public final CheckBox cbAccount;

  @NonNull
  public final CheckBox cbScan;

  /**
   * Set from the root itself rather than by lookup, so it is the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivJiaoyu;

  @NonNull
  public final ImageView ivKidPermission;

  @NonNull
  public final LinearLayout llAccountLogin;

  @NonNull
  public final LinearLayout llQrCodeLogin;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llScanLogin;

  @NonNull
  public final TextView tvAccountLogin;

  @NonNull
  public final TextView tvAgreen;

  @NonNull
  public final TextView tvAgreen1;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvScanLogin;

  @NonNull
  public final TextView tvSchoolBind;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Performs no checks of its own; bind is the path that ensures every argument is non-null.
   */
  public FamilyLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btLogout,
      @NonNull CheckBox cbAccount, @NonNull CheckBox cbScan, @NonNull LinearLayout container,
      @NonNull EditText etNum, @NonNull EditText etPassword, @NonNull ImageView ivBack,
      @NonNull ImageView ivJiaoyu, @NonNull ImageView ivKidPermission,
      @NonNull LinearLayout llAccountLogin, @NonNull LinearLayout llQrCodeLogin,
      @NonNull LinearLayout llScan, @NonNull LinearLayout llScanLogin,
      @NonNull TextView tvAccountLogin, @NonNull TextView tvAgreen, @NonNull TextView tvAgreen1,
      @NonNull TextView tvDownload, @NonNull TextView tvScan, @NonNull TextView tvScanLogin,
      @NonNull TextView tvSchoolBind, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btLogout = btLogout;
    this.cbAccount = cbAccount;
    this.cbScan = cbScan;
    this.container = container;
    this.etNum = etNum;
    this.etPassword = etPassword;
    this.ivBack = ivBack;
    this.ivJiaoyu = ivJiaoyu;
    this.ivKidPermission = ivKidPermission;
    this.llAccountLogin = llAccountLogin;
    this.llQrCodeLogin = llQrCodeLogin;
    this.llScan = llScan;
    this.llScanLogin = llScanLogin;
    this.tvAccountLogin = tvAccountLogin;
    this.tvAgreen = tvAgreen;
    this.tvAgreen1 = tvAgreen1;
    this.tvDownload = tvDownload;
    this.tvScan = tvScan;
    this.tvScanLogin = tvScanLogin;
    this.tvSchoolBind = tvSchoolBind;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no LayoutParams derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root and not the parent,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_family_login, parent, false);
    // When this is true, parent must not be null or addView throws; the view is attached only
    // after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLoginBinding bind(@NonNull View rootView) {
    // Updated before each required lookup so that, after a break, it names exactly the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.btLogout;
      TextView btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.cbAccount;
      CheckBox cbAccount = ViewBindings.findChildViewById(rootView, id);
      if (cbAccount == null) {
        break missingId;
      }

      id = R.id.cbScan;
      CheckBox cbScan = ViewBindings.findChildViewById(rootView, id);
      if (cbScan == null) {
        break missingId;
      }

      // A cast rather than a search, because findChildViewById scans only below the root. A root
      // that is not a LinearLayout throws ClassCastException here, before the later lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.etNum;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivJiaoyu;
      ImageView ivJiaoyu = ViewBindings.findChildViewById(rootView, id);
      if (ivJiaoyu == null) {
        break missingId;
      }

      id = R.id.ivKidPermission;
      ImageView ivKidPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivKidPermission == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the first of them,
      // counting from btLogout, is reported.
      id = R.id.llAccountLogin;
      LinearLayout llAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (llAccountLogin == null) {
        break missingId;
      }

      id = R.id.llQrCodeLogin;
      LinearLayout llQrCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (llQrCodeLogin == null) {
        break missingId;
      }

      id = R.id.llScan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.llScanLogin;
      LinearLayout llScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (llScanLogin == null) {
        break missingId;
      }

      id = R.id.tvAccountLogin;
      TextView tvAccountLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLogin == null) {
        break missingId;
      }

      id = R.id.tvAgreen;
      TextView tvAgreen = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreen == null) {
        break missingId;
      }

      id = R.id.tvAgreen1;
      TextView tvAgreen1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreen1 == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvScan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tvScanLogin;
      TextView tvScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvScanLogin == null) {
        break missingId;
      }

      id = R.id.tvSchoolBind;
      TextView tvSchoolBind = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolBind == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // This is the last check; if tvTitle alone is missing, the whole bind still fails.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast again for the
      // rootView field.
      return new FamilyLoginBinding((LinearLayout) rootView, btLogout, cbAccount, cbScan, container,
          etNum, etPassword, ivBack, ivJiaoyu, ivKidPermission, llAccountLogin, llQrCodeLogin,
          llScan, llScanLogin, tvAccountLogin, tvAgreen, tvAgreen1, tvDownload, tvScan, tvScanLogin,
          tvSchoolBind, tvTip, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, for example
    // package:id/tvTip when tvTip was the first view not found, and the message appends that name
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_wrong_book_login layout: two EditTexts found under etPhone and
 * etCode, a CheckBox, LinearLayouts found under content and llScanLogin, several TextViews and the
 * toolbar. inflate builds the view tree and hands its root to bind. bind looks up fifteen children
 * by ID in a fixed order, then either returns the filled binding or throws, naming the first
 * absent ID. This binding has no rootLayout field; the root LinearLayout is stored only as
 * rootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class ActivityWrongBookLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  /**
   * Found under the ID cbAgreen. The field name differs from the ID, so search the layout for
   * cbAgreen when changing it.
   */
  @NonNull
  public final CheckBox agreementCheckBox;

  /**
   * A child LinearLayout found under the ID content, separate from the root view.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * Found under etCode, while phoneEdit is found under etPhone. Both are EditTexts, so a mix-up
   * between them still compiles.
   */
  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llScanLogin;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivate;

  /**
   * Found under tvReGet, not under a name matching the field.
   */
  @NonNull
  public final TextView reGetText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional and many share a type: two EditTexts and six TextViews. Swapping
   * codeEdit and phoneEdit, or any two TextViews, compiles and binds the wrong view. The order here
   * must match the call at the end of bind.
   */
  public ActivityWrongBookLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull CheckBox agreementCheckBox, @NonNull LinearLayout content,
      @NonNull EditText codeEdit, @NonNull EditText phoneEdit, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llScanLogin, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvAbout, @NonNull TextView tvAgreement, @NonNull TextView tvLogin,
      @NonNull TextView tvPrivate, @NonNull TextView reGetText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.agreementCheckBox = agreementCheckBox;
    this.content = content;
    this.codeEdit = codeEdit;
    this.phoneEdit = phoneEdit;
    this.llBack = llBack;
    this.llScanLogin = llScanLogin;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAbout = tvAbout;
    this.tvAgreement = tvAgreement;
    this.tvLogin = tvLogin;
    this.tvPrivate = tvPrivate;
    this.reGetText = reGetText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongBookLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongBookLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root gets the parent's layout params. addView attaches it only
    // when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wrong_book_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongBookLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // Looked up second, straight after action_left_iv. No cast of the root happens between the
      // lookups here, unlike the other bindings.
      id = R.id.cbAgreen;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // llScanLogin and ll_back are both LinearLayouts found by ID. Their lookup order only
      // decides which missing one the error names.
      id = R.id.llScanLogin;
      LinearLayout llScanLogin = ViewBindings.findChildViewById(rootView, id);
      if (llScanLogin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvPrivate;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tvReGet;
      TextView reGetText = ViewBindings.findChildViewById(rootView, id);
      if (reGetText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups have succeeded. A root that is not a
      // LinearLayout therefore throws ClassCastException only when every child is present.
      return new ActivityWrongBookLoginBinding((LinearLayout) rootView, actionLeftIv, agreementCheckBox,
          content, codeEdit, phoneEdit, llBack, llScanLogin, title, toolbar, tvAbout, tvAgreement,
          tvLogin, tvPrivate, reGetText, tvTitle);
    }
    // id still holds the ID whose lookup returned null, because each step sets it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

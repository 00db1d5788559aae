/*
 * Holds the views of the activity_vip_center layout in final fields. These are a toolbar, three
 * CheckBoxes, a member area with icon, name and status, a RecyclerView and payment TextViews,
 * under a LinearLayout root. inflate creates the layout and hands it to bind, which also works on
 * an existing tree. bind looks up each child by id in declaration order, casts it to its field
 * type and passes all of them positionally to the constructor. The first id that cannot be found
 * ends the call with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class VipCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ImageView actionLeftIv;
  @NonNull
  public final TextView actionRightTv;
  /**
   * cbAgreen, cbAliPay and cbWechat are only located here; bind sets no checked state on them.
   */
  @NonNull
  public final CheckBox cbAgreen;
  @NonNull
  public final CheckBox cbAliPay;
  @NonNull
  public final CheckBox cbWechat;
  @NonNull
  public final LinearLayout rootContainer;
  @NonNull
  public final ImageView ivIcon;
  /**
   * Typed as plain View, so any view with the line_bottom id satisfies the lookup.
   */
  @NonNull
  public final View lineBottom;
  @NonNull
  public final LinearLayout llBack;
  @NonNull
  public final LinearLayout llHasKid;
  /**
   * llPage is typed RelativeLayout, so the view with this id must be a RelativeLayout or
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llPage;
  @NonNull
  public final LinearLayout llVipBg;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView title;
  @NonNull
  public final RelativeLayout toolbar;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvPay;
  @NonNull
  public final TextView tvPayCode;
  @NonNull
  public final TextView tvToActivate;
  @NonNull
  public final TextView tvVipStatus;

  /**
   * Several parameters share a type (six TextViews, three CheckBoxes, two RelativeLayouts), so a
   * swapped pair compiles yet binds the wrong views. bind passes them in this exact order.
   */
  public VipCenterBinding(@NonNull LinearLayout root, @NonNull ImageView actionLeftIv,
      @NonNull TextView actionRightTv, @NonNull CheckBox cbAgreen, @NonNull CheckBox cbAliPay,
      @NonNull CheckBox cbWechat, @NonNull LinearLayout rootContainer, @NonNull ImageView ivIcon,
      @NonNull View lineBottom, @NonNull LinearLayout llBack, @NonNull LinearLayout llHasKid,
      @NonNull RelativeLayout llPage, @NonNull LinearLayout llVipBg,
      @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvName, @NonNull TextView tvPay, @NonNull TextView tvPayCode,
      @NonNull TextView tvToActivate, @NonNull TextView tvVipStatus) {
    this.root = root;
    this.actionLeftIv = actionLeftIv;
    this.actionRightTv = actionRightTv;
    this.cbAgreen = cbAgreen;
    this.cbAliPay = cbAliPay;
    this.cbWechat = cbWechat;
    this.rootContainer = rootContainer;
    this.ivIcon = ivIcon;
    this.lineBottom = lineBottom;
    this.llBack = llBack;
    this.llHasKid = llHasKid;
    this.llPage = llPage;
    this.llVipBg = llVipBg;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvPay = tvPay;
    this.tvPayCode = tvPayCode;
    this.tvToActivate = tvToActivate;
    this.tvVipStatus = tvVipStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the inflater layout parameters, while attachToRoot is false so only
    // addView below attaches. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a null result breaks out with id still set to that
    // view. If every view through llBack is found but llHasKid is absent, the exception names
    // llHasKid and no later lookup runs.
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.action_right_tv;
      TextView actionRightTv = ViewBindings.findChildViewById(rootView, id);
      if (actionRightTv == null) {
        break missingId;
      }

      // The three CheckBox lookups must each match a CheckBox; a view of another class with one of
      // these ids fails the cast rather than being reported as missing.
      id = R.id.cbAgreen;
      CheckBox cbAgreen = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreen == null) {
        break missingId;
      }

      id = R.id.cbAliPay;
      CheckBox cbAliPay = ViewBindings.findChildViewById(rootView, id);
      if (cbAliPay == null) {
        break missingId;
      }

      id = R.id.cbWechat;
      CheckBox cbWechat = ViewBindings.findChildViewById(rootView, id);
      if (cbWechat == null) {
        break missingId;
      }

      // The root cast runs only after the five lookups above succeed, so a missing toolbar view or
      // CheckBox is reported before a wrong root type.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llHasKid;
      LinearLayout llHasKid = ViewBindings.findChildViewById(rootView, id);
      if (llHasKid == null) {
        break missingId;
      }

      id = R.id.llPage;
      RelativeLayout llPage = ViewBindings.findChildViewById(rootView, id);
      if (llPage == null) {
        break missingId;
      }

      id = R.id.llVipBg;
      LinearLayout llVipBg = ViewBindings.findChildViewById(rootView, id);
      if (llVipBg == null) {
        break missingId;
      }

      // The layout id mRecyclerView fills the field recyclerView.
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvPayCode;
      TextView tvPayCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCode == null) {
        break missingId;
      }

      id = R.id.tvToActivate;
      TextView tvToActivate = ViewBindings.findChildViewById(rootView, id);
      if (tvToActivate == null) {
        break missingId;
      }

      id = R.id.tvVipStatus;
      TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStatus == null) {
        break missingId;
      }

      // rootView is the same object cast into rootContainer above, so root and rootContainer refer
      // to one LinearLayout.
      return new VipCenterBinding((LinearLayout) rootView, actionLeftIv, actionRightTv, cbAgreen,
          cbAliPay, cbWechat, rootContainer, ivIcon, lineBottom, llBack, llHasKid, llPage, llVipBg,
          recyclerView, title, toolbar, tvName, tvPay, tvPayCode, tvToActivate, tvVipStatus);
    }
    // getResourceName turns the failing id into its package:type/entry name, so the message
    // identifies the view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

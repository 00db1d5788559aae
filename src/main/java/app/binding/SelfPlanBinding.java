/*
 * Gives typed, final references to the views of the activity_self_plan layout: the root
 * LinearLayout, two ImageViews, the llBack and llCreate LinearLayouts, a RecyclerView, a
 * RelativeLayout toolbar and five TextViews. The inflate overloads create the view tree and hand
 * it to bind, which checks eleven child IDs one after another and stops at the first absent one by
 * throwing NullPointerException. A binding is built only when all eleven children are found, and
 * its fields never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class SelfPlanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the resource ID action_left_iv, just as llBack comes from ll_back; renaming either
   * ID in the layout changes the R.id constant bind looks up.
   */
  @NonNull
  public final ImageView actionLeftIv;

  /**
   * Not looked up: bind sets it to the root view cast to LinearLayout, so it matches rootView.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final ImageView ivSelfBg;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCreate;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvRecall;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvToControl;

  /**
   * Thirteen views in a fixed order that bind's constructor call must follow exactly; swapping two
   * same-typed arguments, such as tvRecall and tvSubmit, would compile but wire the wrong views.
   */
  public SelfPlanBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull LinearLayout rootAlias, @NonNull ImageView ivSelfBg, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llCreate, @NonNull RecyclerView mRecyclerView, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvCreateTime, @NonNull TextView tvRecall,
      @NonNull TextView tvSubmit, @NonNull TextView tvToControl) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.rootAlias = rootAlias;
    this.ivSelfBg = ivSelfBg;
    this.llBack = llBack;
    this.llCreate = llCreate;
    this.mRecyclerView = mRecyclerView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvCreateTime = tvCreateTime;
    this.tvRecall = tvRecall;
    this.tvSubmit = tvSubmit;
    this.tvToControl = tvToControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; when attachToParent is
    // true the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_self_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfPlanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // Here the cast runs after the action_left_iv lookup, so a root that lacks that child
      // reports the missing ID even if the root is not a LinearLayout; otherwise a wrong root type
      // fails with ClassCastException at this point.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.ivSelfBg;
      ImageView ivSelfBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfBg == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llCreate;
      LinearLayout llCreate = ViewBindings.findChildViewById(rootView, id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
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

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvRecall;
      TextView tvRecall = ViewBindings.findChildViewById(rootView, id);
      if (tvRecall == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvToControl;
      TextView tvToControl = ViewBindings.findChildViewById(rootView, id);
      if (tvToControl == null) {
        break missingId;
      }

      return new SelfPlanBinding((LinearLayout) rootView, actionLeftIv, rootAlias, ivSelfBg, llBack,
          llCreate, mRecyclerView, title, toolbar, tvCreateTime, tvRecall, tvSubmit, tvToControl);
    }
    // id names the first failed lookup: if tvRecall is missing, id is R.id.tvRecall, tvSubmit and
    // tvToControl are never searched for, and getResourceName turns the ID into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects ten views of the self-plan-log layout into final fields: the LinearLayout root, exposed
 * both as rootView and as container, plus eight children found by id. Callers can call inflate,
 * which creates the tree and then calls bind, or they can call bind on a tree they already have.
 * On both paths bind searches the eight ids in a fixed order and throws NullPointerException
 * naming the first absent one, so a returned binding has every field set.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SelfPlanLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final TextView actionRightTv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Declared as androidx RecyclerView, and mRefreshLayout as SmartRefreshLayout. bind assigns the
   * looked-up views to these types, so the layout must use these classes or their subclasses for
   * those ids.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvNoMsg;

  public SelfPlanLogBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull TextView actionRightTv, @NonNull LinearLayout container, @NonNull LinearLayout llBack,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull TextView title, @NonNull RelativeLayout toolbar, @NonNull TextView tvNoMsg) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.actionRightTv = actionRightTv;
    this.container = container;
    this.llBack = llBack;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.tvNoMsg = tvNoMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfPlanLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfPlanLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_self_plan_log, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    // The view is added after inflation so that root stays the layout's own top view, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfPlanLogBinding bind(@NonNull View rootView) {
    int id;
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

      // container is the same object as rootView. The cast sits after the first two lookups, so a
      // root that is not a LinearLayout is only detected once action_left_iv and action_right_tv
      // have been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      // The result of each lookup is cast to the declared type at assignment, so a view with the
      // right id but the wrong class throws ClassCastException rather than the missing-view error.
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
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

      id = R.id.tvNoMsg;
      TextView tvNoMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMsg == null) {
        break missingId;
      }

      return new SelfPlanLogBinding((LinearLayout) rootView, actionLeftIv, actionRightTv, container,
          llBack, mRecyclerView, mRefreshLayout, title, toolbar, tvNoMsg);
    }
    // Example: if the layout lacks tvNoMsg, every earlier lookup succeeds and id is left at
    // R.id.tvNoMsg when the block is exited. The exception message then ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

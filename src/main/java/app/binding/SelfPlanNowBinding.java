/*
 * Holds the views of the activity_self_plan_now layout in final fields. These are a toolbar with
 * back, title and right-action views, top and button rows, a RecyclerView and a set of TextViews,
 * under a LinearLayout root. inflate creates the layout and passes the root to bind, which can
 * also wrap an existing tree. bind looks up each child by id in declaration order and passes them
 * positionally to the constructor. The first missing id stops it with a NullPointerException
 * naming that id, and no partial binding is returned.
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

public final class SelfPlanNowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ImageView actionLeftIv;
  @NonNull
  public final TextView actionRightTv;
  @NonNull
  public final LinearLayout rootContainer;
  /**
   * Typed as plain View, so whatever view carries the line_bottom id is accepted; only its
   * presence is checked.
   */
  @NonNull
  public final View lineBottom;
  @NonNull
  public final LinearLayout llBack;
  @NonNull
  public final LinearLayout llBtn;
  @NonNull
  public final LinearLayout llTop;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView title;
  /**
   * A view with the toolbar id that is not a RelativeLayout fails the cast when bind assigns it.
   */
  @NonNull
  public final RelativeLayout toolbar;
  @NonNull
  public final TextView tvAchievedTime;
  @NonNull
  public final TextView tvCal;
  @NonNull
  public final TextView tvCount;
  @NonNull
  public final TextView tvCycleTime;
  @NonNull
  public final TextView tvPoints;
  @NonNull
  public final TextView tvStopTip;
  @NonNull
  public final TextView tvSubmit;
  @NonNull
  public final TextView tvTopTitle;

  /**
   * Most arguments are TextViews, so swapping two of them compiles yet binds the wrong views. bind
   * relies on this exact parameter order.
   */
  public SelfPlanNowBinding(@NonNull LinearLayout root, @NonNull ImageView actionLeftIv,
      @NonNull TextView actionRightTv, @NonNull LinearLayout rootContainer,
      @NonNull View lineBottom, @NonNull LinearLayout llBack, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llTop, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvAchievedTime, @NonNull TextView tvCal,
      @NonNull TextView tvCount, @NonNull TextView tvCycleTime, @NonNull TextView tvPoints,
      @NonNull TextView tvStopTip, @NonNull TextView tvSubmit, @NonNull TextView tvTopTitle) {
    this.root = root;
    this.actionLeftIv = actionLeftIv;
    this.actionRightTv = actionRightTv;
    this.rootContainer = rootContainer;
    this.lineBottom = lineBottom;
    this.llBack = llBack;
    this.llBtn = llBtn;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAchievedTime = tvAchievedTime;
    this.tvCal = tvCal;
    this.tvCount = tvCount;
    this.tvCycleTime = tvCycleTime;
    this.tvPoints = tvPoints;
    this.tvStopTip = tvStopTip;
    this.tvSubmit = tvSubmit;
    this.tvTopTitle = tvTopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelfPlanNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfPlanNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so attaching happens only through addView below. A true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_self_plan_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfPlanNowBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so breaking out keeps the missing view's id. If
    // everything through tvCount is found but tvCycleTime is absent, the message names tvCycleTime
    // and the later lookups never run.
    missingId: {
      // The toolbar ids use underscores (action_left_iv, action_right_tv, line_bottom, ll_back)
      // while the fields are camel case; search the layout by the id.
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

      // The root cast runs after the two toolbar lookups, so a root that is not a LinearLayout
      // fails with ClassCastException only if both were found.
      LinearLayout rootContainer = (LinearLayout) rootView;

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

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The id mRecyclerView fills the field recyclerView.
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      // findChildViewById searches the root's descendants, and assigning the result to TextView
      // casts it. A view with this id of another class throws ClassCastException instead of the
      // missing-view error.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAchievedTime;
      TextView tvAchievedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAchievedTime == null) {
        break missingId;
      }

      id = R.id.tvCal;
      TextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCycleTime;
      TextView tvCycleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleTime == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvStopTip;
      TextView tvStopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTip == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as rootContainer, so root and
      // rootContainer always refer to one view.
      return new SelfPlanNowBinding((LinearLayout) rootView, actionLeftIv, actionRightTv,
          rootContainer, lineBottom, llBack, llBtn, llTop, recyclerView, title, toolbar,
          tvAchievedTime, tvCal, tvCount, tvCycleTime, tvPoints, tvStopTip, tvSubmit, tvTopTitle);
    }
    // getResourceName returns the id in package:type/entry form, which makes the message readable
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

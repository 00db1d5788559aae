/*
 * Gives typed, final references to the views of the activity_study_plan_details layout: the root
 * LinearLayout, an ImageView, four further LinearLayouts, a RelativeLayout toolbar and eight
 * TextViews. Both inflate overloads produce the view tree and call bind, which checks fourteen
 * child IDs in a fixed order. bind returns a binding only when every child is present; on the
 * first missing one it throws NullPointerException with that ID's resource name. After
 * construction nothing is reassigned, so each field keeps pointing at the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class StudyPlanDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up with the resource ID action_left_iv, and llBack with ll_back, although the field
   * names are written differently.
   */
  @NonNull
  public final ImageView actionLeftIv;

  /**
   * Not a separate child: bind assigns the root view cast to LinearLayout, identical to rootView.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBg1;

  @NonNull
  public final LinearLayout llBg2;

  @NonNull
  public final LinearLayout llStudyLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Bound from R.id.tvPalnTitle; the field name matches that resource ID as written.
   */
  @NonNull
  public final TextView tvPalnTitle;

  @NonNull
  public final TextView tvStopStudyPlan;

  @NonNull
  public final TextView tvStudyDays1;

  @NonNull
  public final TextView tvStudyLine1;

  @NonNull
  public final TextView tvStudyTitle;

  @NonNull
  public final TextView tvStudyWordCount;

  @NonNull
  public final TextView tvWordCount1;

  /**
   * Sixteen views taken in a fixed order with no checks; bind's constructor call must pass them in
   * the same order, and a swap of two TextViews would still compile.
   */
  public StudyPlanDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull LinearLayout rootAlias,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llBg1, @NonNull LinearLayout llBg2,
      @NonNull LinearLayout llStudyLine, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvPalnTitle, @NonNull TextView tvStopStudyPlan,
      @NonNull TextView tvStudyDays1, @NonNull TextView tvStudyLine1,
      @NonNull TextView tvStudyTitle, @NonNull TextView tvStudyWordCount,
      @NonNull TextView tvWordCount1) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.rootAlias = rootAlias;
    this.llBack = llBack;
    this.llBg1 = llBg1;
    this.llBg2 = llBg2;
    this.llStudyLine = llStudyLine;
    this.title = title;
    this.toolbar = toolbar;
    this.tvPalnTitle = tvPalnTitle;
    this.tvStopStudyPlan = tvStopStudyPlan;
    this.tvStudyDays1 = tvStudyDays1;
    this.tvStudyLine1 = tvStudyLine1;
    this.tvStudyTitle = tvStudyTitle;
    this.tvStudyWordCount = tvStudyWordCount;
    this.tvWordCount1 = tvWordCount1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; attaching is done
    // below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_study_plan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyPlanDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // Cast after the action_left_iv lookup: a root missing that child reports the ID first, and
      // a root that is not a LinearLayout otherwise fails here with ClassCastException.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llBg1;
      LinearLayout llBg1 = ViewBindings.findChildViewById(rootView, id);
      if (llBg1 == null) {
        break missingId;
      }

      id = R.id.llBg2;
      LinearLayout llBg2 = ViewBindings.findChildViewById(rootView, id);
      if (llBg2 == null) {
        break missingId;
      }

      id = R.id.llStudyLine;
      LinearLayout llStudyLine = ViewBindings.findChildViewById(rootView, id);
      if (llStudyLine == null) {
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

      id = R.id.tvPalnTitle;
      TextView tvPalnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPalnTitle == null) {
        break missingId;
      }

      id = R.id.tvStopStudyPlan;
      TextView tvStopStudyPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvStopStudyPlan == null) {
        break missingId;
      }

      id = R.id.tvStudyDays1;
      TextView tvStudyDays1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDays1 == null) {
        break missingId;
      }

      id = R.id.tvStudyLine1;
      TextView tvStudyLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyLine1 == null) {
        break missingId;
      }

      id = R.id.tvStudyTitle;
      TextView tvStudyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyTitle == null) {
        break missingId;
      }

      id = R.id.tvStudyWordCount;
      TextView tvStudyWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyWordCount == null) {
        break missingId;
      }

      id = R.id.tvWordCount1;
      TextView tvWordCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount1 == null) {
        break missingId;
      }

      // Every local passed here was checked against null above, which is what makes the fields'
      // non-null annotations hold.
      return new StudyPlanDetailsBinding((LinearLayout) rootView, actionLeftIv, rootAlias, llBack,
          llBg1, llBg2, llStudyLine, title, toolbar, tvPalnTitle, tvStopStudyPlan, tvStudyDays1,
          tvStudyLine1, tvStudyTitle, tvStudyWordCount, tvWordCount1);
    }
    // id still holds the ID of the failed lookup: if tvStopStudyPlan is missing, id is
    // R.id.tvStopStudyPlan, the five lookups after it are skipped, and getResourceName converts
    // the ID into the name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

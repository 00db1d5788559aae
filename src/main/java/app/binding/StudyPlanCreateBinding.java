/*
 * Gives typed, final references to the views of the activity_study_plan_create layout: the root
 * LinearLayout, an ImageView, the btSubmit Button, four further LinearLayouts, a RelativeLayout
 * toolbar and six TextViews. inflate creates the view tree and passes its root to bind, which
 * resolves thirteen child IDs one by one and either returns a complete binding or throws
 * NullPointerException naming the first missing ID. Callers show the layout through getRoot and
 * reach each child through the public final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class StudyPlanCreateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the resource ID action_left_iv; the field name differs from the ID, so a search by
   * field name will not find it in the layout.
   */
  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final Button btSubmit;

  /**
   * Set by bind to the root itself rather than to a found child, so it is the same LinearLayout as
   * rootView.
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
   * Parameter order must match the constructor call at the end of bind; several neighbouring
   * parameters share a type, so a swap would compile and bind the wrong views.
   */
  public StudyPlanCreateBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull Button btSubmit, @NonNull LinearLayout rootAlias, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llBg1, @NonNull LinearLayout llBg2, @NonNull LinearLayout llStudyLine,
      @NonNull TextView title, @NonNull RelativeLayout toolbar, @NonNull TextView tvStudyDays1,
      @NonNull TextView tvStudyLine1, @NonNull TextView tvStudyTitle,
      @NonNull TextView tvStudyWordCount, @NonNull TextView tvWordCount1) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.btSubmit = btSubmit;
    this.rootAlias = rootAlias;
    this.llBack = llBack;
    this.llBg1 = llBg1;
    this.llBg2 = llBg2;
    this.llStudyLine = llStudyLine;
    this.title = title;
    this.toolbar = toolbar;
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
  public static StudyPlanCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyPlanCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only sizes the root's layout params; the return value is always the
    // layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_study_plan_create, parent, false);
    // When this is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyPlanCreateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      // The root is cast only after action_left_iv and btSubmit are found, so a missing one of
      // those is reported before a root of the wrong type raises ClassCastException.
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

      // Reached only after all thirteen lookups returned non-null, so each field of the binding is
      // set.
      return new StudyPlanCreateBinding((LinearLayout) rootView, actionLeftIv, btSubmit, rootAlias,
          llBack, llBg1, llBg2, llStudyLine, title, toolbar, tvStudyDays1, tvStudyLine1,
          tvStudyTitle, tvStudyWordCount, tvWordCount1);
    }
    // The throw reports the ID from the last assignment to id: if llBg2 is missing, id is
    // R.id.llBg2, the lookups from llStudyLine onward never run, and the message gives the
    // resource name of llBg2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_study_grade layout. inflate builds the tree, and
 * bind resolves seven required children by id, in field order, before the constructor stores them.
 * The root must be a LinearLayout and is stored as both rootView and root. Here toolbar is a
 * RelativeLayout, unlike the LinearLayout that QuestionsChatNewBinding binds under the same id. A
 * missing child makes bind throw a NullPointerException naming the first absent id.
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

public final class StudyGradeBinding implements ViewBinding {
  /**
   * The same object as root; getRoot returns this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llChooseGrade;

  @NonNull
  public final TextView title;

  /**
   * Typed as RelativeLayout, so the toolbar id in this layout must belong to a view of that type.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvGrade;

  /**
   * Assigns each argument as given, with no checks.
   */
  public StudyGradeBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull Button btSubmit, @NonNull LinearLayout root, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llChooseGrade, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvGrade) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.btSubmit = btSubmit;
    this.root = root;
    this.llBack = llBack;
    this.llChooseGrade = llChooseGrade;
    this.title = title;
    this.toolbar = toolbar;
    this.tvGrade = tvGrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so this call returns the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_study_grade, parent, false);
    // Needs a non-null parent when true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyGradeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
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

      // The cast runs only after action_left_iv and btSubmit are both found. If either is missing,
      // the missing id is reported before any ClassCastException can occur.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llChooseGrade;
      LinearLayout llChooseGrade = ViewBindings.findChildViewById(rootView, id);
      if (llChooseGrade == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The implicit cast to RelativeLayout throws ClassCastException if this id belongs to
      // another view type.
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      return new StudyGradeBinding((LinearLayout) rootView, actionLeftIv, btSubmit, root, llBack,
          llChooseGrade, title, toolbar, tvGrade);
    }
    // id still names the lookup that failed; for example, if only title is absent, the message
    // names title, and toolbar and tvGrade are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

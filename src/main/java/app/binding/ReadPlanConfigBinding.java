/*
 * Gives typed access to the views of the activity_read_plan_config layout. inflate builds the
 * tree, and bind resolves nine required children by id, plus the root, before the constructor
 * stores them in fields. The root must be a LinearLayout and is held as both rootView and root. A
 * missing child stops bind with a NullPointerException naming the first absent id, checked in
 * field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.melromex.kid.ui.view.ReadStepView;

public final class ReadPlanConfigBinding implements ViewBinding {
  /**
   * The same object as root; getRoot returns this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llAccuracy;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llGrade;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final ReadStepView stepView;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Assigns the arguments in the order given, without checks. bind is the path that verifies each
   * view exists and has the right type.
   */
  public ReadPlanConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btSubmit,
      @NonNull LinearLayout root, @NonNull LinearLayout llAccuracy, @NonNull LinearLayout llCard,
      @NonNull LinearLayout llGrade, @NonNull LinearLayout llSpeed, @NonNull ReadStepView stepView,
      @NonNull TextView tvAccuracy, @NonNull TextView tvGrade, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.root = root;
    this.llAccuracy = llAccuracy;
    this.llCard = llCard;
    this.llGrade = llGrade;
    this.llSpeed = llSpeed;
    this.stepView = stepView;
    this.tvAccuracy = tvAccuracy;
    this.tvGrade = tvGrade;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadPlanConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadPlanConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so this call returns the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_read_plan_config, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadPlanConfigBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btSubmit;
      // If a view with the btSubmit id is not a Button, this assignment throws ClassCastException
      // rather than the missing-id error.
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      // Cast only after btSubmit is found. A root of the wrong type that also lacks btSubmit
      // reports the missing id, not a ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.llAccuracy;
      LinearLayout llAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (llAccuracy == null) {
        break missingId;
      }

      id = R.id.llCard;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.llGrade;
      LinearLayout llGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGrade == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.stepView;
      // The found view is cast to ReadStepView on assignment, so the stepView id must belong to
      // that view type.
      ReadStepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.tvAccuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // rootView is cast again here rather than reusing root; both refer to the same LinearLayout.
      return new ReadPlanConfigBinding((LinearLayout) rootView, btSubmit, root, llAccuracy, llCard,
          llGrade, llSpeed, stepView, tvAccuracy, tvGrade, tvSpeed);
    }
    // id still holds the value set before the failed lookup. For example, if only tvGrade is
    // absent, the message names tvGrade, and tvSpeed is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

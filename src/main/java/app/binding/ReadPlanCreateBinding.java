/*
 * Gives typed access to the views of the activity_read_plan_create layout through the same path of
 * inflate, then bind, then the constructor. bind resolves eight required children by id and casts
 * the root to LinearLayout, which is stored as both rootView and root. It binds tvArticleCount and
 * tvPlannedDays, which ReadPlanConfigBinding does not, and it has none of that binding's
 * llAccuracy, llGrade or llSpeed containers. A missing child ends bind with a NullPointerException
 * naming the first absent id.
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

public final class ReadPlanCreateBinding implements ViewBinding {
  /**
   * The same object as root; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final ReadStepView stepView;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvArticleCount;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvPlannedDays;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Stores the arguments without checks, in field order. bind is the path that guarantees each one
   * is a real view.
   */
  public ReadPlanCreateBinding(@NonNull LinearLayout rootView, @NonNull Button btSubmit,
      @NonNull LinearLayout root, @NonNull LinearLayout llCard, @NonNull ReadStepView stepView,
      @NonNull TextView tvAccuracy, @NonNull TextView tvArticleCount, @NonNull TextView tvGrade,
      @NonNull TextView tvPlannedDays, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.root = root;
    this.llCard = llCard;
    this.stepView = stepView;
    this.tvAccuracy = tvAccuracy;
    this.tvArticleCount = tvArticleCount;
    this.tvGrade = tvGrade;
    this.tvPlannedDays = tvPlannedDays;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadPlanCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadPlanCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attachment happens below, so this call
    // returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_read_plan_create, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing child throws even though the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ReadPlanCreateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      // Cast only after btSubmit is found. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.llCard;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.stepView;
      // Cast to ReadStepView on assignment; a different view type with this id throws
      // ClassCastException instead of reaching the missing-id path.
      ReadStepView stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.tvAccuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tvArticleCount;
      TextView tvArticleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleCount == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      // Lookups run in field order, so if both tvArticleCount and tvPlannedDays were absent, only
      // tvArticleCount would be reported.
      id = R.id.tvPlannedDays;
      TextView tvPlannedDays = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannedDays == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      return new ReadPlanCreateBinding((LinearLayout) rootView, btSubmit, root, llCard, stepView,
          tvAccuracy, tvArticleCount, tvGrade, tvPlannedDays, tvSpeed);
    }
    // Converts the numeric id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

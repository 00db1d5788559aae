/*
 * Binds the activity_sport_run_school_task_details layout into seventeen view fields plus root.
 * inflate creates the tree and bind finds sixteen children by id, one after another in the order
 * written, with the root itself serving as rootLayout. The first id not found stops the search,
 * and bind throws NullPointerException carrying that id's resource name. Several fields are named
 * differently from their ids, so the lookups in bind show which resource each field comes from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class SportRunSchoolTaskDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final Button btSubmit;

  /**
   * The cast root itself, so rootLayout and root are one LinearLayout when built by bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Found under the id llDatabg, not under a name matching the field.
   */
  @NonNull
  public final LinearLayout dataBackground;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAverageDay;

  /**
   * Found under tvDay; remainingTotal, singleMin, status and taskSpeed likewise come from ids with
   * a tv prefix, while tvAverageDay, tvPalnTitle and tvTaskTotal keep their ids' names.
   */
  @NonNull
  public final TextView day;

  @NonNull
  public final TextView tvPalnTitle;

  @NonNull
  public final TextView remainingTotal;

  @NonNull
  public final TextView singleMin;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView taskSpeed;

  @NonNull
  public final TextView tvTaskTotal;

  /**
   * Stores the eighteen arguments as given, with no checks; bind is the path that finds each view
   * beneath one root.
   */
  public SportRunSchoolTaskDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull Button btSubmit,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout llBack,
      @NonNull LinearLayout dataBackground, @NonNull LinearLayout llSpeed,
      @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvAverageDay, @NonNull TextView day,
      @NonNull TextView tvPalnTitle, @NonNull TextView remainingTotal,
      @NonNull TextView singleMin, @NonNull TextView status, @NonNull TextView taskSpeed,
      @NonNull TextView tvTaskTotal) {
    this.root = rootView;
    this.actionLeftIv = actionLeftIv;
    this.btSubmit = btSubmit;
    this.rootLayout = rootLayout;
    this.llBack = llBack;
    this.dataBackground = dataBackground;
    this.llSpeed = llSpeed;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAverageDay = tvAverageDay;
    this.day = day;
    this.tvPalnTitle = tvPalnTitle;
    this.remainingTotal = remainingTotal;
    this.singleMin = singleMin;
    this.status = status;
    this.taskSpeed = taskSpeed;
    this.tvTaskTotal = tvTaskTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the rootView passed to the constructor, the same object as rootLayout.
    return root;
  }

  @NonNull
  public static SportRunSchoolTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportRunSchoolTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_run_school_task_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportRunSchoolTaskDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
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

      // The root is cast only after action_left_iv and btSubmit were found, so a missing one of
      // those two is reported before a wrong root type can surface as ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llDatabg;
      LinearLayout dataBackground = ViewBindings.findChildViewById(rootView, id);
      if (dataBackground == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      // The RecyclerView comes from the id mRecyclerView while the field is recyclerView; renaming
      // either side means changing this lookup.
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

      id = R.id.tvAverageDay;
      TextView tvAverageDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageDay == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.tvPalnTitle;
      TextView tvPalnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPalnTitle == null) {
        break missingId;
      }

      id = R.id.tvRemainingTotal;
      TextView remainingTotal = ViewBindings.findChildViewById(rootView, id);
      if (remainingTotal == null) {
        break missingId;
      }

      id = R.id.tvSingleMin;
      TextView singleMin = ViewBindings.findChildViewById(rootView, id);
      if (singleMin == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tvTaskSpeed;
      TextView taskSpeed = ViewBindings.findChildViewById(rootView, id);
      if (taskSpeed == null) {
        break missingId;
      }

      id = R.id.tvTaskTotal;
      TextView tvTaskTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotal == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; most are TextViews, so two
      // swapped arguments would still compile but bind the wrong views.
      return new SportRunSchoolTaskDetailsBinding((LinearLayout) rootView, actionLeftIv, btSubmit,
          rootLayout, llBack, dataBackground, llSpeed, recyclerView, title, toolbar, tvAverageDay, day,
          tvPalnTitle, remainingTotal, singleMin, status, taskSpeed, tvTaskTotal);
    }
    // For example, if only tvTaskTotal is absent, the fifteen earlier lookups pass, id holds
    // R.id.tvTaskTotal, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_sport_run_task_details layout into twenty-one fields plus root, one of them a
 * nested WeekChartBinding over an included layout. inflate creates the tree and bind resolves it
 * in a fixed order. First come action_left_iv and btSubmit, then the root cast as rootLayout, the
 * include handed to WeekChartBinding.bind, and seventeen further children by id. Any id not found
 * stops the search and bind throws NullPointerException naming it, while exceptions from the
 * nested bind propagate from that call.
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

public final class SportRunTaskDetailsBinding implements ViewBinding {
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

  /**
   * Built by WeekChartBinding.bind on the view with id includeWeek; the included layout's children
   * are reached through this object.
   */
  @NonNull
  public final WeekChartBinding includeWeek;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llDatabg;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llUse;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAverageDay;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvPalnTitle;

  @NonNull
  public final TextView tvRemainingTotal;

  @NonNull
  public final TextView tvRijun;

  @NonNull
  public final TextView tvSingleMin;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTaskSpeed;

  @NonNull
  public final TextView tvTaskTime;

  @NonNull
  public final TextView tvTaskTotal;

  /**
   * Stores the twenty-two arguments as given, with no checks; bind is the path that finds each
   * view beneath one root.
   */
  public SportRunTaskDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull Button btSubmit,
      @NonNull LinearLayout rootLayout, @NonNull WeekChartBinding includeWeek,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llDatabg, @NonNull LinearLayout llSpeed,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llUse, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvAverageDay, @NonNull TextView tvDay,
      @NonNull TextView tvPalnTitle, @NonNull TextView tvRemainingTotal, @NonNull TextView tvRijun,
      @NonNull TextView tvSingleMin, @NonNull TextView tvStatus, @NonNull TextView tvTaskSpeed,
      @NonNull TextView tvTaskTime, @NonNull TextView tvTaskTotal) {
    this.root = rootView;
    this.actionLeftIv = actionLeftIv;
    this.btSubmit = btSubmit;
    this.rootLayout = rootLayout;
    this.includeWeek = includeWeek;
    this.llBack = llBack;
    this.llDatabg = llDatabg;
    this.llSpeed = llSpeed;
    this.llTime = llTime;
    this.llUse = llUse;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAverageDay = tvAverageDay;
    this.tvDay = tvDay;
    this.tvPalnTitle = tvPalnTitle;
    this.tvRemainingTotal = tvRemainingTotal;
    this.tvRijun = tvRijun;
    this.tvSingleMin = tvSingleMin;
    this.tvStatus = tvStatus;
    this.tvTaskSpeed = tvTaskSpeed;
    this.tvTaskTime = tvTaskTime;
    this.tvTaskTotal = tvTaskTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the rootView passed to the constructor, the same object as rootLayout.
    return root;
  }

  @NonNull
  public static SportRunTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportRunTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_run_task_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportRunTaskDetailsBinding bind(@NonNull View rootView) {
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

      // The root is cast after action_left_iv and btSubmit were found, so a missing one of those
      // is reported before a wrong root type can throw ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.includeWeek;
      // The include's root is taken as a plain View, since WeekChartBinding does its own typing
      // and lookups.
      View includeWeek = ViewBindings.findChildViewById(rootView, id);
      if (includeWeek == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates from here, before llBack and the later
      // children are looked up, so their absence would go unreported.
      WeekChartBinding binding_includeWeek = WeekChartBinding.bind(includeWeek);

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llDatabg;
      LinearLayout llDatabg = ViewBindings.findChildViewById(rootView, id);
      if (llDatabg == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.llUse;
      LinearLayout llUse = ViewBindings.findChildViewById(rootView, id);
      if (llUse == null) {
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
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvPalnTitle;
      TextView tvPalnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPalnTitle == null) {
        break missingId;
      }

      id = R.id.tvRemainingTotal;
      TextView tvRemainingTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTotal == null) {
        break missingId;
      }

      id = R.id.tvRijun;
      // Like the other ids here, tvRijun keeps its resource name as the field name, so the field
      // and id change together.
      TextView tvRijun = ViewBindings.findChildViewById(rootView, id);
      if (tvRijun == null) {
        break missingId;
      }

      id = R.id.tvSingleMin;
      TextView tvSingleMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleMin == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTaskSpeed;
      TextView tvTaskSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskSpeed == null) {
        break missingId;
      }

      id = R.id.tvTaskTime;
      TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTime == null) {
        break missingId;
      }

      id = R.id.tvTaskTotal;
      TextView tvTaskTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTotal == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; most are TextViews or
      // LinearLayouts, so two swapped arguments would compile yet bind the wrong views.
      return new SportRunTaskDetailsBinding((LinearLayout) rootView, actionLeftIv, btSubmit,
          rootLayout, binding_includeWeek, llBack, llDatabg, llSpeed, llTime, llUse, title, toolbar,
          tvAverageDay, tvDay, tvPalnTitle, tvRemainingTotal, tvRijun, tvSingleMin, tvStatus,
          tvTaskSpeed, tvTaskTime, tvTaskTotal);
    }
    // For example, if only tvTaskTime is absent, every earlier check passes, id holds
    // R.id.tvTaskTime, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

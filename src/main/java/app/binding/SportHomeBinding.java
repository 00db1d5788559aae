/*
 * Holds typed references to every view the activity_sport_home layout must contain. These include
 * a toolbar with a back control and title, a refresh layout, a submit button, and many views named
 * in Run and Skip pairs: task, details and has-data blocks, a seek bar, a recycler view and text
 * fields. The inflate methods create the layout and hand its root to bind. bind resolves 35
 * children by id in a fixed order and throws on the first one that is absent, so a binding
 * returned by bind has no null field.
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
import com.melromex.kid.ui.view.MySeekBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SportHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the id action_left_iv, the same id TitleBarBinding reads for its field of this
   * name.
   */
  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final Button btSubmit;

  /**
   * Same object as rootView. bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llAddFace;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llHasData;

  /**
   * The Run and Skip fields form matching pairs, such as llRunDetails with llSkipDetails. In bind,
   * each Run view is looked up before its Skip counterpart, so a layout missing both reports the
   * Run id.
   */
  @NonNull
  public final LinearLayout llRunDetails;

  @NonNull
  public final LinearLayout llRunHasData;

  @NonNull
  public final LinearLayout llRunTask;

  @NonNull
  public final LinearLayout llSkipDetails;

  @NonNull
  public final LinearLayout llSkipHasData;

  @NonNull
  public final LinearLayout llSkipTask;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mRunRecyclerView;

  @NonNull
  public final RecyclerView mSkipRecyclerView;

  /**
   * Typed as the app's own MySeekBar, so the view at this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MySeekBar runSeekbar;

  @NonNull
  public final MySeekBar skipSeekbar;

  /**
   * title and toolbar use the same ids that TitleBarBinding expects in its own layout.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvMotionName;

  @NonNull
  public final TextView tvMotionSkipName;

  @NonNull
  public final TextView tvMyDevice;

  @NonNull
  public final TextView tvMySport;

  /**
   * Unlike the other tvRun fields, tvRunLabel has no Skip counterpart.
   */
  @NonNull
  public final TextView tvRunLabel;

  @NonNull
  public final TextView tvRunRemainingDay;

  @NonNull
  public final TextView tvRunTaskProgress;

  @NonNull
  public final TextView tvRunTaskTotal;

  @NonNull
  public final TextView tvRunTotal;

  @NonNull
  public final TextView tvSkipRemainingDay;

  @NonNull
  public final TextView tvSkipTaskProgress;

  @NonNull
  public final TextView tvSkipTaskTotal;

  @NonNull
  public final TextView tvSkipTotal;

  @NonNull
  public final TextView tvTodayRunTime;

  @NonNull
  public final TextView tvTodayRunTotal;

  @NonNull
  public final TextView tvTodaySkipTime;

  @NonNull
  public final TextView tvTodaySkipTotal;

  /**
   * Stores each of the 37 references as given, with no null check. bind tests every looked-up
   * argument against null before calling this.
   */
  public SportHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull Button btSubmit, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout llAddFace, @NonNull LinearLayout llBack, @NonNull LinearLayout llHasData,
      @NonNull LinearLayout llRunDetails, @NonNull LinearLayout llRunHasData,
      @NonNull LinearLayout llRunTask, @NonNull LinearLayout llSkipDetails,
      @NonNull LinearLayout llSkipHasData, @NonNull LinearLayout llSkipTask,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull RecyclerView mRunRecyclerView,
      @NonNull RecyclerView mSkipRecyclerView, @NonNull MySeekBar runSeekbar,
      @NonNull MySeekBar skipSeekbar, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvMotionName, @NonNull TextView tvMotionSkipName,
      @NonNull TextView tvMyDevice, @NonNull TextView tvMySport, @NonNull TextView tvRunLabel,
      @NonNull TextView tvRunRemainingDay, @NonNull TextView tvRunTaskProgress,
      @NonNull TextView tvRunTaskTotal, @NonNull TextView tvRunTotal,
      @NonNull TextView tvSkipRemainingDay, @NonNull TextView tvSkipTaskProgress,
      @NonNull TextView tvSkipTaskTotal, @NonNull TextView tvSkipTotal,
      @NonNull TextView tvTodayRunTime, @NonNull TextView tvTodayRunTotal,
      @NonNull TextView tvTodaySkipTime, @NonNull TextView tvTodaySkipTotal) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.btSubmit = btSubmit;
    this.contentLayout = contentLayout;
    this.llAddFace = llAddFace;
    this.llBack = llBack;
    this.llHasData = llHasData;
    this.llRunDetails = llRunDetails;
    this.llRunHasData = llRunHasData;
    this.llRunTask = llRunTask;
    this.llSkipDetails = llSkipDetails;
    this.llSkipHasData = llSkipHasData;
    this.llSkipTask = llSkipTask;
    this.mRefreshLayout = mRefreshLayout;
    this.mRunRecyclerView = mRunRecyclerView;
    this.mSkipRecyclerView = mSkipRecyclerView;
    this.runSeekbar = runSeekbar;
    this.skipSeekbar = skipSeekbar;
    this.title = title;
    this.toolbar = toolbar;
    this.tvMotionName = tvMotionName;
    this.tvMotionSkipName = tvMotionSkipName;
    this.tvMyDevice = tvMyDevice;
    this.tvMySport = tvMySport;
    this.tvRunLabel = tvRunLabel;
    this.tvRunRemainingDay = tvRunRemainingDay;
    this.tvRunTaskProgress = tvRunTaskProgress;
    this.tvRunTaskTotal = tvRunTaskTotal;
    this.tvRunTotal = tvRunTotal;
    this.tvSkipRemainingDay = tvSkipRemainingDay;
    this.tvSkipTaskProgress = tvSkipTaskProgress;
    this.tvSkipTaskTotal = tvSkipTaskTotal;
    this.tvSkipTotal = tvSkipTotal;
    this.tvTodayRunTime = tvTodayRunTime;
    this.tvTodayRunTotal = tvTodayRunTotal;
    this.tvTodaySkipTime = tvTodaySkipTime;
    this.tvTodaySkipTotal = tvTodaySkipTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent, so no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attachToRoot so that it returns the layout root itself, which
    // bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_sport_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it names the view that was not found.
    int id;
    missingId: {
      // The first two lookups run before the root is cast, so a layout missing action_left_iv or
      // btSubmit reports that missing id even if its root is not a LinearLayout.
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      // findChildViewById is generic, so the result is cast to Button by this assignment. A view
      // of another type at this id throws ClassCastException here, not the missing-id error.
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      // From this point on, a root that is not a LinearLayout throws ClassCastException. The later
      // lookups still search the original rootView.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.llAddFace;
      LinearLayout llAddFace = ViewBindings.findChildViewById(rootView, id);
      if (llAddFace == null) {
        break missingId;
      }

      // The resource id is ll_back, with an underscore, while the field is llBack. The layout XML
      // must keep the underscored id.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llHasData;
      LinearLayout llHasData = ViewBindings.findChildViewById(rootView, id);
      if (llHasData == null) {
        break missingId;
      }

      id = R.id.llRunDetails;
      LinearLayout llRunDetails = ViewBindings.findChildViewById(rootView, id);
      if (llRunDetails == null) {
        break missingId;
      }

      id = R.id.llRunHasData;
      LinearLayout llRunHasData = ViewBindings.findChildViewById(rootView, id);
      if (llRunHasData == null) {
        break missingId;
      }

      id = R.id.llRunTask;
      LinearLayout llRunTask = ViewBindings.findChildViewById(rootView, id);
      if (llRunTask == null) {
        break missingId;
      }

      id = R.id.llSkipDetails;
      LinearLayout llSkipDetails = ViewBindings.findChildViewById(rootView, id);
      if (llSkipDetails == null) {
        break missingId;
      }

      id = R.id.llSkipHasData;
      LinearLayout llSkipHasData = ViewBindings.findChildViewById(rootView, id);
      if (llSkipHasData == null) {
        break missingId;
      }

      id = R.id.llSkipTask;
      LinearLayout llSkipTask = ViewBindings.findChildViewById(rootView, id);
      if (llSkipTask == null) {
        break missingId;
      }

      // SmartRefreshLayout comes from the scwang refresh library, so the layout must use that
      // class at this id.
      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      // The two recycler views are separate children with separate ids. A layout that lacks
      // mRunRecyclerView stops here, before mSkipRecyclerView is checked.
      id = R.id.mRunRecyclerView;
      RecyclerView mRunRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRunRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSkipRecyclerView;
      RecyclerView mSkipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mSkipRecyclerView == null) {
        break missingId;
      }

      // Both seek bars must be MySeekBar instances. A plain framework SeekBar at these ids would
      // fail the cast on assignment.
      id = R.id.runSeekbar;
      MySeekBar runSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (runSeekbar == null) {
        break missingId;
      }

      id = R.id.skipSeekbar;
      MySeekBar skipSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (skipSeekbar == null) {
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

      id = R.id.tvMotionName;
      TextView tvMotionName = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionName == null) {
        break missingId;
      }

      id = R.id.tvMotionSkipName;
      TextView tvMotionSkipName = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionSkipName == null) {
        break missingId;
      }

      id = R.id.tvMyDevice;
      TextView tvMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevice == null) {
        break missingId;
      }

      id = R.id.tvMySport;
      TextView tvMySport = ViewBindings.findChildViewById(rootView, id);
      if (tvMySport == null) {
        break missingId;
      }

      // tvRunLabel sits between tvMySport and tvRunRemainingDay in the lookup order. Moving
      // lookups changes which id is reported when several are missing.
      id = R.id.tvRunLabel;
      TextView tvRunLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRunLabel == null) {
        break missingId;
      }

      id = R.id.tvRunRemainingDay;
      TextView tvRunRemainingDay = ViewBindings.findChildViewById(rootView, id);
      if (tvRunRemainingDay == null) {
        break missingId;
      }

      id = R.id.tvRunTaskProgress;
      TextView tvRunTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvRunTaskProgress == null) {
        break missingId;
      }

      id = R.id.tvRunTaskTotal;
      TextView tvRunTaskTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRunTaskTotal == null) {
        break missingId;
      }

      id = R.id.tvRunTotal;
      TextView tvRunTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRunTotal == null) {
        break missingId;
      }

      // The Skip text fields follow the same four-field pattern as the Run ones above, minus a
      // label.
      id = R.id.tvSkipRemainingDay;
      TextView tvSkipRemainingDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipRemainingDay == null) {
        break missingId;
      }

      id = R.id.tvSkipTaskProgress;
      TextView tvSkipTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipTaskProgress == null) {
        break missingId;
      }

      id = R.id.tvSkipTaskTotal;
      TextView tvSkipTaskTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipTaskTotal == null) {
        break missingId;
      }

      id = R.id.tvSkipTotal;
      TextView tvSkipTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipTotal == null) {
        break missingId;
      }

      // The tvToday fields also come in Run and Skip pairs, each checked Run first.
      id = R.id.tvTodayRunTime;
      TextView tvTodayRunTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayRunTime == null) {
        break missingId;
      }

      id = R.id.tvTodayRunTotal;
      TextView tvTodayRunTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayRunTotal == null) {
        break missingId;
      }

      id = R.id.tvTodaySkipTime;
      TextView tvTodaySkipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySkipTime == null) {
        break missingId;
      }

      // Last lookup. Getting past this check means all 35 ids resolved.
      id = R.id.tvTodaySkipTotal;
      TextView tvTodaySkipTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySkipTotal == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter. contentLayout, cast earlier, is the
      // same object.
      return new SportHomeBinding((LinearLayout) rootView, actionLeftIv, btSubmit, contentLayout,
          llAddFace, llBack, llHasData, llRunDetails, llRunHasData, llRunTask, llSkipDetails,
          llSkipHasData, llSkipTask, mRefreshLayout, mRunRecyclerView, mSkipRecyclerView,
          runSeekbar, skipSeekbar, title, toolbar, tvMotionName, tvMotionSkipName, tvMyDevice,
          tvMySport, tvRunLabel, tvRunRemainingDay, tvRunTaskProgress, tvRunTaskTotal, tvRunTotal,
          tvSkipRemainingDay, tvSkipTaskProgress, tvSkipTaskTotal, tvSkipTotal, tvTodayRunTime,
          tvTodayRunTotal, tvTodaySkipTime, tvTodaySkipTotal);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example com.melromex.kid:id/btSubmit, so the message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException lets inflate pass the failure on without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_self_track layout: a LineChart from the MPAndroidChart library,
 * a RecyclerView, several LinearLayouts and TextViews, and the shared toolbar. inflate builds the
 * view tree and passes the root to bind. bind searches for each of eleven child IDs in turn, then
 * either returns a binding with every field set or throws, naming the first absent ID. Several
 * fields have names that differ from their IDs, such as lineChart for mLineChart and noMsgText for
 * tvNoMsg.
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

import com.github.mikephil.charting.charts.LineChart;
import com.melromex.kid.R;

public final class ActivitySelfTrackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Found under the ID llLineChart, a different view from the chart itself, which is found under
   * mLineChart.
   */
  @NonNull
  public final LinearLayout lineChartLayout;

  @NonNull
  public final LinearLayout llTime;

  /**
   * Same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvLogs;

  @NonNull
  public final TextView noMsgText;

  @NonNull
  public final TextView timeText;

  /**
   * Seven parameters share a type with a neighbour: rootLayout, llBack, lineChartLayout and llTime
   * in a row, then tvLogs, noMsgText and timeText at the end. Any swap among them compiles and
   * binds the wrong view, so keep the order matching the final call in bind.
   */
  public ActivitySelfTrackBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout llBack,
      @NonNull LinearLayout lineChartLayout, @NonNull LinearLayout llTime,
      @NonNull LineChart lineChart,
      @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvLogs, @NonNull TextView noMsgText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.llBack = llBack;
    this.lineChartLayout = lineChartLayout;
    this.llTime = llTime;
    this.rootLayout = rootLayout;
    this.lineChart = lineChart;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvLogs = tvLogs;
    this.noMsgText = noMsgText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root the parent's layout params.
    // addView then attaches it only when attachToParent is true, and parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.activity_self_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfTrackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // The root is cast only after action_left_iv is found. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llLineChart;
      LinearLayout lineChartLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineChartLayout == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.mLineChart;
      // The generic lookup casts to LineChart on assignment. If mLineChart names a view of another
      // type in the layout, this throws ClassCastException rather than reaching the missing-ID
      // message.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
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

      id = R.id.tvLogs;
      TextView tvLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvLogs == null) {
        break missingId;
      }

      // Found under tvNoMsg; the next lookup, for timeText, uses tvTime.
      id = R.id.tvNoMsg;
      TextView noMsgText = ViewBindings.findChildViewById(rootView, id);
      if (noMsgText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ActivitySelfTrackBinding(rootLayout, actionLeftIv, rootLayout, llBack,
          lineChartLayout, llTime, lineChart, recyclerView, title, toolbar, tvLogs,
          noMsgText, timeText);
    }
    // id is the last one assigned, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

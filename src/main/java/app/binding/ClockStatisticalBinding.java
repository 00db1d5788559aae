package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.melromex.kid.R;

/**
 * Holds the views of R.layout.activity_clock_statistical.
 */
public final class ClockStatisticalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RadioButton rbToday;

  @NonNull
  public final RadioGroup rgDate;

  @NonNull
  public final TextView tvClockCount;

  @NonNull
  public final TextView tvNotClockCount;

  @NonNull
  public final TextView tvSchoolIn;

  @NonNull
  public final TextView tvSchoolOut;

  private ClockStatisticalBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout mRefreshLayout, @NonNull RadioButton rbToday,
      @NonNull RadioGroup rgDate, @NonNull TextView tvClockCount, @NonNull TextView tvNotClockCount,
      @NonNull TextView tvSchoolIn, @NonNull TextView tvSchoolOut) {
    this.rootView = rootView;
    this.mRefreshLayout = mRefreshLayout;
    this.rbToday = rbToday;
    this.rgDate = rgDate;
    this.tvClockCount = tvClockCount;
    this.tvNotClockCount = tvNotClockCount;
    this.tvSchoolIn = tvSchoolIn;
    this.tvSchoolOut = tvSchoolOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockStatisticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockStatisticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_clock_statistical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockStatisticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rbToday;
      RadioButton rbToday = ViewBindings.findChildViewById(rootView, id);
      if (rbToday == null) {
        break missingId;
      }

      id = R.id.rgDate;
      RadioGroup rgDate = ViewBindings.findChildViewById(rootView, id);
      if (rgDate == null) {
        break missingId;
      }

      id = R.id.tvClockCount;
      TextView tvClockCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClockCount == null) {
        break missingId;
      }

      id = R.id.tvNotClockCount;
      TextView tvNotClockCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotClockCount == null) {
        break missingId;
      }

      id = R.id.tvSchoolIn;
      TextView tvSchoolIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolIn == null) {
        break missingId;
      }

      id = R.id.tvSchoolOut;
      TextView tvSchoolOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolOut == null) {
        break missingId;
      }

      return new ClockStatisticalBinding((LinearLayout) rootView, mRefreshLayout, rbToday, rgDate,
          tvClockCount, tvNotClockCount, tvSchoolIn, tvSchoolOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

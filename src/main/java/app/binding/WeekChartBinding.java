package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of R.layout.layout_sport_chart_week_new, which other layouts include (bind only).
 */
public final class WeekChartBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private WeekChartBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekChartBinding bind(@NonNull View rootView) {
    return new WeekChartBinding((LinearLayout) rootView);
  }
}

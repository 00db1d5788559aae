/*
 * Holds the views of the activity_composition_home layout in final fields so callers can reach
 * them without repeated lookups. inflate creates the layout and passes the new root to bind, and
 * bind can also be called directly on an existing view tree. bind finds each required child by id
 * and builds the instance through the constructor. The first id it cannot find ends the call with
 * a NullPointerException that names that id. The fields root and rootContainer hold the same
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CompositionHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final LinearLayout rootContainer;
  @NonNull
  public final LinearLayout llGrade;
  @NonNull
  public final LinearLayout llNoPlan;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final TextView tvGrade;
  /**
   * tvSubmit is typed ImageView here, while the other bindings type their tvSubmit as TextView, so
   * code shared across screens cannot treat the fields alike.
   */
  @NonNull
  public final ImageView tvSubmit;

  /**
   * Stores the views as given without checking them, so a caller that bypasses bind must pass
   * non-null views from the matching layout.
   */
  public CompositionHomeBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootContainer,
      @NonNull LinearLayout llGrade, @NonNull LinearLayout llNoPlan,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvGrade, @NonNull ImageView tvSubmit) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.llGrade = llGrade;
    this.llNoPlan = llNoPlan;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvGrade = tvGrade;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CompositionHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompositionHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and attachToRoot is false, so the one attach is the
    // explicit addView below. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_composition_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositionHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a null result breaks out with id still naming the
    // missing view. For example, if llGrade and llNoPlan are found but mRecyclerView is not, the
    // exception names mRecyclerView.
    missingId: {
      // rootContainer is the root itself, not a found child; the cast throws ClassCastException
      // before any lookup if the root is not a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.llGrade;
      LinearLayout llGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGrade == null) {
        break missingId;
      }

      id = R.id.llNoPlan;
      LinearLayout llNoPlan = ViewBindings.findChildViewById(rootView, id);
      if (llNoPlan == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      ImageView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new CompositionHomeBinding((LinearLayout) rootView, rootContainer, llGrade, llNoPlan,
          recyclerView, refreshLayout, tvGrade, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

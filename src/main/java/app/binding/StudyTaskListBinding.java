/*
 * Holds the views of the activity_study_trask_list layout, an empty-state container, a
 * RecyclerView and its SmartRefreshLayout, under a LinearLayout root. inflate creates the layout
 * and passes it to bind, which can also wrap an existing tree. bind finds the children by id in
 * order and throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class StudyTaskListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final LinearLayout rootContainer;
  @NonNull
  public final LinearLayout llNoPlan;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public StudyTaskListBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootContainer,
      @NonNull LinearLayout llNoPlan, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.llNoPlan = llNoPlan;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static StudyTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name is spelled activity_study_trask_list; search resources by it as written.
    // attachToRoot stays false, so only addView below attaches it.
    View root = inflater.inflate(R.layout.activity_study_trask_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyTaskListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-LinearLayout root throws ClassCastException
      // first.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // Writing id before each lookup keeps the failing id for the message. If llNoPlan is found
      // but mRecyclerView is missing, the exception names mRecyclerView and mRefreshLayout is
      // never searched.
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

      // The id mRefreshLayout must belong to a SmartRefreshLayout; a view of another class throws
      // ClassCastException on assignment.
      id = R.id.mRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new StudyTaskListBinding((LinearLayout) rootView, rootContainer, llNoPlan, recyclerView,
          refreshLayout);
    }
    // Converts the failing id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

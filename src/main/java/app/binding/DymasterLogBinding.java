/*
 * Binds the views of the activity_dymaster_log layout. Both inflate methods create the layout and
 * pass its root to bind, which finds five child views by id in a fixed order. bind stops at the
 * first view that is absent and throws a NullPointerException naming its id. The fields are final,
 * so one binding stays tied to the one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DymasterLogBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. contentLayout refers to this same object, not to
   * a separate child.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mSubjectRecyclerView;

  /**
   * Stores the references as given and checks none of them. bind is the path that tests each
   * looked-up view against null before calling this.
   */
  public DymasterLogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivNotData, @NonNull LinearLayout llNotData,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull RecyclerView mSubjectRecyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivNotData = ivNotData;
    this.llNotData = llNotData;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.mSubjectRecyclerView = mSubjectRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DymasterLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DymasterLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView by hand below keeps the returned root equal to the
    // inflated layout root. With attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_dymaster_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DymasterLogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the first missing view's id
    // for the message after the block.
    missingId: {
      // The root itself serves as contentLayout. If the layout root is not a LinearLayout, this
      // cast throws ClassCastException before any id is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ivNotData;
      ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
      if (ivNotData == null) {
        break missingId;
      }

      id = R.id.llNotData;
      LinearLayout llNotData = ViewBindings.findChildViewById(rootView, id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mSubjectRecyclerView;
      RecyclerView mSubjectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mSubjectRecyclerView == null) {
        break missingId;
      }

      return new DymasterLogBinding((LinearLayout) rootView, contentLayout, ivNotData, llNotData,
          mRecyclerView, mRefreshLayout, mSubjectRecyclerView);
    }
    // This line is reached only by a break. Its message names the lookup that failed, not every
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

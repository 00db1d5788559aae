/*
 * Binds the activity_sport_log layout: the root LinearLayout, a refresh layout, a recycler view,
 * and an empty-state group made of a layout and an image. inflate creates the layout and passes
 * the root to bind, which checks four ids in order and throws on the first absent one.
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

public final class SportLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the root here, so contentLayout and rootView point to one
   * object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivNotData;

  /**
   * llNotData and ivNotData are both required, so the layout must contain the empty-state views
   * even when the list has data.
   */
  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  /**
   * The constructor does no checks of its own. bind is what ensures that every argument is
   * present.
   */
  public SportLogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView ivNotData, @NonNull LinearLayout llNotData,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivNotData = ivNotData;
    this.llNotData = llNotData;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_sport_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a non-LinearLayout root fails with ClassCastException before any id lookup.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The lookup order ivNotData, llNotData, mRecyclerView, mRefreshLayout decides which id the
      // error names when more than one view is missing.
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

      // Reached only when all four lookups returned non-null views.
      return new SportLogBinding((LinearLayout) rootView, contentLayout, ivNotData, llNotData,
          mRecyclerView, mRefreshLayout);
    }
    // getResourceName turns the numeric id stored in id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the activity_self_sport layout, a background image, a RecyclerView and a
 * submit TextView under a LinearLayout root, in final fields. inflate creates the layout and
 * passes it to bind. bind casts the root, finds each child by id in order and throws a
 * NullPointerException naming the first missing one.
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

public final class SelfSportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final LinearLayout rootContainer;
  @NonNull
  public final ImageView ivSelfBg;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView tvSubmit;

  public SelfSportBinding(@NonNull LinearLayout root, @NonNull LinearLayout rootContainer,
      @NonNull ImageView ivSelfBg, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvSubmit) {
    this.root = root;
    this.rootContainer = rootContainer;
    this.ivSelfBg = ivSelfBg;
    this.recyclerView = recyclerView;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelfSportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is created detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_self_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfSportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is present.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the view that was not found.
      // If ivSelfBg is present but mRecyclerView is not, the message names mRecyclerView.
      id = R.id.ivSelfBg;
      ImageView ivSelfBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfBg == null) {
        break missingId;
      }

      // The layout id is mRecyclerView while the field is recyclerView.
      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new SelfSportBinding((LinearLayout) rootView, rootContainer, ivSelfBg, recyclerView,
          tvSubmit);
    }
    // Reached only through a break, so id holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

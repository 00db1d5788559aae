/*
 * Binds the fragment_home_mine layout: the root LinearLayout, a refresh layout, and an included
 * header whose own views are wrapped in a nested ProfileHeaderBinding. Only the three-argument
 * inflate exists, so every caller passes a parent and says whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Nested binding built by passing the view with id includeMine to ProfileHeaderBinding.bind. The
   * header's views are reached through this object's fields.
   */
  @NonNull
  public final ProfileHeaderBinding includeMine;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  public HomeMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ProfileHeaderBinding includeMine, @NonNull SmartRefreshLayout mRefreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.includeMine = includeMine;
    this.mRefreshLayout = mRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens through the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-id message.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.includeMine;
      // Looked up as a plain View because its contents are bound separately in the next step.
      View includeMine = ViewBindings.findChildViewById(rootView, id);
      if (includeMine == null) {
        break missingId;
      }
      // Runs before mRefreshLayout is checked, so anything this nested bind throws surfaces ahead
      // of a missing refresh layout.
      ProfileHeaderBinding binding_includeMine = ProfileHeaderBinding.bind(includeMine);

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      return new HomeMineBinding((LinearLayout) rootView, contentLayout, binding_includeMine,
          mRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the activity_self_plan_by_parent layout: the root
 * LinearLayout, the llBtn and llTop LinearLayouts, a RecyclerView and five TextViews. Callers
 * either inflate the layout or pass an existing root to bind, which resolves eight child IDs in
 * order and throws NullPointerException naming the first one it cannot find. The fields are
 * assigned once in the constructor, so each view a binding refers to stays fixed for its lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class SelfPlanByParentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * When created by bind, this and rootView are the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvCal;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvKidName;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTip;

  /**
   * Takes the views as given with no checks; only bind guarantees they are non-null and come from
   * one layout.
   */
  public SelfPlanByParentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootAlias,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llTop, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView tvCal, @NonNull TextView tvCreateTime, @NonNull TextView tvKidName,
      @NonNull TextView tvSubmit, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.llBtn = llBtn;
    this.llTop = llTop;
    this.mRecyclerView = mRecyclerView;
    this.tvCal = tvCal;
    this.tvCreateTime = tvCreateTime;
    this.tvKidName = tvKidName;
    this.tvSubmit = tvSubmit;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfPlanByParentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must place getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfPlanByParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the inflated root is returned on its own and
    // added by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_self_plan_by_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfPlanByParentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast instead of searched for because findChildViewById looks only below the
      // root; a root of another type throws ClassCastException before any lookup.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCal;
      TextView tvCal = ViewBindings.findChildViewById(rootView, id);
      if (tvCal == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvKidName;
      TextView tvKidName = ViewBindings.findChildViewById(rootView, id);
      if (tvKidName == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the new binding is
      // non-null.
      return new SelfPlanByParentBinding((LinearLayout) rootView, rootAlias, llBtn, llTop,
          mRecyclerView, tvCal, tvCreateTime, tvKidName, tvSubmit, tvTip);
    }
    // For example, with llBtn and llTop present but mRecyclerView missing, id is
    // R.id.mRecyclerView and the remaining five lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

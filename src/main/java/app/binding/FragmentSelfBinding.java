/*
 * Binds fragment_self, whose root LinearLayout holds two included layouts and a refresh layout.
 * inflate creates the tree and bind resolves it. Each included root is found by id and handed to
 * its nested binding's own bind, so a FragmentSelfBinding exists only when both nested bindings
 * and the refresh layout were built. A child missing at this level makes bind throw
 * NullPointerException with the resource name of the failing id.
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

/**
 * Holds the views of fragment_self. root and rootLayout are one LinearLayout. selfBinding and
 * selfStartBinding are nested bindings over included layouts, not plain views.
 */
public final class FragmentSelfBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Built by SelfPageBinding.bind on the view with id layoutSelf; the included layout's own
   * children are reached through this object.
   */
  @NonNull
  public final SelfPageBinding selfBinding;

  /**
   * Built by TipListBinding.bind on the view with id layoutSelfStart, so the field name does not
   * follow the id.
   */
  @NonNull
  public final TipListBinding selfStartBinding;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentSelfBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull SelfPageBinding selfBinding, @NonNull TipListBinding selfStartBinding,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.root = rootView;
    this.rootLayout = rootLayout;
    this.selfBinding = selfBinding;
    this.selfStartBinding = selfStartBinding;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_self, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException; false is always passed to inflate so that attaching happens only here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.layoutSelf;
      // The include's root is taken as a plain View, because the nested binding does its own
      // typing and lookups.
      View selfBinding = ViewBindings.findChildViewById(rootView, id);
      if (selfBinding == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before selfStartBinding or
      // refreshLayout is looked up.
      SelfPageBinding binding_layoutSelf = SelfPageBinding.bind(selfBinding);

      id = R.id.layoutSelfStart;
      View selfStartBinding = ViewBindings.findChildViewById(rootView, id);
      if (selfStartBinding == null) {
        break missingId;
      }
      // Runs only after its view was found, mirroring the first include; its failures also
      // propagate before mRefreshLayout is checked.
      TipListBinding binding_layoutSelfStart = TipListBinding.bind(selfStartBinding);

      id = R.id.mRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentSelfBinding((LinearLayout) rootView, rootLayout, binding_layoutSelf,
          binding_layoutSelfStart, refreshLayout);
    }
    // id is the one whose lookup returned null, turned into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

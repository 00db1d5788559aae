/*
 * Binds the views of the activity_sport_device layout: a toolbar with a back row and title, an
 * ImageView and two RecyclerViews. inflate builds the view tree and passes its root to bind. bind
 * finds seven children by ID, then returns the binding or throws with the resource name of the
 * first missing ID. The root LinearLayout itself fills both rootView and rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

/**
 * Holds the views of the sport device layout, including the two separate lists
 * braceletRecyclerView and skipRecyclerView. bind fills every field or throws.
 */
public final class ActivitySportDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Same object as rootView; bind casts the root view once and passes it twice.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView braceletRecyclerView;

  @NonNull
  public final RecyclerView skipRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Found under the ID ivImage. It is looked up right after the root cast, so its absence is
   * reported before either list is searched.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * imageView is the fourth parameter but the last field. The two RecyclerView parameters are
   * adjacent and share a type, so swapping them compiles and puts each list in the other's field.
   */
  public ActivitySportDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull LinearLayout rootLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout llBack,
      @NonNull RecyclerView braceletRecyclerView,
      @NonNull RecyclerView skipRecyclerView, @NonNull TextView title,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.llBack = llBack;
    this.rootLayout = rootLayout;
    this.braceletRecyclerView = braceletRecyclerView;
    this.skipRecyclerView = skipRecyclerView;
    this.title = title;
    this.toolbar = toolbar;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true it is added with addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_sport_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // Cast comes after the action_left_iv lookup. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ivImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // The bracelet list is searched before the skip list, so if both IDs are missing, the
      // message names mBraceletRecyclerView.
      id = R.id.mBraceletRecyclerView;
      RecyclerView braceletRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (braceletRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSkipRecyclerView;
      RecyclerView skipRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (skipRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with imageView fourth, not the field
      // order.
      return new ActivitySportDeviceBinding(rootLayout, actionLeftIv, rootLayout,
          imageView, llBack, braceletRecyclerView, skipRecyclerView, title, toolbar);
    }
    // Only reached by a break; id still holds the failing ID, which getResourceName turns into a
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

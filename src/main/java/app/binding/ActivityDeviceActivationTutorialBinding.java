/*
 * Binds the views of the activity_device_activation_tutorial layout. inflate builds the view tree
 * and hands its root to bind, which finds each required child by ID and stores it in a final
 * field. The root must be a LinearLayout, and it is stored twice, as rootView and as rootLayout. A
 * caller uses inflate, passes getRoot to the screen as its content, then works through the typed
 * fields.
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

public final class ActivityDeviceActivationTutorialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Holds the same LinearLayout as rootView; bind casts the root once and passes that one object
   * to both parameters.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvFinish;

  /**
   * rootLayout and llBack are adjacent LinearLayout parameters, so swapping them compiles and
   * binds the wrong view; the call at the end of bind must keep this order.
   */
  public ActivityDeviceActivationTutorialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llBack, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView title, @NonNull RelativeLayout toolbar, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.llBack = llBack;
    this.rootLayout = rootLayout;
    this.mRecyclerView = mRecyclerView;
    this.title = title;
    this.toolbar = toolbar;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceActivationTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceActivationTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without adding it. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_device_activation_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceActivationTutorialBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // Runs only after action_left_iv is found, so a missing first child is reported before a
      // root that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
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

      id = R.id.tvFinish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      return new ActivityDeviceActivationTutorialBinding(rootLayout, actionLeftIv,
          rootLayout, llBack, mRecyclerView, title, toolbar, tvFinish);
    }
    // id still holds the ID of the lookup that failed, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

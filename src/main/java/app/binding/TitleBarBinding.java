/*
 * Wraps a title-bar view tree: a toolbar, a back control, a left image, a title and a right-hand
 * text. Only bind is provided, so callers must already hold the inflated root view. bind resolves
 * five ids and throws naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * These ids, action_left_iv, ll_back, title and toolbar, are the same ones SportHomeBinding
   * reads from its own layout.
   */
  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final TextView actionRightTv;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView title;

  /**
   * Same object as rootView, assigned by casting the root inside bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores all seven references unchecked. Use bind to obtain a fully resolved instance.
   */
  public TitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull TextView actionRightTv, @NonNull LinearLayout llBack, @NonNull TextView title,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.actionRightTv = actionRightTv;
    this.llBack = llBack;
    this.title = title;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout passed to the constructor, which is also contentLayout.
    return rootView;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. After a break it identifies the missing view.
    int id;
    missingId: {
      // Four lookups run before the root is cast. A root that is not a LinearLayout but lacks one
      // of these ids gets the missing-id error, not a ClassCastException.
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.action_right_tv;
      TextView actionRightTv = ViewBindings.findChildViewById(rootView, id);
      if (actionRightTv == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Placed between title and toolbar, so a non-LinearLayout root with the first four ids
      // present fails here, before toolbar is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TitleBarBinding((LinearLayout) rootView, actionLeftIv, actionRightTv, llBack, title,
          contentLayout, toolbar);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

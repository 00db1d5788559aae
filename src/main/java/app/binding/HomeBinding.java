package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Typed handles to the views of activity_home. Every field is non-null once constructed. llRoot
 * and rootView refer to the same LinearLayout.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llMineMsg;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final FrameLayout mFragment;

  @NonNull
  public final CommonTabLayout mSlidingTabLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewTip;

  public HomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull LinearLayout llRoot, @NonNull ImageView ivLabel, @NonNull ImageView ivMessage,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llMineMsg, @NonNull LinearLayout llTitle,
      @NonNull FrameLayout mFragment, @NonNull CommonTabLayout mSlidingTabLayout,
      @NonNull TextView tvName, @NonNull View viewTip) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.llRoot = llRoot;
    this.ivLabel = ivLabel;
    this.ivMessage = ivMessage;
    this.ivSetting = ivSetting;
    this.llMineMsg = llMineMsg;
    this.llTitle = llTitle;
    this.mFragment = mFragment;
    this.mSlidingTabLayout = mSlidingTabLayout;
    this.tvName = tvName;
    this.viewTip = viewTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root and attaching is done by
    // addView. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Holds the last id looked up. After a break it names the absent view, and views after it are
    // never checked.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // This cast does not update id. If the root is not a LinearLayout it throws
      // ClassCastException, even though actionLeftIv was already found.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ivLabel;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llMineMsg;
      LinearLayout llMineMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMineMsg == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.mFragment;
      FrameLayout mFragment = ViewBindings.findChildViewById(rootView, id);
      if (mFragment == null) {
        break missingId;
      }

      id = R.id.mSlidingTabLayout;
      // The layout must declare CommonTabLayout or a subclass for this id, or this assignment
      // throws ClassCastException.
      CommonTabLayout mSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewTip;
      // Typed as plain View, so any view class with this id is accepted.
      View viewTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTip == null) {
        break missingId;
      }

      return new HomeBinding((LinearLayout) rootView, actionLeftIv, llRoot, ivLabel, ivMessage,
          ivSetting, llMineMsg, llTitle, mFragment, mSlidingTabLayout, tvName, viewTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the activity_home layout onto typed fields, renaming many ids on the way, for example
 * ivLabel to labelIcon, llTitle to topBar and mSlidingTabLayout to tabLayout. inflate creates the
 * view tree and hands it to bind, which can also wrap a root inflated elsewhere. bind looks the
 * ids up in a fixed order and throws a NullPointerException naming the first one it cannot find.
 */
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
 * Typed handles to the views of activity_home. Every field is non-null once constructed. rootContainer
 * and rootView refer to the same LinearLayout.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout mineMsgLayout;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final FrameLayout mFragment;

  /**
   * A CommonTabLayout from the imported tab library. bind throws ClassCastException if the view
   * with id mSlidingTabLayout is of another class.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Declared as plain View, so any view class with id viewTip is accepted.
   */
  @NonNull
  public final View viewTip;

  public HomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull LinearLayout rootContainer, @NonNull ImageView labelIcon, @NonNull ImageView messageIcon,
      @NonNull ImageView ivSetting, @NonNull LinearLayout mineMsgLayout, @NonNull LinearLayout topBar,
      @NonNull FrameLayout mFragment, @NonNull CommonTabLayout tabLayout,
      @NonNull TextView nameText, @NonNull View viewTip) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.rootContainer = rootContainer;
    this.labelIcon = labelIcon;
    this.messageIcon = messageIcon;
    this.ivSetting = ivSetting;
    this.mineMsgLayout = mineMsgLayout;
    this.topBar = topBar;
    this.mFragment = mFragment;
    this.tabLayout = tabLayout;
    this.nameText = nameText;
    this.viewTip = viewTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not turned into layout params, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, the view is added with
    // addView afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first missing id. With
    // action_left_iv, ivLabel and ivMessage present but ivSetting absent, the message names
    // ivSetting.
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // This cast runs only after action_left_iv is found, so a missing action_left_iv is reported
      // before a wrong root type could raise ClassCastException.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.ivLabel;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llMineMsg;
      LinearLayout mineMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineMsgLayout == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.mFragment;
      FrameLayout mFragment = ViewBindings.findChildViewById(rootView, id);
      if (mFragment == null) {
        break missingId;
      }

      id = R.id.mSlidingTabLayout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.viewTip;
      View viewTip = ViewBindings.findChildViewById(rootView, id);
      if (viewTip == null) {
        break missingId;
      }

      return new HomeBinding((LinearLayout) rootView, actionLeftIv, rootContainer, labelIcon, messageIcon,
          ivSetting, mineMsgLayout, topBar, mFragment, tabLayout, nameText, viewTip);
    }
    // Reached only by a break. getResourceName gives the id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_dymaster_home layout: a toolbar with a back row and title, two
 * RadioButtons and the RadioGroup found under rgStudyType, a TextView found under tvHistory, and a
 * FrameLayout. inflate builds the view tree and passes its root to bind. bind looks up every child
 * by ID in a fixed order, then either returns a binding with all fields filled or throws, naming
 * the first ID it could not find. The root must be a LinearLayout and is stored as both rootView
 * and rootLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class ActivityDymasterHomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * FrameLayout found under mFragment; this class only looks it up and places nothing in it.
   */
  @NonNull
  public final FrameLayout mFragment;

  @NonNull
  public final RadioButton rbType1;

  @NonNull
  public final RadioButton rbType2;

  /**
   * Found under the ID rgStudyType, so the field name and the ID differ; search the layout for
   * rgStudyType when changing this view.
   */
  @NonNull
  public final RadioGroup studyTypeGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvHistory;

  /**
   * Two same-typed pairs are adjacent, rootLayout with llBack and rbType1 with rbType2. Swapping
   * either pair compiles and binds the wrong view, so keep the order in step with the call in
   * bind.
   */
  public ActivityDymasterHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llBack, @NonNull FrameLayout mFragment,
      @NonNull RadioButton rbType1, @NonNull RadioButton rbType2,
      @NonNull RadioGroup studyTypeGroup, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.llBack = llBack;
    this.rootLayout = rootLayout;
    this.mFragment = mFragment;
    this.rbType1 = rbType1;
    this.rbType2 = rbType2;
    this.studyTypeGroup = studyTypeGroup;
    this.title = title;
    this.toolbar = toolbar;
    this.tvHistory = tvHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDymasterHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDymasterHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater here. addView attaches it afterwards, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dymaster_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDymasterHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // Cast comes after the first lookup, so a missing action_left_iv is reported even when the
      // root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.mFragment;
      FrameLayout mFragment = ViewBindings.findChildViewById(rootView, id);
      if (mFragment == null) {
        break missingId;
      }

      id = R.id.rbType1;
      RadioButton rbType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbType1 == null) {
        break missingId;
      }

      id = R.id.rbType2;
      RadioButton rbType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbType2 == null) {
        break missingId;
      }

      // The RadioGroup is looked up after both buttons. The order only decides which missing ID
      // gets reported first.
      id = R.id.rgStudyType;
      RadioGroup studyTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (studyTypeGroup == null) {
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

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      return new ActivityDymasterHomeBinding(rootLayout, actionLeftIv, rootLayout,
          llBack, mFragment, rbType1, rbType2, studyTypeGroup, title, toolbar, tvHistory);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

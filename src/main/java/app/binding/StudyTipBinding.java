/*
 * Holds the views of the study-tip layout in final fields: the LinearLayout root, exposed both as
 * rootView and as container, and seven children looked up by id. inflate creates the tree from the
 * layout and hands it to bind. bind checks the seven ids in a fixed order and throws
 * NullPointerException naming the first one it cannot find, so no field of a returned binding is
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class StudyTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Filled from the view with id llBg1, and bg2Layout from llBg2. Because the field names differ
   * from the ids, an error for a missing view names llBg1 or llBg2, not these fields.
   */
  @NonNull
  public final LinearLayout bg1Layout;

  @NonNull
  public final LinearLayout bg2Layout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  public StudyTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull Button btSubmit, @NonNull LinearLayout container, @NonNull LinearLayout llBack,
      @NonNull LinearLayout bg1Layout, @NonNull LinearLayout bg2Layout, @NonNull TextView title,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.btSubmit = btSubmit;
    this.container = container;
    this.llBack = llBack;
    this.bg1Layout = bg1Layout;
    this.bg2Layout = bg2Layout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent only supplies the layout parameters, and the optional
    // attach below keeps root pointing at the inflated layout for bind.
    View root = inflater.inflate(R.layout.activity_study_tip, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyTipBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds exactly the id that came
    // back null. The order action_left_iv, btSubmit, ll_back, llBg1, llBg2, title, toolbar decides
    // which id is reported when several are absent.
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      // The lookup result is cast to Button at assignment, so a view with this id of another class
      // throws ClassCastException instead of reaching the missing-view error.
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a LinearLayout throws ClassCastException,
      // not the NullPointerException below, once the first two lookups pass.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llBg1;
      LinearLayout bg1Layout = ViewBindings.findChildViewById(rootView, id);
      if (bg1Layout == null) {
        break missingId;
      }

      id = R.id.llBg2;
      LinearLayout bg2Layout = ViewBindings.findChildViewById(rootView, id);
      if (bg2Layout == null) {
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

      // The root is cast once more for rootView and is also passed as container, so both fields
      // refer to the same view.
      return new StudyTipBinding((LinearLayout) rootView, actionLeftIv, btSubmit, container, llBack,
          bg1Layout, bg2Layout, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

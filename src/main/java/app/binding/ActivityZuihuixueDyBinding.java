/*
 * Binds the views of the activity_zuihuixue_dy layout: a RecyclerView, a SmartRefreshLayout from
 * the SmartRefreshLayout library, a LinearLayout and an ImageView found under llNotData and
 * ivNotData, three TextViews and the toolbar. inflate builds the view tree and passes its root to
 * bind. bind looks up eleven child IDs in a fixed order, then returns a binding with every field
 * set or throws, naming the first missing ID. The root LinearLayout is kept as both rootView and
 * rootLayout.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityZuihuixueDyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final LinearLayout llBack;

  /**
   * Found under the ID llNotData, not an ID matching this field's name.
   */
  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * Same object as rootView, produced by the single cast in bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Found under tvKnowledge; showDyTipText is found under tvShowDyTip in the same way.
   */
  @NonNull
  public final TextView knowledgeText;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView showDyTipText;

  /**
   * Several parameters are adjacent and same-typed, for example rootLayout with llBack and
   * noDataLayout, and the three trailing TextViews. A swap compiles and binds the wrong view, so keep
   * the order in step with bind.
   */
  public ActivityZuihuixueDyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull LinearLayout rootLayout,
      @NonNull ImageView ivNotData, @NonNull LinearLayout llBack,
      @NonNull LinearLayout noDataLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView knowledgeText, @NonNull TextView tvLabel,
      @NonNull TextView showDyTipText) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.llBack = llBack;
    this.noDataLayout = noDataLayout;
    this.rootLayout = rootLayout;
    this.ivNotData = ivNotData;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.knowledgeText = knowledgeText;
    this.tvLabel = tvLabel;
    this.showDyTipText = showDyTipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZuihuixueDyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZuihuixueDyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false supplies the parent's layout params. The
    // root is attached by addView only when attachToParent is true, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_zuihuixue_dy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZuihuixueDyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // Cast comes after the first lookup, so a missing action_left_iv is reported even if the
      // root is some other type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ivNotData;
      ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
      if (ivNotData == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // llNotData is searched after ll_back. Because lookups are by ID, their order only changes
      // which missing ID the error reports.
      id = R.id.llNotData;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      // The generic lookup casts on assignment. If the layout declares refreshLayout with a type
      // that is not a SmartRefreshLayout, this throws ClassCastException instead of reporting a
      // missing view.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      id = R.id.tvKnowledge;
      TextView knowledgeText = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeText == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvShowDyTip;
      TextView showDyTipText = ViewBindings.findChildViewById(rootView, id);
      if (showDyTipText == null) {
        break missingId;
      }

      // rootLayout is passed as both the first and third arguments, filling rootView and
      // rootLayout with the same view.
      return new ActivityZuihuixueDyBinding(rootLayout, actionLeftIv, rootLayout,
          ivNotData, llBack, noDataLayout, recyclerView, refreshLayout, title, toolbar,
          knowledgeText, tvLabel, showDyTipText);
    }
    // Reached only by a break; getResourceName gives the package-qualified name of the failing id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of fragment_knowledge_point, including a SmartRefreshLayout,
 * a RecyclerView and several LinearLayout and TextView children. Only the three-argument inflate
 * is offered, so a caller always names the parent and whether to attach. inflate hands the new
 * tree to bind, which checks the ids in a fixed order and throws naming the first one absent.
 * llRoot needs no lookup because it is the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class KnowledgePointBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root to fill both.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final LinearLayout gradeLayout;

  @NonNull
  public final LinearLayout knowledgeLayout;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final LinearLayout subjectLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Container type from the imported refresh library, found by id mRefreshLayout. A view of
   * another class there makes bind throw ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final TextView knowledgeText;

  @NonNull
  public final TextView showDyTipText;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView submitText;

  public KnowledgePointBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull ImageView ivNotData, @NonNull LinearLayout gradeLayout, @NonNull LinearLayout knowledgeLayout,
      @NonNull LinearLayout noDataLayout, @NonNull LinearLayout subjectLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView gradeText, @NonNull TextView knowledgeText, @NonNull TextView showDyTipText,
      @NonNull TextView subjectText, @NonNull TextView submitText) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.ivNotData = ivNotData;
    this.gradeLayout = gradeLayout;
    this.knowledgeLayout = knowledgeLayout;
    this.noDataLayout = noDataLayout;
    this.subjectLayout = subjectLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.gradeText = gradeText;
    this.knowledgeText = knowledgeText;
    this.showDyTipText = showDyTipText;
    this.subjectText = subjectText;
    this.submitText = submitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KnowledgePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params. The view is added with
    // addView when attachToParent is true, which needs a non-null parent. Either way the binding
    // wraps the inflated view, not the parent.
    View root = inflater.inflate(R.layout.fragment_knowledge_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KnowledgePointBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break out of this labeled block leaves id naming the
    // first view not found. If ivNotData, llGrade and llKnowledge exist but llNotData does not,
    // the thrown message names llNotData and later ids are never checked.
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ivNotData;
      ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
      if (ivNotData == null) {
        break missingId;
      }

      // From here on, field names differ from ids: llGrade becomes gradeLayout, llNotData becomes
      // noDataLayout, mRecyclerView becomes recyclerView, tvShowDyTip becomes showDyTipText, and
      // so on.
      id = R.id.llGrade;
      LinearLayout gradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (gradeLayout == null) {
        break missingId;
      }

      id = R.id.llKnowledge;
      LinearLayout knowledgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeLayout == null) {
        break missingId;
      }

      id = R.id.llNotData;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.llSubject;
      LinearLayout subjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectLayout == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView gradeText = ViewBindings.findChildViewById(rootView, id);
      if (gradeText == null) {
        break missingId;
      }

      id = R.id.tvKnowledge;
      TextView knowledgeText = ViewBindings.findChildViewById(rootView, id);
      if (knowledgeText == null) {
        break missingId;
      }

      id = R.id.tvShowDyTip;
      TextView showDyTipText = ViewBindings.findChildViewById(rootView, id);
      if (showDyTipText == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // rootView and llRoot receive the same view, so both fields refer to one LinearLayout.
      return new KnowledgePointBinding((LinearLayout) rootView, llRoot, ivNotData, gradeLayout,
          knowledgeLayout, noDataLayout, subjectLayout, recyclerView, refreshLayout, gradeText, knowledgeText,
          showDyTipText, subjectText, submitText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

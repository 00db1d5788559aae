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

/**
 * Typed handles to the views of fragment_knowledge_point. The fields are final and non-null,
 * because bind never constructs an instance while a required view is absent.
 */
public final class KnowledgePointBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final LinearLayout llGrade;

  @NonNull
  public final LinearLayout llKnowledge;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final LinearLayout llSubject;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvKnowledge;

  @NonNull
  public final TextView tvShowDyTip;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvSubmit;

  public KnowledgePointBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull ImageView ivNotData, @NonNull LinearLayout llGrade, @NonNull LinearLayout llKnowledge,
      @NonNull LinearLayout llNotData, @NonNull LinearLayout llSubject,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull TextView tvGrade, @NonNull TextView tvKnowledge, @NonNull TextView tvShowDyTip,
      @NonNull TextView tvSubject, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.ivNotData = ivNotData;
    this.llGrade = llGrade;
    this.llKnowledge = llKnowledge;
    this.llNotData = llNotData;
    this.llSubject = llSubject;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.tvGrade = tvGrade;
    this.tvKnowledge = tvKnowledge;
    this.tvShowDyTip = tvShowDyTip;
    this.tvSubject = tvSubject;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KnowledgePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the LinearLayout root and attaching is
    // done by addView below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_knowledge_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KnowledgePointBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error names the first absent view. Views after it are not
    // checked.
    int id;
    missingId: {
      // llRoot and rootView are the same object. It is obtained by cast rather than lookup,
      // because lookups search only the root's children. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ivNotData;
      ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
      if (ivNotData == null) {
        break missingId;
      }

      id = R.id.llGrade;
      LinearLayout llGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGrade == null) {
        break missingId;
      }

      id = R.id.llKnowledge;
      LinearLayout llKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (llKnowledge == null) {
        break missingId;
      }

      id = R.id.llNotData;
      LinearLayout llNotData = ViewBindings.findChildViewById(rootView, id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.llSubject;
      LinearLayout llSubject = ViewBindings.findChildViewById(rootView, id);
      if (llSubject == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      // The layout must declare SmartRefreshLayout or a subclass for this id. Any other container
      // class here throws ClassCastException at this assignment.
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvKnowledge;
      TextView tvKnowledge = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowledge == null) {
        break missingId;
      }

      id = R.id.tvShowDyTip;
      TextView tvShowDyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDyTip == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new KnowledgePointBinding((LinearLayout) rootView, llRoot, ivNotData, llGrade,
          llKnowledge, llNotData, llSubject, mRecyclerView, mRefreshLayout, tvGrade, tvKnowledge,
          tvShowDyTip, tvSubject, tvSubmit);
    }
    // The message carries the resource name (package:type/name) rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

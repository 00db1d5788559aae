/*
 * Gives typed access to the views of the activity_questions_chat_new layout. inflate builds the
 * view tree and passes its root to bind. bind looks up each required child by resource id, then
 * hands them all to the constructor, which fills the public final fields. The root must be a
 * LinearLayout and is stored twice, as rootView, which getRoot returns, and as root. If any child
 * is missing, bind throws a NullPointerException naming the first missing id, so a binding object
 * only exists when every field refers to a real view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.melromex.kid.ui.view.RoundImageView;

public final class QuestionsChatNewBinding implements ViewBinding {
  /**
   * The top of the inflated tree and the value getRoot returns. It is the same object as root, so
   * either field reaches the top LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  /**
   * Set in bind from a direct cast of the root view, not from a lookup by id, so it never refers
   * to a separate view from rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RoundImageView ivApp;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final RoundImageView ivTopic;

  @NonNull
  public final LinearLayout llAnswerIdeas;

  @NonNull
  public final LinearLayout llAnswerOther;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llDonyin;

  @NonNull
  public final LinearLayout llKnowledgePoints;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llNotDouyin;

  @NonNull
  public final LinearLayout llNotDouyin2;

  @NonNull
  public final LinearLayout llNotDouyin3;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final LinearLayout llTest;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final NestedScrollView mNestedScrollView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tbAnswerIdeas;

  @NonNull
  public final TextView tbAnswerOther;

  @NonNull
  public final TextView tbShowDouyin;

  @NonNull
  public final TextView tbShowKnowledgePoints;

  /**
   * Typed as LinearLayout for this layout. The same R.id.toolbar is bound as a RelativeLayout in
   * StudyGradeBinding, so each layout decides the type.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvAnswerIdeas;

  @NonNull
  public final TextView tvAnswerOther;

  @NonNull
  public final TextView tvKnowledgePoints;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvRe;

  @NonNull
  public final TextView tvShowTip;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTopic;

  /**
   * Stores each argument as given, with no null or type checks. Only bind verifies the tree
   * against the layout. The parameter order matches the field order, so a direct call must keep
   * that order.
   */
  public QuestionsChatNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull LinearLayout root, @NonNull RoundImageView ivApp,
      @NonNull ImageView ivTakePhoto, @NonNull RoundImageView ivTopic,
      @NonNull LinearLayout llAnswerIdeas, @NonNull LinearLayout llAnswerOther,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llData, @NonNull LinearLayout llDonyin,
      @NonNull LinearLayout llKnowledgePoints, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llNotDouyin, @NonNull LinearLayout llNotDouyin2,
      @NonNull LinearLayout llNotDouyin3, @NonNull LinearLayout llTakePhoto,
      @NonNull LinearLayout llTest, @NonNull LinearLayout llTopic,
      @NonNull NestedScrollView mNestedScrollView, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView tbAnswerIdeas, @NonNull TextView tbAnswerOther,
      @NonNull TextView tbShowDouyin, @NonNull TextView tbShowKnowledgePoints,
      @NonNull LinearLayout toolbar, @NonNull TextView tvAnswerIdeas,
      @NonNull TextView tvAnswerOther, @NonNull TextView tvKnowledgePoints, @NonNull TextView tvLog,
      @NonNull TextView tvRe, @NonNull TextView tvShowTip, @NonNull TextView tvStatus,
      @NonNull TextView tvTakePhoto, @NonNull TextView tvTip, @NonNull TextView tvTopic) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.root = root;
    this.ivApp = ivApp;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTopic = ivTopic;
    this.llAnswerIdeas = llAnswerIdeas;
    this.llAnswerOther = llAnswerOther;
    this.llBack = llBack;
    this.llData = llData;
    this.llDonyin = llDonyin;
    this.llKnowledgePoints = llKnowledgePoints;
    this.llLoading = llLoading;
    this.llNotDouyin = llNotDouyin;
    this.llNotDouyin2 = llNotDouyin2;
    this.llNotDouyin3 = llNotDouyin3;
    this.llTakePhoto = llTakePhoto;
    this.llTest = llTest;
    this.llTopic = llTopic;
    this.mNestedScrollView = mNestedScrollView;
    this.mRecyclerView = mRecyclerView;
    this.tbAnswerIdeas = tbAnswerIdeas;
    this.tbAnswerOther = tbAnswerOther;
    this.tbShowDouyin = tbShowDouyin;
    this.tbShowKnowledgePoints = tbShowKnowledgePoints;
    this.toolbar = toolbar;
    this.tvAnswerIdeas = tvAnswerIdeas;
    this.tvAnswerOther = tvAnswerOther;
    this.tvKnowledgePoints = tvKnowledgePoints;
    this.tvLog = tvLog;
    this.tvRe = tvRe;
    this.tvShowTip = tvShowTip;
    this.tvStatus = tvStatus;
    this.tvTakePhoto = tvTakePhoto;
    this.tvTip = tvTip;
    this.tvTopic = tvTopic;
  }

  /**
   * Returns the stored rootView, narrowed from the View type that ViewBinding declares to
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere; the caller must add getRoot() to the screen itself.
   */
  @NonNull
  public static QuestionsChatNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionsChatNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attachment is forced
    // off here because an attaching inflate returns the parent rather than the layout root, and
    // bind needs the root.
    View root = inflater.inflate(R.layout.activity_questions_chat_new, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing the exception is thrown even
    // though the root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any tree that has already been inflated. The result is non-null on every normal
   * return because each failed lookup ends in the exception below instead of a null return.
   */
  @NonNull
  public static QuestionsChatNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block has a single normal exit, the return at its end. id always holds the last
    // id tried, so an early break reports exactly the lookup that returned null, and later ids are
    // never tried.
    missingId: {
      id = R.id.action_left_iv;
      // findChildViewById is generic, so its result is cast to ImageView on assignment. A view
      // with this id but a different type throws ClassCastException here instead of taking the
      // missing-id path.
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      // The root is cast, not looked up. This cast only runs after action_left_iv is found, so a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.ivApp;
      RoundImageView ivApp = ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.ivTakePhoto;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivTopic;
      RoundImageView ivTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopic == null) {
        break missingId;
      }

      id = R.id.llAnswerIdeas;
      LinearLayout llAnswerIdeas = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerIdeas == null) {
        break missingId;
      }

      id = R.id.llAnswerOther;
      LinearLayout llAnswerOther = ViewBindings.findChildViewById(rootView, id);
      if (llAnswerOther == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.llDonyin;
      LinearLayout llDonyin = ViewBindings.findChildViewById(rootView, id);
      if (llDonyin == null) {
        break missingId;
      }

      id = R.id.llKnowledgePoints;
      LinearLayout llKnowledgePoints = ViewBindings.findChildViewById(rootView, id);
      if (llKnowledgePoints == null) {
        break missingId;
      }

      id = R.id.llLoading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.llNotDouyin;
      LinearLayout llNotDouyin = ViewBindings.findChildViewById(rootView, id);
      if (llNotDouyin == null) {
        break missingId;
      }

      id = R.id.llNotDouyin2;
      LinearLayout llNotDouyin2 = ViewBindings.findChildViewById(rootView, id);
      if (llNotDouyin2 == null) {
        break missingId;
      }

      id = R.id.llNotDouyin3;
      LinearLayout llNotDouyin3 = ViewBindings.findChildViewById(rootView, id);
      if (llNotDouyin3 == null) {
        break missingId;
      }

      id = R.id.llTakePhoto;
      LinearLayout llTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      id = R.id.llTest;
      LinearLayout llTest = ViewBindings.findChildViewById(rootView, id);
      if (llTest == null) {
        break missingId;
      }

      id = R.id.llTopic;
      LinearLayout llTopic = ViewBindings.findChildViewById(rootView, id);
      if (llTopic == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tbAnswerIdeas;
      TextView tbAnswerIdeas = ViewBindings.findChildViewById(rootView, id);
      if (tbAnswerIdeas == null) {
        break missingId;
      }

      id = R.id.tbAnswerOther;
      TextView tbAnswerOther = ViewBindings.findChildViewById(rootView, id);
      if (tbAnswerOther == null) {
        break missingId;
      }

      id = R.id.tbShowDouyin;
      TextView tbShowDouyin = ViewBindings.findChildViewById(rootView, id);
      if (tbShowDouyin == null) {
        break missingId;
      }

      id = R.id.tbShowKnowledgePoints;
      TextView tbShowKnowledgePoints = ViewBindings.findChildViewById(rootView, id);
      if (tbShowKnowledgePoints == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This id must resolve to a LinearLayout in this layout; any other view type fails the
      // implicit cast on this line.
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAnswerIdeas;
      TextView tvAnswerIdeas = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerIdeas == null) {
        break missingId;
      }

      id = R.id.tvAnswerOther;
      TextView tvAnswerOther = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerOther == null) {
        break missingId;
      }

      id = R.id.tvKnowledgePoints;
      TextView tvKnowledgePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowledgePoints == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      id = R.id.tvRe;
      TextView tvRe = ViewBindings.findChildViewById(rootView, id);
      if (tvRe == null) {
        break missingId;
      }

      id = R.id.tvShowTip;
      TextView tvShowTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShowTip == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTakePhoto;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The lookups run in field order, and that order decides what is reported. For example, if
      // both tvLog and tvTopic were absent, the checks stop at tvLog and the message names only
      // that id.
      id = R.id.tvTopic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      // The root is passed twice, once cast as rootView and once as the already-cast root, which
      // fills the two fields that point at it.
      return new QuestionsChatNewBinding((LinearLayout) rootView, actionLeftIv, root, ivApp,
          ivTakePhoto, ivTopic, llAnswerIdeas, llAnswerOther, llBack, llData, llDonyin,
          llKnowledgePoints, llLoading, llNotDouyin, llNotDouyin2, llNotDouyin3, llTakePhoto,
          llTest, llTopic, mNestedScrollView, mRecyclerView, tbAnswerIdeas, tbAnswerOther,
          tbShowDouyin, tbShowKnowledgePoints, toolbar, tvAnswerIdeas, tvAnswerOther,
          tvKnowledgePoints, tvLog, tvRe, tvShowTip, tvStatus, tvTakePhoto, tvTip, tvTopic);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of bind, inflate and both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the already-inflated activity_questions_chat_log_details layout in typed fields so callers
 * can reach its views without repeated id lookups. Callers either use inflate, which builds the
 * view tree and then hands it to bind, or call bind directly on an existing root. bind checks five
 * required child views in a fixed order and fails on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ChatLogDetailsBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; bind passes the same object here and into
   * contentLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not found by id: bind casts the root itself, so this field and rootView always hold the same
   * LinearLayout when built through bind.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RoundImageView topicImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView knowledgePoints;

  @NonNull
  public final TextView reLabel;

  /**
   * Stores the arguments without checks; only bind verifies that each required view exists.
   */
  public ChatLogDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RoundImageView topicImage,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull TextView knowledgePoints, @NonNull TextView reLabel) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.topicImage = topicImage;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.knowledgePoints = knowledgePoints;
    this.reLabel = reLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLogDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLogDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added afterwards, so bind
    // receives the layout root rather than the parent; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_questions_chat_log_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLogDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the first missing view in
    // the order below; for example, if ivTopic is present but mNestedScrollView is not, the
    // message names mNestedScrollView.
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view exception.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ivTopic;
      RoundImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvKnowledgePoints;
      TextView knowledgePoints = ViewBindings.findChildViewById(rootView, id);
      if (knowledgePoints == null) {
        break missingId;
      }

      id = R.id.tvRe;
      TextView reLabel = ViewBindings.findChildViewById(rootView, id);
      if (reLabel == null) {
        break missingId;
      }

      return new ChatLogDetailsBinding((LinearLayout) rootView, contentLayout, topicImage,
          scrollView, recyclerView, knowledgePoints, reLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

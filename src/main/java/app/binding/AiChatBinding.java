package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.melromex.kid.ui.view.RecordButton;
import com.melromex.kid.ui.view.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of R.layout.activity_ai_chat. Its root is a FrameLayout, so unlike the
 * LinearLayout-rooted bindings there is no rootLayout field, and getRoot returns a FrameLayout.
 */
public final class AiChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView actionLeftIcon;

  @NonNull
  public final RecordButton btnAudio;

  @NonNull
  public final CheckBox cbMsgType;

  @NonNull
  public final RoundImageView ivApp;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final EditText mEtContent;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RecyclerView mRvChat;

  @NonNull
  public final LinearLayout titleContent;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvStatus;

  /**
   * Stores the views as given and checks none of them. bind passes the root cast to FrameLayout.
   */
  public AiChatBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionLeftIcon,
      @NonNull RecordButton btnAudio, @NonNull CheckBox cbMsgType, @NonNull RoundImageView ivApp,
      @NonNull ImageView ivBg, @NonNull ImageView ivSend, @NonNull LinearLayout llBack,
      @NonNull EditText mEtContent, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull RecyclerView mRvChat, @NonNull LinearLayout titleContent,
      @NonNull LinearLayout toolbar, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.actionLeftIcon = actionLeftIcon;
    this.btnAudio = btnAudio;
    this.cbMsgType = cbMsgType;
    this.ivApp = ivApp;
    this.ivBg = ivBg;
    this.ivSend = ivSend;
    this.llBack = llBack;
    this.mEtContent = mEtContent;
    this.mRefreshLayout = mRefreshLayout;
    this.mRvChat = mRvChat;
    this.titleContent = titleContent;
    this.toolbar = toolbar;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params here. addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // No cast precedes these lookups; they run against the plain View. actionLeftIcon and llBack
      // come from R.id.action_left_iv and R.id.ll_back.
      id = R.id.action_left_iv;
      ImageView actionLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIcon == null) {
        break missingId;
      }

      id = R.id.btnAudio;
      RecordButton btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.cbMsgType;
      CheckBox cbMsgType = ViewBindings.findChildViewById(rootView, id);
      if (cbMsgType == null) {
        break missingId;
      }

      id = R.id.ivApp;
      RoundImageView ivApp = ViewBindings.findChildViewById(rootView, id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.mEtContent;
      EditText mEtContent = ViewBindings.findChildViewById(rootView, id);
      if (mEtContent == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.mRvChat;
      RecyclerView mRvChat = ViewBindings.findChildViewById(rootView, id);
      if (mRvChat == null) {
        break missingId;
      }

      id = R.id.titleContent;
      LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      // toolbar is typed LinearLayout here, while StudyKidScoreBinding binds its R.id.toolbar as a
      // RelativeLayout. The type must match what each layout declares.
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The FrameLayout cast comes last. A wrong root type therefore shows up as
      // ClassCastException only after all thirteen children have been found.
      return new AiChatBinding((FrameLayout) rootView, actionLeftIcon, btnAudio, cbMsgType, ivApp,
          ivBg, ivSend, llBack, mEtContent, mRefreshLayout, mRvChat, titleContent, toolbar,
          tvStatus);
    }
    // The message gives the id name, for example one ending in id/mRvChat, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Typed handles to the views of activity_sport_run, rooted at a RelativeLayout. All 26 child views
 * are required. A layout variant that lacks any of them fails in bind instead of leaving a field
 * null.
 */
public final class SportRunBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  @NonNull
  public final Chronometer cmPasstime;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout flCountTimer;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llTimeView;

  @NonNull
  public final View mView1;

  @NonNull
  public final View mView2;

  @NonNull
  public final View mView3;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvNumberAnim;

  @NonNull
  public final TextView tvSingleMin;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotle;

  /**
   * This is the SDK WebView, not android.webkit.WebView. The layout element with this id must be
   * of this class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView webView;

  public SportRunBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull Chronometer cmPasstime, @NonNull LinearLayout content,
      @NonNull FrameLayout flCountTimer, @NonNull ImageView ivAbout, @NonNull ImageView ivBg,
      @NonNull ImageView ivFinish, @NonNull ImageView ivLock, @NonNull ImageView ivStart,
      @NonNull ImageView ivUnlock, @NonNull LinearLayout llBack, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llTimeView, @NonNull View mView1, @NonNull View mView2,
      @NonNull View mView3, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvError, @NonNull TextView tvNumberAnim, @NonNull TextView tvSingleMin,
      @NonNull TextView tvSpeed, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvTotle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.cmPasstime = cmPasstime;
    this.content = content;
    this.flCountTimer = flCountTimer;
    this.ivAbout = ivAbout;
    this.ivBg = ivBg;
    this.ivFinish = ivFinish;
    this.ivLock = ivLock;
    this.ivStart = ivStart;
    this.ivUnlock = ivUnlock;
    this.llBack = llBack;
    this.llBtn = llBtn;
    this.llTimeView = llTimeView;
    this.mView1 = mView1;
    this.mView2 = mView2;
    this.mView3 = mView3;
    this.title = title;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.tvNumberAnim = tvNumberAnim;
    this.tvSingleMin = tvSingleMin;
    this.tvSpeed = tvSpeed;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvTotle = tvTotle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportRunBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the RelativeLayout root that bind needs, and
    // attaching is done separately. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_sport_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportRunBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it identifies the first absent view in lookup
    // order.
    int id;
    missingId: {
      // Lookups search the root's descendants, never the root itself. Each result is assigned to
      // its declared type. A layout element of a different class therefore throws
      // ClassCastException instead of being reported as missing.
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.cmPasstime;
      Chronometer cmPasstime = ViewBindings.findChildViewById(rootView, id);
      if (cmPasstime == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl_count_timer;
      FrameLayout flCountTimer = ViewBindings.findChildViewById(rootView, id);
      if (flCountTimer == null) {
        break missingId;
      }

      id = R.id.ivAbout;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llTimeView;
      LinearLayout llTimeView = ViewBindings.findChildViewById(rootView, id);
      if (llTimeView == null) {
        break missingId;
      }

      id = R.id.mView1;
      // Typed as plain View, so any view class with this id is accepted. The same holds for mView2
      // and mView3.
      View mView1 = ViewBindings.findChildViewById(rootView, id);
      if (mView1 == null) {
        break missingId;
      }

      id = R.id.mView2;
      View mView2 = ViewBindings.findChildViewById(rootView, id);
      if (mView2 == null) {
        break missingId;
      }

      id = R.id.mView3;
      View mView3 = ViewBindings.findChildViewById(rootView, id);
      if (mView3 == null) {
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

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_number_anim;
      TextView tvNumberAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberAnim == null) {
        break missingId;
      }

      id = R.id.tvSingleMin;
      TextView tvSingleMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleMin == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotle;
      TextView tvTotle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // RelativeLayout passes all the checks above and then throws ClassCastException.
      return new SportRunBinding((RelativeLayout) rootView, actionLeftIv, cmPasstime, content,
          flCountTimer, ivAbout, ivBg, ivFinish, ivLock, ivStart, ivUnlock, llBack, llBtn,
          llTimeView, mView1, mView2, mView3, title, toolbar, tvError, tvNumberAnim, tvSingleMin,
          tvSpeed, tvStatus, tvTitle, tvTotle, webView);
    }
    // Resolved to package:type/name for the message. Only the first missing id is reported, so
    // adding that view may expose the next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_sport_run_details layout, whose root is a RelativeLayout, into twelve
 * child-view fields plus root. inflate builds the tree and bind looks up every child by id,
 * including a Chronometer and a WebView from the imported SDK rather than the platform one. Any id
 * not found makes bind throw NullPointerException naming it. There is no separate rootLayout
 * field, and the root is cast only when the binding is constructed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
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

public final class SportRunDetailsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView actionLeftIv;

  /**
   * Found under the id cmPasstime, so the field name does not follow the id.
   */
  @NonNull
  public final Chronometer passTime;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llTimeView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Found under tvCreateTime; speed and total likewise come from tvSpeed and tvTotle, so these
   * field names drop the ids' prefix.
   */
  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView total;

  /**
   * Typed as the imported SDK WebView class, so the view under id webView must be that class; a
   * platform android.webkit.WebView there would throw ClassCastException at the lookup.
   */
  @NonNull
  public final WebView webView;

  public SportRunDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionLeftIv, @NonNull Chronometer passTime,
      @NonNull LinearLayout content, @NonNull ImageView ivBg, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llTimeView, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView createTime, @NonNull TextView speed, @NonNull TextView total,
      @NonNull WebView webView) {
    this.root = rootView;
    this.actionLeftIv = actionLeftIv;
    this.passTime = passTime;
    this.content = content;
    this.ivBg = ivBg;
    this.llBack = llBack;
    this.llTimeView = llTimeView;
    this.title = title;
    this.toolbar = toolbar;
    this.createTime = createTime;
    this.speed = speed;
    this.total = total;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout passed to the constructor as rootView, which satisfies
    // ViewBinding with a narrower return type.
    return root;
  }

  @NonNull
  public static SportRunDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportRunDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_run_details, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportRunDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // No cast of the root happens before the lookups here, unlike the LinearLayout bindings, so
      // lookups begin at once.
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.cmPasstime;
      Chronometer passTime = ViewBindings.findChildViewById(rootView, id);
      if (passTime == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llTimeView;
      LinearLayout llTimeView = ViewBindings.findChildViewById(rootView, id);
      if (llTimeView == null) {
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

      id = R.id.tvCreateTime;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.tvTotle;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.webView;
      // Like each lookup above, the result is cast to the variable's declared type, so a view of
      // the wrong class under this id fails with ClassCastException rather than the missing-view
      // error.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all twelve lookups succeeded, so any
      // missing child is reported first and a wrong root type surfaces last, as
      // ClassCastException.
      return new SportRunDetailsBinding((RelativeLayout) rootView, actionLeftIv, passTime,
          content, ivBg, llBack, llTimeView, title, toolbar, createTime, speed, total,
          webView);
    }
    // For example, if tvTotle is absent but every earlier id was found, id still holds
    // R.id.tvTotle and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the views of activity_sport_run: a RelativeLayout tree holding a
 * Chronometer, several ImageViews and TextViews, and a WebView from the imported
 * com.tencent.smtt.sdk package. inflate builds the tree and passes it to bind, which can also wrap
 * a root inflated elsewhere. bind looks up every id in a fixed order, stops at the first one
 * missing and throws naming it; only after all are found does it cast the root and construct the
 * binding. Many fields carry names unlike their ids, so the source id is given below where they
 * differ.
 */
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

public final class SportRunBinding implements ViewBinding {
  /**
   * The root is not looked up by id; bind casts the view it was given, after every child lookup
   * has succeeded.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  /**
   * Found by id cmPasstime.
   */
  @NonNull
  public final Chronometer passTimeChronometer;

  /**
   * Found by id content, a LinearLayout inside the root.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * Found by id fl_count_timer.
   */
  @NonNull
  public final FrameLayout countTimerFrame;

  @NonNull
  public final ImageView ivAbout;

  /**
   * Found by id ivBg. finishIcon, startIcon and unlockIcon likewise come from ivFinish, ivStart
   * and ivUnlock.
   */
  @NonNull
  public final ImageView backgroundIcon;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView unlockIcon;

  /**
   * Found by id ll_back.
   */
  @NonNull
  public final LinearLayout llBack;

  /**
   * Found by id llBtn; timeViewLayout comes from llTimeView.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout timeViewLayout;

  /**
   * indicatorView1 to indicatorView3 are found by ids mView1 to mView3.
   */
  @NonNull
  public final View indicatorView1;

  @NonNull
  public final View indicatorView2;

  @NonNull
  public final View indicatorView3;

  /**
   * Found by id title. This is a different view from pageTitleText, which comes from tvTitle.
   */
  @NonNull
  public final TextView title;

  /**
   * A RelativeLayout child found by id toolbar, separate from the root RelativeLayout.
   */
  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Found by id tvError. numberAnimText, singleMinText, speedText and statusText come from
   * tv_number_anim, tvSingleMin, tvSpeed and tvStatus.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView numberAnimText;

  @NonNull
  public final TextView singleMinText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView pageTitleText;

  /**
   * Found by id tvTotle.
   */
  @NonNull
  public final TextView totalText;

  /**
   * Typed as the imported SDK WebView, not android.webkit.WebView, so the layout must declare that
   * class under id webView.
   */
  @NonNull
  public final WebView webView;

  public SportRunBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull Chronometer passTimeChronometer, @NonNull LinearLayout content,
      @NonNull FrameLayout countTimerFrame, @NonNull ImageView ivAbout, @NonNull ImageView backgroundIcon,
      @NonNull ImageView finishIcon, @NonNull ImageView ivLock, @NonNull ImageView startIcon,
      @NonNull ImageView unlockIcon, @NonNull LinearLayout llBack, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout timeViewLayout, @NonNull View indicatorView1, @NonNull View indicatorView2,
      @NonNull View indicatorView3, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView errorText, @NonNull TextView numberAnimText, @NonNull TextView singleMinText,
      @NonNull TextView speedText, @NonNull TextView statusText, @NonNull TextView pageTitleText,
      @NonNull TextView totalText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.passTimeChronometer = passTimeChronometer;
    this.content = content;
    this.countTimerFrame = countTimerFrame;
    this.ivAbout = ivAbout;
    this.backgroundIcon = backgroundIcon;
    this.finishIcon = finishIcon;
    this.ivLock = ivLock;
    this.startIcon = startIcon;
    this.unlockIcon = unlockIcon;
    this.llBack = llBack;
    this.buttonLayout = buttonLayout;
    this.timeViewLayout = timeViewLayout;
    this.indicatorView1 = indicatorView1;
    this.indicatorView2 = indicatorView2;
    this.indicatorView3 = indicatorView3;
    this.title = title;
    this.toolbar = toolbar;
    this.errorText = errorText;
    this.numberAnimText = numberAnimText;
    this.singleMinText = singleMinText;
    this.speedText = speedText;
    this.statusText = statusText;
    this.pageTitleText = pageTitleText;
    this.totalText = totalText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into layout params and the
   * view stays unattached.
   */
  @NonNull
  public static SportRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. When attachToParent is true, the view is added with addView
    // afterwards, which needs a non-null parent. The binding wraps the inflated view rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_sport_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportRunBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this labeled block leaves id at the first
    // view not found. With action_left_iv, cmPasstime and content present but fl_count_timer
    // absent, the message names fl_count_timer and no later id is checked.
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      id = R.id.cmPasstime;
      // Each typed lookup casts its result to the declared class. A view of another class under
      // this id throws ClassCastException rather than the missing-view NullPointerException.
      Chronometer passTimeChronometer = ViewBindings.findChildViewById(rootView, id);
      if (passTimeChronometer == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl_count_timer;
      FrameLayout countTimerFrame = ViewBindings.findChildViewById(rootView, id);
      if (countTimerFrame == null) {
        break missingId;
      }

      id = R.id.ivAbout;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView backgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIcon == null) {
        break missingId;
      }

      id = R.id.ivFinish;
      ImageView finishIcon = ViewBindings.findChildViewById(rootView, id);
      if (finishIcon == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.ivUnlock;
      ImageView unlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockIcon == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llBtn;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.llTimeView;
      LinearLayout timeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeViewLayout == null) {
        break missingId;
      }

      id = R.id.mView1;
      // Typed as plain View, so any view class with this id is accepted. The same holds for indicatorView2
      // and indicatorView3.
      View indicatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView1 == null) {
        break missingId;
      }

      id = R.id.mView2;
      View indicatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView2 == null) {
        break missingId;
      }

      id = R.id.mView3;
      View indicatorView3 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView3 == null) {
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
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tv_number_anim;
      TextView numberAnimText = ViewBindings.findChildViewById(rootView, id);
      if (numberAnimText == null) {
        break missingId;
      }

      id = R.id.tvSingleMin;
      TextView singleMinText = ViewBindings.findChildViewById(rootView, id);
      if (singleMinText == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView pageTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleText == null) {
        break missingId;
      }

      id = R.id.tvTotle;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.webView;
      // This is the last lookup; once it succeeds, every child id has been found.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout comes last, so a wrong root type surfaces as
      // ClassCastException only when every child id was found; otherwise the missing-id exception
      // wins.
      return new SportRunBinding((RelativeLayout) rootView, actionLeftIv, passTimeChronometer, content,
          countTimerFrame, ivAbout, backgroundIcon, finishIcon, ivLock, startIcon, unlockIcon, llBack, buttonLayout,
          timeViewLayout, indicatorView1, indicatorView2, indicatorView3, title, toolbar, errorText, numberAnimText, singleMinText,
          speedText, statusText, pageTitleText, totalText, webView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, and the message
    // is that name appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

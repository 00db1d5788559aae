/*
 * Binds the activity_sport_region layout to typed final fields: a LinearLayout root with a
 * toolbar, a ProgressBar and a WebView from com.tencent.smtt.sdk. Both inflate overloads end in
 * bind, which requires six children by id and throws a NullPointerException naming the first one
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.tencent.smtt.sdk.WebView;

public final class SportRegionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeftIv;

  /**
   * Refers to the root itself, since bind assigns it by a cast rather than by lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ProgressBar mProgressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Typed as the com.tencent.smtt.sdk WebView, so a view of another class with this id causes a
   * ClassCastException in bind.
   */
  @NonNull
  public final WebView webView;

  public SportRegionBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIv,
      @NonNull LinearLayout container, @NonNull LinearLayout llBack,
      @NonNull ProgressBar mProgressBar, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionLeftIv = actionLeftIv;
    this.container = container;
    this.llBack = llBack;
    this.mProgressBar = mProgressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root; passing parent
    // still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.activity_sport_region, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportRegionBinding bind(@NonNull View rootView) {
    // Reassigned before each checked lookup so the throw below can name the missing view.
    int id;
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (actionLeftIv == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.mProgressBar;
      ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mProgressBar == null) {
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

      // Checked last, so if only webView is missing, all earlier lookups still run before binding
      // fails with its id.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new SportRegionBinding((LinearLayout) rootView, actionLeftIv, container, llBack,
          mProgressBar, title, toolbar, webView);
    }
    // Example: with toolbar absent, id equals R.id.toolbar at the break, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

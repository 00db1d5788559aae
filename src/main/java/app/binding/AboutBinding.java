package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.melromex.kid.ui.view.RoundImageView;

/**
 * Holds the views of R.layout.activity_about. Many fields differ from their ids: debugText comes
 * from R.id.debug, appIcon from ivApp, and sectionOne to sectionThree from ll1 to ll3.
 * updateContainer comes from llUpdateX5 and versionContainer from llVersion, so match the layout
 * by id, not by field.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  // The same view as rootView.
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final RoundImageView appIcon;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout updateContainer;

  @NonNull
  public final LinearLayout versionContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView versionNameText;

  public AboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView debugText, @NonNull RoundImageView appIcon,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull LinearLayout updateContainer,
      @NonNull LinearLayout versionContainer, @NonNull TextView titleText,
      @NonNull TextView versionNameText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.debugText = debugText;
    this.appIcon = appIcon;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.updateContainer = updateContainer;
    this.versionContainer = versionContainer;
    this.titleText = titleText;
    this.versionNameText = versionNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params. addView below does the attaching and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The cast comes first. A root that is not a LinearLayout throws ClassCastException before
      // any child is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // id is set before each lookup so a break leaves it naming the view that failed. The order
      // of these blocks decides which one is named when several are missing.
      id = R.id.debug;
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.ivApp;
      RoundImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = R.id.llUpdateX5;
      LinearLayout updateContainer = ViewBindings.findChildViewById(rootView, id);
      if (updateContainer == null) {
        break missingId;
      }

      id = R.id.llVersion;
      LinearLayout versionContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView versionNameText = ViewBindings.findChildViewById(rootView, id);
      if (versionNameText == null) {
        break missingId;
      }

      return new AboutBinding(rootLayout, rootLayout, debugText, appIcon, sectionOne, sectionTwo,
          sectionThree, updateContainer, versionContainer, titleText, versionNameText);
    }
    // The error text uses the resource name, for example one ending in id/ll2, so it points at the
    // layout entry, not at sectionTwo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

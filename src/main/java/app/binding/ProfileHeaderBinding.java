/*
 * Binds a profile header layout made of an avatar, a label image, a points row, a second row, a
 * list and text fields for names, school, points and title. Only bind is provided, so the caller
 * must pass a root that has already been inflated or included elsewhere. bind looks up eleven
 * required descendants in a fixed order and throws on the first one that is missing. The root is
 * cast to LinearLayout only after every lookup succeeds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileHeaderBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; it is the same object passed to bind after casting.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeft;

  /**
   * Circular avatar view from the circleimageview library, found by id civHead.
   */
  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final ImageView label;

  /**
   * Found by id llMaintenace, spelled as in the layout resource; the id must match that spelling.
   */
  @NonNull
  public final LinearLayout maintenanceLayout;

  @NonNull
  public final LinearLayout points;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView integral;

  @NonNull
  public final TextView schoolName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userNameText;

  /**
   * Assigns each view without validation; bind performs the presence checks before calling this.
   */
  public ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeft,
      @NonNull CircleImageView headImage, @NonNull ImageView label,
      @NonNull LinearLayout maintenanceLayout, @NonNull LinearLayout points,
      @NonNull RecyclerView recyclerView, @NonNull TextView className, @NonNull TextView integral,
      @NonNull TextView schoolName, @NonNull TextView title, @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.actionLeft = actionLeft;
    this.headImage = headImage;
    this.label = label;
    this.maintenanceLayout = maintenanceLayout;
    this.points = points;
    this.recyclerView = recyclerView;
    this.className = className;
    this.integral = integral;
    this.schoolName = schoolName;
    this.title = title;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the lookup, so a break leaves id pointing at the first missing
    // view; for example, if civHead is found but ivLabel is not, the message names ivLabel.
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionLeft == null) {
        break missingId;
      }

      id = R.id.civHead;
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ivLabel;
      ImageView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.llMaintenace;
      LinearLayout maintenanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceLayout == null) {
        break missingId;
      }

      id = R.id.llPoint;
      LinearLayout points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView integral = ViewBindings.findChildViewById(rootView, id);
      if (integral == null) {
        break missingId;
      }

      // The id keeps the resource spelling tvShoolName; renaming one side without the other makes
      // bind throw here.
      id = R.id.tvShoolName;
      TextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // The cast is done only at construction, so a root that is not a LinearLayout passes every
      // lookup and then throws ClassCastException.
      return new ProfileHeaderBinding((LinearLayout) rootView, actionLeft, headImage, label,
          maintenanceLayout, points, recyclerView, className, integral, schoolName, title, userNameText);
    }
    // Runs only after a break; getResourceName converts the failing numeric id into its resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

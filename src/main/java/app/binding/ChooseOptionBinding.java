/*
 * Binds the activity_study_choose_option layout: a toolbar with a back control and title, two
 * checkboxes on two background rows, a tip text and a submit button. inflate creates the view tree
 * and delegates to bind, which looks up ten required views under the root and also reuses the root
 * as contentLayout. If any lookup returns null, bind reports the first missing id through a
 * NullPointerException instead of returning a partly filled binding. The checkboxes use ids cb1
 * and cb2, the same ids StudyAiBinding reads in its own layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class ChooseOptionBinding implements ViewBinding {
  /**
   * Root LinearLayout; bind stores the same instance in contentLayout as well.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeft;

  @NonNull
  public final Button submit;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  /**
   * Cast from the root in bind, not looked up, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout bg1;

  @NonNull
  public final LinearLayout bg2;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tipText;

  /**
   * Plain field assignment without null checks; bind is the path that guarantees every argument
   * was found.
   */
  public ChooseOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeft,
      @NonNull Button submit, @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout back, @NonNull LinearLayout bg1,
      @NonNull LinearLayout bg2, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.actionLeft = actionLeft;
    this.submit = submit;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.contentLayout = contentLayout;
    this.back = back;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.title = title;
    this.toolbar = toolbar;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container-generated
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attachment happens on the next line when requested, and a
    // true flag needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_study_choose_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseOptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit: each lookup assigns id first, so after a break id
    // names the first view that was absent, following the order written here.
    missingId: {
      id = R.id.action_left_iv;
      ImageView actionLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionLeft == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.cb1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.cb2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      // The cast happens after four lookups, so a missing action_left_iv, btSubmit, cb1 or cb2 is
      // reported before a non-LinearLayout root would raise ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.llBg1;
      LinearLayout bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.llBg2;
      LinearLayout bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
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

      // Last required view; if only this one is missing, the exception names tvBaotifenTip after
      // all nine earlier lookups succeeded.
      id = R.id.tvBaotifenTip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new ChooseOptionBinding((LinearLayout) rootView, actionLeft, submit, checkBox1,
          checkBox2, contentLayout, back, bg1, bg2, title, toolbar, tipText);
    }
    // Reached only when some lookup broke out of the block; the resource name makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

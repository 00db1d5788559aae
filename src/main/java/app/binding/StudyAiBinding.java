/*
 * Binds the activity_study_ai layout, which has a toolbar with back control and title, two
 * checkboxes on two background rows and a submit button. inflate produces the view tree and passes
 * it to bind, which checks nine required descendants in order and reuses the root as
 * contentLayout. A missing view makes bind throw with the first absent id instead of returning a
 * binding. The checkboxes are read from ids cb1 and cb2, the same ids ChooseOptionBinding uses for
 * its own layout.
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

public final class StudyAiBinding implements ViewBinding {
  /**
   * Root LinearLayout of the layout; bind passes this same instance as contentLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView actionLeft;

  @NonNull
  public final Button submit;

  /**
   * Looked up through id cb1, so moving the checkbox in the layout must keep that id.
   */
  @NonNull
  public final CheckBox cbAi;

  /**
   * Looked up through id cb2.
   */
  @NonNull
  public final CheckBox cbDynamic;

  /**
   * Set from the root cast in bind rather than from an id lookup, so it equals rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout llBg1;

  @NonNull
  public final LinearLayout llBg2;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores the views as given; none are checked here, so direct callers must supply non-null views
   * themselves.
   */
  public StudyAiBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeft,
      @NonNull Button submit, @NonNull CheckBox cbAi, @NonNull CheckBox cbDynamic,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout back, @NonNull LinearLayout llBg1,
      @NonNull LinearLayout llBg2, @NonNull TextView title, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.actionLeft = actionLeft;
    this.submit = submit;
    this.cbAi = cbAi;
    this.cbDynamic = cbDynamic;
    this.contentLayout = contentLayout;
    this.back = back;
    this.llBg1 = llBg1;
    this.llBg2 = llBg2;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyAiBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the result is detached and lacks parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only when asked, so bind always gets
    // the layout root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_study_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyAiBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id first, so breaking out leaves id set to the first missing view
    // in the order below.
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
      CheckBox cbAi = ViewBindings.findChildViewById(rootView, id);
      if (cbAi == null) {
        break missingId;
      }

      id = R.id.cb2;
      CheckBox cbDynamic = ViewBindings.findChildViewById(rootView, id);
      if (cbDynamic == null) {
        break missingId;
      }

      // Cast after four successful lookups; a missing earlier view is reported before a
      // non-LinearLayout root would raise ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ll_back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.llBg1;
      LinearLayout llBg1 = ViewBindings.findChildViewById(rootView, id);
      if (llBg1 == null) {
        break missingId;
      }

      id = R.id.llBg2;
      LinearLayout llBg2 = ViewBindings.findChildViewById(rootView, id);
      if (llBg2 == null) {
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

      return new StudyAiBinding((LinearLayout) rootView, actionLeft, submit, cbAi, cbDynamic,
          contentLayout, back, llBg1, llBg2, title, toolbar);
    }
    // Reached only through a break; the resource name turns the numeric id into readable text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

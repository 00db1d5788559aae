/*
 * Gives typed handles to the views of the activity_feedback layout, each checked to be present.
 * inflate creates the view tree and passes it to bind, which can also be called on a root inflated
 * elsewhere. bind looks the required ids up in a fixed order and builds the binding only when
 * every one is found; otherwise it throws naming the first id that was missing. The included
 * toolbar gets its own ToolbarBinding, reached through includeToolBar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final ToolbarBinding includeToolBar;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final RadioButton rbFault;

  @NonNull
  public final RadioButton rbOpinion;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public final TextView tvFeedback;

  public FeedbackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull EditText etAddress, @NonNull EditText etFeedback,
      @NonNull ToolbarBinding includeToolBar, @NonNull LinearLayout llAddress,
      @NonNull RadioButton rbFault, @NonNull RadioButton rbOpinion, @NonNull RadioButton rbOther,
      @NonNull RadioGroup rgGroup, @NonNull TextView tvFeedback) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.etAddress = etAddress;
    this.etFeedback = etFeedback;
    this.includeToolBar = includeToolBar;
    this.llAddress = llAddress;
    this.rbFault = rbFault;
    this.rbOpinion = rbOpinion;
    this.rbOther = rbOther;
    this.rgGroup = rgGroup;
    this.tvFeedback = tvFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching.
    // The view is then added by hand, so the binding always wraps the inflated view rather than
    // the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id at the
    // first id not found. If etAddress exists but etFeedback does not, id is R.id.etFeedback when
    // the exception is built.
    missingId: {
      // Throws ClassCastException before any lookup if the layout root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.includeToolBar;
      View includeToolBar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolBar == null) {
        break missingId;
      }
      ToolbarBinding binding_includeToolBar = ToolbarBinding.bind(includeToolBar);

      id = R.id.llAddress;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.rbFault;
      RadioButton rbFault = ViewBindings.findChildViewById(rootView, id);
      if (rbFault == null) {
        break missingId;
      }

      id = R.id.rbOpinion;
      RadioButton rbOpinion = ViewBindings.findChildViewById(rootView, id);
      if (rbOpinion == null) {
        break missingId;
      }

      id = R.id.rbOther;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rgGroup;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      return new FeedbackBinding((LinearLayout) rootView, llRoot, etAddress, etFeedback,
          binding_includeToolBar, llAddress, rbFault, rbOpinion, rbOther, rgGroup, tvFeedback);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

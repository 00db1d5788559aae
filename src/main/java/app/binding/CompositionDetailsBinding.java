/*
 * Wraps one inflated copy of the composition-details layout and exposes its views as final fields.
 * Both inflate overloads build the view tree and pass it to bind. bind checks each required child
 * before the constructor runs, so a returned binding never holds a null view, and a missing child
 * ends in a NullPointerException that names its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

/**
 * Binding for activity_composition_details. bind needs submitButton and compositionEditText below a
 * LinearLayout root.
 */
public final class CompositionDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  /**
   * Same object as rootView, because bind fills both from the one root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText compositionEditText;

  public CompositionDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull LinearLayout container, @NonNull EditText compositionEditText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.container = container;
    this.compositionEditText = compositionEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompositionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompositionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_composition_details, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositionDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first view that was not found; with both views absent, btSubmit is checked first
    // and is the one reported.
    missingId: {
      id = R.id.btSubmit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The container is the root itself. If the root is not a LinearLayout, this throws
      // ClassCastException, and only after submitButton is found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.etComposition;
      EditText compositionEditText = ViewBindings.findChildViewById(rootView, id);
      if (compositionEditText == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and container end up as the
      // same object.
      return new CompositionDetailsBinding((LinearLayout) rootView, submitButton, container,
          compositionEditText);
    }
    // Reached only by a break; for example, with etComposition absent, the message carries that
    // id's full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

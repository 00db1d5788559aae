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
 * Binding for activity_composition_details. bind needs btSubmit and etComposition below a
 * LinearLayout root.
 */
public final class CompositionDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText etComposition;

  public CompositionDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btSubmit,
      @NonNull LinearLayout container, @NonNull EditText etComposition) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.container = container;
    this.etComposition = etComposition;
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
    // Attaching is done by hand after inflating. A true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.activity_composition_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositionDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      // The container is the root itself. If the root is not a LinearLayout, this throws
      // ClassCastException, and only after btSubmit is found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.etComposition;
      EditText etComposition = ViewBindings.findChildViewById(rootView, id);
      if (etComposition == null) {
        break missingId;
      }

      return new CompositionDetailsBinding((LinearLayout) rootView, btSubmit, container,
          etComposition);
    }
    // id is the first id whose lookup returned null. The cast above fails with a different
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

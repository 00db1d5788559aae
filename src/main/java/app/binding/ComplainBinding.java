/*
 * Gives typed, final references to the views of the activity_complain layout: the root
 * LinearLayout, the EditTexts etComplain and etMobile, the llAddress LinearLayout and the
 * tvFeedback TextView. inflate builds the tree and passes its root to bind, which resolves the
 * four children in that order and throws NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class ComplainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView whenever the binding comes from bind.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final EditText etComplain;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final TextView tvFeedback;

  /**
   * Parameter order here must match the call in bind; the views are stored unchecked.
   */
  public ComplainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootAlias,
      @NonNull EditText etComplain, @NonNull EditText etMobile, @NonNull LinearLayout llAddress,
      @NonNull TextView tvFeedback) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.etComplain = etComplain;
    this.etMobile = etMobile;
    this.llAddress = llAddress;
    this.tvFeedback = tvFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens separately, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A non-LinearLayout root throws ClassCastException here, before any of the four lookups
      // runs.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.etComplain;
      EditText etComplain = ViewBindings.findChildViewById(rootView, id);
      if (etComplain == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.llAddress;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      return new ComplainBinding((LinearLayout) rootView, rootAlias, etComplain, etMobile, llAddress,
          tvFeedback);
    }
    // For example, if etComplain is found but etMobile is not, id is R.id.etMobile, llAddress and
    // tvFeedback are skipped, and the message ends with the resource name of etMobile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the composition-evaluate-details layout, whose LinearLayout root also serves
 * as the container field. The two inflate overloads create the view tree and pass it to bind. bind
 * resolves five required children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.flyco.tablayout.CommonTabLayout;

public final class CompositionEvaluateDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one root cast.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llConsolidate;

  @NonNull
  public final CommonTabLayout mSlidingTabLayout;

  @NonNull
  public final TextView tvComposition;

  @NonNull
  public final TextView tvCompositionEvaluate;

  /**
   * Typed as ImageView to match the assignment in bind, so the view carrying this id must be an
   * ImageView or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView tvSubmit;

  public CompositionEvaluateDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout llConsolidate,
      @NonNull CommonTabLayout mSlidingTabLayout, @NonNull TextView tvComposition,
      @NonNull TextView tvCompositionEvaluate, @NonNull ImageView tvSubmit) {
    this.rootView = rootView;
    this.container = container;
    this.llConsolidate = llConsolidate;
    this.mSlidingTabLayout = mSlidingTabLayout;
    this.tvComposition = tvComposition;
    this.tvCompositionEvaluate = tvCompositionEvaluate;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompositionEvaluateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompositionEvaluateDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; attaching is deferred to addView so the returned
    // view is the inflated root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_composition_evaluate_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositionEvaluateDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here the cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child is present.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.llConsolidate;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment; a view with this id but of another class throws ClassCastException instead of
      // breaking out.
      LinearLayout llConsolidate = ViewBindings.findChildViewById(rootView, id);
      if (llConsolidate == null) {
        break missingId;
      }

      id = R.id.mSlidingTabLayout;
      CommonTabLayout mSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.tvComposition;
      TextView tvComposition = ViewBindings.findChildViewById(rootView, id);
      if (tvComposition == null) {
        break missingId;
      }

      id = R.id.tvCompositionEvaluate;
      TextView tvCompositionEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompositionEvaluate == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      ImageView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new CompositionEvaluateDetailsBinding((LinearLayout) rootView, container, llConsolidate,
          mSlidingTabLayout, tvComposition, tvCompositionEvaluate, tvSubmit);
    }
    // Reached only by a break; id then holds the last id assigned, which belongs to the lookup
    // that returned null. For example, if tvComposition is absent, the message carries
    // R.id.tvComposition's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the activity_debug layout, three buttons and a SurfaceView under a
 * LinearLayout root, in final fields. inflate creates the layout and hands it to bind. bind looks
 * up each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class DebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final Button btEnd;
  @NonNull
  public final Button btStart;
  @NonNull
  public final Button btdd;
  @NonNull
  public final LinearLayout rootContainer;
  @NonNull
  public final SurfaceView surfaceView;

  public DebugBinding(@NonNull LinearLayout root, @NonNull Button btEnd, @NonNull Button btStart,
      @NonNull Button btdd, @NonNull LinearLayout rootContainer,
      @NonNull SurfaceView surfaceView) {
    this.root = root;
    this.btEnd = btEnd;
    this.btStart = btStart;
    this.btdd = btdd;
    this.rootContainer = rootContainer;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the three-argument inflate with a null parent and false, so the new tree gets no
    // parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to the missing view, which is then turned into its resource
    // name for the exception message.
    missingId: {
      id = R.id.btEnd;
      Button btEnd = ViewBindings.findChildViewById(rootView, id);
      if (btEnd == null) {
        break missingId;
      }

      id = R.id.btStart;
      Button btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.btdd;
      Button btdd = ViewBindings.findChildViewById(rootView, id);
      if (btdd == null) {
        break missingId;
      }

      // Here the root cast runs after the three button lookups. A root that is not a LinearLayout
      // therefore fails with ClassCastException only once btEnd, btStart and btdd are all found,
      // and a missing button is reported first.
      LinearLayout rootContainer = (LinearLayout) rootView;

      // The layout id is mSurfaceView while the field is surfaceView, so search the layout by the
      // id.
      id = R.id.mSurfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new DebugBinding((LinearLayout) rootView, btEnd, btStart, btdd, rootContainer,
          surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

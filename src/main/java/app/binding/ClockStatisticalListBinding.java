/*
 * Gives typed, final references to the views of the activity_clock_statistical_list layout: the
 * root LinearLayout, the llNotData LinearLayout, a RecyclerView, a SmartRefreshLayout, three
 * RadioButtons and the RadioGroup rgB. Both inflate overloads end in bind, which resolves the
 * required IDs in a fixed order and either builds the binding or throws. Every field is set once
 * in the constructor, so a returned binding never changes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ClockStatisticalListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * When built by bind this is the root view itself, cast to LinearLayout, so it is the same
   * object as rootView.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final LinearLayout llNotData;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mRefreshLayout;

  @NonNull
  public final RadioButton rbClockAll;

  @NonNull
  public final RadioButton rbClockIn;

  @NonNull
  public final RadioButton rbClockOut;

  @NonNull
  public final RadioGroup rgB;

  /**
   * Stores the given views without checking them; the non-null promise on the fields holds only
   * for instances built through bind.
   */
  public ClockStatisticalListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootAlias, @NonNull LinearLayout llNotData,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mRefreshLayout,
      @NonNull RadioButton rbClockAll, @NonNull RadioButton rbClockIn,
      @NonNull RadioButton rbClockOut, @NonNull RadioGroup rgB) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.llNotData = llNotData;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.rbClockAll = rbClockAll;
    this.rbClockIn = rbClockIn;
    this.rbClockOut = rbClockOut;
    this.rgB = rgB;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClockStatisticalListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClockStatisticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent for layout params only, so inflate returns the layout's own
    // root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_clock_statistical_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClockStatisticalListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any child
      // lookup; findChildViewById searches below the root, so the root is cast rather than looked
      // up.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.llNotData;
      LinearLayout llNotData = ViewBindings.findChildViewById(rootView, id);
      if (llNotData == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRefreshLayout;
      SmartRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRefreshLayout == null) {
        break missingId;
      }

      id = R.id.rbClockAll;
      RadioButton rbClockAll = ViewBindings.findChildViewById(rootView, id);
      if (rbClockAll == null) {
        break missingId;
      }

      id = R.id.rbClockIn;
      RadioButton rbClockIn = ViewBindings.findChildViewById(rootView, id);
      if (rbClockIn == null) {
        break missingId;
      }

      id = R.id.rbClockOut;
      RadioButton rbClockOut = ViewBindings.findChildViewById(rootView, id);
      if (rbClockOut == null) {
        break missingId;
      }

      id = R.id.rgB;
      RadioGroup rgB = ViewBindings.findChildViewById(rootView, id);
      if (rgB == null) {
        break missingId;
      }

      return new ClockStatisticalListBinding((LinearLayout) rootView, rootAlias, llNotData,
          mRecyclerView, mRefreshLayout, rbClockAll, rbClockIn, rbClockOut, rgB);
    }
    // Reached only through a break, with id still holding the failing ID: if rbClockIn is missing,
    // rbClockOut and rgB are never searched for and the message carries the resource name of
    // rbClockIn in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

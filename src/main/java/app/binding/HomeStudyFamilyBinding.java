/*
 * Binds the fragment_home_study_family layout, which has a LinearLayout root, to typed fields that
 * include two RecyclerViews and a CommonTabLayout. The single inflate method builds the tree and
 * passes it to bind. bind looks up ten required children by id in order and creates the binding
 * only if all are present. The first absent child ends binding with a NullPointerException naming
 * its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;
import com.flyco.tablayout.CommonTabLayout;

public final class HomeStudyFamilyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btEnglishStudy;

  /**
   * The same object as rootView; bind takes it from the root by a cast, not by id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llHasStudy;

  @NonNull
  public final LinearLayout llNotStudyData;

  @NonNull
  public final LinearLayout llTodayStudy;

  @NonNull
  public final RecyclerView mAppRecyclerView;

  @NonNull
  public final RecyclerView mRecyclerViewStudy;

  @NonNull
  public final CommonTabLayout mSlidingTabLayout;

  @NonNull
  public final TextView tvStudyMore;

  @NonNull
  public final TextView tvTodySuccessTip;

  @NonNull
  public final TextView tvTodyTip;

  /**
   * Stores the references as given, without validation; bind supplies only non-null views.
   */
  public HomeStudyFamilyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btEnglishStudy, @NonNull LinearLayout container,
      @NonNull LinearLayout llHasStudy, @NonNull LinearLayout llNotStudyData,
      @NonNull LinearLayout llTodayStudy, @NonNull RecyclerView mAppRecyclerView,
      @NonNull RecyclerView mRecyclerViewStudy, @NonNull CommonTabLayout mSlidingTabLayout,
      @NonNull TextView tvStudyMore, @NonNull TextView tvTodySuccessTip,
      @NonNull TextView tvTodyTip) {
    this.rootView = rootView;
    this.btEnglishStudy = btEnglishStudy;
    this.container = container;
    this.llHasStudy = llHasStudy;
    this.llNotStudyData = llNotStudyData;
    this.llTodayStudy = llTodayStudy;
    this.mAppRecyclerView = mAppRecyclerView;
    this.mRecyclerViewStudy = mRecyclerViewStudy;
    this.mSlidingTabLayout = mSlidingTabLayout;
    this.tvStudyMore = tvStudyMore;
    this.tvTodySuccessTip = tvTodySuccessTip;
    this.tvTodyTip = tvTodyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeStudyFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no one-argument overload, so callers always choose the parent and the attachment.
    // The inflater is told not to attach, so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.fragment_home_study_family, parent, false);
    // If attachToParent is true and parent is null, addView throws; with a parent, the view is
    // added after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeStudyFamilyBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so a break leaves it pointing at the missing view for the error
    // below.
    int id;
    missingId: {
      id = R.id.btEnglishStudy;
      TextView btEnglishStudy = ViewBindings.findChildViewById(rootView, id);
      if (btEnglishStudy == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root is cast directly; a root of
      // another type throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.llHasStudy;
      LinearLayout llHasStudy = ViewBindings.findChildViewById(rootView, id);
      if (llHasStudy == null) {
        break missingId;
      }

      id = R.id.llNotStudyData;
      LinearLayout llNotStudyData = ViewBindings.findChildViewById(rootView, id);
      if (llNotStudyData == null) {
        break missingId;
      }

      id = R.id.llTodayStudy;
      LinearLayout llTodayStudy = ViewBindings.findChildViewById(rootView, id);
      if (llTodayStudy == null) {
        break missingId;
      }

      id = R.id.mAppRecyclerView;
      RecyclerView mAppRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mAppRecyclerView == null) {
        break missingId;
      }

      id = R.id.mRecyclerViewStudy;
      RecyclerView mRecyclerViewStudy = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewStudy == null) {
        break missingId;
      }

      // The tab layout is checked like any other view; this code only locates it and does not
      // configure its tabs.
      id = R.id.mSlidingTabLayout;
      CommonTabLayout mSlidingTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.tvStudyMore;
      TextView tvStudyMore = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyMore == null) {
        break missingId;
      }

      id = R.id.tvTodySuccessTip;
      TextView tvTodySuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTodySuccessTip == null) {
        break missingId;
      }

      id = R.id.tvTodyTip;
      TextView tvTodyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTodyTip == null) {
        break missingId;
      }

      // Reachable only after all ten checks pass, so every field of the new binding is non-null.
      return new HomeStudyFamilyBinding((LinearLayout) rootView, btEnglishStudy, container,
          llHasStudy, llNotStudyData, llTodayStudy, mAppRecyclerView, mRecyclerViewStudy,
          mSlidingTabLayout, tvStudyMore, tvTodySuccessTip, tvTodyTip);
    }
    // For example, a layout that lacks tvStudyMore but has the views checked before it reports
    // that id's full resource name, and no later missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

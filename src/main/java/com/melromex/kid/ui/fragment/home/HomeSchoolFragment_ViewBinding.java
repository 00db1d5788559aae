package com.melromex.kid.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.Utils;

/**
 * Binds the two ids it shares with HomeFamilyFragment's binding. No listeners are set here.
 */
public class HomeSchoolFragment_ViewBinding implements Unbinder {

  @UiThread
  public HomeSchoolFragment_ViewBinding(final HomeSchoolFragment target, View source) {
    target.layoutShuyubangApp = Utils.findRequiredViewAsType(source, R.id.layoutShuyubangApp, "field 'layoutShuyubangApp'",
        LinearLayout.class);
    target.mAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.mAppRecyclerView, "field 'mAppRecyclerView'", RecyclerView.class);
  }

}

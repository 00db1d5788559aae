/*
 * Binds five views of a HomeFamilyFragment layout into the fragment's fields and sends debounced
 * clicks on llPsychology to the fragment's onClick. Unbind detaches that listener.
 */
package com.melromex.kid.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFamilyFragment_ViewBinding implements Unbinder {

  /**
   * No target field is stored; the anonymous listener captures the target parameter directly. A
   * missing or mistyped id throws IllegalStateException naming the field.
   */
  @UiThread
  public HomeFamilyFragment_ViewBinding(final HomeFamilyFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.llPsychology, "field 'llPsychology' and method 'onClick'");
    target.llPsychology = Utils.castView(view, R.id.llPsychology, "field 'llPsychology'", LinearLayout.class);
    // Kept so unbind can remove the listener later.
    llPsychologyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llStudyTime = Utils.findRequiredViewAsType(source, R.id.llStudyTime, "field 'llStudyTime'",
        LinearLayout.class);
    target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tvStudyTime, "field 'tvStudyTime'",
        TextView.class);
    target.layoutShuyubangApp = Utils.findRequiredViewAsType(source, R.id.layoutShuyubangApp, "field 'layoutShuyubangApp'",
        LinearLayout.class);
    target.mAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.mAppRecyclerView, "field 'mAppRecyclerView'", RecyclerView.class);
  }

  /**
   * Holds the only clickable view; unbind clears its listener and then this reference.
   */
  public View llPsychologyView;

  /**
   * Must run after the constructor, while llPsychologyView is still set.
   */
  @Override
  @UiThread
  public void unbind() {
    llPsychologyView.setOnClickListener(null);
    llPsychologyView = null;
  }

}

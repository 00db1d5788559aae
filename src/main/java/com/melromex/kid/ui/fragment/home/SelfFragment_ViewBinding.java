/*
 * Connects SelfFragment to its inflated layout: the constructor looks up each required view by id,
 * checks its type and stores it in the fragment's fields, then attaches click listeners for seven
 * ids that all forward to SelfFragment.onClick. Views that only need a listener are kept in this
 * object's fields rather than the fragment's. The constructor must run on the UI thread with a
 * root view that contains every listed id.
 */
package com.melromex.kid.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelfFragment_ViewBinding implements Unbinder {
  /**
   * Clickable views held by this binding; the last five have no field in SelfFragment and are kept
   * here only for their listeners.
   */
  public View viewTvCreateSelfPlan;
  public View viewTvSelfStatusBtn;
  public View viewLlSelfTrack;
  public View viewLlSelfShop;
  public View viewLlSelfMsg;
  public View viewLlSelfClockIn;
  public View viewBtSub;

  @UiThread
  public SelfFragment_ViewBinding(SelfFragment target, View source) {
    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has another type, so a layout change shows up at bind time rather than as a null field
    // later.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.ivSelfBg = Utils.findRequiredViewAsType(source, R.id.ivSelfBg, "field 'ivSelfBg'", ImageView.class);
    target.layoutSelf = Utils.findRequiredViewAsType(source, R.id.layoutSelf, "field 'layoutSelf'", LinearLayout.class);
    target.layoutSelfStart = Utils.findRequiredViewAsType(source, R.id.layoutSelfStart, "field 'layoutSelfStart'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view is both a field and a click source, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.tvCreateSelfPlan, "field 'tvCreateSelfPlan' and method 'onClick'");
    target.tvCreateSelfPlan = Utils.castView(view, R.id.tvCreateSelfPlan, "field 'tvCreateSelfPlan'", TextView.class);
    viewTvCreateSelfPlan = view;
    // DebouncingOnClickListener suppresses repeat taps that arrive before the previous click has
    // been handled, so a double tap does not open the same screen twice.
    viewTvCreateSelfPlan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tvDayCount, "field 'tvDayCount'", TextView.class);
    target.tvSelfPoints = Utils.findRequiredViewAsType(source, R.id.tvSelfPoints, "field 'tvSelfPoints'", TextView.class);
    target.tvSelfPointsLv = Utils.findRequiredViewAsType(source, R.id.tvSelfPointsLv, "field 'tvSelfPointsLv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelfStatusBtn, "field 'tvSelfStatusBtn' and method 'onClick'");
    target.tvSelfStatusBtn = Utils.castView(view, R.id.tvSelfStatusBtn, "field 'tvSelfStatusBtn'", TextView.class);
    viewTvSelfStatusBtn = view;
    viewTvSelfStatusBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelfStatusTitle = Utils.findRequiredViewAsType(source, R.id.tvSelfStatusTitle, "field 'tvSelfStatusTitle'", TextView.class);
    target.tvSelfTip = Utils.findRequiredViewAsType(source, R.id.tvSelfTip, "field 'tvSelfTip'", TextView.class);
    target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tvNotData, "field 'tvNotData'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // Looked up only to attach the shared onClick handler; the description names the method
    // because no field is filled.
    view = Utils.findRequiredView(source, R.id.llSelfTrack, "method 'onClick'");
    viewLlSelfTrack = view;
    viewLlSelfTrack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelfShop, "method 'onClick'");
    viewLlSelfShop = view;
    viewLlSelfShop.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelfMsg, "method 'onClick'");
    viewLlSelfMsg = view;
    viewLlSelfMsg.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelfClockIn, "method 'onClick'");
    viewLlSelfClockIn = view;
    viewLlSelfClockIn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btSub, "method 'onClick'");
    viewBtSub = view;
    viewBtSub.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}

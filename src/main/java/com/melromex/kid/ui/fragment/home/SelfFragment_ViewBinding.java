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

import g.b.b_2;
import g.b.c_2;

public class SelfFragment_ViewBinding implements Unbinder {
  public View viewTvCreateSelfPlan;
  public View viewTvSelfStatusBtn;
  public View viewLlSelfTrack;
  public View viewLlSelfShop;
  public View viewLlSelfMsg;
  public View viewLlSelfClockIn;
  public View viewBtSub;

  /**
   * Runs against the already inflated fragment view. Every field assigned here is read directly by
   * SelfFragment without null checks.
   */
  @UiThread
  public SelfFragment_ViewBinding(SelfFragment target, View source) {
    View view;
    target.civHead = c_2.c(source, R.id.civHead, "field 'civHead'", CircleImageView.class);
    target.ivSelfBg = c_2.c(source, R.id.ivSelfBg, "field 'ivSelfBg'", ImageView.class);
    target.layoutSelf = c_2.c(source, R.id.layoutSelf, "field 'layoutSelf'", LinearLayout.class);
    target.layoutSelfStart = c_2.c(source, R.id.layoutSelfStart, "field 'layoutSelfStart'", LinearLayout.class);
    target.mRecyclerView = c_2.c(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view is both a bound field and a click source. The same view object is kept in
    // viewTvCreateSelfPlan for the listener.
    view = c_2.b(source, R.id.tvCreateSelfPlan, "field 'tvCreateSelfPlan' and method 'onClick'");
    target.tvCreateSelfPlan = c_2.a(view, R.id.tvCreateSelfPlan, "field 'tvCreateSelfPlan'", TextView.class);
    viewTvCreateSelfPlan = view;
    viewTvCreateSelfPlan.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDayCount = c_2.c(source, R.id.tvDayCount, "field 'tvDayCount'", TextView.class);
    target.tvSelfPoints = c_2.c(source, R.id.tvSelfPoints, "field 'tvSelfPoints'", TextView.class);
    target.tvSelfPointsLv = c_2.c(source, R.id.tvSelfPointsLv, "field 'tvSelfPointsLv'", TextView.class);
    view = c_2.b(source, R.id.tvSelfStatusBtn, "field 'tvSelfStatusBtn' and method 'onClick'");
    target.tvSelfStatusBtn = c_2.a(view, R.id.tvSelfStatusBtn, "field 'tvSelfStatusBtn'", TextView.class);
    viewTvSelfStatusBtn = view;
    viewTvSelfStatusBtn.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelfStatusTitle = c_2.c(source, R.id.tvSelfStatusTitle, "field 'tvSelfStatusTitle'", TextView.class);
    target.tvSelfTip = c_2.c(source, R.id.tvSelfTip, "field 'tvSelfTip'", TextView.class);
    target.tvNotData = c_2.c(source, R.id.tvNotData, "field 'tvNotData'", TextView.class);
    target.tvUserName = c_2.c(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    // These views have a listener but no field in SelfFragment; they are reachable only through
    // the kept view references.
    view = c_2.b(source, R.id.llSelfTrack, "method 'onClick'");
    viewLlSelfTrack = view;
    viewLlSelfTrack.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = c_2.b(source, R.id.llSelfShop, "method 'onClick'");
    viewLlSelfShop = view;
    viewLlSelfShop.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = c_2.b(source, R.id.llSelfMsg, "method 'onClick'");
    viewLlSelfMsg = view;
    viewLlSelfMsg.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = c_2.b(source, R.id.llSelfClockIn, "method 'onClick'");
    viewLlSelfClockIn = view;
    viewLlSelfClockIn.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = c_2.b(source, R.id.btSub, "method 'onClick'");
    viewBtSub = view;
    viewBtSub.setOnClickListener(new b_2() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Empty: target fields, kept views and listeners all remain set after unbind.
   */
  @Override
  public void unbind() {
  }
}

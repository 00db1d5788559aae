package com.melromex.kid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;
import com.melromex.kid.ui.view.marqueeview.MarqueeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binder.internal.DebouncedClickListener;
import binder.internal.ViewFinder;

/**
 * Binds views from WiFiFragment's layout onto its fields and sends every click to its single
 * onClick. Each lookup searches only under source. Other fragments' layouts reuse many of these
 * ids without clashing.
 */
public class WiFiFragment_ViewBinding implements Unbinder {

  /**
   * Touches views and sets listeners, so build it on the UI thread once source holds the inflated
   * layout. target is final because the anonymous listeners capture it.
   */
  @UiThread
  public WiFiFragment_ViewBinding(final WiFiFragment target, View source) {
    target.ivHeader = ViewFinder.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'",
        ImageView.class);
    target.mRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvPhone = ViewFinder.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'",
        TextView.class);
    target.tvLevel = ViewFinder.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'",
        TextView.class);
    target.tvWIFI6 = ViewFinder.findRequiredViewAsType(source, R.id.tvWIFI6, "field 'tvWIFI6'",
        ImageView.class);
    target.llUserBg = ViewFinder.findRequiredViewAsType(source, R.id.llUserBg, "field 'llUserBg'",
        LinearLayout.class);
    target.tvDownload = ViewFinder.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'",
        TextView.class);
    target.tvDownloadLabel = ViewFinder.findRequiredViewAsType(source, R.id.tvDownloadLabel, "field 'tvDownloadLabel'",
        TextView.class);
    target.tvSpeed = ViewFinder.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'",
        TextView.class);
    target.tvSpeedLabel = ViewFinder.findRequiredViewAsType(source, R.id.tvSpeedLabel, "field 'tvSpeedLabel'",
        TextView.class);
    target.tvEndTime = ViewFinder.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'",
        TextView.class);
    target.tvEndTimeLabel = ViewFinder.findRequiredViewAsType(source, R.id.tvEndTimeLabel, "field 'tvEndTimeLabel'",
        TextView.class);
    target.tvMemberTip = ViewFinder.findRequiredViewAsType(source, R.id.tvMemberTip, "field 'tvMemberTip'",
        TextView.class);
    target.marqueeView = ViewFinder.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'",
        MarqueeView.class);
    target.llFree = ViewFinder.findRequiredViewAsType(source, R.id.llFree, "field 'llFree'",
        LinearLayout.class);
    target.tvFreeTime = ViewFinder.findRequiredViewAsType(source, R.id.tvFreeTime, "field 'tvFreeTime'",
        TextView.class);
    target.llRealName = ViewFinder.findRequiredViewAsType(source, R.id.llRealName, "field 'llRealName'",
        LinearLayout.class);
    // A clickable view is looked up once as a plain View and then cast for the field. That way the
    // field and the listener refer to the same instance. This local is reused for each such view.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.tvReal, "field 'tvReal' and method 'onClick'");
    target.tvReal = ViewFinder.castView(view, R.id.tvReal, "field 'tvReal'", TextView.class);
    tvRealView = view;
    // The clicked view is passed through unchanged. All seven clickable views share
    // target.onClick, so it must tell them apart by v's id.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRealNote = ViewFinder.findRequiredViewAsType(source, R.id.tvRealNote, "field 'tvRealNote'",
        TextView.class);
    target.llNotMember = ViewFinder.findRequiredViewAsType(source, R.id.llNotMember, "field 'llNotMember'",
        LinearLayout.class);
    target.llSupport = ViewFinder.findRequiredViewAsType(source, R.id.llSupport, "field 'llSupport'",
        LinearLayout.class);
    target.llSchoolMsg = ViewFinder.findRequiredViewAsType(source, R.id.llSchoolMsg, "field 'llSchoolMsg'",
        LinearLayout.class);
    target.tvMsgTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'",
        TextView.class);
    target.tvSchoolMsg = ViewFinder.findRequiredViewAsType(source, R.id.tvSchoolMsg, "field 'tvSchoolMsg'",
        TextView.class);
    target.ivWifiStatus = ViewFinder.findRequiredViewAsType(source, R.id.ivWifiStatus, "field 'ivWifiStatus'",
        ImageView.class);
    target.tvWifiName = ViewFinder.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'",
        TextView.class);
    target.tvConnectStatus = ViewFinder.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvConnectStatus'",
        TextView.class);
    // Same pattern as tvReal: one lookup serves both the field and the listener.
    view = ViewFinder.findRequiredView(source, R.id.llMsg, "field 'llMsg' and method 'onClick'");
    target.llMsg = ViewFinder.castView(view, R.id.llMsg, "field 'llMsg'", LinearLayout.class);
    llMsgView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStatus = ViewFinder.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'",
        TextView.class);
    target.tvNumber = ViewFinder.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'",
        TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.llUpdateAccount, "field 'llUpdateAccount' and method 'onClick'");
    target.llUpdateAccount = ViewFinder.castView(view, R.id.llUpdateAccount, "field 'llUpdateAccount'", LinearLayout.class);
    llUpdateAccountView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAccountStatus = ViewFinder.findRequiredViewAsType(source, R.id.llAccountStatus, "field 'llAccountStatus'",
        LinearLayout.class);
    target.tvAccountStatus = ViewFinder.findRequiredViewAsType(source, R.id.tvAccountStatus, "field 'tvAccountStatus'",
        TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = ViewFinder.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWifiMsg = ViewFinder.findRequiredViewAsType(source, R.id.tvWifiMsg, "field 'tvWifiMsg'",
        TextView.class);
    target.mRecyclerViewUpdate = ViewFinder.findRequiredViewAsType(source, R.id.mRecyclerViewUpdate, "field 'mRecyclerViewUpdate'", RecyclerView.class);
    target.tvSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'",
        TextView.class);
    target.tvTrafficTxt = ViewFinder.findRequiredViewAsType(source, R.id.tvTrafficTxt, "field 'tvTrafficTxt'",
        TextView.class);
    target.tvPrivilegeTxt = ViewFinder.findRequiredViewAsType(source, R.id.tvPrivilegeTxt, "field 'tvPrivilegeTxt'",
        TextView.class);
    target.tvPcConnectTip = ViewFinder.findRequiredViewAsType(source, R.id.tvPcConnectTip, "field 'tvPcConnectTip'",
        TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.tvPcConnectHelp, "field 'tvPcConnectHelp' and method 'onClick'");
    target.tvPcConnectHelp = ViewFinder.castView(view, R.id.tvPcConnectHelp, "field 'tvPcConnectHelp'", TextView.class);
    tvPcConnectHelpView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.llPcConnect, "field 'llPcConnect' and method 'onClick'");
    target.llPcConnect = ViewFinder.castView(view, R.id.llPcConnect, "field 'llPcConnect'", LinearLayout.class);
    llPcConnectView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets no field on target. Only its listener and the reference kept below hold it.
    tvNetworkDetectionView = ViewFinder.findRequiredView(source, R.id.tvNetworkDetection, "method 'onClick'");
    tvNetworkDetectionView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * One reference per view that carries a listener, held by this binding apart from the target's
   * own fields.
   */
  public View llPcConnectView;

  public View llMsgView;

  public View llUpdateAccountView;

  public View tvActionView;

  public View tvPcConnectHelpView;

  public View tvNetworkDetectionView;

  public View tvRealView;

}

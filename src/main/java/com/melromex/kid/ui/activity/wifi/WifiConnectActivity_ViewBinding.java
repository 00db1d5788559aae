package com.melromex.kid.ui.activity.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melromex.kid.R;
import com.melromex.kid.ui.view.marqueeview.MarqueeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WifiConnectActivity_ViewBinding implements Unbinder {
  private WifiConnectActivity target;

  private View viewllConnectWifi;
  private View viewllUpdateAccount;
  private View viewaction_left_iv;
  private View viewtvNetworkDetection;
  private View viewtvPcConnectHelp;
  private View viewllMsg;
  private View viewtvLogout;
  private View viewtvReal;
  private View viewtvReauth;
  private View viewtvAction;
  private View viewllPcConnect;

  @UiThread
  public WifiConnectActivity_ViewBinding(WifiConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiConnectActivity_ViewBinding(final WifiConnectActivity target, View source) {
    this.target = target;

    View view;
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.tvDownloadLabel = Utils.findRequiredViewAsType(source, R.id.tvDownloadLabel, "field 'tvDownloadLabel'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvSpeedLabel = Utils.findRequiredViewAsType(source, R.id.tvSpeedLabel, "field 'tvSpeedLabel'", TextView.class);
    target.tvInternet = Utils.findRequiredViewAsType(source, R.id.tvInternet, "field 'tvInternet'", TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvConnectStatus'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'", TextView.class);
    target.tvWifiMsg = Utils.findRequiredViewAsType(source, R.id.tvWifiMsg, "field 'tvWifiMsg'", TextView.class);
    target.rlConnectBtn = Utils.findRequiredViewAsType(source, R.id.rlConnectBtn, "field 'rlConnectBtn'", RelativeLayout.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.ivWifi, "field 'ivWifi'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.ivWifiStatus = Utils.findRequiredViewAsType(source, R.id.ivWifiStatus, "field 'ivWifiStatus'", ImageView.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.llRealName, "field 'llRealName'", LinearLayout.class);
    target.tvRealNote = Utils.findRequiredViewAsType(source, R.id.tvRealNote, "field 'tvRealNote'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.llAccountStatus = Utils.findRequiredViewAsType(source, R.id.llAccountStatus, "field 'llAccountStatus'", LinearLayout.class);
    target.tvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tvAccountStatus, "field 'tvAccountStatus'", TextView.class);
    target.llNotify = Utils.findRequiredViewAsType(source, R.id.llNotify, "field 'llNotify'", LinearLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.llUserBg = Utils.findRequiredViewAsType(source, R.id.llUserBg, "field 'llUserBg'", LinearLayout.class);
    target.tvWIFI6 = Utils.findRequiredViewAsType(source, R.id.tvWIFI6, "field 'tvWIFI6'", ImageView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.tvEndTimeLabel = Utils.findRequiredViewAsType(source, R.id.tvEndTimeLabel, "field 'tvEndTimeLabel'", TextView.class);
    target.llFree = Utils.findRequiredViewAsType(source, R.id.llFree, "field 'llFree'", LinearLayout.class);
    target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tvFreeTime, "field 'tvFreeTime'", TextView.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.llSchoolMsg = Utils.findRequiredViewAsType(source, R.id.llSchoolMsg, "field 'llSchoolMsg'", LinearLayout.class);
    target.tvSchoolMsg = Utils.findRequiredViewAsType(source, R.id.tvSchoolMsg, "field 'tvSchoolMsg'", TextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
    target.llMemberSupport = Utils.findRequiredViewAsType(source, R.id.llMemberSupport, "field 'llMemberSupport'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llConnectWifi, "field 'llConnectWifi' and method 'onClick'");
    target.llConnectWifi = Utils.castView(view, R.id.llConnectWifi, "field 'llConnectWifi'", LinearLayout.class);
    viewllConnectWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpdateAccount, "field 'llUpdateAccount' and method 'onClick'");
    target.llUpdateAccount = Utils.castView(view, R.id.llUpdateAccount, "field 'llUpdateAccount'", LinearLayout.class);
    viewllUpdateAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_left_iv, "method 'onClick'");
    viewaction_left_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNetworkDetection, "method 'onClick'");
    viewtvNetworkDetection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPcConnectHelp, "method 'onClick'");
    viewtvPcConnectHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMsg, "field 'llMsg' and method 'onClick'");
    target.llMsg = Utils.castView(view, R.id.llMsg, "field 'llMsg'", LinearLayout.class);
    viewllMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    viewtvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReal, "field 'tvReal' and method 'onClick'");
    target.tvReal = Utils.castView(view, R.id.tvReal, "field 'tvReal'", TextView.class);
    viewtvReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReauth, "field 'tvReauth' and method 'onClick'");
    target.tvReauth = Utils.castView(view, R.id.tvReauth, "field 'tvReauth'", TextView.class);
    viewtvReauth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    viewtvAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPcConnect, "method 'onClick'");
    viewllPcConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvLevel = null;
    target.tvPhone = null;
    target.tvDownload = null;
    target.tvDownloadLabel = null;
    target.tvSpeed = null;
    target.tvSpeedLabel = null;
    target.tvLogout = null;
    target.tvInternet = null;
    target.tvConnectStatus = null;
    target.tvWifiName = null;
    target.tvWifiMsg = null;
    target.rlConnectBtn = null;
    target.ivWifi = null;
    target.ivHeader = null;
    target.llUpdateAccount = null;
    target.ivWifiStatus = null;
    target.llRealName = null;
    target.tvRealNote = null;
    target.tvReal = null;
    target.tvReauth = null;
    target.tvNumber = null;
    target.llAccountStatus = null;
    target.tvAccountStatus = null;
    target.tvAction = null;
    target.llNotify = null;
    target.marqueeView = null;
    target.mRefreshLayout = null;
    target.llUserBg = null;
    target.tvWIFI6 = null;
    target.tvEndTime = null;
    target.tvEndTimeLabel = null;
    target.llFree = null;
    target.tvFreeTime = null;
    target.ivGif = null;
    target.llMsg = null;
    target.llSchoolMsg = null;
    target.tvSchoolMsg = null;
    target.tvMsgTitle = null;
    target.llConnectWifi = null;
    target.llMemberSupport = null;

    viewllConnectWifi.setOnClickListener(null);
    viewllConnectWifi = null;
    viewllUpdateAccount.setOnClickListener(null);
    viewllUpdateAccount = null;
    viewaction_left_iv.setOnClickListener(null);
    viewaction_left_iv = null;
    viewtvNetworkDetection.setOnClickListener(null);
    viewtvNetworkDetection = null;
    viewtvPcConnectHelp.setOnClickListener(null);
    viewtvPcConnectHelp = null;
    viewllMsg.setOnClickListener(null);
    viewllMsg = null;
    viewtvLogout.setOnClickListener(null);
    viewtvLogout = null;
    viewtvReal.setOnClickListener(null);
    viewtvReal = null;
    viewtvReauth.setOnClickListener(null);
    viewtvReauth = null;
    viewtvAction.setOnClickListener(null);
    viewtvAction = null;
    viewllPcConnect.setOnClickListener(null);
    viewllPcConnect = null;
  }
}

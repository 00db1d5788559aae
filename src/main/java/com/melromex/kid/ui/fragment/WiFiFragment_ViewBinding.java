/*
 * Puts the views of a WiFiFragment layout into the fragment's fields and sends clicks on seven of
 * them to the fragment's onClick. Unbind undoes both. The constructor looks up each id in the
 * source view tree, casts the view to the field's type and assigns it. Each clickable view is also
 * kept in one of this binder's own public fields, so unbind can detach its listener later. Unbind
 * may run only once after the constructor: a second call finds target already null and throws.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WiFiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which sets it to null and uses that null to detect
   * a repeated call.
   */
  private WiFiFragment target;

  /**
   * Runs on the main thread, and source must contain every id looked up here. A missing id, or a
   * view of another type, throws IllegalStateException naming the field from the description
   * string. So a layout that drops or retypes one of these ids fails at bind time, not at first
   * use.
   */
  @UiThread
  public WiFiFragment_ViewBinding(final WiFiFragment target, View source) {
    this.target = target;
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'",
        ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'",
        TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'",
        TextView.class);
    target.tvWIFI6 = Utils.findRequiredViewAsType(source, R.id.tvWIFI6, "field 'tvWIFI6'",
        ImageView.class);
    target.llUserBg = Utils.findRequiredViewAsType(source, R.id.llUserBg, "field 'llUserBg'",
        LinearLayout.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'",
        TextView.class);
    target.tvDownloadLabel = Utils.findRequiredViewAsType(source, R.id.tvDownloadLabel, "field 'tvDownloadLabel'",
        TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'",
        TextView.class);
    target.tvSpeedLabel = Utils.findRequiredViewAsType(source, R.id.tvSpeedLabel, "field 'tvSpeedLabel'",
        TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'",
        TextView.class);
    target.tvEndTimeLabel = Utils.findRequiredViewAsType(source, R.id.tvEndTimeLabel, "field 'tvEndTimeLabel'",
        TextView.class);
    target.tvMemberTip = Utils.findRequiredViewAsType(source, R.id.tvMemberTip, "field 'tvMemberTip'",
        TextView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'",
        MarqueeView.class);
    target.llFree = Utils.findRequiredViewAsType(source, R.id.llFree, "field 'llFree'",
        LinearLayout.class);
    target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tvFreeTime, "field 'tvFreeTime'",
        TextView.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.llRealName, "field 'llRealName'",
        LinearLayout.class);
    // Reused for every clickable view: the view is first looked up untyped, so the same instance
    // can be cast into the fragment's field and also given a listener.
    View view;
    // The description names both the field and the method, so a failed lookup reports both uses of
    // the id.
    view = Utils.findRequiredView(source, R.id.tvReal, "field 'tvReal' and method 'onClick'");
    target.tvReal = Utils.castView(view, R.id.tvReal, "field 'tvReal'", TextView.class);
    // Keeping the raw view lets unbind remove the listener after target's fields have already been
    // nulled.
    tvRealView = view;
    // A DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onClick
    // once. Every clickable view calls the same onClick, which must tell the sources apart by the
    // view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRealNote = Utils.findRequiredViewAsType(source, R.id.tvRealNote, "field 'tvRealNote'",
        TextView.class);
    target.llNotMember = Utils.findRequiredViewAsType(source, R.id.llNotMember, "field 'llNotMember'",
        LinearLayout.class);
    target.llSupport = Utils.findRequiredViewAsType(source, R.id.llSupport, "field 'llSupport'",
        LinearLayout.class);
    target.llSchoolMsg = Utils.findRequiredViewAsType(source, R.id.llSchoolMsg, "field 'llSchoolMsg'",
        LinearLayout.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'",
        TextView.class);
    target.tvSchoolMsg = Utils.findRequiredViewAsType(source, R.id.tvSchoolMsg, "field 'tvSchoolMsg'",
        TextView.class);
    target.ivWifiStatus = Utils.findRequiredViewAsType(source, R.id.ivWifiStatus, "field 'ivWifiStatus'",
        ImageView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tvWifiName, "field 'tvWifiName'",
        TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvConnectStatus'",
        TextView.class);
    // Same field-plus-listener pattern as tvReal: cast into llMsg, kept in llMsgView, clicks sent
    // to onClick.
    view = Utils.findRequiredView(source, R.id.llMsg, "field 'llMsg' and method 'onClick'");
    target.llMsg = Utils.castView(view, R.id.llMsg, "field 'llMsg'", LinearLayout.class);
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'",
        TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'",
        TextView.class);
    // llUpdateAccount is clickable here, so it needs both a typed field and a retained view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.llUpdateAccount, "field 'llUpdateAccount' and method 'onClick'");
    target.llUpdateAccount = Utils.castView(view, R.id.llUpdateAccount, "field 'llUpdateAccount'", LinearLayout.class);
    llUpdateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llAccountStatus = Utils.findRequiredViewAsType(source, R.id.llAccountStatus, "field 'llAccountStatus'",
        LinearLayout.class);
    target.tvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tvAccountStatus, "field 'tvAccountStatus'",
        TextView.class);
    // tvAction follows the same pattern; its clicks also go to the shared onClick.
    view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onClick'");
    target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWifiMsg = Utils.findRequiredViewAsType(source, R.id.tvWifiMsg, "field 'tvWifiMsg'",
        TextView.class);
    target.mRecyclerViewUpdate = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewUpdate, "field 'mRecyclerViewUpdate'", RecyclerView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'",
        TextView.class);
    target.tvTrafficTxt = Utils.findRequiredViewAsType(source, R.id.tvTrafficTxt, "field 'tvTrafficTxt'",
        TextView.class);
    target.tvPrivilegeTxt = Utils.findRequiredViewAsType(source, R.id.tvPrivilegeTxt, "field 'tvPrivilegeTxt'",
        TextView.class);
    target.tvPcConnectTip = Utils.findRequiredViewAsType(source, R.id.tvPcConnectTip, "field 'tvPcConnectTip'",
        TextView.class);
    // tvPcConnectHelp and llPcConnect below each get their own listener, so a tap on either one
    // reaches onClick with that view.
    view = Utils.findRequiredView(source, R.id.tvPcConnectHelp, "field 'tvPcConnectHelp' and method 'onClick'");
    target.tvPcConnectHelp = Utils.castView(view, R.id.tvPcConnectHelp, "field 'tvPcConnectHelp'", TextView.class);
    tvPcConnectHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPcConnect, "field 'llPcConnect' and method 'onClick'");
    target.llPcConnect = Utils.castView(view, R.id.llPcConnect, "field 'llPcConnect'", LinearLayout.class);
    llPcConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvNetworkDetection has no field on the fragment. It is looked up only to attach a listener,
    // so the description mentions the method alone.
    tvNetworkDetectionView = Utils.findRequiredView(source, R.id.tvNetworkDetection, "method 'onClick'");
    tvNetworkDetectionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clickable views kept so unbind can clear their listeners; unbind sets each of these to null.
   */
  public View llPcConnectView;

  public View llMsgView;

  public View llUpdateAccountView;

  public View tvActionView;

  public View tvPcConnectHelpView;

  public View tvNetworkDetectionView;

  public View tvRealView;

  /**
   * Must run on the main thread, after the constructor, and only once.
   */
  @Override
  public void unbind() {
    // The local copy lets the nulling below still reach the fragment after the field is cleared,
    // and a second call sees null and throws.
    WiFiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view tree be collected while the fragment object
    // lives on.
    target.ivHeader = null;
    target.mRefreshLayout = null;
    target.tvPhone = null;
    target.tvLevel = null;
    target.tvWIFI6 = null;
    target.llUserBg = null;
    target.tvDownload = null;
    target.tvDownloadLabel = null;
    target.tvSpeed = null;
    target.tvSpeedLabel = null;
    target.tvEndTime = null;
    target.tvEndTimeLabel = null;
    target.tvMemberTip = null;
    target.marqueeView = null;
    target.llFree = null;
    target.tvFreeTime = null;
    target.llRealName = null;
    target.tvReal = null;
    target.tvRealNote = null;
    target.llNotMember = null;
    target.llSupport = null;
    target.llSchoolMsg = null;
    target.tvMsgTitle = null;
    target.tvSchoolMsg = null;
    target.ivWifiStatus = null;
    target.tvWifiName = null;
    target.tvConnectStatus = null;
    target.llMsg = null;
    target.tvStatus = null;
    target.tvNumber = null;
    target.llUpdateAccount = null;
    target.llAccountStatus = null;
    target.tvAccountStatus = null;
    target.tvAction = null;
    target.tvWifiMsg = null;
    target.mRecyclerViewUpdate = null;
    target.tvSubTitle = null;
    target.tvTrafficTxt = null;
    target.tvPrivilegeTxt = null;
    target.tvPcConnectTip = null;
    target.tvPcConnectHelp = null;
    target.llPcConnect = null;

    // Listeners are removed through the retained views because target's fields were nulled above.
    // Each listener captures target, so a listener left attached would keep the fragment reachable
    // from the view.
    llPcConnectView.setOnClickListener(null);
    llPcConnectView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llUpdateAccountView.setOnClickListener(null);
    llUpdateAccountView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;
    tvPcConnectHelpView.setOnClickListener(null);
    tvPcConnectHelpView = null;
    tvNetworkDetectionView.setOnClickListener(null);
    tvNetworkDetectionView = null;
    tvRealView.setOnClickListener(null);
    tvRealView = null;
  }
}

package com.melromex.kid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melromex.kid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binder.internal.ViewFinder;

/**
 * Binds views from WifiMineFragment's layout onto its fields. Many ids match WiFiFragment's, but
 * here no listener is set. llUpdateAccount, which WiFiFragment's binding wires to onClick, is only
 * assigned to a field in this class.
 */
public class WifiMineFragment_ViewBinding implements Unbinder {

  /**
   * Each lookup depends only on source and writes a separate field. The order of these assignments
   * therefore carries no meaning and can be changed freely.
   */
  @UiThread
  public WifiMineFragment_ViewBinding(final WifiMineFragment target, View source) {
    target.mRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ivHeader = ViewFinder.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'",
        ImageView.class);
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
    target.tvSchoolName = ViewFinder.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'",
        TextView.class);
    target.mRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvStatus = ViewFinder.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'",
        TextView.class);
    target.llUpdateAccount = ViewFinder.findRequiredViewAsType(source, R.id.llUpdateAccount, "field 'llUpdateAccount'",
        LinearLayout.class);
    target.mRecyclerViewUpdate = ViewFinder.findRequiredViewAsType(source, R.id.mRecyclerViewUpdate, "field 'mRecyclerViewUpdate'", RecyclerView.class);
    target.tvSubTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'",
        TextView.class);
    target.tvTrafficTxt = ViewFinder.findRequiredViewAsType(source, R.id.tvTrafficTxt, "field 'tvTrafficTxt'",
        TextView.class);
    target.tvPrivilegeTxt = ViewFinder.findRequiredViewAsType(source, R.id.tvPrivilegeTxt, "field 'tvPrivilegeTxt'",
        TextView.class);
  }

}

/*
 * Puts the views of a WifiMineFragment layout into the fragment's fields and clears them again on
 * unbind. No click listener is attached here, so llUpdateAccount is only looked up and does not
 * call any method. The constructor resolves each id in the source tree and casts it to the field's
 * type. Unbind nulls the same twenty fields and may be called only once.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class WifiMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; its null state is how unbind detects a second
   * call.
   */
  private WifiMineFragment target;

  /**
   * Must run on the main thread. Any id missing from source, or any view of a different type,
   * throws IllegalStateException with the field named in the description string.
   */
  @UiThread
  public WifiMineFragment_ViewBinding(final WifiMineFragment target, View source) {
    this.target = target;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'",
        ImageView.class);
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
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tvSchoolName, "field 'tvSchoolName'",
        TextView.class);
    // mRecyclerView and mRecyclerViewUpdate are separate ids, and both must be present in the
    // layout for binding to succeed.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'",
        TextView.class);
    // Looked up as a plain typed field; unlike the WiFiFragment binding, no listener is set, so
    // there is nothing for unbind to detach.
    target.llUpdateAccount = Utils.findRequiredViewAsType(source, R.id.llUpdateAccount, "field 'llUpdateAccount'",
        LinearLayout.class);
    target.mRecyclerViewUpdate = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewUpdate, "field 'mRecyclerViewUpdate'", RecyclerView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'",
        TextView.class);
    target.tvTrafficTxt = Utils.findRequiredViewAsType(source, R.id.tvTrafficTxt, "field 'tvTrafficTxt'",
        TextView.class);
    target.tvPrivilegeTxt = Utils.findRequiredViewAsType(source, R.id.tvPrivilegeTxt, "field 'tvPrivilegeTxt'",
        TextView.class);
  }

  /**
   * Must run on the main thread, once, after the constructor.
   */
  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for the nulling below after the field is
    // cleared. A repeated call finds null and throws.
    WifiMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, so the fragment no longer holds the old view
    // tree.
    target.mRefreshLayout = null;
    target.ivHeader = null;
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
    target.tvSchoolName = null;
    target.mRecyclerView = null;
    target.tvStatus = null;
    target.llUpdateAccount = null;
    target.mRecyclerViewUpdate = null;
    target.tvSubTitle = null;
    target.tvTrafficTxt = null;
    target.tvPrivilegeTxt = null;
  }
}

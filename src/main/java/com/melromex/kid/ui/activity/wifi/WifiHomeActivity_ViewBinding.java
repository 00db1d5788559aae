package com.melromex.kid.ui.activity.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melromex.kid.R;

public class WifiHomeActivity_ViewBinding implements Unbinder {
  private WifiHomeActivity target;

  @UiThread
  public WifiHomeActivity_ViewBinding(WifiHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiHomeActivity_ViewBinding(final WifiHomeActivity target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.tvInternet = Utils.findRequiredViewAsType(source, R.id.tvInternet, "field 'tvInternet'", TextView.class);
    target.rlConnectBtn = Utils.findRequiredViewAsType(source, R.id.rlConnectBtn, "field 'rlConnectBtn'", RelativeLayout.class);
    target.llConnectWifi = Utils.findRequiredViewAsType(source, R.id.llConnectWifi, "field 'llConnectWifi'", LinearLayout.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.ivWifi, "field 'ivWifi'", ImageView.class);
    target.ivHomeMineIcon = Utils.findRequiredViewAsType(source, R.id.ivHomeMineIcon, "field 'ivHomeMineIcon'", ImageView.class);
    target.ivHomeWifiIcon = Utils.findRequiredViewAsType(source, R.id.ivHomeWifiIcon, "field 'ivHomeWifiIcon'", ImageView.class);
    target.tvHomeMineText = Utils.findRequiredViewAsType(source, R.id.tvHomeMineText, "field 'tvHomeMineText'", TextView.class);
    target.tvHomeWifi = Utils.findRequiredViewAsType(source, R.id.tvHomeWifi, "field 'tvHomeWifi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGif = null;
    target.tvInternet = null;
    target.rlConnectBtn = null;
    target.llConnectWifi = null;
    target.ivWifi = null;
    target.ivHomeMineIcon = null;
    target.ivHomeWifiIcon = null;
    target.tvHomeMineText = null;
    target.tvHomeWifi = null;
  }
}

/*
 * Fetches a QR code URL from the network and shows it with Glide inside a pull-to-refresh layout.
 * getQrcode runs once during view setup and again on each pull or retry tap. Success passes the
 * URL to initQrCode, and failure fills one reusable dialog that has a retry button. Both paths end
 * the refresh animation.
 */
package com.melromex.kid.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.DialogCommon;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

/**
 * 家长端下载
 */
public class DownloadParentActivity extends BaseActivity {

    SmartRefreshLayout mRefreshLayout;
    ImageView ivImgQRCode;
    /**
     * Created on the first failure and reused afterwards, so later failures only update its
     * message.
     */
    DialogCommon commonDialog;
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);

        setContentView(R.layout.activity_download_parent);
        setRootViewFitsSystemWindows(this);
        setBackButton();

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        try {
            setToolbarTitle(getString(R.string.downloadparentactivity_download_text_001));
            ivImgQRCode = findViewById(R.id.ivImgQRCode);
            mRefreshLayout = findViewById(R.id.mRefreshLayout);
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
            // Only pull-down refresh is used. Load-more is off, so the footer set above never
            // starts a load.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                getQrcode();
            });

            // Initial load; without it the image stays empty until the user pulls to refresh.
            getQrcode();

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取二维码
     */
    private void getQrcode() {
        // Results arrive on the main thread, and RxLife binds the subscription to this activity's
        // lifecycle.
        NetServer.getInstance().getDeviceQRCode().observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(s -> {
                    initQrCode(s);
                }, throwable -> {
                    mRefreshLayout.finishRefresh();
                    // The dialog is built once, with a retry action that calls getQrcode again;
                    // the second button has an empty label and a null action.
                    if (commonDialog == null) {
                        commonDialog = new DialogCommon(DownloadParentActivity.this);
                        commonDialog.setButtonOnclick("再试一次", () -> {
                            getQrcode();
                        }, "", null);
                    }
                    // A ParseException's message is shown as is. Any other error gets the
                    // network-failure text.
                    if (throwable instanceof ParseException) {
                        commonDialog.setMessage(throwable.getMessage(), "");
                    } else {
                        commonDialog.setMessage(getString(R.string.downloadparentactivity_fail_network_text_001), "");
                    }
                    // Avoids calling show again when a retry fails while the dialog is still open.
                    if (!commonDialog.isShowing()) {
                        commonDialog.show();
                    }
                });
    }

    /**
     * 初始化二维码
     */
    private void initQrCode(String url) {
        try {
            // Stops the refresh animation first, so it ends even if the image load below throws.
            mRefreshLayout.finishRefresh();
            if (!isDestroyed()) {
                // If the URL fails to load, the launcher icon is shown in its place.
                Glide.with(this).load(url).error(R.mipmap.ic_launcher).into(ivImgQRCode);
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}

/*
 * Shows a QR code image fetched from the server and lets the user pull down to fetch it again.
 * onCreate builds the views, and then initView sets up the refresh layout and makes the first
 * request. Every request goes through getQrcode. On success it loads the returned URL into the
 * image with Glide; on failure it opens a reusable retry dialog. Both paths stop the refresh
 * spinner, so a pull-to-refresh does not stay spinning after either outcome.
 */
package com.melromex.kid.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.DialogCommon;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.exception.ParseException;

public class DownloadParentActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    public ImageView ivImgQRCode;
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Created on the first failure and reused afterwards, so repeated failures update one dialog
     * instead of stacking new ones.
     */
    public DialogCommon commonDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBar(0, true);
        setContentView(R.layout.activity_download_parent);
        setRootViewFitsSystemWindows(this);

        setBackButton();

        initView();
    }


    private void initView() {
        try {
            setToolbarTitle("家长端下载");

            ivImgQRCode = findViewById(R.id.ivImgQRCode);
            mRefreshLayout = findViewById(R.id.mRefreshLayout);

            //设置 Header
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));

            //设置 Footer
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
            // Only pull-down refresh is used here; loading more is switched off.
            mRefreshLayout.setEnableLoadMore(false);

            mRefreshLayout.setOnRefreshListener(refreshLayout ->
                    refreshQrcode(refreshLayout)
            );

            getQrcode();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getQrcode() {
        // Results are moved to the main thread before they touch views, and RxLife disposes the
        // subscription when this activity is destroyed, so a late response does not reach a closed
        // screen.
        NetServer.getInstance().getDeviceQRCode()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(
                        url -> initQrCode(url),
                        error -> showErrorDialog(error)
                );
    }

    private void initQrCode(String url) {
        try {
            mRefreshLayout.finishRefresh();
            // Glide.with rejects a destroyed activity, so the image load is skipped once the
            // screen is gone. The spinner is still stopped on the line above.
            if (!isDestroyed()) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(DownloadParentActivity.this)
                        .load(url)
                        .error(R.mipmap.ic_launcher);

                requestBuilder.into(ivImgQRCode);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    private void showErrorDialog(Throwable error) throws Throwable {
        mRefreshLayout.finishRefresh();
        if (commonDialog == null) {
            commonDialog = new DialogCommon(this);
            commonDialog.setButtonOnclick("再试一次", () -> getQrcode(), "",
                    null);
        }

        // A ParseException carries the server's own error text, so that text is shown as is. Any
        // other failure gets a generic network message.
        if (error instanceof ParseException) {
            commonDialog.setMessage(error.getMessage(), "");
        } else {
            commonDialog.setMessage("获取二维码失败，请检查网络后点击重新加载", "");
        }
        // A second failure while the dialog is already open only changes its message.
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    private void refreshQrcode(RefreshLayout refreshLayout) {
        getQrcode();
    }

}

package com.melromex.kid.ui.activity.browser;

import android.os.Bundle;
import android.view.View;

import com.melromex.kid.R;
import com.melromex.kid.database.control.HistoryEntityCtr;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.QbSdk;

/**
 * The browser's settings page: clears its history, or its cache and cookies.
 */
public class ClearDataActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_clear_data);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.browser_clear_data_title));
        setBackButton();
    }

    public void onClick(View v) {
        try {
            if (v.getId() == R.id.tvClearHistory) {
                HistoryEntityCtr.deleteAll();
            } else if (v.getId() == R.id.tvClearCache) {
                QbSdk.clearAllWebViewCache(this, true);
                CookieManager.getInstance().removeAllCookie();
            }
            showToast(getString(R.string.browser_clear_done));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}

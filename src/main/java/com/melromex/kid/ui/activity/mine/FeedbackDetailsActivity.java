/*
 * Shows one feedback entry fetched by the id passed in the starting intent: its type, number,
 * creation time, text and status, plus a status adapter fed with operator results and processing
 * times. initView reads the id, sends the first request and sets up the refresh controls;
 * initListener then wires the customer service button. getData maps the numeric type and status
 * codes to strings and formats the timestamps. When status is 3 the customer service row is shown,
 * and its button opens a customer service chat through the WeChat open SDK, or shows a toast when
 * that cannot be done.
 */
package com.melromex.kid.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.FeedbackStatusAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.exception.ParseException;

public class FeedbackDetailsActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private FeedbackStatusAdapter mFeedbackStatusAdapter;
    private List<WifiMessageResp> mList = new ArrayList<>();
    private TextView tvType;
    private TextView tvNumber;
    private TextView tvTime;
    private TextView tvStatus;
    private TextView tvFeedback;
    private TextView tvCustomer;
    private LinearLayout llCustomer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0,true);
            setContentView(R.layout.activity_feedback_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.feedbackdetailsactivity_text_001));
            setBackButton();
            initView();
            // Runs after initView because it needs tvCustomer; if initView throws, the catch below
            // logs it and the button gets no listener.
            initListener();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initListener() {
        tvCustomer.setOnClickListener(v -> {
            // A new API handle is created on each tap, registered under the given app id.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            // minimum WeChat version that supports the customer service chat
            if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID"; // 企业ID
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
                // sendReq returns false when the request could not be handed to the app; the user
                // then sees the same toast as for a too-old version.
                boolean result = api.sendReq(req);
                if (!result) {
                    Toast.makeText(this, getString(R.string.feedbackdetailsactivity_version_text_001), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.feedbackdetailsactivity_version_text_001), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getData(int id) {
        try {
            NetServer.getInstance().feedbackDetails(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(FeedbackDetailsActivity.this))
                    .subscribe(resp -> {
                        try {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // Codes outside 1 to 3 match no case, so tvType keeps whatever text it
                            // already had.
                            switch (resp.getType()) {
                                case 1:
                                    tvType.setText(getString(R.string.feedbackdetailsactivity_text_002));
                                    break;
                                case 2:
                                    tvType.setText(getString(R.string.feedbackdetailsactivity_text_003));
                                    break;
                                case 3:
                                    tvType.setText(getString(R.string.feedbackdetailsactivity_text_004));
                                    break;
                            }

                            // Only status 3 shows the customer row, and nothing here hides it
                            // again, so once shown it stays visible through later refreshes.
                            switch (resp.getStatus()) {
                                case 1:
                                    tvStatus.setText(getString(R.string.feedbackdetailsactivity_text_005));
                                    break;
                                case 2:
                                    tvStatus.setText(getString(R.string.feedbackdetailsactivity_text_006));
                                    break;
                                case 3:
                                    tvStatus.setText(getString(R.string.activity_wrong_book_list_text_004));
                                    llCustomer.setVisibility(View.VISIBLE);
                                    break;
                            }

                            tvFeedback.setText(resp.getFeedback());
                            // Times are epoch milliseconds shown in the device's default time
                            // zone; for example, 1000 in a UTC zone gives 1970.01.01 00:00:01.
                            SimpleDateFormat simpleTime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                            String date = simpleTime.format(new Date(resp.getCreateTime()));
                            tvTime.setText(date);
                            tvNumber.setText(String.valueOf(resp.getId()));

                            mFeedbackStatusAdapter.setStatus(resp.getStatus());
                            mFeedbackStatusAdapter.setOperatorName(resp.getDoResults());
                            // A zero time is treated as not set, so the matching adapter setter is
                            // skipped.
                            if (resp.getDoingTime() != 0) {
                                mFeedbackStatusAdapter.setReplyContent(simpleTime.format(new Date(resp.getDoingTime())));
                            }
                            if (resp.getDoneTime() != 0) {
                                mFeedbackStatusAdapter.setReplyTime(simpleTime.format(new Date(resp.getDoneTime())));
                            }
                            // A single redraw after all four setters, so the rows show the updated
                            // status and times together.
                            mFeedbackStatusAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    }, e -> {
                        try {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                            // Unlike the list screen, every failure ends in a dialog: either the
                            // parse error's own message or a generic network error text.
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        }catch (Exception e1){
                            LogUtils.e(e1);
                        }
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void initView() {
        tvType = findViewById(R.id.tvType);
        tvNumber = findViewById(R.id.tvNumber);
        tvTime = findViewById(R.id.tvTime);
        tvStatus = findViewById(R.id.tvStatus);
        tvFeedback = findViewById(R.id.tvFeedback);
        llCustomer = findViewById(R.id.llCustomer);
        tvCustomer = findViewById(R.id.tvCustomer);

        Bundle extras = getIntent().getExtras();

        // getInt returns 0 when the key is missing; if the intent has no extras at all, getExtras
        // gives null and this line throws, which onCreate catches and logs.
        int id = extras.getInt("id");

        // Sent before mRefreshLayout and the adapter are assigned below; the reply runs later on
        // the main thread, after initView returns.
        getData(id);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more starts off and a pull-to-refresh turns it on; both gestures re-request the
        // same id rather than a further page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mRefreshLayout.setEnableLoadMore(true);
            getData(id);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getData(id);
        });
        // The click callback is empty, so tapping a status row does nothing here.
        mFeedbackStatusAdapter = new FeedbackStatusAdapter(this, mList, item -> {

        });

        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mFeedbackStatusAdapter);
    }

}

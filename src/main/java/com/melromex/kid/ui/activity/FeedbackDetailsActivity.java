/*
 * Displays one feedback entry fetched by the id in the intent extras: its type, status, text,
 * creation time and a status timeline drawn by FeedbackStatusAdapter. initView reads the id,
 * starts getData and wires pull-to-refresh and load-more to fetch the same id again. A successful
 * reply reaches showFeedbackDetails on the main thread, and a failure reaches
 * showDetailsLoadError. Once the status is processed, a contact row appears whose button tries to
 * open a customer-service chat through IWXAPI, or shows a toast when the installed app can't open
 * one.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.FeedbackResp;
import com.melromex.kid.network.response.WifiMessageResp;
import app.adapter.FeedbackStatusAdapter;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

/**
 * Desc:反馈详情
 */
public class FeedbackDetailsActivity extends BaseActivity {

    private TextView tvType;
    private TextView tvNumber;
    private TextView tvTime;
    private TextView tvStatus;
    private TextView tvFeedback;
    private LinearLayout llCustomer;
    private TextView tvCustomer;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private List<WifiMessageResp> mList = new ArrayList<>();
    /**
     * Timeline adapter; its rows are driven by the status, operator name and time values set in
     * showFeedbackDetails.
     */
    private FeedbackStatusAdapter mFeedbackStatusAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_feedback_details);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("反馈详情");
            setBackButton();
            initView();
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Must run after initView, because that is where tvCustomer is found.
     */
    private void initListener() {
        tvCustomer.setOnClickListener(this::contactCustomerService);
    }

    private void initView() {
        tvType = findViewById(R.id.tvType);
        tvNumber = findViewById(R.id.tvNumber);
        tvTime = findViewById(R.id.tvTime);
        tvStatus = findViewById(R.id.tvStatus);
        tvFeedback = findViewById(R.id.tvFeedback);
        llCustomer = findViewById(R.id.llCustomer);
        tvCustomer = findViewById(R.id.tvCustomer);

        // Without extras, getExtras returns null and getInt throws; onCreate's catch then logs the
        // error and nothing loads. A missing "id" key gives 0.
        Bundle bundle = getIntent().getExtras();

        int id = bundle.getInt("id");

        getData(id);

        mRefreshLayout = findViewById(R.id.mRefreshLayout);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more starts off; refreshDetails turns it on, after which pulling up only fetches
        // the same record again.
        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshDetails(id,refreshLayout));

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreDetails(id,refreshLayout));

        // Row taps are ignored by the empty listener.
        mFeedbackStatusAdapter = new FeedbackStatusAdapter(this,mList,bean -> {});

        mRecyclerView = findViewById(R.id.mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setAdapter(mFeedbackStatusAdapter);
    }

    /**
     * 联系客服按钮点击
     * @param view
     */
    private void contactCustomerService(View view) {

        IWXAPI api = WXAPIFactory.createWXAPI(FeedbackDetailsActivity.this, "YOUR_WECHAT_APP_ID");
        // The chat is tried only when the installed app's supported API level is at least
        // SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT. If it isn't, or if sendReq returns false, the same
        // toast tells the user that online service is unavailable and to call the national
        // hotline.
        boolean isSuccess = api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT;
        if (isSuccess) {
            // corpId and url pick the customer-service account that the chat opens.
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId= "YOUR_CORP_ID";
            req.url= "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            boolean sendResult = api.sendReq(req);
            if (!sendResult) {
                Toast.makeText(FeedbackDetailsActivity.this,"当前版本暂不支持在线客服，请拨打全国热线",Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(FeedbackDetailsActivity.this,"当前版本暂不支持在线客服，请拨打全国热线",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示反馈
     * @param bean
     */
    private void showFeedbackDetails(FeedbackResp.DataBean bean) {
        try {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            int type = bean.getType();
            // Type codes 1, 2 and 3 map to Suggestion, System fault and Other; any other code
            // leaves tvType's current text.
            switch (type) {
                case 1:
                    tvType.setText("意见建议");
                    break;
                case 2:
                    tvType.setText("系统故障");
                    break;
                case 3:
                    tvType.setText("其他");
                    break;
            }

            int status = bean.getStatus();
            // Status codes 1, 2 and 3 map to Pending, In progress and Processed; only code 3 makes
            // llCustomer visible.
            switch (status) {
                case 1:
                    tvStatus.setText("待处理");
                    break;
                case 2:
                    tvStatus.setText("处理中");
                    break;
                case 3:
                    tvStatus.setText("已处理");
                    llCustomer.setVisibility(View.VISIBLE);
                    break;
            }

            tvFeedback.setText(bean.getFeedback());
            // Timestamps are passed to new Date(long) as epoch milliseconds and printed as
            // year.month.day hour:minute:second in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            String time = format.format(new Date(bean.getCreateTime()));
            tvTime.setText(time);
            tvNumber.setText(String.valueOf(bean.getId()));

            mFeedbackStatusAdapter.setStatus(bean.getStatus());
            mFeedbackStatusAdapter.setOperatorName(bean.getDoResults());
            // A zero doingTime or doneTime means that stage has no time yet, so that adapter field
            // keeps its value; doingTime goes to setReplyContent and doneTime goes to
            // setReplyTime.
            if (bean.getDoingTime() != 0) {
                Date date = new Date(bean.getDoingTime());
                mFeedbackStatusAdapter.setReplyContent(format.format(date));
            }
            if (bean.getDoneTime() != 0) {
                Date date = new Date(bean.getDoneTime());
                mFeedbackStatusAdapter.setReplyTime(format.format(date));
            }
            mFeedbackStatusAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 获取详情回调
     * @param bean
     * @throws Throwable
     */
    private void onDetailsLoaded(FeedbackResp.DataBean bean) throws Throwable {

        // Moves the view update onto the main thread, whatever thread delivers the reply.
        runOnUiThread(() -> showFeedbackDetails(bean));
    }

    /**
     * 获取详情失败
     * @param throwable
     * @throws Throwable
     */
    private void showDetailsLoadError(Throwable throwable) throws Throwable {

        try {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            // Parse errors show their own message, and other failures show a generic "network
            // error, please try later" dialog; the content already shown stays.
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 刷新
     * @param id
     * @param refreshLayout
     */
    private void refreshDetails(int id,RefreshLayout refreshLayout) {

        // Turning load-more on here means that after the first refresh, pulling up also fetches
        // this id again.
        mRefreshLayout.setEnableLoadMore(true);
        getData(id);
    }

    /**
     * 加载更多
     * @param id
     * @param refreshLayout
     */
    private void loadMoreDetails(int id, RefreshLayout refreshLayout) {
        getData(id);
    }

    /**
     * 获取反馈详情数据
     */
    private void getData(int id) {

        try {
            // Every refresh or load-more sends a new request for the same id, and each reply
            // updates the views when it arrives; RxLife ends the subscription when the activity is
            // destroyed.
            NetServer.getInstance().feedbackDetails(id)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onDetailsLoaded,this::showDetailsLoadError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }
}

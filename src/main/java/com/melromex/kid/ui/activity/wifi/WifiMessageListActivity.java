package com.melromex.kid.ui.activity.wifi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.WifiMessageResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.exception.ParseException;

/**
 * Wi-Fi notices (notifyList), 20 a page; a tapped notice is fetched with notifyDetails and shown.
 */
public class WifiMessageListActivity extends BaseActivity {

    private final List<WifiMessageResp.DataBean> mList = new ArrayList<>();
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout llNotMessage;
    private int page = 1, limit = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_refersh_list);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle("消息通知");
        setBackButton();
        llNotMessage = findViewById(R.id.llNotMessage);
        ListView listView = findViewById(R.id.mListView);
        mAdapter = new SimpleAdapter(this, mRows, R.layout.item_wifi_message,
                new String[]{"title", "content"}, new int[]{R.id.tvTitle, R.id.tvContent});
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> showDetails(mList.get(position).getId()));
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            getData();
        });
        mRefreshLayout.setOnLoadMoreListener(layout -> {
            page++;
            getData();
        });
        getData();
    }

    private void getData() {
        NetServer.getInstance().notifyList(page, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (page == 1) {
                        mList.clear();
                        mRows.clear();
                    }
                    List<WifiMessageResp.DataBean> list = resp.getList() == null ? new ArrayList<>() : resp.getList();
                    for (WifiMessageResp.DataBean data : list) {
                        mList.add(data);
                        Map<String, String> row = new HashMap<>();
                        row.put("title", data.getTitle());
                        row.put("content", data.getContent());
                        mRows.add(row);
                    }
                    mRefreshLayout.setEnableLoadMore(list.size() >= limit);
                    llNotMessage.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // A failed load-more gives back its page so the next attempt asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    showError(throwable);
                });
    }

    private void showDetails(int id) {
        NetServer.getInstance().notifyDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(data -> showWifiDialog(data.getTitle(), data.getContent()), this::showError);
    }

    private void showError(Throwable throwable) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (throwable instanceof ParseException) {
            showWifiDialog(throwable.getMessage());
        } else {
            showWifiDialog("网络异常，请稍后再试");
        }
    }
}

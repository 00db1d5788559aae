package com.melromex.kid.ui.activity.sport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.SportLogAdapter;
import app.binding.SportLogBinding;

import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.SportLogResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The child's sport records, paged; a run opens its route (SportRunDetailsActivity).
 */
public class SportLogActivity extends BaseActivity {
    private SportLogBinding binding;
    private final List<SportLogResp.DataBean> mList = new ArrayList<>();
    private SportLogAdapter mAdapter;
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = SportLogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mAdapter = new SportLogAdapter(mList, (item, position) -> {
            if (item.getMotionType() == 0) {
                startActivity(new Intent(this, SportRunDetailsActivity.class).putExtra("id", item.getId()));
            }
        });
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRecyclerView.setAdapter(mAdapter);
        binding.mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            getData();
        });
        binding.mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getData();
        });
        getData();
    }

    private void getData() {
        NetServer.getInstance().getMotionpLog(page).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                .subscribe(resp -> {
                    binding.mRefreshLayout.finishRefresh();
                    binding.mRefreshLayout.finishLoadMore();
                    if (page == 1) {
                        mList.clear();
                    }
                    if (resp.getList() != null) {
                        mList.addAll(resp.getList());
                    }
                    binding.mRefreshLayout.setEnableLoadMore(resp.getTotalPage() > page);
                    binding.llNotData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // A failed load-more gives back its page so the next attempt asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    binding.mRefreshLayout.finishRefresh();
                    binding.mRefreshLayout.finishLoadMore();
                    showToast(throwable.getMessage());
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}

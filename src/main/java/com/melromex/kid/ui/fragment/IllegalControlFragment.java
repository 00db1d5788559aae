package com.melromex.kid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ViolationRecordResp;
import com.melromex.kid.ui.activity.mine.IllegalDetailsActivity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.ViolationRecordAdapter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxhttp.wrapper.exception.ParseException;

/**
 * 违规信息（受控设备）：按时间段分页查看违规记录
 */
public class IllegalControlFragment extends BaseFragment {
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout llNotIllegal;
    private ViolationRecordAdapter adapter;
    private List<ViolationRecordResp.DataBean> mList = new ArrayList<>();
    private String startTime = "2021-01-01 00:00:00";
    private String endTime = "2030-01-01 00:00:00";
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_illegal_control, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            llNotIllegal = view.findViewById(R.id.llNotIllegal);
            mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
            mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            mRefreshLayout.setOnRefreshListener(refreshLayout -> getData(1));
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData(page + 1));
            RadioGroup rg = view.findViewById(R.id.rb);
            rg.setOnCheckedChangeListener((group, checkedId) -> selectRange(checkedId));
            adapter = new ViolationRecordAdapter(mList, bean -> {
                Intent intent = new Intent(getContext(), IllegalDetailsActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
            });
            RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(adapter);
            getData(1);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void selectRange(int checkedId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (checkedId == R.id.rbToday) {
            startTime = today + " 00:00:00";
            endTime = today + " 23:59:59";
        } else if (checkedId == R.id.rbWeek) {
            List<String> week = DateTransUtils.getWeekDayList(today, "yyyy-MM-dd");
            startTime = week.get(0) + " 00:00:00";
            endTime = week.get(week.size() - 1) + " 23:59:59";
        } else if (checkedId == R.id.rbMonth) {
            String month = today.substring(0, 7);
            startTime = month + "-01 00:00:00";
            endTime = month + "-" + DateTransUtils.getDaysOfMonth(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5))) + " 23:59:59";
        } else {
            startTime = "2021-01-01 00:00:00";
            endTime = "2030-01-01 00:00:00";
        }
        getData(1);
    }

    private void getData(int page) {
        NetServer.getInstance().getViolationListv2(page, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    this.page = page;
                    if (page == 1) {
                        mList.clear();
                    }
                    if (resp.getData() != null) {
                        mList.addAll(resp.getData());
                    }
                    adapter.notifyDataSetChanged();
                    llNotIllegal.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    showDialog(throwable instanceof ParseException ? throwable.getMessage() : getString(R.string.homeactivity_err_network_text_001));
                });
    }
}

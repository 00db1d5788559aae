package com.melromex.kid.ui.activity.study;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.StudyTaskAdapter;
import app.binding.StudySelfListBinding;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.web.StudyWebViewActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-study words: the child's word statistics, the self-study tasks (each opens its study page)
 * and the way to create a self-study plan (StudyTipActivity).
 */
public class StudySelfListActivity extends BaseActivity {
    private StudySelfListBinding binding;
    private final List<ChildStudyDynamicListResp.DataBean> mList = new ArrayList<>();
    private StudyTaskAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = StudySelfListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setBackButton();
        mAdapter = new StudyTaskAdapter(this, mList, (dataBean, position) ->
                startActivity(new Intent(this, StudyWebViewActivity.class)
                        .putExtra("url", "https://study.example/pages/taskDetail/index")
                        .putExtra("isAi", dataBean.getIsAi()).putExtra("source", dataBean.getSource())
                        .putExtra("dynamicType", 0).putExtra("studyType", 2)
                        .putExtra("taskId", dataBean.getId())));
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRecyclerView.setAdapter(mAdapter);
        binding.tvCreateStudySelfPlan.setOnClickListener(v -> startActivity(new Intent(this, StudyTipActivity.class)));
        getData();
    }

    private void getData() {
        long memberId = MyApplication.getMyApplication().getMemberId();
        NetServer.getInstance().getWordStatistics(memberId).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                .subscribe(resp -> {
                    binding.tvAccumulatedWordNumWordCount.setText(String.valueOf(resp.getAccumulatedWordNum()));
                    binding.tvDeepLearningWordCount.setText(String.valueOf(resp.getDeepLearning()));
                }, throwable -> showToast(throwable.getMessage()));
        NetServer.getInstance().getStudyPlanList(memberId, 0, 1).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                .subscribe(list -> {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }, throwable -> showToast(throwable.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}

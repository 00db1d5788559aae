/*
 * Lists the user's submitted compositions with pull-to-refresh and paging, lets the user pick a
 * grade, and gates the way into photo capture on that grade and on the remaining analysis quota.
 * getList fills the shared mList page by page for the adapter, while getCompositionHomeData
 * refreshes the quota snapshot on every onResume. The submit button reads that snapshot to go
 * straight to capture, offer a paid run, or only show a notice. A TakePhotoEvent of type 1 from
 * EventBus restarts the list from page 1.
 */
package com.melromex.kid.ui.activity.english.reading;

import app.adapter.CompositionHomeAdapter;

import app.binding.CompositionHomeBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.eventbus.TakePhotoEvent;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.CompositionDetailsResp;
import com.melromex.kid.network.response.CompositionHomeDataResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.english.CameraCaptureActivity;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.ui.view.ListPopuWindow;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.melromex.kid.entity.GradeItem;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadingHomeActivity extends BaseActivity {
    private CompositionHomeBinding binding;
    /**
     * Holds the same mList reference, so every change to mList must be followed by
     * notifyDataSetChanged.
     */
    private CompositionHomeAdapter mCompositionHomeAdapter;
    private List<CompositionDetailsResp> mList = new ArrayList<>();
    /**
     * 1-based page last requested; onLoadMore increments it before the request and a failed
     * request rolls it back.
     */
    private int pageNum = 1;
    /**
     * Most recent quota data; null until the first home-data request succeeds.
     */
    CompositionHomeDataResp mCompositionHomeDataResp;
    /**
     * Twelve fixed grade names offered by the picker in onClick; the chosen name is stored, not
     * its index.
     */
    private final String[] gradeList = {"\u4e00\u5e74\u7ea7", "\u4e8c\u5e74\u7ea7", "\u4e09\u5e74\u7ea7",
            "\u56db\u5e74\u7ea7", "\u4e94\u5e74\u7ea7", "\u516d\u5e74\u7ea7", "\u4e03\u5e74\u7ea7",
            "\u516b\u5e74\u7ea7", "\u4e5d\u5e74\u7ea7", "\u9ad8\u4e00", "\u9ad8\u4e8c", "\u9ad8\u4e09"};
    /**
     * Last grade picked in this activity instance; the persisted value lives under "gradeName".
     */
    String grade;

    /**
     * Called on every onResume. A dialog appears only when a previous snapshot exists, the count
     * has changed and the new count is 0. For example, previous 1 and new 0 shows it, while a
     * first load with 0, or 0 followed by 0, does not. Errors keep the old snapshot.
     */
    private void getCompositionHomeData() {
        NetServer.getInstance().getCompositionHomeData().observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(compositionHomeDataResp -> {
                    if (mCompositionHomeDataResp != null &&
                            mCompositionHomeDataResp.getRemainingAnalysisCount() != compositionHomeDataResp.getRemainingAnalysisCount() &&
                            compositionHomeDataResp.getRemainingAnalysisCount() == 0) {
                        showDialog(getString(R.string.compositionhomeactivity_text_005));
                    }

                    mCompositionHomeDataResp = compositionHomeDataResp;


                }, throwable -> {

                });
    }

    /**
     * Loads page pageNum and merges it into mList: page 1 replaces the list and later pages append
     * to it.
     */
    private void getList() {
        try {


            NetServer.getInstance().getCompositionList(pageNum).observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(compositionListResp -> {
                        // Both indicators are stopped, whichever gesture started the request.
                        binding.refreshLayout.finishRefresh();//刷新
                        binding.refreshLayout.finishLoadMore();//加载更多
                        if (pageNum == 1) {
                            mList.clear();
                        }
                        mList.addAll(compositionListResp.getRecords());
                        // The empty state shows only when no rows are loaded at all. Load-more
                        // stays enabled until the current page reaches the server's page count:
                        // with pages 3, pageNum 3 disables it and pageNum 2 leaves it on.
                        if (mList.size() == 0) {
                            binding.llNoPlan.setVisibility(View.VISIBLE);
                        } else {
                            if (pageNum >= compositionListResp.getPages()) {
                                binding.refreshLayout.setEnableLoadMore(false);
                            } else {
                                binding.refreshLayout.setEnableLoadMore(true);
                            }
                            binding.llNoPlan.setVisibility(View.GONE);
                        }

                        mCompositionHomeAdapter.notifyDataSetChanged();
                    }, throwable -> {
                        // Undoes the increment from onLoadMore so the next pull asks for the same
                        // page again; for example, a failed page 2 resets pageNum to 1. Rows
                        // already in mList stay.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        binding.refreshLayout.finishRefresh();//刷新
                        binding.refreshLayout.finishLoadMore();//加载更多
                        if (mList.size() == 0) {
                            binding.llNoPlan.setVisibility(View.VISIBLE);
                        } else {
                            binding.llNoPlan.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));//ClassicsHeader()构建头布局
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Refresh re-enables load-more, which the last page may have disabled, and restarts at
        // page 1.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                binding.refreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                getList();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNum++;
                getList();
            }

        });
        mCompositionHomeAdapter = new CompositionHomeAdapter(this, mList, new CompositionHomeAdapter.CompositionClickListener() {
            @Override
            public void onClick(CompositionDetailsResp data, int position) {
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mCompositionHomeAdapter);

        // A grade must be chosen first, then the quota snapshot decides. A missing snapshot,
        // because it has not loaded or its request failed, lets the user through to capture.
        binding.tvSubmit.setOnClickListener(view -> {
            if (TextUtils.isEmpty(SharedPreUtil.getString("gradeName"))) {
                Toast.makeText(this, getString(R.string.layout_select_account_text_003), Toast.LENGTH_SHORT).show();
                // Opens the grade picker by simulating a tap on llGrade.
                binding.llGrade.performClick();
                return;
            }

            if (mCompositionHomeDataResp == null) {
                // Capture opens as "AddComposition" and allows up to 2 photos, the same extras
                // used by the other two capture paths below.
                startActivity(new Intent(ReadingHomeActivity.this, CameraCaptureActivity.class).putExtra("from", "AddComposition").putExtra("maxCount", 2));
                return;
            }

            // With no free analyses left, the balance must be strictly greater than the single-run
            // amount to offer a paid run. Balance 10 with amount 5 gets the confirm dialog that
            // opens capture; balance 5 with amount 5 gets the notice dialog whose button does
            // nothing.
            if (mCompositionHomeDataResp.getRemainingAnalysisCount() <= 0) {
                // 剩余钱大于收费价格
                if (mCompositionHomeDataResp.getParentBalanceAmount() > mCompositionHomeDataResp.getSingleTimeAmount()) {
                    new ContractSuccessDialog(ReadingHomeActivity.this)
                            .setData(getString(R.string.deviceactivationtutorialactivity_text_001), getString(R.string.deviceactivationtutorialactivity_text_002),
                                    getString(R.string.compositionhomeactivity_text_009), getString(R.string.compositionhomeactivity_text_010) + mCompositionHomeDataResp.getSingleTimeAmount() + getString(R.string.compositionhomeactivity_text_011))
                            .setOnClickListener(new ContractSuccessDialog.OnClickListener() {
                                @Override
                                public void click() {
                                    startActivity(new Intent(ReadingHomeActivity.this, CameraCaptureActivity.class).putExtra("from", "AddComposition").putExtra("maxCount", 2));
                                }
                            }).show();
                } else {
                    new ContractSuccessDialog(ReadingHomeActivity.this)
                            .setData(getString(R.string.compositionhomeactivity_text_012),
                                    getString(R.string.compositionhomeactivity_text_009), getString(R.string.compositionhomeactivity_text_014) + mCompositionHomeDataResp.getSingleTimeAmount() + getString(R.string.compositionhomeactivity_text_015))
                            .setOnClickListener(new ContractSuccessDialog.OnClickListener() {
                                @Override
                                public void click() {
                                }
                            }).show();
                }


            } else {
                startActivity(new Intent(ReadingHomeActivity.this, CameraCaptureActivity.class).putExtra("from", "AddComposition").putExtra("maxCount", 2));
            }

        });

        // Shows the persisted grade, which is empty when none has been chosen yet.
        binding.tvGrade.setText(SharedPreUtil.getString("gradeName"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        binding = CompositionHomeBinding.inflate(getLayoutInflater());
        // Registered here and unregistered in onDestroy, so onTakePhotoSuccess receives events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.compositionevaluatedetailsactivity_text_012));
        initView();
        setBackButton();
        // First page load; the quota is fetched separately in onResume.
        getList();
    }

    /**
     * Runs on the main thread. ReadingDetailsActivity posts TakePhotoEvent(1, 0) after a
     * successful submit. Events of type 1 re-enable load-more and reload page 1; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoSuccess(TakePhotoEvent data) {
        /**
         * 接收到事件后回调该方法
         *
         */
        if (data.getType() == 1) {
            binding.refreshLayout.setEnableLoadMore(true);
            pageNum = 1;
            getList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getCompositionHomeData();
    }

    /**
     * Only llGrade is handled. The picker list is rebuilt from gradeList on each tap. The chosen
     * title is persisted under "gradeName", which the submit check reads, and shown in tvGrade.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.llGrade) {
            List<GradeItem> gradeListItemes = new ArrayList<>();
            for (String name : gradeList) {
                gradeListItemes.add(new GradeItem(name));
            }
            new ListPopuWindow(this, (i, o) -> {
                SharedPreUtil.setValue(this, "gradeName", grade = o.title);

                binding.tvGrade.setText(grade);
            }).setShowLabel(binding.llGrade).show(binding.llGrade, gradeListItemes);
        }
    }
}

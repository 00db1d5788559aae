/*
 * Shows the user's composition analyses in a paged, pull-to-refresh list and decides what the
 * "add" action may do before it opens the camera capture screen. getList loads page pageNum.
 * Refresh, load-more and a TakePhotoEvent of type 1 all trigger it, and each sets pageNum first.
 * Every onResume refreshes mCompositionHomeDataResp, and the submit click reads it to choose
 * between opening the camera, asking the user to confirm a paid use, or sending a low-balance
 * notice to the parent. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.melromex.kid.ui.activity.english.composition;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CompositionHomeAdapter;
import app.binding.CompositionHomeBinding;

import com.melromex.kid.eventbus.TakePhotoEvent;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.CompositionDetailsResp;
import com.melromex.kid.network.response.CompositionHomeDataResp;
import com.melromex.kid.network.response.CompositionListResp;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.english.CameraCaptureActivity;
import com.melromex.kid.ui.view.ContractSuccess2Dialog;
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
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import com.melromex.kid.entity.GradeItem;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作文业首页
 */
public class CompositionHomeActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy. Request callbacks dereference it, so they are
     * bound to the activity's lifecycle through RxLife.
     */
    private CompositionHomeBinding binding;
    /**
     * getList only changes this list in place, with clear and addAll, and then notifies the
     * adapter that was given this same list.
     */
    private List<CompositionDetailsResp> mList = new ArrayList<>();
    private CompositionHomeAdapter mCompositionHomeAdapter;
    /**
     * One-based page cursor. Refresh and the photo event reset it to 1, load-more adds one, and a
     * failed request above page 1 takes one back.
     */
    private int pageNum = 1;

    /**
     * Labels for the grade popup. Only the chosen label's title is stored, never its index.
     */
    private final String[] gradeList = {
            "一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"
    };
    /**
     * The last grade picked in the popup. Only the popup callback sets it.
     */
    String grade;
    /**
     * Null until the first successful getCompositionHomeData. The submit handler treats null as
     * leave to open the camera without any count or balance check.
     */
    CompositionHomeDataResp mCompositionHomeDataResp;//首页数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true );

        binding = CompositionHomeBinding.inflate(getLayoutInflater());
        // Registration here pairs with the unregister in onDestroy, so destroyed instances stop
        // receiving events.
        EventBus.getDefault().register(this);
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.compositionevaluatedetailsactivity_text_012));

        // initView creates the adapter that getList's success callback notifies, so it must run
        // before the first request.
        initView();
        setBackButton();
        getList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    /**
     * MAIN thread mode lets the handler touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoSuccess(TakePhotoEvent takePhotoEvent) {
        // Only type 1 reloads. Load-more is turned back on because the last response may have
        // turned it off on the final page.
        if (takePhotoEvent.getType() == 1) {//拍照成功
            binding.refreshLayout.setEnableLoadMore(true);
            pageNum = 1;
            getList();
        }
    }

    private void initView() {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getList turns load-more off once the last page arrives, so a refresh must turn
                // it back on before restarting at page 1.
                binding.refreshLayout.setEnableLoadMore(true);
                pageNum = 1;
                getList();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. getList's error path undoes this if the
                // load fails.
                pageNum++;
                getList();
            }
        });

        // Tapping an item opens its detail screen, passing the item's id as the "id" extra.
        mCompositionHomeAdapter = new CompositionHomeAdapter(this, mList, new CompositionHomeAdapter.CompositionClickListener() {
            @Override
            public void onClick(CompositionDetailsResp compositionDetailsResp, int position) {
                // 查看作文详情
                startActivity(new Intent(CompositionHomeActivity.this, CompositionEvaluateDetailsActivity.class)
                        .putExtra("id", compositionDetailsResp.getId()));
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mCompositionHomeAdapter);

        // 添加分析
        binding.tvSubmit.setOnClickListener(v -> {
            // A grade must be stored before adding. If none is, a toast is shown and llGrade's
            // click handling is triggered to prompt a choice.
            if ( TextUtils.isEmpty(SharedPreUtil.getString( "gradeName" )) ) {
                Toast.makeText(this, getString(R.string.layout_select_account_text_003), Toast.LENGTH_SHORT).show();
                binding.llGrade.performClick();
                return;
            }


            // From Android 13 on, storage permission is not required
            boolean havePermission = true ;
            // Below API 33 the write-storage permission is also needed. From API 33 on, the flag
            // stays true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                havePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
            boolean haveCamera = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if(haveCamera && havePermission){
                // With no home data yet, the camera opens at once with a limit of two captures.
                if ( null == mCompositionHomeDataResp ) {
                    startActivity(new Intent(CompositionHomeActivity.this, CameraCaptureActivity.class)
                            .putExtra("from", "AddComposition")
                            .putExtra("maxCount", 2));
                    return;
                }

                // Free analyses remain, so the camera opens without any charge prompt.
                if ( mCompositionHomeDataResp.getRemainingAnalysisCount() > 0  ) {
                    startActivity(new Intent(CompositionHomeActivity.this, CameraCaptureActivity.class)
                            .putExtra("from", "AddComposition")
                            .putExtra("maxCount", 2));
                }else {
                    //可用余额 -当前方案所需费用
                    if ( mCompositionHomeDataResp.getParentBalanceAmount() > mCompositionHomeDataResp.getSingleTimeAmount()) {
                        //提示1
                        ContractSuccessDialog dialog = new ContractSuccessDialog(this)
                                .setData(getString(R.string.deviceactivationtutorialactivity_text_001),
                                        getString(R.string.deviceactivationtutorialactivity_text_002),
                                        getString(R.string.compositionhomeactivity_text_009),
                                        getString(R.string.compositionhomeactivity_text_010)+mCompositionHomeDataResp.getSingleTimeAmount()+getString(R.string.compositionhomeactivity_text_011));
                        // Confirming only opens the camera. No charge request is made here.
                        dialog.setOnClickListener(new ContractSuccessDialog.OnClickListener() {
                            @Override
                            public void click() {
                                startActivity(new Intent(CompositionHomeActivity.this, CameraCaptureActivity.class)
                                        .putExtra("from", "AddComposition")
                                        .putExtra("maxCount", 2));
                            }
                        }).show();
                    }else {
                        //提示2
                        ContractSuccess2Dialog dialog = new ContractSuccess2Dialog(this)
                                .setData(getString(R.string.compositionhomeactivity_text_012),
                                        getString(R.string.compositionhomeactivity_text_013),
                                        getString(R.string.compositionhomeactivity_text_009),
                                        getString(R.string.compositionhomeactivity_text_014)+mCompositionHomeDataResp.getSingleTimeAmount()+getString(R.string.compositionhomeactivity_text_015));
                        // Confirming sends the parent low-balance notice.
                        dialog.setOnClickListener(new ContractSuccess2Dialog.OnClickListener() {
                            @Override
                            public void click() {
                                //去通知家长充值
                                parentBalanceLack();
                            }
                        }).show();

                    }
                }
            }else {
                // Shown when either required permission is missing. The fourth text is empty.
                ContractSuccessDialog dialog = new ContractSuccessDialog(this)
                        .setData(getString(R.string.compositionhomeactivity_text_006),
                                getString(R.string.compositionhomeactivity_text_007),
                                getString(R.string.compositionhomeactivity_text_008),
                                "");
                dialog.setOnClickListener(new ContractSuccessDialog.OnClickListener() {
                    @Override
                    public void click() {
                        // This mirrors the check above. From API 33 only the camera permission is
                        // requested, both with request code 100.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                        }else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }
                    }
                }).show();
            }
        });

        // Shows the stored grade name when the screen is built.
        binding.tvGrade.setText(SharedPreUtil.getString( "gradeName" ));//默认

    }

    @Override
    public void onResume() {
        // The home data is re-fetched every time the screen returns, for example from the camera
        // screen, so counts and balances used by submit stay current.
        super.onResume();
        //查询首页数据
        getCompositionHomeData();
    }

    /**
     * Fetches page pageNum. The callbacks read the pageNum field when the response arrives, not
     * the value that was sent.
     */
    private void getList() {
        try {

            NetServer.getInstance().getCompositionList( pageNum)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(compositionListResp -> {
                        // Both indicators are finished because either a refresh or a load-more may
                        // be in progress.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();

                        // Page 1 replaces the list. Later pages are appended.
                        if ( pageNum == 1 ) {
                            mList.clear();
                        }
                        mList.addAll( compositionListResp.getRecords() );

                        // The empty view depends on the accumulated list, not on this page alone.
                        if ( mList.size() == 0 ) {
                            binding.llNoPlan.setVisibility(View.VISIBLE);
                        }else {
                            // With pages = 2, load-more stays on after page 1 and turns off once
                            // page 2 arrives. A pages value of 0 turns it off immediately.
                            if ( pageNum >= compositionListResp.getPages() ) {
                                binding.refreshLayout.setEnableLoadMore(false);
                            } else {
                                binding.refreshLayout.setEnableLoadMore(true);
                            }
                            binding.llNoPlan.setVisibility(View.GONE);
                        }
                        mCompositionHomeAdapter.notifyDataSetChanged();

                    }, (Throwable throwable) -> {

                        // Step back to the last loaded page so the next load-more requests this page again.
                        if ( pageNum > 1 ) {
                            pageNum--;
                        }
                        // Indicators still stop on failure. The empty view reflects whatever was
                        // loaded before.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        if ( mList.size() == 0 ) {
                            binding.llNoPlan.setVisibility(View.VISIBLE);
                        }else {
                            binding.llNoPlan.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            // This catches only exceptions thrown while building or subscribing to the request.
            // Stream errors go to the error consumer above.
            LogUtils.e(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Rebuilds the grade items from gradeList on each click of llGrade.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.llGrade) {

            List<GradeItem> list = new ArrayList<>();
            for (String grade : gradeList) {
                list.add(new GradeItem(grade));
            }

            ListPopuWindow popuWindow = new ListPopuWindow(this, new ListPopuWindow.BtnOnClick() {
                @Override
                public void onClick(int which, GradeItem item) {
                    // One statement updates the field and persists the label under "gradeName",
                    // the key the submit check reads.
                    SharedPreUtil.setValue( CompositionHomeActivity.this, "gradeName", grade = item.title);
                    binding.tvGrade.setText( grade );
                }
            });
            // The popup is anchored to llGrade and shown with the freshly built list.
            popuWindow.setShowLabel(binding.llGrade);
            popuWindow.show(binding.llGrade, list);
        }
    }

    /**
     * Failures are ignored, so mCompositionHomeDataResp keeps its previous value, which may still
     * be null.
     */
    private void getCompositionHomeData() {

        NetServer.getInstance().getCompositionHomeData()
                .observeOn( AndroidSchedulers.mainThread() )
                .to(RxLife.to( this ))
                .subscribe(new Consumer<CompositionHomeDataResp>() {
                    @Override
                    public void accept(CompositionHomeDataResp resp) {
                        // The notice appears only when an earlier snapshot exists and the count
                        // changed to zero. For example, 1 then 0 shows it, while a first load of 0
                        // does not.
                        if ( null != mCompositionHomeDataResp && mCompositionHomeDataResp.getRemainingAnalysisCount() != resp.getRemainingAnalysisCount() ) {
                            if ( resp.getRemainingAnalysisCount() == 0 ) {
                                showDialog(getString(R.string.compositionhomeactivity_text_005));
                            }
                        }

                        // Stored after the comparison so the next resume compares against this
                        // response.
                        mCompositionHomeDataResp = resp;

                    }
                }, (Throwable throwable) -> {

                });
    }

    /**
     * 家长余额不足通知
     */
    private void parentBalanceLack() {
        // Asks the server to notify the parent that the balance is too low. Network failures are
        // ignored silently.
        NetServer.getInstance().parentBalanceLack()
                .observeOn( AndroidSchedulers.mainThread() )
                .to(RxLife.to( this ))
                .subscribe(new Consumer<DataNullResp>() {
                    @Override
                    public void accept(DataNullResp resp) {
                        // A code of 200 shows the fixed success toast. Any other code shows the
                        // server's message.
                        if ( resp.getCode() == 200 ) {//成功
                            showToast(getString(R.string.compositionhomeactivity_ok_notice_text_001));
                        }else {
                            showToast(resp.getMsg());
                        }

                    }
                }, (Throwable throwable) -> {

                });

    }
}

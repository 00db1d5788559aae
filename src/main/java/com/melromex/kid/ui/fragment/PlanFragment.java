/*
 * Shows a refreshable list of self-control plan templates and sends a tap on an entry to the
 * screen that fits its plan state. getPlanList fills the shared mList with templates fetched
 * through NetServer, replacing its contents on the UI thread and then notifying PlanAdapter.
 * Loading happens on pull-to-refresh and on each resume, but resume loads only when the cached
 * user info reports a family status of "1". A tap on an entry with no plan info opens the add
 * screen; otherwise the plan status and its applySend value choose between the edit, history and
 * details screens.
 */
package com.melromex.kid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.SelfControlPlanTemplateEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.HistoryDetailsActivity;
import com.melromex.kid.ui.activity.PlanAddActivity;
import com.melromex.kid.ui.activity.PlanEditActivity;
import com.melromex.kid.ui.activity.SelfPlanDetailsNewActivity;
import com.melromex.kid.ui.adapter.PlanAdapter;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rxhttp.wrapper.exception.ParseException;

public class PlanFragment extends BaseFragment {

    private View mView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to PlanAdapter by reference; it is cleared and refilled in place, so the
     * adapter sees new data without being rebuilt.
     */
    private List<SelfControlPlanTemplateEntity> mList = new ArrayList<>();
    private PlanAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_plan, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A failure while binding views is only logged, so the fragment stays on screen without
        // its list wiring rather than crashing.
        try {
            initView(view);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plans load only for a user whose family status is the string "1"; with no cached user
        // info or any other status, the list keeps whatever it held before.
        if (MyApplication.getMyApplication().getUserInfoResp() != null && "1".equals(MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus())) {
            getPlanList();
        }

    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // The list is loaded whole on each request, so only pull-down refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The refresh animation is closed after 500 ms whether or not the request has
            // finished.
            mRefreshLayout.finishRefresh(500);
            getPlanList();
        });
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        adapter = new PlanAdapter(getActivity(), mList, data -> {
            Intent intent = new Intent();
            // An entry without plan info opens the add screen: a nonzero templateId is passed with
            // isCustom false, while a templateId of 0 is sent as a custom plan.
            if (data.getSelfControlPlanInfo() == null) {
                if (data.getTemplateId() != 0) {
                    intent.putExtra("templateId", data.getTemplateId());
                    intent.putExtra("isCustom", false);
                } else {
                    intent.putExtra("isCustom", true);
                }
                intent.setClass(getContext(), PlanAddActivity.class);
                startActivity(intent);
            } else {
                // Either condition alone is enough for the edit screen; for example, status 1 with
                // applySend 0 still opens edit, carrying the plan id and the applySend value.
                if (data.getSelfControlPlanInfo().getStatus() == -2 || data.getSelfControlPlanInfo().getApplySend() == 0) {
                    if (data.getTemplateId() != 0) {
                        intent.putExtra("templateId", data.getTemplateId());
                        intent.putExtra("isCustom", false);
                    } else {
                        intent.putExtra("isCustom", true);
                    }
                    intent.putExtra("applySend", data.getSelfControlPlanInfo().getApplySend());
                    intent.putExtra("planId", data.getSelfControlPlanInfo().getPlanId());
                    intent.setClass(getContext(), PlanEditActivity.class);
                } else {
                    // Other entries open a read-only screen by plan id: status -1 goes to history
                    // details, and any other status goes to the details screen.
                    intent.putExtra("planId", data.getSelfControlPlanInfo().getPlanId());
                    if (data.getSelfControlPlanInfo().getStatus() == -1 || data.getSelfControlPlanInfo().getStatus() == -2) {
                        intent.setClass(getContext(), HistoryDetailsActivity.class);
                    } else {
                        intent.setClass(getContext(), SelfPlanDetailsNewActivity.class);
                    }
                }
                startActivity(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // The button always starts a custom plan from scratch, with applySend set to true and no
        // template or plan id.
        view.findViewById(R.id.btSumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PlanAddActivity.class);
                intent.putExtra("isCustom", true);
                intent.putExtra("applySend", true);
                startActivity(intent);
            }
        });
    }


    private void getPlanList() {
        try {

            // The outer try only logs errors thrown while building or subscribing the request;
            // errors from the request itself reach the error callback below.
            NetServer.getInstance().getSelfControlPlanTemplateV2()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))//感知生命周期，发生onDestroy时，自动关闭请求
                    .subscribe(planList -> {
                        try {
                            // getActivity() is null once the fragment is detached; requireNonNull
                            // then throws, the catch logs it, and a late response is dropped.
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                // Clearing before adding replaces the list rather than appending,
                                // so repeated refreshes do not duplicate entries.
                                mList.clear();
                                mList.addAll(planList);
                                adapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {// 请求失败回调
                        try {
                            // Only a ParseException is shown to the user, as a dialog with its
                            // message; any other error leaves the previous list on screen with no
                            // message.
                            if (e instanceof ParseException) {
                                showDialog(e.getMessage());
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex);
                        }
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}

/*
 * Hosts a promise tab and a plan tab as child fragments in one frame and switches between them
 * with a radio group, hiding and showing them so both keep their state. The current tab is held in
 * select (0 for promise, 1 for plan), so the same tab is shown again when this fragment becomes
 * visible. When the cached family status is not "1", the llNoParent view is shown with a button
 * that opens family login. For family users it also fetches plan templates to decide whether to
 * show the llNoPlan prompt, whose link jumps to the plan tab. Refreshes triggered by becoming
 * visible are limited to one every five seconds.
 */
package com.melromex.kid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.login.FamilyLoginActivity;
import com.melromex.kid.utils.LogUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Objects;

import rxhttp.wrapper.exception.ParseException;

public class SelfPlanFragment_New extends BaseFragment {

    View mView;
    private SmartRefreshLayout mRefreshLayout;
    private RadioGroup rgB;
    private RadioButton rbPlan;
    private RadioButton rbPromise;
    private FragmentManager fm;
    private PlanFragment planFragment;
    private PromiseFragment promiseFragment;
    private LinearLayout llNoParent;
    private TextView btSumbit;
    private LinearLayout llNoPlan;
    private TextView tvCreateNewPlan;
    /**
     * Time in ms of the last visibility refresh; it starts at 0, so the first one always runs.
     */
    private long refreshTime = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_self_plan_home, null);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        try {
            initView(view);
            initListener();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Example: becoming visible 2000 ms after the last refresh returns at once; after 5000
            // ms or more the refresh goes ahead.
            if (System.currentTimeMillis() - refreshTime < 5000) {
                return;
            }
            refreshTime = System.currentTimeMillis();
            // A null llNoParent means initView has not run, so no view is touched; refreshTime is
            // already updated, so another call within 5 s is skipped too.
            if (llNoParent == null) {
                return;
            }
            // Here the no-family view is shown only for known user info with a non-null status
            // other than "1"; with no user info or a null status it is hidden.
            if (MyApplication.getMyApplication().getUserInfoResp() != null && MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus() != null && !MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus().equals("1")) {
                llNoParent.setVisibility(View.VISIBLE);
            } else {
                llNoParent.setVisibility(View.GONE);
                // The template fetch only drives the empty-plan prompt and runs only for a family
                // status of "1".
                if (MyApplication.getMyApplication().getUserInfoResp() != null && "1".equals(MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus())) {
                    getPlanList();
                }
                // Shows again the tab last chosen with the radio group and hides the other one.
                if (select == 0) {
                    changeFragment(promiseFragment);
                } else {
                    changeFragment(planFragment);
                }
            }
        }

    }

    private void initView(View view) {
        // Children are looked up by the class-name tag that changeFragment gives them, so after
        // the system recreates this fragment the restored instances are reused and are not added a
        // second time.
        Fragment restoredPlan = getChildFragmentManager().findFragmentByTag(PlanFragment.class.getName());
        planFragment = restoredPlan instanceof PlanFragment ? (PlanFragment) restoredPlan : new PlanFragment();
        Fragment restoredPromise = getChildFragmentManager().findFragmentByTag(PromiseFragment.class.getName());
        promiseFragment = restoredPromise instanceof PromiseFragment ? (PromiseFragment) restoredPromise : new PromiseFragment();
        rgB = view.findViewById(R.id.rgB);
        rbPromise = view.findViewById(R.id.rbPromise);
        rbPlan = view.findViewById(R.id.rbPlan);
        // Checked before the listener is attached, so no callback fires; the promise tab is shown
        // directly and matches the default select of 0.
        rbPromise.setChecked(true);
        changeFragment(promiseFragment);
        rgB.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rbPlan:
                    select = 1;
                    changeFragment(planFragment);
                    break;
                case R.id.rbPromise:
                    select = 0;
                    changeFragment(promiseFragment);
                    break;
            }
        });
        llNoParent = view.findViewById(R.id.llNoParent);
        btSumbit = view.findViewById(R.id.btSumbit);
        llNoPlan = view.findViewById(R.id.llNoPlan);
        tvCreateNewPlan = view.findViewById(R.id.tvCreateNewPlan);


        // Missing user info counts the same as a non-family status and shows llNoParent.
        if (MyApplication.getMyApplication().getUserInfoResp() != null && "1".equals(MyApplication.getMyApplication().getUserInfoResp().getFamilyStatus())) {
            llNoParent.setVisibility(View.GONE);
        } else {
            llNoParent.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        btSumbit.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), FamilyLoginActivity.class);
            intent.putExtra("flag", true);
            startActivity(intent);
        });
        tvCreateNewPlan.setOnClickListener(view -> {
            // Hides the prompt and checks the plan button; the radio listener then sets select to
            // 1 and shows the plan tab.
            llNoPlan.setVisibility(View.GONE);
            rbPlan.setChecked(true);
        });
    }

    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Unlike changeFragment, replace removes whatever fragments the frame holds instead of
        // hiding them.
        fragmentTransaction.replace(R.id.mFrameLayout, fragment);
        fragmentTransaction.commit();
    }


    private int select = 0;//默认0为承诺 1为计划执行

    // 切换fragment
    private void changeFragment(Fragment fragment) {

        // The child fragment manager is fetched once and reused for every later switch.
        if (fm == null) {
            fm = getChildFragmentManager();
        }
        FragmentTransaction ft = fm.beginTransaction(); // 开启事务
        // Both children are hidden in the same transaction that shows the target, so exactly one
        // of them is visible after the commit.
        hideAllFragment(ft); // 隐藏所有fragment
        // 判断fragment有没有被添加
        if (!fragment.isAdded()) { // 没被添加则添加
            // The class-name tag must match the lookups in initView, or restored children would be
            // added again.
            ft.add(R.id.mFrameLayout, fragment, fragment.getClass().getName());
        }
        // commit schedules the transaction to run later rather than applying it at once.
        ft.show(fragment).commit();
    }


    // 隐藏所有fragment
    private void hideAllFragment(FragmentTransaction ft) {
        if (planFragment != null) {
            ft.hide(planFragment);
        }
        if (promiseFragment != null) {
            ft.hide(promiseFragment);
        }
    }


    private void getPlanList() {
        try {

            NetServer.getInstance().getSelfControlPlanTemplateV2()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))//感知生命周期，发生onDestroy时，自动关闭请求
                    .subscribe(planList -> {
                        try {
                            // getActivity() is null after detach; requireNonNull then throws, and
                            // the catch below logs it and drops the response.
                            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                                boolean flag = false;
                                // The prompt is hidden if any template carries plan info; for
                                // example, three templates with one holding plan info hide it,
                                // while none, or an empty list, show it.
                                for (int i = 0; i < planList.size(); i++) {
                                    if (planList.get(i).getSelfControlPlanInfo() != null) {
                                        flag = true;
                                    }
                                }
                                if (flag) {
                                    llNoPlan.setVisibility(View.GONE);
                                } else {
                                    llNoPlan.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, e -> {// 请求失败回调
                        try {
                            // Only a parse error is reported with a dialog; on any failure the
                            // llNoPlan visibility stays as it was.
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

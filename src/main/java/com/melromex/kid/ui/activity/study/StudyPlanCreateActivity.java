/*
 * Confirms and creates a study plan from values passed in the intent, with creation gated behind a
 * study membership. initListener reads the extras (word count, dynamic flag, AI flag and a JSON
 * learning path), fills the path card and fetches the reward figure. getData refreshes the cached
 * user info in MyApplication and, when the cached isTemporaryStudyVip is 0, loads activation codes
 * into mVipList. On submit, members go straight to genStudyPlan; others get a BuyStudyDialog fed
 * with parentactionrewards and mVipList, whose choices lead to parentactionrewards() or useAccode.
 * A created plan posts FinishEvent3 and closes this screen.
 */
package com.melromex.kid.ui.activity.study;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.binding.StudyPlanCreateBinding;

import com.melromex.kid.eventbus.FinishEvent3;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.StudyCurrentLearnPathResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.network.response.VipResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.BuyStudyDialog;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

public class StudyPlanCreateActivity extends BaseActivity {
    private StudyPlanCreateBinding binding;
    /**
     * A value of 1 shows the llBg2 card; read from the "isDynamic" extra, with a default of 0.
     */
    private int isDynamic = 0;
    /**
     * When true, llStudyLine is shown, and the flag is sent to genStudyPlan as 1; otherwise it is
     * sent as 0.
     */
    private boolean isAI = false;
    /**
     * Word number sent to genStudyPlan; it is 3 when the extra is missing.
     */
    private int studyWordNumber = 3;
    /**
     * Parsed from the "learnPathRespType" JSON extra only when that extra is non-empty, and null
     * otherwise. Its type chooses the title and is sent to genStudyPlan.
     */
    StudyCurrentLearnPathResp learnPathRespType;
    /**
     * Reward figure from the server, handed to BuyStudyDialog.show. It stays 0 if the request
     * fails or has not returned yet.
     */
    private int parentactionrewards = 0;
    /**
     * Activation codes offered in BuyStudyDialog; the list stays empty unless getAccodeList
     * succeeds.
     */
    private List<VipResp> mVipList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An exception anywhere in setup, including initListener and getData, is logged instead of
        // crashing, which can leave the screen only partly set up.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = StudyPlanCreateBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setBackButton();
            initListener();
            MyApplication.getMyApplication().addActivity(this);
            getData();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getAccodeList() {
        // Checks the cached user info as it stands at the moment of the call. The login-status
        // refresh that getData starts just before delivers on the main thread later, so it cannot
        // change this check.
        if (MyApplication.getMyApplication().getUserInfoResp().getIsTemporaryStudyVip() == 0) {
            NetServer.getInstance().getAccodeList().observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this)).subscribe(new Consumer<List<VipResp>>() {
                        @Override
                        public void accept(List<VipResp> vipResps) throws Throwable {
                            // The list is replaced rather than appended to, so a repeated call
                            // does not duplicate codes. A failed request is ignored and leaves the
                            // list unchanged.
                            mVipList.clear();
                            mVipList.addAll(vipResps);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                        }
                    });
        }
    }

    private void initListener() {
        studyWordNumber = getIntent().getIntExtra("studyWordNumber", 3);
        isDynamic = getIntent().getIntExtra("isDynamic", 0);
        isAI = getIntent().getBooleanExtra("isAI", false);
        String learnPathRespTypeStr = getIntent().getStringExtra("learnPathRespType");
        if (!TextUtils.isEmpty(learnPathRespTypeStr)) {
            // A parse exception from malformed JSON propagates up to the catch in onCreate.
            learnPathRespType = new Gson().fromJson(learnPathRespTypeStr, StudyCurrentLearnPathResp.class);
            // Type 0 selects the first title string; any other type selects the second.
            if (learnPathRespType.getType() == 0) {
                binding.tvStudyTitle.setText(getString(R.string.studyplancreateactivity_text_001));
            } else {
                binding.tvStudyTitle.setText(getString(R.string.studyplancreateactivity_text_002));
            }
            binding.tvStudyLine1.setText(learnPathRespType.getPath());
            binding.tvStudyDays1.setText("" + learnPathRespType.getDay());
            binding.tvWordCount1.setText("" + learnPathRespType.getEveryDayWordNum());
            // The total word number is formatted into the localized template.
            binding.tvStudyWordCount.setText(String.format(getString(R.string.studyplancreateactivity_text_003), learnPathRespType.getWordNum()));
        }

        // All three cards get the same shadow background, with the dp sizes converted to pixels
        // through ScreenUtils.dip2px.
        ShadowDrawable.setShadowDrawable(binding.llBg1, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.llBg2, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.llStudyLine, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        if (isAI) {
            binding.llStudyLine.setVisibility(View.VISIBLE);
        } else {
            binding.llStudyLine.setVisibility(View.GONE);
        }
        if (isDynamic == 1) {
            binding.llBg2.setVisibility(View.VISIBLE);
        } else {
            binding.llBg2.setVisibility(View.GONE);
        }
        // Fetched on every create so the dialog gets the server's figure. Errors are swallowed and
        // the field keeps 0.
        NetServer.getInstance().getParentactionrewards()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Throwable {
                        parentactionrewards = integer;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
    }

    public void getData() {
        try {
            // The result replaces the app-wide cached user info, which onClick later reads to
            // choose between the dialog and direct creation.
            NetServer.getInstance().getLoginStatus()
                    .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                    .subscribe(new Consumer<UserInfoResp>() {
                        @Override
                        public void accept(UserInfoResp resp) throws Throwable {
                            MyApplication.getMyApplication().setUserInfoResp(resp);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {

                        }
                    });
            getAccodeList();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btSubmit) {
            // A cached value of 0 leads to the dialog; any other value creates the plan
            // immediately.
            if (MyApplication.getMyApplication().getUserInfoResp().getIsTemporaryStudyVip() == 0) {
                new BuyStudyDialog(this).setOnClickListener(new BuyStudyDialog.OnClickListener() {
                    @Override
                    public void click(int i) {
                        // Only choice 1 is handled; any other value passed to click does nothing.
                        switch (i) {
                            case 1:
                                parentactionrewards();
                                break;
                        }
                    }

                    @Override
                    public void usedVipOnClick(VipResp vipResp) {
                        useAccode(vipResp.getId());
                    }
                }).show(parentactionrewards, mVipList);
            } else {
                genStudyPlan();
            }
        }
    }

    /**
     * Activates the chosen code by id and then refreshes the cached user info. doOnSubscribe and
     * doFinally show and hide the loading indicator around the whole chain, including the
     * follow-up login-status request.
     */
    private void useAccode(long id) {
        NetServer.getInstance().useAccode(id)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        showLoading(getString(R.string.studyplancreateactivity_text_006));
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismissLoading();
                    }
                }).flatMap(new Function<DataNullResp, ObservableSource<UserInfoResp>>() {
                    @Override
                    public ObservableSource<UserInfoResp> apply(DataNullResp resp) throws Throwable {
                        // A 200 code swaps in the login-status request, so the subscriber receives
                        // fresh user info. Any other code becomes an error, and the error consumer
                        // shows its message in a dialog.
                        if (resp.getCode() == 200) {
                            showToast(getString(R.string.studyplancreateactivity_ok_text_001));
                            return NetServer.getInstance().getLoginStatus();
                        }
                        return Observable.error(new Throwable("激活失败"));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<UserInfoResp>() {
                    @Override
                    public void accept(UserInfoResp resp) throws Throwable {
                        // If the server now reports a non-zero isTemporaryStudyVip, the next
                        // submit tap skips the dialog and creates the plan.
                        MyApplication.getMyApplication().setUserInfoResp(resp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        showDialog(throwable.getMessage());
                    }
                });
    }

    /**
     * Claims the parent-action reward behind a loading indicator and then refreshes the cached
     * user info.
     */
    public void parentactionrewards() {
        NetServer.getInstance().parentactionrewards()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        showLoading(getString(R.string.studyplancreateactivity_text_007));
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismissLoading();
                    }
                })
                .to(RxLife.to(this))
                .subscribe(new Consumer<DataNullResp>() {
                    @Override
                    public void accept(DataNullResp resp) throws Throwable {
                        // On 200, the user-info refresh is scheduled on the app thread pool to run
                        // 2000 ms later rather than at once. Any other code shows the server
                        // message, and request errors are ignored.
                        if (resp.getCode() == 200) {
                            showToast(getString(R.string.studyplancreateactivity_ok_text_002));
                            MyApplication.getMyApplication().getThreadPoolUtils().schedule(() -> {
                                NetServer.getInstance().getLoginStatus()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .to(RxLife.to(StudyPlanCreateActivity.this))
                                        .subscribe(new Consumer<UserInfoResp>() {
                                            @Override
                                            public void accept(UserInfoResp resp) throws Throwable {
                                                MyApplication.getMyApplication().setUserInfoResp(resp);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Throwable {

                                            }
                                        });
                            }, 2000, TimeUnit.MILLISECONDS);
                        } else {
                            showToast(resp.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
    }

    /**
     * Sends the dynamic flag (re-read from the same intent extra as isDynamic), studyWordNumber,
     * the learning path type and the AI flag as 1 or 0.
     */
    private void genStudyPlan() {
        NetServer.getInstance().genStudyPlan(getIntent().getIntExtra("isDynamic", 0), studyWordNumber, learnPathRespType.getType(), isAI ? 1 : 0)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        showLoading(getString(R.string.compositiondetailsactivity_text_006));
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismissLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(new Consumer<DataNullResp>() {
                    @Override
                    public void accept(DataNullResp resp) throws Throwable {
                        if (resp.getCode() == 200) {
                            showToast(getString(R.string.studyplancreateactivity_ok_text_003));
                            // Posting through a view runs the close 1000 ms later on the main
                            // thread, after the success toast has appeared. FinishEvent3 goes out
                            // on the default EventBus before this activity finishes.
                            binding.llStudyLine.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new FinishEvent3("finish"));
                                    finish();
                                }
                            }, 1000);
                        } else {
                            // A non-200 response keeps the screen open and shows the server
                            // message in a dialog.
                            showDialog(resp.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        showDialog(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}

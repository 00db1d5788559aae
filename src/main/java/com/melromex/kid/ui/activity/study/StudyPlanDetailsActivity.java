/*
 * Shows the current study plan fetched from the server and lets the user stop it. onCreate lays
 * out the screen, styles the three cards in initListener and calls getChildCurrentGrade. That
 * method requests the plan detail behind a loading indicator and fills the title, path, days,
 * daily word count and total word count. The AI path card, the llBg2 card and the stop button are
 * shown or hidden according to the response. Tapping the stop button asks for confirmation with
 * the plan name; terminateStudyPlan then ends the plan on the server and closes the screen on
 * success.
 */
package com.melromex.kid.ui.activity.study;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.binding.StudyPlanDetailsBinding;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.PlanDetailResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import com.rxjava.rxlife.RxLife;

public class StudyPlanDetailsActivity extends BaseActivity {
    private StudyPlanDetailsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An exception during setup is logged instead of crashing the screen.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = StudyPlanDetailsBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.activity_study_self_list_text_007));
            setBackButton();
            initListener();
            MyApplication.getMyApplication().addActivity(this);
            getChildCurrentGrade();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Requests the current plan detail. The loading indicator shows from subscription until the
     * request ends either way, and errors appear in a dialog.
     */
    private void getChildCurrentGrade() {
        try {
            NetServer.getInstance().getPlanDetail()
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Throwable {
                            showLoading(getString(R.string.activity_ai_chat_text_006));
                        }
                    }).doFinally(new Action() {
                        @Override
                        public void run() throws Throwable {
                            dismissLoading();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new Consumer<PlanDetailResp>() {
                        @Override
                        public void accept(PlanDetailResp resp) throws Throwable {
                            // Type 0 picks the first title string and any other value the second,
                            // the same strings used by the create screen.
                            if (resp.getType() == 0) {
                                binding.tvStudyTitle.setText(getString(R.string.studyplancreateactivity_text_001));
                            } else {
                                binding.tvStudyTitle.setText(getString(R.string.studyplancreateactivity_text_002));
                            }
                            binding.tvStudyWordCount.setText(String.format(getString(R.string.studyplandetailsactivity_text_001), resp.getWordNum()));
                            binding.tvPalnTitle.setText(resp.getPlanName());
                            binding.tvStudyLine1.setText(resp.getPath());
                            // Concatenating with an empty string passes setText a String, not an
                            // int that would be read as a resource id.
                            binding.tvStudyDays1.setText("" + resp.getDay());
                            binding.tvWordCount1.setText("" + resp.getEveryDayWordNum());
                            // isAi 1 shows the learning path card and isDynamic 1 shows llBg2; any
                            // other value hides them.
                            if (resp.getIsAi() == 1) {
                                binding.llStudyLine.setVisibility(View.VISIBLE);
                            } else {
                                binding.llStudyLine.setVisibility(View.GONE);
                            }
                            if (resp.getIsDynamic() == 1) {
                                binding.llBg2.setVisibility(View.VISIBLE);
                            } else {
                                binding.llBg2.setVisibility(View.GONE);
                            }
                            // Only a plan whose source is exactly "children" can be stopped from
                            // this screen. Calling equals on the literal also copes with a null
                            // source.
                            if ("children".equals(resp.getSource())) {
                                binding.tvStopStudyPlan.setVisibility(View.VISIBLE);
                            } else {
                                binding.tvStopStudyPlan.setVisibility(View.GONE);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            showDialog(throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        // Uses the same shadow styling as the create screen, with the dp sizes converted to
        // pixels.
        ShadowDrawable.setShadowDrawable(binding.llBg1, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.llBg2, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
        ShadowDrawable.setShadowDrawable(binding.llStudyLine, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(this, 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(this, 5), 0, 0);
    }

    public void onClick(View view) {
        int id = view.getId();
        // The confirmation message takes the plan name from tvPalnTitle, which the detail response
        // fills. Only the confirm button has a listener, and that listener calls
        // terminateStudyPlan.
        if (id == R.id.tvStopStudyPlan) {
            new CommonDialog(this)
                    .setTitle("")
                    .setMessage(getString(R.string.studyplandetailsactivity_confirm_text_001) + binding.tvPalnTitle.getText().toString() + "？")
                    .setDoubleButton(getString(R.string.activity_picture_text_001), new CommonDialog.ComfirmBtnOnClickListener() {
                        @Override
                        public void onClick() {
                            terminateStudyPlan();
                        }
                    }, "取消", null).show();
        }
    }

    /**
     * Ends the current plan on the server while the loading indicator is shown.
     */
    public void terminateStudyPlan() {
        try {
            NetServer.getInstance().terminateStudyPlan()
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Throwable {
                            showLoading(getString(R.string.activity_ai_chat_text_006));
                        }
                    }).doFinally(new Action() {
                        @Override
                        public void run() throws Throwable {
                            dismissLoading();
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(new Consumer<DataNullResp>() {
                        @Override
                        public void accept(DataNullResp resp) throws Throwable {
                            // On 200 a toast is shown and the screen finishes. Any other code
                            // keeps the screen open with the server message, and a failed request
                            // shows its error message in a dialog.
                            if (resp.getCode() == 200) {
                                showToastMain(getString(R.string.studyplandetailsactivity_text_002));
                                finish();
                            } else {
                                showDialogMain(resp.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            showDialog(throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}

/*
 * Collects a child's name, sex and birthday through dialogs and a date picker, then submits them.
 * Each dialog callback writes its field and its label. editKid checks the three fields and, once
 * all are set, sends them with the stored parent id, then chains a login-status request. When that
 * status reports a school or family binding, the user info is cached, navigation to settings
 * starts, and MyApplication's finish is called.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.ActivityStudyKidDetailsBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melromex.kid.eventbus.FinishEvent3;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ChooseSexDialog;
import com.melromex.kid.ui.view.DiyIdentityDialog;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.TimePickerView;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.config2.SettingsNavigator;

public class StudyKidDetailsActivity extends BaseActivity {
    private ActivityStudyKidDetailsBinding binding;
    /**
     * Both stay empty until their dialogs set them, and editKid refuses to submit while either is
     * empty.
     */
    private String name, birthday;
    /**
     * -1 means no choice yet; the index from ChooseSexDialog replaces it.
     */
    private int sex = -1;
    long date = System.currentTimeMillis();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            binding = ActivityStudyKidDetailsBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            EventBus.getDefault().register(this);
            setToolbarTitle(getString(R.string.activity_study_ai_text_001));
            setBackButton();
            MyApplication.getMyApplication().addActivity(this);

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void editKid() {
        try {
            // Checks run in the order name, sex, birthday, so only the first missing field is
            // reported.
            if (TextUtils.isEmpty(name)) {
                showDialogMain(MyApplication.getInstance().getString( R.string.main_i18n_text_0137));
                return;
            }
            if (sex == -1) {
                showDialogMain(MyApplication.getInstance().getString( R.string.main_i18n_text_0138));
                return;
            }
            if (TextUtils.isEmpty(birthday)) {
                showDialogMain(MyApplication.getInstance().getString( R.string.main_i18n_text_0139));
                return;
            }
            // The parent id is read through SharedPreUtil under "ParentId", falling back to 0.
            NetServer.getInstance().editKid(SharedPreUtil.getValue("ParentId",0L), name, sex, birthday)
                    .doOnSubscribe(disposable -> showLoading(getString(R.string.compositiondetailsactivity_text_006)))
                    .doFinally(() -> dismissLoading())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(resp -> NetServer.getInstance().getLoginStatus())
                    .to(RxLife.to(StudyKidDetailsActivity.this))
                    .subscribe(resp -> {
                        try {
                            // A school or family status of "1" counts as bound. Any other status
                            // leaves the user on this screen with nothing shown once loading ends.
                            if ("1".equals(resp.getSchoolStatus()) || "1".equals(resp.getFamilyStatus())) {
                                //更新主配置信息
                                NetServer.getInstance().updateCtrlMsg(this);
                                MyApplication.getMyApplication().setUserInfoResp(resp);
                                SharedPreUtil.setValue(this, "bindSucceeded" , true);
                                SharedPreUtil.setStringValue(this, "userInfo" , (new Gson().toJson(resp)));
                                // Every branch navigates to settings the same way. Only when
                                // installing is enabled and SzManager reports an install is
                                // setPermission called as well.
                                if (DeviceBrandVerdict.isEnableInstall()) {
                                    if (!SzManager.getInstance().isInstall(this)) {
                                        SettingsNavigator.navigate(this,true);
                                    } else {
                                        SettingsNavigator.navigate(this,true);
                                        SzManager.getInstance().setPermission(this,"");
                                    }
                                } else {
                                    SettingsNavigator.navigate(this,true);
                                }
                                // Runs after navigation has been started and the user info has
                                // been stored.
                                MyApplication.getMyApplication().finish();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }

                    }, throwable -> {
                        // Errors from either the edit or the status request end here.
                        showDialog(throwable.getMessage());
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btSubmit) {
            editKid();

        } else if (v.getId() == R.id.tvBirthday) {
            TimePickerBuilder pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Only the date part is kept, formatted by TimeUtils.getDate.
                    birthday = TimeUtils.getDate(date.getTime());
                    binding.tvBirthday.setText(birthday);
                }
            });
            // Shows only the year, month and day columns.
            pvCustomTime.setType(new boolean[]{true, true, true, false, false, false});
            Calendar startDate = Calendar.getInstance();
            // The selectable range runs from 60 years ago up to today. The picker opens on the
            // same month and day eight years earlier.
            startDate.add(Calendar.YEAR, -60);
            Calendar endDate = Calendar.getInstance();
            pvCustomTime.setRangDate(startDate, endDate);
            Calendar today = Calendar.getInstance();
            today.add(Calendar.YEAR, -8);
            pvCustomTime.setDate(today);
            TimePickerView pvTime = pvCustomTime.build();
            pvTime.show();
        }else if (v.getId() == R.id.tvNameEd) {
            DiyIdentityDialog identityDialog = new DiyIdentityDialog(this);
            identityDialog.show();
            identityDialog.setOnClickListener(new DiyIdentityDialog.OnClickListener() {
                @Override
                public void click(String name) {
                    StudyKidDetailsActivity.this.name = name;
                    binding.tvNameEd.setText(name);
                }

            });

        } else if (v.getId() == R.id.tvSex) {
            ChooseSexDialog sexDialog = new ChooseSexDialog(this);
            sexDialog.showM();
            sexDialog.setOnClickListener(new ChooseSexDialog.OnClickListener() {
                        @Override
                        public void onClick(int index) {
                            sex = index;
                            // Index 1 shows the first sex label; every other index, including 0,
                            // shows the second.
                            if (sex == 1)
                                binding.tvSex.setText(StudyKidDetailsActivity.this.getString(R.string.dialog_choose_sex_text_001));
                            else
                                binding.tvSex.setText(StudyKidDetailsActivity.this.getString(R.string.dialog_choose_sex_text_002));
                        }
                    });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successFinish(FinishEvent3 events) {
        finish();
    }
}

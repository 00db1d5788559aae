/*
 * Shows the child's current school grade, lets the user change it from a list, and then moves on
 * to StudyChooseOptionActivity. onCreate chains two requests: the full grade list is loaded into
 * grades, and the current grade is fetched only when that list is non-empty. The current grade
 * sets gradeId and the label. Picking a grade from SelectGradeDialog updates gradeId, sends the
 * change to the server and refreshes the label. gradeId stays 0 until one of these paths sets it,
 * and submit is refused while it is below 1.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.StudyGradeBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.melromex.kid.eventbus.FinishEvent3;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.StudyGrageResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.SelectGradeDialog;
import com.melromex.kid.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyGradeActivity extends BaseActivity {
    private StudyGradeBinding binding;
    /**
     * Dialog indices are positions in this list, so the name list built in onClick must stay in
     * the same order as this list.
     */
    List<StudyGrageResp> grades = new ArrayList<>();
    /**
     * Server id of the selected grade; 0 until it is loaded or picked.
     */
    private int gradeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            binding = StudyGradeBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            EventBus.getDefault().register(this);
            setToolbarTitle(getString(R.string.activity_study_grade_text_002));
            setBackButton();
            MyApplication.getMyApplication().addActivity(this);
            //初始化数据
            getChildCurrentGrade();


        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getChildCurrentGrade() {
        try {
            NetServer.getInstance().getChildGrade()
                    .doOnSubscribe(disposable -> showLoading(getString(R.string.activity_ai_chat_text_006)))
                    .doFinally(() -> dismissLoading())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(resp -> {
                        grades.clear();
                        grades.addAll(resp);

                        if (grades.size() > 0) {
                            return NetServer.getInstance().getChildCurrentGrade();
                        } else
                            return Observable.error(new Throwable("获取年级信息失败"));
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> {
                        gradeId = resp.getId();
                        binding.tvGrade.setText(resp.getGradeName());
                    }, throwable -> {
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Sends the newly picked id to the server. Success does nothing further. A failure shows a
     * dialog, but the label has already been changed locally by then.
     */
    private void updateChileGrade(int defGradeId) {
        try {
            NetServer.getInstance().updateChileGrade(defGradeId, 60)
                    .doFinally(() -> dismissLoading())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp -> {

                    }, throwable -> {
                        showDialog(throwable.getMessage());
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btSubmit) {
            // Blocks moving on until a grade has been loaded or picked; any id below 1 counts as
            // none.
            if (gradeId < 1) {
                showDialogMain(MyApplication.getInstance().getString( R.string.main_i18n_text_0135));
                return;
            }
            // The id is passed under the key "gradeId".
            startActivity(new Intent(this, StudyChooseOptionActivity.class)
                    .putExtra("gradeId", gradeId));
        } else {
            LogUtils.e("XXXXXXXXXXX", "onClick:" + v.getId());
            if (v.getId() == R.id.llChooseGrade) {
                List<String> data = new ArrayList<>();
                int position = 0;
                // Builds the display names and finds the row that matches gradeId for
                // preselection, falling back to row 0. Example: ids 5, 6, 7 with gradeId 6 give
                // position 1.
                for (int i = 0; i < grades.size(); i++) {
                    StudyGrageResp item = grades.get(i);
                    data.add(item.getGradeName());
                    if (item.getId() == gradeId) {
                        position = i;
                    }
                }
                new SelectGradeDialog(this)
                        .initView(this, data)
                        .setOnSelectListener(new SelectGradeDialog.OnSelectListener() {
                            @Override
                            public void select(String text, int index) {
                                try {
                                    // The index is a position in grades. An out-of-range index
                                    // throws before gradeId is assigned, and the exception is only
                                    // printed.
                                    gradeId = grades.get(index).getId();
                                    StudyGradeActivity.this.updateChileGrade(gradeId);
                                    binding.tvGrade.setText(text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .showM(position);
            }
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

/*
 * Lets a user join a class from a scanned code, using school details passed as JSON in the "msg"
 * extra. In share mode, marked by "|share" in the "qrcode" extra, only a device number is asked
 * for. Otherwise the user types a student name, and each edit queries NetServer for matching
 * students. An exact single match is picked at once; other results are listed through
 * StudentAdapter, whose callback sets the chosen entity. entity, isChoose, studentEntityList and
 * schoolInfoEntity are shared by the text watcher, the search callback, the adapter callback and
 * saveSchoolInfo, which validates according to the class's join rule before calling joinSchoolV2.
 */
package com.melromex.kid.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.entity.StudentEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;

import com.melromex.kid.eventbus.BindStatusEvent;
import app.common.base.helper.ControlPluginPermissionHelper;
import com.melromex.kid.ui.adapter.StudentAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * 填写学生信息
 */
public class InputStudentInfoActivity extends BaseActivity {

    public final String TAG = InputStudentInfoActivity.class.getSimpleName();

    public TextView tvSubmit;
    public EditText edStudentName, edParentPhone;
    public TextView tvSchoolInfo, tvParentName;
    public String qrcode;
    public LinearLayout llParent, llStudent, llShare;
    public EditText edDevice;
    /**
     * The student currently selected, or null. It is cleared whenever the name is edited by hand,
     * so a selection never outlives the text it came from.
     */
    public StudentEntity entity;

    /**
     * Set only when the "msg" extra is present. Searches, the adapter callback and submission all
     * read it afterwards.
     */
    public SchoolInfoEntity schoolInfoEntity;

    public RecyclerView mRecyclerView;
    public List<StudentEntity> studentEntityList = new ArrayList<>();
    public StudentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initBar(Color.WHITE, true);
            // Pans the window so the focused field stays visible above the keyboard instead of
            // resizing the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setContentView(R.layout.activity_input_student_info);
            setToolbarTitle("填写学生信息");
            setBackButton();
            // Calls the no-argument overload in this class rather than the Context-taking one used
            // elsewhere.
            setRootViewFitsSystemWindows();
            EventBus.getDefault().register(this);
            initView();
            initListener();
            setNavigationBarColor("#44000000");
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void initListener() {
        edStudentName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field empties the suggestion list without a request.
                if (s.toString().equals("")) {
                    studentEntityList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // isChoose is set just before the adapter callback writes "Name(GradeClass)"
                    // into this field. That edit is therefore treated as a selection: it clears
                    // the list and resets the flag instead of searching again and dropping the
                    // chosen entity.
                    if (isChoose) {
                        studentEntityList.clear();
                        adapter.notifyDataSetChanged();
                        isChoose = false;
                    } else {
                        entity = null;
                        getStudentMsg(s.toString());
                    }
                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSchoolInfo();
            }
        });
    }

    /**
     * Accepts 11 characters starting with 1, a second digit from the listed class and nine more
     * digits. For example, "13912345678" passes, while "12912345678" and ten-digit input fail.
     */
    private boolean isMobileNO(String mobile) {
        /**
         * 判断手机号是否正确
         */
        String telRegex = "^[1][3,4,5,6,7,8,9][0-9]{9}$";
        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(mobile);
        System.out.println(matcher.matches() + "---");
        return matcher.matches();
    }

    private void getStudentMsg(String name) {
        // Searches within the school, grade and class from schoolInfoEntity for the typed name.
        NetServer.getInstance().getStudentMsg(schoolInfoEntity.getGradeId(), schoolInfoEntity.getClassId(), schoolInfoEntity.getSchoolId(), name)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entities -> {
                    InputStudentInfoActivity.this.runOnUiThread(() -> {
                        // Auto-selects only when exactly one student comes back and its name
                        // equals the whole field text. A single partial match, or any other count,
                        // is shown as a list and clears the parent fields.
                        if (entities.size() == 1) {
                            if (entities.get(0).getName().equals(edStudentName.getText().toString())) {

                                // The parent row is hidden when applytoJoin is "0". It is also
                                // hidden, with a prompt to fill in the class registration form,
                                // when the student has no parent phone. Otherwise it is shown for
                                // phone verification.
                                if ("0".equals(schoolInfoEntity.getApplytoJoin())) {
                                    llParent.setVisibility(View.GONE);
                                } else if (entities.get(0).getParentPhone() == null) {
                                    llParent.setVisibility(View.GONE);
                                    showDialog("请先填写入班登记表");
                                } else {
                                    llParent.setVisibility(View.VISIBLE);
                                }

                                studentEntityList.clear();
                                adapter.notifyDataSetChanged();

                                entity = entities.get(0);
                                tvParentName.setText(entities.get(0).getParentName());
                            } else {
                                llParent.setVisibility(View.GONE);
                                tvParentName.setText("");
                                edParentPhone.setText("");
                                studentEntityList.clear();
                                studentEntityList.addAll(entities);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            llParent.setVisibility(View.GONE);
                            tvParentName.setText("");
                            edParentPhone.setText("");

                            studentEntityList.clear();
                            studentEntityList.addAll(entities);
                            adapter.notifyDataSetChanged();

                        }

                    });

                }, throwable -> {
                    try {
                        // A ParseException carries a message worth showing; any other error gets a
                        // generic network-error dialog.
                        if (throwable instanceof ParseException) {
                            showDialog(throwable.getMessage());
                        } else {
                            showDialog("网络异常，请稍后再试");
                        }

                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                });

    }

    private void initView() {
        tvSchoolInfo = findViewById(R.id.tvSchoolInfo);
        edStudentName = findViewById(R.id.edStudentName);
        tvParentName = findViewById(R.id.tvParentName);
        edParentPhone = findViewById(R.id.edParentPhone);
        llParent = findViewById(R.id.llParent);
        tvSubmit = findViewById(R.id.tvSubmit);
        llStudent = findViewById(R.id.llStudent);
        llShare = findViewById(R.id.llShare);

        edDevice = findViewById(R.id.edDevice);

        String msg = getIntent().getStringExtra("msg");
        qrcode = getIntent().getStringExtra("qrcode");
        if (TextUtils.isEmpty(qrcode)) {
            qrcode = "";
        }
        // Share mode shows only the device row. Normal mode shows the student section, while the
        // parent row's visibility is decided later by search or selection.
        if (qrcode.contains("|share")) {
            llShare.setVisibility(View.VISIBLE);
            llStudent.setVisibility(View.GONE);
            llParent.setVisibility(View.GONE);
        } else {
            llShare.setVisibility(View.GONE);
            llStudent.setVisibility(View.VISIBLE);
            llStudent.setVisibility(View.VISIBLE);
        }

        if (msg != null) {
            Gson gson = new Gson();
            schoolInfoEntity = gson.fromJson(msg, SchoolInfoEntity.class);

            // Builds the invitation heading from school, grade and class. If the class name is
            // null, only school and grade are used; if the grade name is null, only the school
            // name is used.
            if (schoolInfoEntity.getGradeName() != null && schoolInfoEntity.getClassName() != null) {
                tvSchoolInfo.setText(schoolInfoEntity.getSchoolName() + "," + schoolInfoEntity.getGradeName() + schoolInfoEntity.getClassName() + "邀请您加入：");
            } else if (schoolInfoEntity.getGradeName() != null && schoolInfoEntity.getClassName() == null) {
                tvSchoolInfo.setText(schoolInfoEntity.getSchoolName() + "," + schoolInfoEntity.getGradeName() + "邀请您加入：");
            } else {
                tvSchoolInfo.setText(schoolInfoEntity.getSchoolName() + "邀请您加入：");
            }
        }

        // Picking a row copies that student's join rule into schoolInfoEntity, applies the same
        // parent-row rules as the search path, then writes the display text under the isChoose
        // guard.
        adapter = new StudentAdapter(this, studentEntityList, entity -> {
            InputStudentInfoActivity.this.entity = entity;
            schoolInfoEntity.setApplytoJoin(InputStudentInfoActivity.this.entity.getApplyToJoin());

            if ("0".equals(schoolInfoEntity.getApplytoJoin())) {
                llParent.setVisibility(View.GONE);
            } else if (InputStudentInfoActivity.this.entity.getParentPhone() == null) {
                llParent.setVisibility(View.GONE);
                showDialog("请先填写入班登记表");
            } else {
                llParent.setVisibility(View.VISIBLE);
            }
            isChoose = true;
            edStudentName.setText(entity.getName() + "(" + entity.getGradeName() + entity.getClassName() + ")");
        });
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Sent as-is to joinSchoolV2. Nothing in this class assigns it, so it stays "-1".
     */
    public String type = "-1";

    private void saveSchoolInfo() {
        // Normal mode with applytoJoin "0" needs a non-empty name and a selected student. Any
        // other join rule needs a selected student with a parent phone, and the entered phone must
        // be non-empty, pass isMobileNO and equal that student's parent phone. Share mode needs
        // only a device number.
        if (!qrcode.contains("|share")) {
            if ("0".equals(schoolInfoEntity.getApplytoJoin())) {
                if (edStudentName.getText().toString().equals("")) {
                    showDialog("学生姓名不能为空");
                    return;
                }
                if (entity == null) {
                    showDialog("该班级没有这个学生");
                    return;
                }
            } else {
                if (entity == null || entity.getParentPhone() == null) {
                    showDialog("请先填写入班登记表");
                    return;
                }

                if (edParentPhone.getText().toString().equals("")) {
                    showDialog("手机号不能为空");
                    return;
                }
                if (!isMobileNO(edParentPhone.getText().toString()) || !edParentPhone.getText().toString().equals(entity.getParentPhone())) {
                    showDialog("监护人手机号不正确");
                    return;
                }
            }
        } else {
            if (edDevice.getText().toString().equals("")) {
                showDialog("设备编号不能为空");
                return;
            }
        }

        // Defaults come from the school info, with memberId -1 meaning no student. A selected
        // student supplies memberId, and also classId unless its classId is 0.
        long classId = schoolInfoEntity.getClassId(), memberId = -1;
        if (entity != null) {
            memberId = entity.getMemberId();
            if (entity.getClassId() != 0) {
                classId = entity.getClassId();
            }
        }

        // The name is cut at the first "(", so "Li(Grade1Class2)" is sent as "Li". The "|share"
        // marker is removed from the code, and the loading indicator shows on subscribe and hides
        // in doFinally.
        NetServer.getInstance().joinSchoolV2(qrcode.replace("|share", ""), edDevice.getText().toString(), edStudentName.getText().toString().split("\\(")[0], type, memberId, classId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(() -> dismissLoading())
                .subscribe(s -> {
                    showToast(s);
                    ControlPluginPermissionHelper.getInstance().openActivity(InputStudentInfoActivity.this, "com.melromex.kid.ui.activity.WelcomeActivity");
                }, throwable -> {
                    showDialog(throwable.getMessage());
                });

    }


    @Override
    public void onResume() {
        super.onResume();
        //检测是不是登录就自动跳到主页
        if (ControlPluginPermissionHelper.getInstance().isLoggedIn() && !getIntent().getBooleanExtra("flag", false)) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }

    // 通过 post 发送消息的处理执行相关逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindingStatus(BindStatusEvent messageEvent) {
        // Runs on the main thread. "bindSucceeded" opens the welcome activity, "finish" closes
        // this screen, and any other status is ignored.
        if ("bindSucceeded".equals(messageEvent.getStatus())) { //设备激活成功
            ControlPluginPermissionHelper.getInstance().openActivity(InputStudentInfoActivity.this, "com.melromex.kid.ui.activity.WelcomeActivity");

        } else if ("finish".equals(messageEvent.getStatus())) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Guard read by the name watcher to tell a programmatic selection edit from typing.
     */
    public boolean isChoose = false;


    public void setRootViewFitsSystemWindows() {
        // Pads the content root by the status bar height at the top and by the navigation bar
        // height, as ScreenUtils reports it, at the bottom.
        LinearLayout sv = findViewById(R.id.content);
        sv.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0,
                ScreenUtils.getNavigationBarHeightIfRoom(this));
    }

}

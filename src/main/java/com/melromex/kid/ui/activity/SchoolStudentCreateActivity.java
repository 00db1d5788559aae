/*
 * Creates a student account in one of two modes chosen by the intent's "type" extra: 0 (also the
 * default) uses a school-issued account fetched by getAccount, and any other value uses a phone
 * number checked by an SMS code. Grade, class and boarding type are picked from one bottom dialog;
 * showPop reads the shared mList and branches on selectType, which the tapped label sets just
 * before. Choosing a grade loads that grade's classes into classList, and typing a name asks the
 * server for existing students. When a matching student exists, or creation succeeds, the screen
 * returns RESULT_OK to its caller with an "action" extra ("toInput" or "login") plus the
 * identifier and the picked texts.
 */
package com.melromex.kid.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.CreateStudentDialog;
import com.melromex.kid.utils.LogUtils;

import com.melromex.kid.ui.adapter.SelectGradeAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.wrapper.exception.ParseException;

public class SchoolStudentCreateActivity extends BaseActivity {


    public TextView tvAccount;
    public TextView tvGrade;
    public TextView tvClass;
    public TextView tvType;
    public EditText etName;
    public TextView tvCreate;
    /**
     * gradeId and classId stay 0 until a grade or class is picked in showPop, and getStudentMsg
     * and create send them as they are.
     */
    public long gradeId = 0;
    public long classId = 0;
    /**
     * Boarding type sent to createAccount: showPop sets 1 for "内宿生" and 0 for anything else, which
     * is also the starting value.
     */
    public int type = 0;
    public LinearLayout llPhoneCreate;
    public LinearLayout llSchoolCreate;
    public EditText etPhoneNum;
    public EditText etCode;
    public TextView tvCode;
    public List<SchoolInfoEntity> gradeList = new ArrayList<>();
    public List<SchoolInfoEntity> classList = new ArrayList<>();
    /**
     * Tells the shared picker callback which field the chosen row fills: 0 grade, 1 class, 2
     * boarding type; -1 until a label is tapped.
     */
    public int selectType = -1;
    public SchoolInfoEntity schoolInfoEntity;
    /**
     * Runs on the main looper so the go-to-login dialog can touch views when create's error path
     * posts message 100. The dialog's button returns the current identifier field, which only
     * getStudentMsg sets, so it is still "" if no name lookup has matched yet.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (commonDialog == null)
                    commonDialog = new CommonDialog(SchoolStudentCreateActivity.this);
                commonDialog.setTitle("");
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.setMessage("当前班级已经存在“" + etName.getText().toString() + "”账号，如果是您本人点击去登陆。");
                commonDialog.setDoubleButton("去登录", () -> {
                    Intent intent = new Intent();
                    intent.putExtra("action", "toInput");
                    intent.putExtra("identifier", identifier);
                    intent.putExtra("name", etName.getText().toString());
                    intent.putExtra("grade", tvGrade.getText().toString());
                    intent.putExtra("class", tvClass.getText().toString());
                    intent.putExtra("tvType", tvType.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }, "", null);
                commonDialog.show();
            }
        }
    };
    /**
     * Rows shown by the picker dialog; each label's click handler refills it, and the selection
     * callback clears it again.
     */
    public List<SchoolInfoEntity> mList = new ArrayList<>();
    public String identifier = "";
    public CommonDialog commonDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_school_student_create);
            setRootViewFitsSystemWindows(this);
            setToolbarTitle("创建学生账号");
            setBackButton();

            initView();
            initListener();
            // The default of 0 means a caller that sends no "type" gets the school-account mode.
            // Grades are loaded in both modes.
            if (getIntent().getIntExtra("type", 0) == 0) {
                getAccount();
                llPhoneCreate.setVisibility(View.GONE);
                llSchoolCreate.setVisibility(View.VISIBLE);
            } else {
                llPhoneCreate.setVisibility(View.VISIBLE);
                llSchoolCreate.setVisibility(View.GONE);
            }
            getGrade();


        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {

        tvGrade.setOnClickListener(v -> {
            selectType = 0;
            mList.clear();
            mList.addAll(gradeList);
            showPop();
        });
        tvClass.setOnClickListener(v -> {
            selectType = 1;
            // classList is only filled by getClassList after a grade has been picked, so tapping
            // class before that shows the toast.
            if (gradeList.size() > 0 && classList.size() > 0) {
                mList.clear();
                mList.addAll(classList);
                showPop();
            } else {
                showToast("未选择年级");
            }
        });
        tvType.setOnClickListener(v -> {
            selectType = 2;
            mList.clear();
            // The boarding choices are built locally and carry their label in className, which the
            // type branch of showPop compares against.
            SchoolInfoEntity boarderEntity = new SchoolInfoEntity();
            boarderEntity.setClassName("内宿生");
            SchoolInfoEntity dayStudentEntity = new SchoolInfoEntity();
            dayStudentEntity.setClassName("外宿生");
            mList.add(boarderEntity);
            mList.add(dayStudentEntity);
            showPop();
        });

        tvCreate.setOnClickListener(v -> {
            CreateStudentDialog createStudentDialog = new CreateStudentDialog(SchoolStudentCreateActivity.this);
            // create runs only from the confirmation dialog's callback, after the dialog has shown
            // the current grade, class, type and name.
            createStudentDialog.setOnClickListener(this::create);
            createStudentDialog.show(tvGrade.getText().toString(),
                    tvClass.getText().toString(), tvType.getText().toString(), etName.getText().toString());
        });


        tvCode.setOnClickListener(v -> {
            try {
                // The number is only checked to be non-empty and 11 characters long; isMobileNO is
                // not applied here.
                if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    showDialog("手机号码不能为空");
                    return;
                } else {
                    if (etPhoneNum.getText().toString().length() == 11) {
                        NetServer.getInstance().getCode(etPhoneNum.getText().toString())
                                .observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                                .subscribe(resp -> {
                                    // A reply whose code is not 200 only shows the server's
                                    // message; the countdown below has already started.
                                    if (resp.getCode() != 200) {
                                        showDialog(resp.getMsg());
                                    }
                                }, throwable -> showDialog(throwable instanceof ParseException ? throwable.getMessage() : "网络异常，请稍后再试"));
                    } else {
                        showDialog("请输入正确的手机号");
                        return;
                    }
                }
                tvCode.setClickable(false);
                // Starts right after the request is issued, whatever the reply. It locks the
                // button for 60 seconds with 1-second ticks, e.g. 59000 ms left shows "59秒后可重新获取",
                // then restores "获取" and makes it clickable again.
                CountDownTimer countDown = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        tvCode.setText((l / 1000) + "秒后可重新获取");
                    }

                    @Override
                    public void onFinish() {
                        tvCode.setText("获取");
                        tvCode.setClickable(true);
                    }
                };
                countDown.start();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, each keystroke included, sends one lookup with spaces removed, using
                // whatever gradeId and classId are set at that moment.
                getStudentMsg(editable.toString().replace(" ", ""));
            }
        });
    }

    private void create() {
        // The fields are checked in order (grade, class, type, name), and only the first empty one
        // is reported.
        if (tvGrade.getText().toString().equals("")) {
            showToast("请选择年级");
            return;
        }
        if (tvClass.getText().toString().equals("")) {
            showToast("请选择班级");
            return;
        }
        if (tvType.getText().toString().equals("")) {
            showToast("请选择住宿类型");
            return;
        }
        if (etName.getText().toString().equals("")) {
            showToast("请输入名字");
            return;
        }
        String account;
        // Matches the mode chosen in onCreate: the fetched school account in mode 0, the typed
        // phone number otherwise.
        if (getIntent().getIntExtra("type", 0) == 0) {
            account = tvAccount.getText().toString();
        } else {
            account = etPhoneNum.getText().toString();
        }
        try {
            NetServer.getInstance().createAccount(getIntent().getLongExtra("schoolId",
                    0), gradeId, classId, etName.getText().toString(), account, type,
                    "123456", etCode.getText().toString(), 0, "", 0).subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(o -> {
                try {
                    // The success result passes the identifier from the server's reply, and the
                    // caller is meant to log in with it.
                    runOnUiThread(() -> {
                        showToast("您的账号已经创建成功，正在进行自动登录");
                        Intent intent = new Intent();
                        intent.putExtra("action", "login");
                        intent.putExtra("identifier", o.getIdentifier());
                        intent.putExtra("name", etName.getText().toString());
                        intent.putExtra("grade", tvGrade.getText().toString());
                        intent.putExtra("class", tvClass.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }, throwable -> {
                try {
                    if (throwable instanceof ParseException) {
                        // A server error that names a same-name student in the class is routed to
                        // mHandler message 100, which shows the go-to-login dialog. Every other
                        // parse error shows its own message.
                        if (throwable.getMessage().contains("班级已存在同名学生")) {
                            mHandler.sendEmptyMessageAtTime(100, 500);
                        } else {
                            showDialog(throwable.getMessage());
                        }
                    } else
                        showDialog("网络异常，请稍后再试");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        tvAccount = findViewById(R.id.tvAccount);
        tvGrade = findViewById(R.id.tvGrade);
        tvClass = findViewById(R.id.tvClass);
        tvType = findViewById(R.id.tvType);
        etName = findViewById(R.id.etName);
        tvCreate = findViewById(R.id.tvCreate);
        llSchoolCreate = findViewById(R.id.llSchoolCreate);
        llPhoneCreate = findViewById(R.id.llPhoneCreate);
        etPhoneNum = findViewById(R.id.etPhoneNum);
        etCode = findViewById(R.id.etCode);
        tvCode = findViewById(R.id.tvCode);
    }

    /**
     * Matches exactly 11 characters: a leading 1, one character from the bracketed class, then
     * nine digits. For example, "13912345678" matches and "12912345678" does not.
     */
    private boolean isMobileNO(String mobile) {
        Pattern p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * Asks the server for an account for the intent's schoolId and shows the result as text.
     * create later reads that text back as the account in mode 0.
     */
    private void getAccount() {
        try {
            NetServer.getInstance().getAccount(getIntent().getLongExtra("schoolId", 0)
            ).subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(s -> {
                try {
                    // The callback is posted with runOnUiThread because the chain uses subscribeOn
                    // rather than observeOn, so the result is not guaranteed to arrive on the main
                    // thread.
                    runOnUiThread(() -> tvAccount.setText(String.valueOf(s)));
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }, throwable -> {
                try {
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    } else
                        showDialog("网络异常，请稍后再试");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * Fills gradeList for the intent's schoolId, and the grade picker shows that list. If this
     * request fails, gradeList stays empty, so the class label keeps refusing with its toast.
     */
    private void getGrade() {
        try {
            NetServer.getInstance().getGrades(getIntent().getLongExtra("schoolId", 0)
            ).subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(list -> {
                try {
                    runOnUiThread(() -> {
                        gradeList.clear();
                        gradeList.addAll(list);
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }, throwable -> {
                try {
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    } else
                        showDialog("网络异常，请稍后再试");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Replaces classList with the classes of the given grade; showPop calls it when a grade row is
     * picked.
     */
    private void getClassList(long gradeId) {
        try {
            NetServer.getInstance().getClass(gradeId
            ).subscribeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(list -> {
                try {
                    runOnUiThread(() -> {
                        classList.clear();
                        classList.addAll(list);
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }, throwable -> {
                try {
                    if (throwable instanceof ParseException) {
                        showDialog(throwable.getMessage());
                    } else
                        showDialog("网络异常，请稍后再试");
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Unlike the other requests, this one observes on the main thread, and the result is still
     * wrapped in runOnUiThread.
     */
    private void getStudentMsg(String name) {
        NetServer.getInstance().getStudentMsg(gradeId, classId, getIntent().getLongExtra("schoolId", 0)
                , name).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(list -> {
            runOnUiThread(() -> {

                for (int i = 0; i < list.size(); i++) {
                    // A row matches only if its class name equals the class label, its grade name
                    // plus grade type equals the grade label, and its name equals the typed name
                    // with spaces removed. Each matching row reconfigures and shows the same
                    // commonDialog.
                    if (list.get(i).getClassName().equals(tvClass.getText().toString())
                            && tvGrade.getText().toString().
                            equals(list.get(i).getGradeName() + list.get(i).getGradeType())
                            && list.get(i).getName().equals(name)) {
                        identifier = list.get(i).getIdentifier();
                        if (commonDialog == null)
                            commonDialog = new CommonDialog(SchoolStudentCreateActivity.this);
                        commonDialog.setTitle("");
                        commonDialog.setMessage("当前班级已经存在“" + name + "”账号，如果是您本人点击去登陆。");
                        commonDialog.setCanceledOnTouchOutside(false);
                        // The loop index is copied into an effectively final local so the button
                        // callback can read the matched row's identifier later.
                        int index = i;
                        commonDialog.setDoubleButton("去登录", () -> {
                            Intent intent = new Intent();
                            intent.putExtra("action", "toInput");
                            intent.putExtra("identifier", list.get(index).getIdentifier());
                            intent.putExtra("name", etName.getText().toString());
                            intent.putExtra("grade", tvGrade.getText().toString());
                            intent.putExtra("class", tvClass.getText().toString());
                            intent.putExtra("tvType", tvType.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }, "", null);
                        commonDialog.show();
                    }
                }
            });
        }, throwable -> {
            try {
                if (throwable instanceof ParseException) {
                    showDialog(throwable.getMessage());
                } else
                    showDialog("网络异常，请稍后再试");
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
    }

    /**
     * Builds a new full-width, full-height dialog at the bottom on every call, listing the current
     * mList. The adapter's callback is the only place where the grade, class and type selections
     * change.
     */
    private void showPop() {
        View bottomView = ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_select_grade, null);//填布局
        RecyclerView mRecyclerView = (RecyclerView) bottomView.findViewById(R.id.mRecyclerView);
        Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);//dialog和style关联起来
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(bottomView);//内容填布局
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        SelectGradeAdapter selectListAdapter = new SelectGradeAdapter(this, mList,
                data -> {
                    schoolInfoEntity = data;
                    switch (selectType) {
                        case 0: {
                            // Picking a grade starts loading its classes, shows its name, blanks
                            // the class label and stores gradeId for later lookups and creation.
                            getClassList(schoolInfoEntity.getGradeId());
                            tvGrade.setText(schoolInfoEntity.getGradeName());
                            tvClass.setText("");
                            gradeId = schoolInfoEntity.getGradeId();
                        }
                        break;
                        case 1: {
                            tvClass.setText(schoolInfoEntity.getClassName());
                            classId = schoolInfoEntity.getClassId();
                        }
                        break;
                        case 2: {
                            // Any row whose className is not "内宿生" is treated as the day-student
                            // choice.
                            if (schoolInfoEntity.getClassName().equals("内宿生")) {
                                type = 1;
                                tvType.setText("内宿生");
                            } else {
                                type = 0;
                                tvType.setText("外宿生");
                            }
                        }
                        break;
                    }
                    // The selection is cleared and mList emptied, so the next label tap starts
                    // from a fresh list before the dialog closes.
                    schoolInfoEntity = null;
                    mList.clear();
                    dialog.dismiss();

                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(selectListAdapter);
    }
}

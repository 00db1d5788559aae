/*
 * Logs a student into a school account from an invitation handed over as JSON in the "msg" extra,
 * with an optional "qrcode" extra. initView parses the invitation, builds the header text and
 * decides whether the create-account link shows. showPop opens a search dialog whose results come
 * from getStudentMsg, and a tapped student is kept in studentEntity. login validates the form and
 * sends joinSchoolV3 with that student's ids, then calls getLoginStatus. getLoginStatus saves the
 * returned user info and routes to the permission request, a first password change, or home.
 */
package com.melromex.kid.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.mine.ChangePasswordActivity;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.SchoolInfoEntity;
import com.melromex.kid.entity.StudentEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.DataUtils;
import com.melromex.kid.utils.DeviceBrandVerdict;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import app.common.base.helper.ControlPluginPermissionHelper;
import com.melromex.kid.ui.adapter.SelectStudentAdapter;
import com.rxjava.rxlife.RxLife;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class SchoolStudentLoginActivity extends BaseActivity {

    public TextView tvSchoolInfo;
    public EditText etStudentNum;
    public EditText etPassword;
    public TextView tvLogin;
    public CheckBox checkbox;
    public TextView tvAgreement;
    public TextView tvAgreement1;
    public TextView tvForgotPwd;
    public SchoolInfoEntity schoolInfoEntity;
    public TextView tvSelectNum;
    /**
     * initView turns a missing or empty extra into "", so the replace call in login never runs on
     * null.
     */
    public String qrcode = "";
    public TextView tvCreateAccount;
    /**
     * Sent unchanged to joinSchoolV3; nothing in this activity reassigns it.
     */
    public String type = "-1";
    /**
     * Stays -1 until a join response arrives; getLoginStatus reads it, and a value of 0 sends the
     * user to a first-time password change.
     */
    public int passwordModify=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            setContentView(R.layout.activity_school_student_login);
            LinearLayout linearLayout = findViewById(R.id.content);
            // Removes the padding from the content container so the layout fills it edge to edge.
            linearLayout.setPadding(0, 0, 0, 0);
            initView();
            initListener();
        }catch (Exception e){
            LogUtils.e(e);
        }
    }


    private void initListener(){
        tvAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(SchoolStudentLoginActivity.this, WebviewActivity.class);
            intent.putExtra("title","用户协议与隐私条款");
            intent.putExtra("url","https://www.kid-school.example/syb_resources/kid/school_license_agreement.html");
            startActivity(intent);
        });

        tvAgreement1.setOnClickListener(v -> {
            Intent intent = new Intent(SchoolStudentLoginActivity.this, WebviewActivity.class);
            intent.putExtra("title","隐私协议");
            intent.putExtra("url","https://www.kid-school.example/syb_resources/kid/kid_privacy_agreement_business.html");
            startActivity(intent);
        });

        tvForgotPwd.setOnClickListener(v -> {
            showTip("请联系您的班主任重置密码",tvForgotPwd,BubbleDialog.Position.TOP);
        });

        tvSelectNum.setOnClickListener(v -> {
            showPop();
        });
        tvLogin.setOnClickListener(v -> {
            login();
        });

        tvCreateAccount.setOnClickListener(v -> {
            Intent intent = new Intent(SchoolStudentLoginActivity.this,SchoolStudentCreateActivity.class);
            // The account-rule value and school id come from the parsed invitation; request code 1
            // is the one onActivityResult matches.
            intent.putExtra("type",schoolInfoEntity.getStudentAccountRegular());
            intent.putExtra("schoolId",schoolInfoEntity.getSchoolId());
            startActivityForResult(intent,1);
        });
    }

    private void initView(){
        tvSchoolInfo = findViewById(R.id.tvSchoolInfo);
        etStudentNum = findViewById(R.id.etStudentNum);
        etPassword = findViewById(R.id.etPassword);
        tvLogin = findViewById(R.id.tvLogin);
        checkbox = findViewById(R.id.checkbox);
        tvAgreement = findViewById(R.id.tvAgreement);
        tvAgreement1 = findViewById(R.id.tvAgreement1);
        tvForgotPwd = findViewById(R.id.tvForgotPwd);
        tvSelectNum = findViewById(R.id.tvSelectNum);
        tvCreateAccount = findViewById(R.id.tvCreateAccount);

        String msg = getIntent().getStringExtra("msg");
        qrcode = getIntent().getStringExtra("qrcode");
        if(TextUtils.isEmpty(qrcode)){
            qrcode = "";
        }
        if(msg!=null){
            schoolInfoEntity = new Gson().fromJson(msg,SchoolInfoEntity.class);
            // Header choice: with grade and class, the text is school, comma, grade plus class,
            // then the invite suffix; with only a grade, school, comma, grade; otherwise the
            // school name alone, including when a class is set without a grade.
            if(schoolInfoEntity.getGradeName()!=null&&schoolInfoEntity.getClassName()!=null){
                tvSchoolInfo.setText(schoolInfoEntity.getSchoolName()+","+schoolInfoEntity.getGradeName()+schoolInfoEntity.getClassName()+"邀请您加入：");
            }else if(schoolInfoEntity.getGradeName()!=null&&schoolInfoEntity.getClassName()==null){
                tvSchoolInfo.setText(schoolInfoEntity.getSchoolName()+","+schoolInfoEntity.getGradeName()+"邀请您加入：");
            }else {
                tvSchoolInfo.setText(schoolInfoEntity.getSchoolName()+"邀请您加入：");
            }
            //是否允许学生自行开通
            if(schoolInfoEntity.getStudentAccountCreateType()==0){
                tvCreateAccount.setVisibility(View.GONE);
            }else {
                tvCreateAccount.setVisibility(View.VISIBLE);
            }

        }
    }

    private void login(){
        try {
            String sn = etStudentNum.getText().toString();
            // Checks run in order: account, then password, then the agreement box; the first
            // failure shows its message and stops the login.
            if(sn.equals("")){
                showDialog("请输入账号");
                return;
            }
            if(etPassword.getText().toString().equals("")){
                showDialog("请输入密码");
                return;
            }
            if(!checkbox.isChecked()){
                showTip("请先勾选同意后再进行登录",checkbox,BubbleDialog.Position.TOP);
                return;
            }
            // Both ids stay -1 when no student was picked in the search dialog; classId also stays
            // -1 when the picked student has classId 0. Example: a student with memberId 42 and
            // classId 0 sends 42 and -1.
            long memberId = -1;
            long classId = -1;
            if(studentEntity!=null){
                memberId = studentEntity.getMemberId();
                if(studentEntity.getClassId()!=0){
                    classId = studentEntity.getClassId();
                }
            }
            String name = "";
            if(studentEntity!=null){
                if(studentEntity.getName()!=null){
                    name = studentEntity.getName();
                }
            }

            //请求
            long finalMemberId = memberId;
            long finalClassId = classId;
            String finalName = name;
            // The qrcode has "|share" removed before sending, e.g. "abc|share" becomes "abc". The
            // loading view shows on subscribe and closes in doFinally on both success and error,
            // and RxLife ties the request to this activity's lifecycle.
            NetServer.getInstance().joinSchoolV3(schoolInfoEntity.getSchoolId(),qrcode.replace("|share",""), "",
                    finalName, type, finalMemberId, finalClassId, etStudentNum.getText().toString(),etPassword.getText().toString(), "", 0)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::dismissLoading)
                    .to(RxLife.to(this))
                    .subscribe(updateModel -> {
                        // Stored before getLoginStatus runs, because that method reads it to pick
                        // the next screen.
                        passwordModify = updateModel.getPasswordModify();
                        getLoginStatus();
                    }, throwable -> {
                        showDialog(throwable.getMessage());
                    });
        }catch (Exception e){
            LogUtils.e(e);
        }


    }

    public RecyclerView mRecyclerView;
    public List<StudentEntity> mList = new ArrayList<>();
    public EditText edSearch;
    public Button btn_cancel;
    public Button btn_comfirm;
    public SelectStudentAdapter selectStudentAdapter;
    /**
     * The student picked in the dialog; it survives cancelling and reopening the dialog and feeds
     * the member id, class id and name in login.
     */
    public StudentEntity studentEntity;
    /**
     * Builds a new bottom dialog on every call and rebinds the dialog fields to its views; mList
     * is shared across openings and cleared on cancel or confirm.
     */
    private void showPop() {
        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 这里自定义的Dialog布局文件
        View layout = inflater.inflate(R.layout.dialog_select_student, null);

        mRecyclerView = layout.findViewById(R.id.mRecyclerView);
        edSearch = layout.findViewById(R.id.edSearch);
        btn_cancel = layout.findViewById(R.id.btn_cancel);
        btn_comfirm = layout.findViewById(R.id.btn_comfirm);

        Dialog dialog = new Dialog(this, R.style.BottomDialogStyle);
        Window window = dialog.getWindow();

        // Bottom gravity with a full-width, wrap-height window makes the dialog sit as a sheet at
        // the screen bottom.
        window.setGravity(Gravity.BOTTOM);
        // 设置布局
        window.setContentView(layout);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();

        // Tapping a row only records the student; the account field changes only when confirm is
        // pressed.
        selectStudentAdapter = new SelectStudentAdapter(this, mList, studentEntity -> {
            this.studentEntity = studentEntity;
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(selectStudentAdapter);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query clears the results; otherwise spaces are stripped and a search is
                // sent on each edit, e.g. "12 3" is sent as "123".
                if(editable.toString().equals("")){
                    mList.clear();
                    selectStudentAdapter.notifyDataSetChanged();
                }else {
                    getStudentMsg(editable.toString().replace(" ",""));
                }
            }
        });

        // Cancel clears the results but keeps any student already picked, so a later login still
        // uses that student's ids.
        btn_cancel.setOnClickListener(v -> {
            mList.clear();
            dialog.dismiss();
        });

        // Confirm needs a picked student and copies that student's identifier into the account
        // field.
        btn_comfirm.setOnClickListener(v -> {
            if(studentEntity==null){
                showDialog("未选择账号");
                return;
            }
            mList.clear();
            etStudentNum.setText(studentEntity.getIdentifier());
            dialog.dismiss();
        });
    }

    private void getLoginStatus() {
        // Without a stored token it only asks the application for a new token and returns, so this
        // login attempt ends without leaving the screen.
        if(TextUtils.isEmpty(SharedPreUtil.getString("Token"))){
            MyApplication.getMyApplication().reGetToken();
            return;
        }
        NetServer.getInstance().getLoginStatus()
                .to(RxLife.to(this))
                .subscribe(latestUserInfo -> {
                    if(latestUserInfo==null){
                        return;
                    }
                    try {
                        LogUtils.e("userInfoResp",latestUserInfo);
                        // Only a school status of "1" saves the session: user info on the
                        // application, the bound flag, the user JSON and the typed account. Any
                        // other status clears stored data through DataUtils.
                        if("1".equals(latestUserInfo.getSchoolStatus())){
                            MyApplication.getMyApplication().setUserInfoResp(latestUserInfo);
                            SharedPreUtil.setValue(SchoolStudentLoginActivity.this, "bindSucceeded", true);
                            String json = new Gson().toJson(latestUserInfo);
                            SharedPreUtil.setStringValue(SchoolStudentLoginActivity.this, "userInfo", json);
                            SharedPreUtil.setStringValue(SchoolStudentLoginActivity.this,"account",etStudentNum.getText().toString());
                            // When the device allows install and the plugin permission can be
                            // requested, that request replaces the navigation; otherwise
                            // passwordModify 0 opens the password change with firstChange, and any
                            // other value opens home.
                            if(DeviceBrandVerdict.isEnableInstall()&& ControlPluginPermissionHelper.getInstance().canRequestPermission(SchoolStudentLoginActivity.this)){
                                ControlPluginPermissionHelper.getInstance().requestPermission(SchoolStudentLoginActivity.this,"");
                            }else {
                                if(passwordModify==0){
                                    Intent intent = new Intent(SchoolStudentLoginActivity.this, ChangePasswordActivity.class);
                                    intent.putExtra("firstChange",true);
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(SchoolStudentLoginActivity.this, HomeActivity.class));
                                }
                            }
                            // A family status other than "1" also calls the application's finish
                            // before this activity closes.
                            if(!"1".equals(latestUserInfo.getFamilyStatus())){
                                MyApplication.getMyApplication().finish();
                            }
                            finish();
                        }else{
                            DataUtils.clearOutData();
                        }
                    }catch (Exception e){
                        LogUtils.e(e);
                    }
                }, throwable -> {
                    // Only a ParseException with code "401" triggers a token refresh; every other
                    // error is ignored.
                    if (throwable instanceof ParseException) {
                        if(((ParseException) throwable).getErrorCode().equals("401")){
                            MyApplication.getMyApplication().reGetToken();
                        }
                    }
                });
    }

    private void getStudentMsg(String account){
        // The grade, class and school ids come from the parsed invitation, so only students in
        // that scope are searched for.
        NetServer.getInstance().getStudentMsg(schoolInfoEntity.getGradeId(),schoolInfoEntity.getClassId(),schoolInfoEntity.getSchoolId(),account)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(list -> runOnUiThread(() -> {
                    // Each response replaces the list contents rather than appending, and the
                    // adapter is notified of the whole change.
                    mList.clear();
                    mList.addAll(list);
                    selectStudentAdapter.notifyDataSetChanged();
                }), throwable -> {
                    try {
                        // Server parse errors show their own message, and any other failure shows
                        // a generic network message.
                        if(throwable instanceof ParseException){
                            showDialog(throwable.getMessage());
                        }else {
                            showDialog("网络异常，请稍后再试");
                        }
                    }catch (Exception e){
                        LogUtils.e(e);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password is cleared because it belongs to the account that was there before.
        if(resultCode==RESULT_OK&&data!=null){
            if(requestCode==1){
                etStudentNum.setText(data.getStringExtra("identifier"));
                etPassword.setText("");
            }
        }
    }
}

/*
 * Shows a student's phone ID card: a QR code built from the server's card info, the student's
 * name, class and photo, and the current leave-from-school application. It also lets the student
 * confirm leaving or cancel, and upload a head photo. Card data loads on create and on
 * pull-to-refresh, then is polled through a main-looper Handler: every 3 seconds while a leave is
 * active, every 30 seconds otherwise. Each request is tied to this activity's lifecycle with
 * RxLife and passes its result through runOnUiThread before touching views. Photo upload runs
 * picker or camera, then onActivityResult, compression, upload and a separate apply request.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.StudentPicApplyEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.StudentCardResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.StudentLeaveConfirmDialog;
import com.melromex.kid.ui.view.StudentLeaveDialog;
import com.melromex.kid.utils.BitmapUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.QrCodeUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.UriUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.ParseException;
import java.util.List;

public class StudentCardActivity extends BaseActivity {
    private ImageView ivHead,ivCode,ivStatus;
    /**
     * Leave phase sent with leaveMsg and confirmLeave: showStudentCard sets 0 while no leave time
     * is recorded and 1 once it is.
     */
    private int status = 0;
    private SmartRefreshLayout mRefreshLayout;
    private TextView tvName,tvClassName,tvStartTime,tvEndTime,tvLeaveTime,tvBackTime,tvNotMsg,tvTotalTime,tvOverTime,tvStatus;
    private LinearLayout llUpload,llLeave,llQrCode;
    /**
     * Request codes matched in onActivityResult to tell the album picker result from the camera
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_CODE_CAMERA = 24;
    private Uri fileUri;//原图路径
    private StudentLeaveDialog studentLeaveDialog;
    private StudentLeaveConfirmDialog studentLeaveConfirmDialog;
    private StudentCardResp studentCardResp;
    /**
     * Request code for the batch permission request in initData, checked again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1001;
    /**
     * Absolute path of the file the camera writes to; set in openCamera and read back in
     * onActivityResult, because the image goes to the EXTRA_OUTPUT location rather than into the
     * result intent.
     */
    private String filePath = "";
    private UserInfoResp userInfoResp;
    private StudentPicApplyEntity studentPicApplyEntity;
    /**
     * Limits the upload-your-photo tip to one display per activity instance.
     */
    private boolean isShowTip = false;

    /**
     * Drives card polling on the main thread: message 100 repeats itself every 3 seconds, message
     * 101 fetches once and is queued again by showStudentCard.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 100:
                        getData();
                        // Removing any pending 100 before queuing keeps at most one such message
                        // waiting, even when showStudentCard also scheduled one.
                        if (handler.hasMessages(100)) {
                            handler.removeMessages(100);
                        }
                        // Rescheduled whatever the fetch returns, so the 3-second loop keeps
                        // running until onDestroy removes it.
                        handler.sendEmptyMessageDelayed(100, 3000);
                        break;
                    case 101:
                        // One-shot fetch; the next 101 is queued only when showStudentCard runs,
                        // so a failed fetch ends the 30-second cycle until the next
                        // pull-to-refresh.
                        getData();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        // FLAG_SECURE keeps this window, QR code included, out of screenshots and screen
        // recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_card);
        // initView must run before initListener, since the listeners are attached to views that
        // initView looks up.
        try {
            setToolbarTitle("手机学生证");
            setRootViewFitsSystemWindows(this);
            setBackButton();
            initView();
            initListener();
            setNavigationBarColor("#44000000");
            // getData and getUsrInfo start alongside the getPic call already issued from initView;
            // none of them waits for another.
            getData();
            getUsrInfo();
            setScreenBrightness();//设置屏幕亮度,设置屏幕亮度最大（0.0~1.0）;
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops the polling loop, so no getData fires after the activity
        // is gone.
        handler.removeMessages(100);
        handler.removeMessages(101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE){
            try {
                // Collects denied permission names; only CAMERA and WRITE_EXTERNAL_STORAGE add
                // text, e.g. both denied gives "相机、文件读写", while READ_EXTERNAL_STORAGE denied alone
                // produces no toast.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        switch (permissions[i]) {
                            case Manifest.permission.CAMERA:
                                stringBuilder.append("相机").append("、");
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                stringBuilder.append("文件读写").append("");
                                break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    showToastMain("未获取" + stringBuilder.toString() + "权限");
                }
            }catch (Exception e){
                LogUtils.e(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePathT;
        // Album branch: openAlbum limits Matisse to one image, so the first Uri is the only one.
        if (requestCode == REQUEST_CODE_CHOOSE&&resultCode==RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if(mSelected.size()==0){
                return;
            }
            // The compressed image is used only as a success check; the upload takes the path
            // from the MediaStore DATA column.
            if(UriUtils.ImageSizeCompress(this, mSelected.get(0))==null){
               showToastMain("获取照片失败，请重试");
               return;
            }
            Uri selectedImage = mSelected.get(0);
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // Resolves the content Uri to a file path through the MediaStore DATA column, since
            // the upload takes a File.
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            c.moveToFirst();
            filePathT = c.getString(columnIndex);
            //进行压缩
            filePathT = BitmapUtil.compressImage(filePathT);
            uploadFile(new File(filePathT));
        }else if(requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK){
            // Camera branch: a null result from the size check means no usable image, so nothing
            // is uploaded.
            if(UriUtils.ImageSizeCompress(this, fileUri)==null){
                return;
            }
            // The path comes from the field set in openCamera, because the camera wrote straight
            // to that file.
            filePathT = filePath;
            //进行压缩
            filePathT = BitmapUtil.compressImage(filePathT);
            uploadFile(new File(filePathT));
        }
    }

    private void initView(){
        // Cached user info from the application object fills name, class and title; saveUserInfo
        // later updates only the stored copies, not these views.
        userInfoResp = MyApplication.getMyApplication().getUserInfoResp();
        ivHead = findViewById(R.id.ivHead);
        llUpload = findViewById(R.id.llUpload);
        tvName = findViewById(R.id.tvName);
        tvClassName = findViewById(R.id.tvClassName);
        ivCode = findViewById(R.id.ivCode);
        ivStatus = findViewById(R.id.ivStatus);
        llLeave = findViewById(R.id.llLeave);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvLeaveTime = findViewById(R.id.tvLeaveTime);
        tvBackTime = findViewById(R.id.tvBackTime);
        tvNotMsg = findViewById(R.id.tvNotMsg);
        llQrCode = findViewById(R.id.llQrCode);
        tvTotalTime = findViewById(R.id.tvTotalTime);
        tvOverTime = findViewById(R.id.tvOverTime);
        tvStatus = findViewById(R.id.tvStatus);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh reloads card, user info and photo status together.
        mRefreshLayout.setOnRefreshListener(this::refreshAll);
        if(userInfoResp!=null){
            // Replaces the fixed title set in onCreate with the school name.
            setToolbarTitle(userInfoResp.getSchoolName());
            tvName.setText(userInfoResp.getUserName());
            tvClassName.setText(userInfoResp.getClassName());
        }
        // Photo status is requested here, so it is the first network call made during onCreate.
        getPic();
    }

    private void initListener(){
        ivHead.setOnClickListener(this::onHeadClick);
        llUpload.setOnClickListener(this::showPhotoPicker);
    }

    private void getData(){
        try{
            // Success goes to postShowStudentCard, which also schedules the next poll; errors only
            // stop the refresh animation and show a dialog.
            NetServer.getInstance().getStudentCard().subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp-> postShowStudentCard(resp),
                            throwable -> handleCardLoadError(throwable));
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void getPush(){
        try{
            // Asks for leave messages for the current phase; every response opens the leave dialog
            // through showLeaveDialog, while errors are only printed.
            NetServer.getInstance().leaveMsg(status).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp-> postShowLeaveDialog(resp),
                            throwable -> throwable.printStackTrace());
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void getUsrInfo(){
        try{
            // Refreshes login and user info; the result only updates the cached copies in
            // saveUserInfo.
            NetServer.getInstance().getLoginStatus().subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp-> postSaveUserInfo(resp),
                            throwable -> throwable.printStackTrace());
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void getPic(){
        try{
            NetServer.getInstance().studentPicApply().subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp-> postShowPicApply(resp),
                            throwable -> handlePicApplyError(throwable));
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * The three requests are independent; only the card request ends the refresh animation, on
     * success or on error.
     */
    private void refreshAll(@NonNull RefreshLayout refreshLayout) {
        getData();
        getUsrInfo();
        getPic();
    }

    private void postSaveUserInfo(UserInfoResp resp)throws Throwable {
        try{
            runOnUiThread(()->{
                saveUserInfo(resp);
            });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    /**
     * Null responses are ignored; otherwise the info is kept in this field, in the application
     * object and as JSON in SharedPreferences under key userInfo, so all three copies match.
     */
    private void saveUserInfo(UserInfoResp resp){
        if(resp!=null){
            userInfoResp = resp;
            MyApplication.getMyApplication().setUserInfoResp(userInfoResp);
            SharedPreUtil.setStringValue(this, "userInfo", new Gson().toJson(userInfoResp));
        }
    }

    private void postShowLeaveDialog(StudentCardResp resp)throws Throwable {
        try{
            runOnUiThread(()->{
                showLeaveDialog(resp);
            });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void showLeaveDialog(StudentCardResp resp){
        // Keeps the response so the confirm and cancel handlers can check its timeout deadline
        // later.
        studentCardResp = resp;
        // One dialog instance is reused; its click listeners are set again on every call, which
        // happens on each poll.
        if(studentLeaveDialog==null){
            studentLeaveDialog = new StudentLeaveDialog(this);
        }
        studentLeaveDialog.showM(status);
        studentLeaveDialog.setOnConfirmClick(this::onLeaveConfirmClick);
        studentLeaveDialog.setOnCancelClick(this::onLeaveCancelClick);
    }

    private void onLeaveConfirmClick(){
        // getTimeout is compared with the current epoch time in milliseconds, so it acts as a
        // deadline: with timeout T+60000 and now T the difference 60000 is positive and the leave
        // is confirmed with action 1.
        if((studentCardResp.getTimeout()-System.currentTimeMillis())>0){
            confirmLeave(1);
        }else{
            showToast("超时确认，请重试");
        }
    }

    private void onLeaveCancelClick(){
        // Cancel sends action 0 only before the deadline; after it the tap does nothing and shows
        // no message.
        if((studentCardResp.getTimeout()-System.currentTimeMillis())>0){
            confirmLeave(0);
        }
    }

    private void postShowStudentCard(StudentCardResp resp)throws Throwable {
        try{
            runOnUiThread(()->{
                showStudentCard(resp);
            });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void postShowPicApply(StudentPicApplyEntity resp){
        // Skips the UI update when the response arrives after the activity has been destroyed.
        if(isDestroyed()){
            return;
        }
        runOnUiThread(() -> {
            showPicApply(resp);
        });
    }

    private void postLeaveConfirmed(int action,DataNullResp dataNullResp)throws Throwable {
        try{
            runOnUiThread(()->{
                onLeaveConfirmed(dataNullResp,action);
            });
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void onLeaveConfirmed(DataNullResp dataNullResp,int action){
        // Code 200 means success; any other code shows the server's message in a dialog.
        if(dataNullResp.getCode()==200){
            // Action 0 is the cancel path, any other value the confirm path.
            if(action==0){
                showToast("已取消");
            }else{
                if(studentLeaveConfirmDialog ==null){
                    studentLeaveConfirmDialog = new StudentLeaveConfirmDialog(this);
                }
                // Phase 0 (leave not yet recorded) opens the confirmation dialog in mode 2, phase
                // 1 in mode 3.
                if(status ==0) {
                    studentLeaveConfirmDialog.showM(2);
                }else{
                    studentLeaveConfirmDialog.showM(3);
                }
            }
        }else{
            showDialog(dataNullResp.getMsg());
        }
    }

    private void confirmLeave(int action){
        try{
            // Sends the current phase with the action (1 confirm, 0 cancel); the action is passed
            // on to postLeaveConfirmed so the result handler knows whether to toast or show the
            // confirmation.
            NetServer.getInstance().confirmLeave(status,action).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(resp-> postLeaveConfirmed(action,resp),
                            throwable -> handleLeaveError(throwable));
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void handleLeaveError(Throwable throwable)throws Throwable {
        try {
            // Parse exceptions from the HTTP wrapper carry a message that is shown as is; any
            // other error is reported as a network failure.
            if (throwable instanceof rxhttp.wrapper.exception.ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void handleCardLoadError(Throwable throwable)throws Throwable {
        try {
            // Stops the pull-to-refresh spinner so a failed load does not leave it running; no
            // poll is scheduled on this path.
            runOnUiThread(()->{
                finishRefreshing();
            });
            if (throwable instanceof rxhttp.wrapper.exception.ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void finishRefreshing(){
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void showStudentCard(StudentCardResp resp){
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Each render starts from the default look: status icon hidden and green QR background,
        // changed below when the leave is active or overdue.
        ivStatus.setVisibility(View.GONE);
        llQrCode.setBackground(getResources().getDrawable(R.drawable.qrcode_green_bg));
        // Encodes getCardInfo as a 1000 by 1000 QR bitmap in the green card color on white.
        Bitmap qRBitmap = QrCodeUtils.createQRCodeBitmap(resp.getCardInfo(),
                1000, 1000,
                "UTF-8",
                "H",
                "0",
                getResources().getColor(R.color.qrcode_greed),
                Color.WHITE, null, 0.2F);
        Glide.with(this).load(qRBitmap).into(ivCode);
        // No application, or getLeaveSchool equal to 0, means no active leave: show the empty
        // message and fetch again in 30 seconds through message 101.
        if(resp.getApplyVo()==null||resp.getApplyVo().getLeaveSchool()==0){
            tvNotMsg.setVisibility(View.VISIBLE);
            llLeave.setVisibility(View.GONE);
            if(handler.hasMessages(101)){
                handler.removeMessages(101);
            }
            handler.sendEmptyMessageDelayed(101,30000);
        }else{
            // Active leave: switch to the 3-second loop of message 100, replacing any queued one.
            if(handler.hasMessages(100)){
                handler.removeMessages(100);
            }
            handler.sendEmptyMessageDelayed(100,3000);
            tvNotMsg.setVisibility(View.GONE);
            llLeave.setVisibility(View.VISIBLE);
            // Times are cut to their first 16 characters; each string must hold at least 16
            // characters or substring throws.
            tvStartTime.setText(resp.getApplyVo().getStartTime().substring(0,16));
            tvEndTime.setText(resp.getApplyVo().getEndTime().substring(0,16));
            // Total duration is computed by TimeUtils from the full start and end strings.
            tvTotalTime.setText(TimeUtils.subTime(resp.getApplyVo().getStartTime(),resp.getApplyVo().getEndTime()));
            // A positive applyVo timeout marks the leave as overdue: it is divided by 1000 before
            // getTimeEnd, e.g. 90000 becomes 90, and the QR is redrawn in red over the green one.
            if(resp.getApplyVo().getTimeout()>0){
                tvOverTime.setVisibility(View.VISIBLE);
                tvOverTime.setText("超时"+TimeUtils.getTimeEnd(resp.getApplyVo().getTimeout()/1000L));
                llQrCode.setBackground(getResources().getDrawable(R.drawable.qrcode_red_bg));
                Bitmap qRBitmapRed = QrCodeUtils.createQRCodeBitmap(resp.getCardInfo(),
                        1000, 1000,
                        "UTF-8",
                        "H",
                        "0",
                        getResources().getColor(R.color.qrcode_red),
                        Color.WHITE, null, 0.2F);
                Glide.with(this).load(qRBitmapRed).into(ivCode);
            }
            // No leave time yet means the student has not left: show the leave-confirm icon and
            // set phase 0; a recorded leave time sets phase 1 with the return-confirm icon.
            if(TextUtils.isEmpty(resp.getApplyVo().getLeaveSchoolTime())){
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.lixiaoqueren);
                status = 0;
            }else{
                tvLeaveTime.setText(resp.getApplyVo().getLeaveSchoolTime().substring(0,16));
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.fanxiaoqueren);
                status = 1;
            }
            // Once a return time exists the status icon is hidden, while status stays 1.
            if(!TextUtils.isEmpty(resp.getApplyVo().getBackSchoolTime())){
                tvBackTime.setText(resp.getApplyVo().getBackSchoolTime().substring(0,16));
                ivStatus.setVisibility(View.GONE);
            }
            // Runs on every active-leave render, so leaveMsg is requested about every 3 seconds
            // with the phase just set.
            getPush();
        }
    }

    private void onHeadClick(View view){
        // Head taps do nothing unless the photo feature is on and the photo status has loaded.
        if(userInfoResp==null||userInfoResp.getIsOpenStudentPic()==0){
            return;
        }
        if(studentPicApplyEntity==null){
            return;
        }
        // Only approvalStatus 1 or 2 reopens the picker; callOnClick runs the llUpload listener
        // even while that view is hidden.
        if(studentPicApplyEntity.approvalStatus==1||studentPicApplyEntity.approvalStatus==2){
            llUpload.callOnClick();
        }
    }

    /**
     * First step of the photo chain: upload the file, then apply with the returned URL in
     * applyPic, then refresh in onPicUploaded.
     */
    private void uploadFile(final File file){
        try {
            NetServer.getInstance().uploadPic(file).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::onUploadResult, this::handleUploadError);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void onUploadResult(String picUrl)throws Throwable {
        // The apply request is started from the UI thread.
        runOnUiThread(() -> {
            applyPicSafely(picUrl);
        });
    }

    private void applyPicSafely(String picUrl){
        try {
            applyPic(picUrl);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void notifyPicUploaded(String picUrl)throws Throwable {
        runOnUiThread(() -> {
            onPicUploaded(picUrl);
        });
    }

    private void onPicUploaded(String picUrl){
        try {
            showToast("上传成功,等待审核");
            // Shows the uploaded URL at once, falling back to the default kid icon if loading
            // fails, and stores the URL under key pic.
            Glide.with(this).load(picUrl).error(getResources().getDrawable(R.mipmap.icon_kid)).into(ivHead);
            SharedPreUtil.setStringValue(this, "pic", picUrl);
            // Reloads the approval status so the review label reflects the new application.
            getPic();
            llUpload.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void applyPic(String picUrl){
        try {
            NetServer.getInstance().picApply(picUrl).subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(this::notifyPicUploaded, this::showErrorDialog);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void handleUploadError(Throwable throwable)throws Throwable {
        try {
            // Shows the message of the imported java.text.ParseException type and a generic
            // network message for anything else; the two handlers below follow the same rule.
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void showErrorDialog(final Throwable throwable)throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void handlePicApplyError(Throwable throwable)throws Throwable {
        try {
            if (throwable instanceof ParseException) {
                showDialog(throwable.getMessage());
            } else {
                showDialog("网络异常，请稍后再试");
            }
        }catch (Exception e){
            LogUtils.e(e);
        }
    }

    private void showPhotoPicker(View view) {
        // A missing permission triggers a request and aborts; the picker opens only on a later tap
        // once all three are granted.
        if (!initData()) {
            return;
        }
        // 一个自定义的布局，作为显示的内容
        LayoutInflater layoutInflaterT = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentViewT = layoutInflaterT.inflate(R.layout.dialog_camera, null);
        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(contentViewT, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        TextView open_from_camera = contentViewT.findViewById(R.id.open_from_camera);
        TextView open_album = contentViewT.findViewById(R.id.open_album);
        TextView cancel = contentViewT.findViewById(R.id.cancel);
        open_from_camera.setOnClickListener(v -> openCamera(popupWindow,v));
        open_album.setOnClickListener(v -> openAlbum(popupWindow,v));
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        // Dims the activity window while the popup is open; the dismiss listener sets alpha back
        // to 1, so cancel, outside taps and both choices all restore it.
        backgroundAlpha(0.618f);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // 监听弹窗隐藏动作
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Anchored to the activity's content view and centered on screen.
        popupWindow.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
    }

    private void openCamera(PopupWindow popupWindow, View v){
        popupWindow.dismiss();
        try {
            // Below Android 6 permissions are granted at install time, so the runtime check runs
            // only on M and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showToastMain("请允许APP打开相机权限");
                    return;
                }
            }
            Intent intentT = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Unique name from the current time in milliseconds under Config.getFileSPath(), kept
            // in filePath for onActivityResult.
            filePath = Config.getFileSPath()+"/"+System.currentTimeMillis()+".jpg";
            File fileT = new File(filePath);
            //Android 7.0以上要通过FileProvider将File转化为Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match a FileProvider declared for this app, or getUriForFile
                // throws and the catch shows the camera error dialog.
                fileUri = FileProvider.getUriForFile(this, "com.melromex.kid.fileProvider", fileT);
            } else {
                //7.0以下则可以继续使用Uri的fromFile方法将File转化为Uri
                fileUri = Uri.fromFile(fileT);
            }
            // The camera writes the full-size image to fileUri.
            intentT.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intentT, REQUEST_CODE_CAMERA);
        }catch (Exception e){
            showDialog("打开相机失败，请查看相机是否可用");
        }
    }

    private void openAlbum(PopupWindow popupWindow,View v){
        popupWindow.dismiss();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    showToastMain("请允许APP读取存储权限");
                    return;
                }
            }
            // Single-image picker whose result returns to onActivityResult under
            // REQUEST_CODE_CHOOSE.
            Matisse.from(StudentCardActivity.this)
                    // 选择 mime 的类型
                    .choose(MimeType.ofImage())
                    // 是否显示选择序号
                    .countable(true)
                    // 最大选择数量
                    .maxSelectable(1)
                    // 网格尺寸
                    .gridExpectedSize(320)
                    // 屏幕方向
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    // 缩放比例
                    .thumbnailScale(0.85f)
                    // 加载引擎
                    .imageEngine(new GlideEngine())
                    .showPreview(false)
                    .forResult(REQUEST_CODE_CHOOSE);
        }catch (Exception e){
            showDialog("打开相册失败，请查看相册是否可用");
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha: 0.618 dims it, 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    private boolean initData(){
        // All three permissions are requested together as soon as any one is missing.
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        for (String permission : PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                return false;
            }
        }
        return true;
    }

    private void showPicApply(StudentPicApplyEntity resp){
        try {
            // Photo feature off (flag 0): hide upload, show the stored photo read-only and leave
            // studentPicApplyEntity unset, which keeps head taps inactive; a null userInfoResp
            // throws here and is only logged.
            if(userInfoResp.getIsOpenStudentPic()==0){
                llUpload.setVisibility(View.GONE);
                Glide.with(this).load(resp.studentPic).error(getResources().getDrawable(R.mipmap.icon_kid)).into(ivHead);
                return;
            }
            studentPicApplyEntity = resp;
            // No photo yet: the tip and upload entry appear only when the flag is exactly 1, but
            // isShowTip is set for any non-zero flag, so the tip cannot appear later in this
            // activity.
            if (TextUtils.isEmpty(resp.studentPic)) {
                if (isShowTip){
                    return;
                }
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setTitle("提示");
                commonDialog.setMessage("根据学校要求，请及时上传个人头像照片！");
                commonDialog.setSingleButton("知道了", null);
                if (userInfoResp.getIsOpenStudentPic() == 1){
                    llUpload.setVisibility(View.VISIBLE);
                    commonDialog.show();
                }
                isShowTip = true;
            } else {
                llUpload.setVisibility(View.GONE);
                Glide.with(this).load(resp.studentPic).error(getResources().getDrawable(R.mipmap.icon_kid)).into(ivHead);
                // Review label: 0 shows under review, 2 asks for a new upload, 1 hides it; other
                // values leave the label unchanged.
                switch (resp.approvalStatus){
                    case 0:
                        tvStatus.setText("照片审核中");
                        tvStatus.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tvStatus.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvStatus.setText("审核失败\n请重新上传");
                        tvStatus.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 设置屏幕亮度,设置屏幕亮度最大（0.0~1.0）;
     */
    private void setScreenBrightness(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1F;//1F 代表最大的亮度；0.01F 代表最小的亮度；
        getWindow().setAttributes(lp);
    }
}

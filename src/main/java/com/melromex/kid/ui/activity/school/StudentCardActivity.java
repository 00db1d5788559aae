/*
 * Renders a student card screen that turns the server's card payload into a QR code and shows the
 * current leave application, then keeps it current by polling. Polling runs every 3 seconds while
 * a leave record exists, and otherwise repeats 30 seconds after each successful load that finds
 * none. While a leave record exists, getData stores a leave or return status and calls getPush,
 * whose dialog buttons call confirmLeave with that same status. Separately, getPic loads the
 * student photo and its approval state. A camera shot or a picked image is compressed, sent by
 * uploadFile, submitted by applyPic and then reloaded through getPic.
 */
package com.melromex.kid.ui.activity.school;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.entity.StudentPicApplyEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.network.response.StudentCardResp;
import com.melromex.kid.network.response.UserInfoResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.CommonDialog;
import com.melromex.kid.ui.view.StudentLeaveConfirmDialog;
import com.melromex.kid.ui.view.StudentLeaveDialog;
import com.melromex.kid.utils.BitmapUtil;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.QrCodeUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.utils.UriUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.ParseException;

import com.rxjava.rxlife.RxLife;

/**
 * RxLife.to(this) binds every request below to this activity's lifecycle, and all result callbacks
 * run on the main thread through AndroidSchedulers.mainThread().
 */
public class StudentCardActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvClassName;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvLeaveTime;
    private TextView tvBackTime;
    private ImageView ivStatus, ivHead;
    private ImageView ivCode;
    private TextView tvNotMsg;
    private LinearLayout  llUpload;
    private LinearLayout llQrCode, llLeave;
    private TextView tvTotalTime;
    private TextView tvOverTime;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * 0 while the current leave has no leave-school time yet, 1 once it has one; getData sets it,
     * getPush and confirmLeave send it to the server, and confirmLeave uses it to pick dialog mode
     * 2 or 3.
     */
    private int status = 0;
    /**
     * Starts from the application-wide cache in initView and is replaced by each getUsrInfo
     * response; getPic and the head-tap listener read its getIsOpenStudentPic flag.
     */
    private UserInfoResp userInfoResp;
    private TextView tvStatus;
    /**
     * Latest leaveMsg response; the dialog buttons compare its getTimeout with
     * System.currentTimeMillis() when pressed, not when the dialog opens.
     */
    private StudentCardResp studentCardResp;

    /**
     * Its branch in onActivityResult does nothing, because gallery picks come back through the
     * pickMultipleMedia callback instead.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Matched in onActivityResult to handle the photo written by the camera intent.
     */
    private static final int REQUEST_CODE_CAMERA = 24;
    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * registerForActivityResult requires; uri is null when the user backs out of the picker, and
     * then nothing happens.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    // A null result from ImageSizeCompress stops the upload and shows a toast
                    // before any file path is read.
                    if (UriUtils.ImageSizeCompress(this, uri) == null) {
                        showToastMain(getString(R.string.studentcardactivity_text_005));
                        return;
                    }
                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column; moveToFirst selects the single row the query returns.
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String imgPath = cursor.getString(column_index);
                    // compressImage returns the path of the compressed copy, and that copy, not
                    // the original, is what gets uploaded.
                    imgPath = BitmapUtil.compressImage(imgPath);//压缩
                    File fileCom = new File(imgPath);
                    uploadFile(fileCom);
                }
            });

    /**
     * Shared by requestPermissions in initData and the check in onRequestPermissionsResult, so the
     * two must keep the same value.
     */
    private final int REQUEST_EXTERNAL_STORAGE = 1001;
    /**
     * Set by the camera option just before launching the camera and read back in onActivityResult;
     * fileUri is the FileProvider content URI handed to the camera, and filePath is the same file
     * as a plain path.
     */
    private Uri fileUri;
    private String filePath = "";
    /**
     * Keeps the "no photo" prompt to at most once per activity instance, even though getPic runs
     * again on every pull-to-refresh.
     */
    private boolean isShowTip = false;
    /**
     * Both leave dialogs are created on first use and reused afterwards.
     */
    private StudentLeaveDialog studentLeaveDialog;
    private StudentLeaveConfirmDialog studentLeaveConfirmDialog;
    /**
     * Set only when the photo feature is open; the head-tap listener ignores taps while it is
     * null.
     */
    private StudentPicApplyEntity studentPicApplyEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(0, true);
        // FLAG_SECURE stops screenshots and keeps the window content out of non-secure displays
        // while the QR code is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_card);
        // Any exception during setup is logged and onCreate still returns normally, so a failure
        // part way through leaves later steps such as getData unrun.
        try {
            setToolbarTitle(getString(R.string.studentcardactivity_text_001));
            setRootViewFitsSystemWindows(this);
            setBackButton();

            // initView must run before initListener and getData, because the listeners and
            // response handlers use the views it looks up.
            initView();
            initListener();

            setNavigationBarColor("#44000000");

            // The first getData response starts the handler-driven refresh cycle.
            getData();
            getUsrInfo();
            //设置亮度为最亮
            setScreenBrightness();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 设置亮度为最亮
     */
    private void setScreenBrightness() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 取值范围是0到1，1表示最亮
        params.screenBrightness = 1.0f;
        // Changing the attributes object alone has no effect; setAttributes applies the brightness
        // to this window only.
        getWindow().setAttributes(params);
    }

    /**
     * 检查相册和相机权限，request 为 true 时缺少权限则发起申请
     */
    private boolean initData(boolean request) {
        // Checks the photo permissions and returns true only when every one is granted. With
        // request true, it asks for the whole set once, at the first missing one.
        String[] permissions;
        // S_V2 is API 32, so API 33 and newer use READ_MEDIA_IMAGES, while older versions use the
        // legacy storage permissions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};
        } else {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        // Stops at the first missing permission. For example, on API 33 with only CAMERA denied,
        // the loop passes READ_MEDIA_IMAGES, hits CAMERA, requests both and returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (request) {
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_EXTERNAL_STORAGE);
                }
                return false;
            }
        }
        return true;
    }

    @SuppressLint("UnsafeOptInUsageError")
    private void initListener() {
        // A tap on the photo does something only when the user data is loaded, the photo feature
        // is open and the apply entity is present.
        ivHead.setOnClickListener(v -> {
            if (userInfoResp == null || userInfoResp.getIsOpenStudentPic() == 0
                    || studentPicApplyEntity == null) return;
            // Approval status 1 or 2 reopens the upload popup by running llUpload's listener
            // directly; callOnClick runs it even while llUpload is GONE. Status 0 ignores the tap.
            if (studentPicApplyEntity.approvalStatus == 1 || studentPicApplyEntity.approvalStatus == 2) {
                llUpload.callOnClick();
            }
        });
        // Builds a new popup on every tap, so its three buttons always close over the popup
        // instance that is showing.
        llUpload.setOnClickListener(v12 -> {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.dialog_camera, null);
            PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with setFocusable(true) further down, a tap outside the popup dismisses it,
            // and the dismiss listener then restores the window alpha.
            popupWindow.setOutsideTouchable(true);
            //===控件
            TextView tv_camera = (TextView) contentView.findViewById(R.id.open_from_camera);
            TextView tv_album = (TextView) contentView.findViewById(R.id.open_album);
            TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);
            //===事件
            tv_camera.setOnClickListener(v1 -> {
                popupWindow.dismiss();
                try {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file name is the current millisecond timestamp, so each shot gets a new
                    // file in Config.getFileSPath().
                    filePath = Config.getFileSPath() + "/" + System.currentTimeMillis() + ".jpg";
                    // getUriForFile throws if the authority has no matching provider or the path
                    // is outside its configured roots, and the catch then shows the failure
                    // dialog.
                    fileUri = FileProvider.getUriForFile(this, "com.melromex.kid.DocumentScannerFileProvider", new File(filePath));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    // The camera writes straight into fileUri, so onActivityResult reads filePath
                    // rather than any data in the returned intent.
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } catch (Exception e) {
                    showDialog(getString(R.string.studentcardactivity_fail_open_text_001));
                }
            });
            tv_album.setOnClickListener(v13 -> {
                popupWindow.dismiss();
                try {
                    // The request is limited to images; the result arrives in the
                    // pickMultipleMedia callback.
                    pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                } catch (Exception e) {
                    showDialog(getString(R.string.studentcardactivity_fail_open_text_002));
                }
            });
            tv_cancel.setOnClickListener(v14 -> popupWindow.dismiss());
            //===基本设置
            backgroundAlpha(0.618f);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            // The popup is centred over the view with id content.
            popupWindow.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
        });
    }

    private void initView() {
        // Reads the cached user info so the school name, student name and class appear before
        // getUsrInfo returns.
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
        // Pull-to-refresh reruns all three loads; only getData's callbacks close the refresh
        // header.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getData();
            getUsrInfo();
            getPic();
        });

        if (userInfoResp != null) {
            setToolbarTitle(userInfoResp.getSchoolName());
            tvName.setText(userInfoResp.getUserName());
            tvClassName.setText(userInfoResp.getClassName());
        }
        // Loads the photo and approval state once at startup.
        getPic();
    }

    /**
     * Runs on the main looper, so its getData calls start on the UI thread. Message 100 drives the
     * 3-second loop while a leave exists, and message 101 is a single delayed refresh when there
     * is none.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 100: {
                        //有请假记录时每3秒刷新一次
                        getData();
                        // Each send of message 100, here and in getData, is preceded by a removal,
                        // so at most one is pending at a time.
                        if (handler.hasMessages(100)) {
                            handler.removeMessages(100);
                        }
                        // Reschedules itself, so the 3-second loop continues even when a getData
                        // request fails.
                        handler.sendEmptyMessageDelayed(100, 3 * 1000);
                    }
                    break;
                    // Schedules nothing itself; the next 101 comes only from a successful getData
                    // response, so a failed request ends the 30-second cycle until the next
                    // pull-to-refresh.
                    case 101: {
                        //没有请假记录时延时刷新
                        getData();
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void getData() {
        try {
            // Each response first resets the card to its default look, then applies the leave
            // details.
            NetServer.getInstance().getStudentCard().observeOn(AndroidSchedulers.mainThread()).to(
                    RxLife.to(this)
            ).subscribe(
                    resp -> {
                        try {
                            // Closes the refresh header on every response, including polls started
                            // by the handler.
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();

                            ivStatus.setVisibility(View.GONE);
                            // The default is a green background and a green QR code of getCardInfo
                            // at 1000 by 1000 pixels; the red variant further down replaces it
                            // when there is overtime.
                            llQrCode.setBackground(getResources().getDrawable(R.drawable.qrcode_green_bg));
                            Bitmap bitmap = QrCodeUtils.createQRCodeBitmap(
                                    resp.getCardInfo(),
                                    1000, 1000, "UTF-8",
                                    "H", "0",
                                    getResources().getColor(R.color.qrcode_greed),
                                    Color.WHITE, null, 0.2f);
                            Glide.with(this).load(bitmap).into(ivCode);
                            // No application, or getLeaveSchool equal to 0, counts as having no
                            // leave record.
                            if (resp.getApplyVo() == null
                                    || resp.getApplyVo().getLeaveSchool() == 0) {
                                tvNotMsg.setVisibility(View.VISIBLE);
                                llLeave.setVisibility(View.GONE);
                                if (handler.hasMessages(101)) {
                                    handler.removeMessages(101);
                                }
                                // Refreshes once after 30 seconds; the response to that refresh
                                // decides whether to schedule again.
                                handler.sendEmptyMessageDelayed(101, 30 * 1000);
                            } else {
                                //有请假记录时每3秒刷新一次
                                if (handler.hasMessages(100)) {
                                    handler.removeMessages(100);
                                }
                                handler.sendEmptyMessageDelayed(100, 3 * 1000);

                                tvNotMsg.setVisibility(View.GONE);
                                llLeave.setVisibility(View.VISIBLE);
                                // Keeps the first 16 characters, so "yyyy-MM-dd HH:mm:ss" shows as
                                // "yyyy-MM-dd HH:mm". A shorter string throws, and the catch below
                                // logs it, leaving the rest of this update undone.
                                tvStartTime.setText(resp.getApplyVo().getStartTime().substring(0, 16));
                                tvEndTime.setText(resp.getApplyVo().getEndTime().substring(0, 16));
                                tvTotalTime.setText(TimeUtils.subTime(
                                        resp.getApplyVo().getStartTime(),
                                        resp.getApplyVo().getEndTime()));

                                // The timeout is divided by 1000 before formatting, so a value of
                                // 90000 is passed to getTimeEnd as 90.
                                if (resp.getApplyVo().getTimeout() > 0) {
                                    //显示超时时间
                                    tvOverTime.setVisibility(View.VISIBLE);
                                    String by = getString(R.string.studentcardactivity_text_003);
                                    tvOverTime.setText(by +
                                            TimeUtils.getTimeEnd(resp.getApplyVo().getTimeout()
                                                    / 1000));

                                    llQrCode.setBackground(getResources().getDrawable(R.drawable.qrcode_red_bg));
                                    bitmap = QrCodeUtils.createQRCodeBitmap(
                                            resp.getCardInfo(),
                                            1000, 1000, "UTF-8",
                                            "H", "0",
                                            getResources().getColor(R.color.qrcode_red),
                                            Color.WHITE, null, 0.2f);
                                    Glide.with(this).load(bitmap).into(ivCode);
                                }

                                // With no leave-school time, the leave is awaiting departure and
                                // status becomes 0. Once a time is recorded, it is awaiting return
                                // and status becomes 1.
                                if (TextUtils.isEmpty(resp.getApplyVo().getLeaveSchoolTime())) {
                                    ivStatus.setVisibility(View.VISIBLE);
                                    ivStatus.setImageResource(R.mipmap.lixiaoqueren);
                                    status = 0;//离校
                                } else {
                                    tvLeaveTime.setText(resp.getApplyVo().getLeaveSchoolTime().substring(0, 16));
                                    ivStatus.setVisibility(View.VISIBLE);
                                    ivStatus.setImageResource(R.mipmap.fanxiaoqueren);
                                    status = 1;//返校
                                }
                                // A recorded back-school time hides the status image, but status
                                // stays 1.
                                if (!TextUtils.isEmpty(resp.getApplyVo().getBackSchoolTime())) {
                                    tvBackTime.setText(resp.getApplyVo().getBackSchoolTime().substring(0, 16));
                                    ivStatus.setVisibility(View.GONE);
                                }

                                //获取消息
                                getPush();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    },
                    throwable -> {
                        try {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();


                            // Only rxhttp parse errors show their own message; any other failure
                            // shows the generic network text. This callback schedules no further
                            // refresh.
                            if (throwable instanceof rxhttp.wrapper.exception.ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getUsrInfo() {
        try {
            NetServer.getInstance().getLoginStatus().observeOn(AndroidSchedulers.mainThread()).to(
                    RxLife.to(this)
            ).subscribe(
                    resp -> {
                        // Updates both this screen's copy and the application cache. Failures are
                        // ignored, and the labels set in initView are not redrawn here.
                        if (resp != null) {
                            try {
                                userInfoResp = resp;
                                MyApplication.getMyApplication().setUserInfoResp(resp);
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }
                    },
                    throwable -> {
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getPic() {
        try {
            NetServer.getInstance().studentPicApply()
                    .observeOn(AndroidSchedulers.mainThread()).to(
                    RxLife.to(this)
            ).subscribe(
                    entity -> {
                        try {
                            // The response can arrive after the activity is destroyed, so views
                            // and Glide are touched only while it is alive.
                            if (!isDestroyed()) {
                                // With the photo feature closed, the photo (or icon_kid on error)
                                // is shown and the entity is not stored, so head taps keep doing
                                // nothing.
                                if (userInfoResp.getIsOpenStudentPic() == 0) {
                                    llUpload.setVisibility(View.GONE);
                                    Glide.with(this).load(entity.studentPic)
                                            .error(getResources().getDrawable(R.mipmap.icon_kid)).into(ivHead);
                                } else {
                                    studentPicApplyEntity = entity;
                                    // With no photo yet, the prompt is built once. The upload
                                    // entry and the dialog appear only when the flag is exactly 1,
                                    // but isShowTip is set for any non-zero flag.
                                    if (TextUtils.isEmpty(entity.studentPic)) {
                                        //显示提示
                                        if (!isShowTip) {
                                            CommonDialog commonDialog = new CommonDialog(this);
                                            commonDialog.setTitle(getString(R.string.dialog_commom_tip_text_001));
                                            commonDialog.setMessage(getString(R.string.studentcardactivity_upload_text_001));
                                            commonDialog.setSingleButton(getString(R.string.studentcardactivity_text_009), null);
                                            if (userInfoResp.getIsOpenStudentPic() == 1) {
                                                llUpload.setVisibility(View.VISIBLE);
                                                commonDialog.show();
                                            }
                                            isShowTip = true;
                                        }
                                    } else {
                                        llUpload.setVisibility(View.GONE);
                                        Glide.with(this).load(entity.studentPic)
                                                .error(getResources().getDrawable(R.mipmap.icon_kid)).into(ivHead);
                                        // Approval status 0 and 2 each show their own text, and 1
                                        // hides the label; any other value leaves tvStatus as it
                                        // was.
                                        if (entity.approvalStatus == 0) {
                                            //显示提示
                                            tvStatus.setText(getString(R.string.activity_student_card_text_001));
                                            tvStatus.setVisibility(View.VISIBLE);
                                        } else if (entity.approvalStatus == 1) {
                                            tvStatus.setVisibility(View.GONE);
                                        } else if (entity.approvalStatus == 2) {
                                            //显示提示
                                            tvStatus.setText(getString(R.string.studentcardactivity_fail_upload_text_001));
                                            tvStatus.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    },
                    throwable -> {
                        try {
                            // Only java.text.ParseException messages are shown as they are;
                            // anything else gets the generic network text.
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getPush() {
        try {
            // Asks the server for the message matching the current leave or return status.
            NetServer.getInstance().leaveMsg(status).observeOn(AndroidSchedulers.mainThread()).to(
                    RxLife.to(this)
            ).subscribe(
                    resp -> {
                        try {
                            studentCardResp = resp;
                            if (studentLeaveDialog == null) {
                                studentLeaveDialog = new StudentLeaveDialog(this);
                            }
                            // The dialog is reused, and showM is passed the current status each
                            // time.
                            studentLeaveDialog.showM(status);
                            // Listeners are replaced on every response. They read studentCardResp
                            // when pressed, so they always see the latest response.
                            studentLeaveDialog.setOnConfirmClick(() -> {
                                // The timeout is compared as an absolute time in milliseconds: if
                                // it equals now plus 5000, the difference is 5000 and the
                                // confirmation is sent. Once it has passed, a retry toast appears
                                // instead.
                                if (studentCardResp.getTimeout() - System.currentTimeMillis() > 0) {
                                    //确认
                                    confirmLeave(1);
                                } else {
                                    showToast(getString(R.string.studentcardactivity_confirm_retry_text_001));
                                }
                            });
                            studentLeaveDialog.setOnCancelClick(() -> {
                                // A cancel after the deadline does nothing at all, with no toast.
                                if (studentCardResp.getTimeout() - System.currentTimeMillis() > 0) {
                                    //取消
                                    confirmLeave(0);
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    },
                    throwable -> {
                    }
            );
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void confirmLeave(int confirm) {
        try {
            // Sends the status from the last getData response together with confirm, which is 1 to
            // confirm and 0 to cancel.
            NetServer.getInstance().confirmLeave(status, confirm).observeOn(AndroidSchedulers.mainThread()).to(
                    RxLife.to(this)
            ).subscribe(
                    resp -> {
                        try {
                            // Any code other than 200 shows the server's message instead of a
                            // result dialog.
                            if (resp.getCode() == 200) {
                                if (confirm == 0) {
                                    showToast(getString(R.string.item_file_receive_cancel_text_001));
                                } else {
                                    if (studentLeaveConfirmDialog == null) {
                                        studentLeaveConfirmDialog = new StudentLeaveConfirmDialog(this);
                                    }
                                    // Mode 2 follows a leave confirmation (status 0), and mode 3
                                    // follows a return confirmation (status 1).
                                    if (status == 0) {
                                        studentLeaveConfirmDialog.showM(2);
                                    } else {
                                        studentLeaveConfirmDialog.showM(3);
                                    }
                                }
                            } else {
                                showDialog(resp.getMsg());
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    },
                    throwable -> {
                        try {
                            if (throwable instanceof rxhttp.wrapper.exception.ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 上传图片
     */
    private void uploadFile(File file) {
        try {
            // Upload is the first step of a chain: the URL it returns goes to applyPic, whose
            // success runs getPic again.
            NetServer.getInstance().uploadPic(file).observeOn(AndroidSchedulers.mainThread()).to(
                    RxLife.to(this)
            ).subscribe(
                    url -> {
                        try {
                            // Exceptions thrown while starting the submit are logged here, so the
                            // user sees no dialog for them.
                            applyPic(url);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    },
                    throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 提交图片
     */
    private void applyPic(String e) {
        try {
            // Submits the uploaded URL for approval; pic is the photo string the server returns.
            NetServer.getInstance().picApply(e).observeOn(AndroidSchedulers.mainThread()).to(
                    RxLife.to(this)
            ).subscribe(
                    pic -> {
                        try {
                            showToast(getString(R.string.studentcardactivity_ok_upload_text_001));
                            // The new photo appears at once, before getPic reloads the approval
                            // state.
                            Glide.with(this).load(pic)
                                    .error(getResources().getDrawable(R.mipmap.icon_kid)).into(ivHead);
                            // Stores the photo under the key "pic" for other screens to read.
                            SharedPreUtil.setStringValue(this, "pic", pic);
                            // Reloading the state shows the approval label for the new photo.
                            getPic();
                            llUpload.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            LogUtils.e(ex);
                        }
                    },
                    throwable -> {
                        try {
                            if (throwable instanceof ParseException) {
                                showDialog(throwable.getMessage());
                            } else {
                                showDialog(getString(R.string.homeactivity_err_network_text_001));
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex);
                        }
                    });
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // 相册选择由 pickMultipleMedia 处理
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // Unlike the picker path, a null result here returns without any toast.
            if (UriUtils.ImageSizeCompress(this, fileUri) == null) {
                return;
            }
            // Uses filePath because the camera wrote the image into that file through fileUri.
            String imgPath = filePath;
            imgPath = BitmapUtil.compressImage(imgPath);//压缩
            File fileCom = new File(imgPath);
            uploadFile(fileCom);
        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha ranges from 0.0 to 1.0 and applies to this activity's whole window, not only to
        // the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is added on every call and never cleared here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without these removals, pending messages would keep calling getData after the activity
        // is gone.
        handler.removeMessages(100);
        handler.removeMessages(101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            try {
                StringBuilder deniedMsg = new StringBuilder();
                for (int index = 0; index < permissions.length; index++) {
                    // A non-zero result means denied, because PERMISSION_GRANTED is 0.
                    if (grantResults[index] != 0) {
                        String permission = permissions[index];
                        // Only CAMERA and WRITE_EXTERNAL_STORAGE add text, so a denial of only the
                        // read permissions shows no toast.
                        switch (permission) {
                            case Manifest.permission.CAMERA:
                                deniedMsg.append(getString(R.string.familyloginactivity_text_002));
                                // The camera name is followed by the "、" separator. With both
                                // denied, the message reads text_007, then the camera text, "、",
                                // the storage text, then text_008.
                                deniedMsg.append("、");
                                break;
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                deniedMsg.append(getString(R.string.studentcardactivity_text_006));
                                deniedMsg.append("");
                                break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(deniedMsg.toString())) {
                    showToastMain(getString(R.string.studentcardactivity_text_007) +
                            deniedMsg +
                            getString(R.string.studentcardactivity_text_008));
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }
}

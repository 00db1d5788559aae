/*
 * Shows one promise execution record, looked up by the "id" intent extra, and lets the user attach
 * up to three photos and submit them for that record. onCreate binds views and listeners and then
 * calls getData. Its callback stores promiseDetailsEntity, lets updateView choose the layout by
 * category, begin date and audit status, may start getConfirmPlanDetail for the usage summary, and
 * then starts getPromiseTitle. Photos from the gallery or camera collect in pictures through
 * onActivityResult. The submit button posts a delayed message whose handler runs uploadImage.
 * promiseDetailsEntity is shared state that every later callback and uploadImage read, so it is
 * assumed to be loaded first.
 */
package com.melromex.kid.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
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
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.Config;
import com.melromex.kid.entity.AppUseDataEntity;
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.entity.PromiseTitleEntity;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.TimeUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import com.melromex.kid.ui.adapter.AppUseAdapter;
import app.adapter.UploadImageAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.exception.ParseException;

public class PromiseUsedDetailsActivity extends BaseActivity {


    /**
     * Assigned only in getData's success callback; updateView, getPromiseTitle,
     * getConfirmPlanDetail and uploadImage all dereference it without a null check.
     */
    public PromiseDetailsEntity promiseDetailsEntity;
    /**
     * Assigned and read only inside getPromiseTitle's success callback.
     */
    public PromiseTitleEntity promiseTitleEntity;

    public ImageView ivIconTitle;
    public TextView tvTitle;
    public TextView tvMsg;
    public ImageView ivIcon;
    public TextView tvPromiseName;
    public TextView tvPromiseMsg;
    public LinearLayout llUserDetails;
    public LinearLayout llUploadPicture;
    public TextView tvPlanName;
    public TextView tvPromiseDescription;
    public TextView tvDuration;
    public TextView tvWeek;
    public TextView tvPoint;
    public TextView tvRemindTime;
    public TextView btSumbit;
    public LinearLayout llPromiseDescription;
    public TextView tvDurationTitle;
    public LinearLayout llRemindTime;
    public LinearLayout llPoint;
    public TextView tvPointStatus;
    public LinearLayout llNoAppUse;
    public AppUseAdapter mAppUseAdapter;
    /**
     * The same list object is handed to AppUseAdapter, so getConfirmPlanDetail refills it in place
     * and then notifies the adapter instead of replacing it.
     */
    public List<AppUseDataEntity> mList = new ArrayList<AppUseDataEntity>();
    public RecyclerView mRecyclerView;

    public UploadImageAdapter uploadImageAdapter;
    public RecyclerView mRecyclerViewPicture;
    public ImageView ivAddImage;

    public ImageView ivBg;
    public TextView tvTime;
    public LinearLayout llUpload;
    public TextView tvUpload;
    public LinearLayout llDuration;
    /**
     * Local images the user picked, shared by reference with UploadImageAdapter; the add button
     * hides at 3 and gallery picks are capped at 3 minus the current size.
     */
    public List<Uri> pictures = new ArrayList<>();
    /**
     * Images already on the server, filled by getUploadPicture and shown read-only by the same
     * adapter.
     */
    public List<String> pictureStr = new ArrayList<>();
    /**
     * Set just before the camera is started and read back in onActivityResult. It is kept across
     * recreation, and is null if the camera result arrives without the camera button being used.
     */
    public Uri fileUri = null;
    /**
     * The two request codes tell gallery results from camera results in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE = 23;
    public static final int REQUEST_CODE_CAMERA = 24;
    /**
     * Runs on the main looper, so uploadImage touches views on the UI thread; message 100 is
     * posted by the submit button, and exceptions are printed rather than rethrown.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 100:
                        //上传图片
                        uploadImage();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Decodes every picked Uri, scales it to 40% on each side, Base64-encodes it with
     * FileUtils.boitmap2Base64 and posts the list for this record. For example, a 3000x4000 photo
     * becomes 1200x1600 before encoding. A Uri that decodes to null is skipped, and a
     * FileNotFoundException is logged and skipped, so the upload holds only the images that could
     * be read.
     */
    private void uploadImage() {
        try {
            // This runs one second after the tap through the handler, and the activity may already
            // be destroyed by then.
            if (isDestroyed()) return;
            List<String> image = new ArrayList<>();
            Bitmap bm = null;
            for (int i = 0; i < pictures.size(); i++) {
                try {
                    bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(pictures.get(i)));
                    if (bm == null) continue;
                    Matrix matrix = new Matrix();
                    matrix.setScale(0.4f, 0.4f);
                    bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                    String base64Image = FileUtils.boitmap2Base64(bm);
                    image.add(base64Image);
                } catch (FileNotFoundException e) {
                    LogUtils.e(e);
                }
            }
            // Stops before any network call when pictures are required (isUploadPicture 1) and
            // none could be encoded; if pictures are not required, an empty list is still posted.
            if (image.size() == 0 && promiseDetailsEntity.getIsUploadPicture() == 1) {
                showDialog("请上传图片");
                // Clears the progress state that the submit button showed, because the doFinally
                // below is never reached on this path.
                dismissUpload();
                return;
            }
            try {
                // doFinally clears the progress state on both success and error, and
                // RxLife.to(this) ties the request to the activity's lifecycle. On success it
                // toasts and closes the screen; on failure it shows a ParseException's own message
                // or a generic network-error text.
                NetServer.getInstance().uploadImage(getIntent().getLongExtra("id", 0L), image)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            dismissUpload();
                        })
                        .to(RxLife.to(this))
                        .subscribe(data -> {
                            try {
                                runOnUiThread(() -> {
                                    showToast("完成成功");
                                    finish();
                                });
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }, throwable -> {
                            try {

                                if (throwable instanceof ParseException) {
                                    ParseException parseException = (ParseException) throwable;
                                    showDialog(parseException.getMessage());
                                } else {
                                    showDialog("网络异常，请稍后再试");
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any camera result is delivered, because onActivityResult adds fileUri
        // directly to pictures.
        if (savedInstanceState != null)
            fileUri = savedInstanceState.getParcelable("fileUri");
        initBar(0, true);
        // setContentView has to come before setRootViewFitsSystemWindows and initView, since both
        // look up views. getData comes last because its callbacks write to those views and
        // adapters.
        setContentView(R.layout.activity_promise_used_details);
        setRootViewFitsSystemWindows(this);
        initView();
        setBackButton();
        setToolbarTitle("承诺详情");
        initListener();
        getData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putParcelable("fileUri", fileUri);
    }

    @Override
    public void setRootViewFitsSystemWindows(Activity activity) {
        LinearLayout llStatusBar = (LinearLayout) activity.findViewById(R.id.llStatusBar);   //设置透明状态栏
        // Pushes the custom status-bar row down by the system status-bar height so its content is
        // not drawn under the translucent status bar.
        llStatusBar.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
    }

    private void initView() {
        ivIconTitle = findViewById(R.id.ivIconTitle);
        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        ivIcon = findViewById(R.id.ivIcon);
        tvPromiseName = findViewById(R.id.tvPromiseName);
        tvPromiseMsg = findViewById(R.id.tvPromiseMsg);
        llUserDetails = findViewById(R.id.llUserDetails);
        llUploadPicture = findViewById(R.id.llUploadPicture);
        tvPlanName = findViewById(R.id.tvPlanName);
        tvPromiseDescription = findViewById(R.id.tvPromiseDescription);
        tvDuration = findViewById(R.id.tvDuration);
        tvWeek = findViewById(R.id.tvWeek);
        tvPoint = findViewById(R.id.tvPoint);
        tvRemindTime = findViewById(R.id.tvRemindTime);
        btSumbit = findViewById(R.id.btSumbit);
        llPromiseDescription = findViewById(R.id.llPromiseDescription);
        tvDurationTitle = findViewById(R.id.tvDurationTitle);
        llRemindTime = findViewById(R.id.llRemindTime);
        llPoint = findViewById(R.id.llPoint);
        tvPointStatus = findViewById(R.id.tvPointStatus);
        llNoAppUse = findViewById(R.id.llNoAppUse);
        ivAddImage = findViewById(R.id.ivAddImage);
        ivBg = findViewById(R.id.ivBg);
        tvTime = findViewById(R.id.tvTime);
        llUpload = findViewById(R.id.llUpload);
        tvUpload = findViewById(R.id.tvUpload);
        llDuration = findViewById(R.id.llDuration);
        //appUse
        mAppUseAdapter = new AppUseAdapter(mList, item -> {

        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAppUseAdapter);

        //pictures
        uploadImageAdapter = new UploadImageAdapter(this, pictures, pictureStr, position -> {
            pictures.remove(position);
            uploadImageAdapter.notifyDataSetChanged();
            ivAddImage.setVisibility(View.VISIBLE);
        });
        mRecyclerViewPicture = (RecyclerView) findViewById(R.id.mRecyclerViewPicture);
        mRecyclerViewPicture.setNestedScrollingEnabled(false);
        // Lays the pictures out in a single horizontal row.
        mRecyclerViewPicture.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerViewPicture.setAdapter(uploadImageAdapter);
    }

    @SuppressLint("CheckResult")
    private void getData() {
        try {
            NetServer.getInstance().getSelfControlExecRecordsById(getIntent().getLongExtra("id", 0))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {
                                promiseDetailsEntity = data;
                                updateView();
                                // split(" ")[0] keeps the date part of a "date time" begin value.
                                // The usage request is skipped for category 0 and for records in
                                // the not-started branch that updateView also checks.
                                if (promiseDetailsEntity.getCategoryId() != 0 && !TimeUtils.isDateOneBigger(promiseDetailsEntity.getBeginTime().split(" ")[0], TimeUtils.getDateNow())) {
                                    getConfirmPlanDetail(promiseDetailsEntity.getPlanId(), promiseDetailsEntity.getCategoryId(), promiseDetailsEntity.getBeginTime(), promiseDetailsEntity.getEndTime());
                                }
                                getPromiseTitle(promiseDetailsEntity.getPromiseId());
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {

                            if (throwable instanceof ParseException) {
                                ParseException parseException = (ParseException) throwable;
                                showDialog(parseException.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @SuppressLint("CheckResult")
    private void getPromiseTitle(long promiseId) {
        try {
            NetServer.getInstance().getPromiseTitle(promiseId)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {
                                promiseTitleEntity = data;
                                // Glide throws when it is started with a destroyed activity, so
                                // the load is skipped once the screen is gone.
                                if (!isDestroyed())
                                    Glide.with(this)
                                            .load(promiseTitleEntity.getIcon())
                                            .error(R.mipmap.icon_promise_icon)
                                            .into(ivIcon);
                                tvPromiseName.setText(promiseTitleEntity.getName());
                                if (promiseTitleEntity.getDescription() != null && !promiseTitleEntity.getDescription().equals("")) {
                                    // The description is only written for category 0; other
                                    // categories keep the limit text that updateView set in
                                    // tvPromiseMsg.
                                    if (promiseDetailsEntity.getCategoryId() == 0) {
                                        tvPromiseMsg.setText(promiseTitleEntity.getDescription());
                                        tvPromiseDescription.setText(promiseTitleEntity.getDescription());
                                    }
                                }
                                // A non-empty count title overrides the duration row that
                                // updateView filled. The unit depends on the promise name: 诗词背诵
                                // (poem recitation) uses 首, 俯卧撑 (push-ups) uses 个, and all others
                                // use 次. For example, a count of 20 for push-ups shows "20个".
                                if (promiseDetailsEntity.getCountTitle() != null && !promiseDetailsEntity.getCountTitle().equals("")) {
                                    tvDurationTitle.setText(promiseDetailsEntity.getCountTitle());
                                    if (promiseTitleEntity.getName().equals("诗词背诵"))
                                        tvDuration.setText(promiseDetailsEntity.getCount() + "首");
                                    else if (promiseTitleEntity.getName().equals("俯卧撑"))
                                        tvDuration.setText(promiseDetailsEntity.getCount() + "个");
                                    else
                                        tvDuration.setText(promiseDetailsEntity.getCount() + "次");
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {

                            if (throwable instanceof ParseException) {
                                ParseException parseException = (ParseException) throwable;
                                showDialog(parseException.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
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
     * The sum of getUseTime over mList, recomputed from zero on each usage response and passed to
     * the adapter.
     */
    public int total = 0;

    @SuppressLint("CheckResult")
    private void getConfirmPlanDetail(int planId, int categoryId, String execDateStart, String execDateEnd) {
        try {
            NetServer.getInstance().getConfirmPlanDetail(planId, categoryId, execDateStart, execDateEnd)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {
                                // Clearing the list and the total first keeps a repeated response
                                // from adding to the previous figures.
                                mList.clear();
                                total = 0;
                                if (data.size() > 0) {
                                    mList.addAll(data);
                                }
                                if (mList.size() == 0)
                                    llNoAppUse.setVisibility(View.VISIBLE);
                                else
                                    llNoAppUse.setVisibility(View.GONE);
                                for (int i = 0; i < mList.size(); i++) {
                                    total = total + mList.get(i).getUseTime();
                                }
                                // The comparison is strict, so usage exactly equal to the limit
                                // counts as within it. For example, with duration 3600 and total
                                // 4000, the title shows the overrun of 400 formatted and tvTime
                                // shows 4000 formatted. With a total of 1800, the title shows 1800
                                // formatted and tvTime is hidden.
                                if (total > Integer.parseInt(promiseDetailsEntity.getDuration())) {
                                    tvTitle.setText("已超时" + DateTransUtils.convertSecToTimeString(total - Integer.parseInt(promiseDetailsEntity.getDuration())));
                                    tvTime.setText("已使用" + DateTransUtils.convertSecToTimeString(total));
                                    tvTime.setVisibility(View.VISIBLE);
                                } else {
                                    tvTitle.setText("已使用" + DateTransUtils.convertSecToTimeString(total));
                                    tvTime.setVisibility(View.GONE);
                                }
                                mAppUseAdapter.setTotal(total);
                                mAppUseAdapter.notifyDataSetChanged();
                                // The same over-limit test picks the visuals: over the limit shows
                                // the penalty row with "-punish" and the overtime background;
                                // otherwise it shows the "now" icon and background with no points
                                // row.
                                if (total > Integer.parseInt(promiseDetailsEntity.getDuration())) {
                                    ivIconTitle.setVisibility(View.GONE);
                                    llPoint.setVisibility(View.VISIBLE);
                                    tvPointStatus.setText("-" + promiseDetailsEntity.getPunish());
                                    ivBg.setImageResource(R.mipmap.img_promise_used_details);
                                } else {
                                    ivIconTitle.setVisibility(View.VISIBLE);
                                    llPoint.setVisibility(View.GONE);
                                    if (!isDestroyed())
                                        Glide.with(this).load(R.mipmap.icon_promise_used_details_now1).into(ivIconTitle);
                                    ivBg.setImageResource(R.mipmap.img_promise_used_details_now);
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {

                            if (throwable instanceof ParseException) {
                                ParseException parseException = (ParseException) throwable;
                                showDialog(parseException.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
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
     * Sets visibility and text from promiseDetailsEntity. Non-zero categories show the usage
     * section. Category 0 shows the upload section, remind time, upload requirement and a header
     * chosen by audit status. Status values other than 0, 1 and 2 leave the header as laid out.
     */
    private void updateView() {
        if (isDestroyed()) return;
        if (promiseDetailsEntity.getCategoryId() != 0) {
            llUserDetails.setVisibility(View.VISIBLE);
            llUploadPicture.setVisibility(View.GONE);
            llUpload.setVisibility(View.GONE);
            llRemindTime.setVisibility(View.GONE);
        } else {
            llUserDetails.setVisibility(View.GONE);
            llUpload.setVisibility(View.VISIBLE);
            llRemindTime.setVisibility(View.VISIBLE);
            // A null, empty or "-1" remind time hides the row; any other value must parse as an
            // int for convertSecToTimeHmString.
            if (promiseDetailsEntity.getRemindTime() != null && !promiseDetailsEntity.getRemindTime().equals("") && !promiseDetailsEntity.getRemindTime().equals("-1"))
                tvRemindTime.setText(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(promiseDetailsEntity.getRemindTime())));
            else
                llRemindTime.setVisibility(View.GONE);
            if (promiseDetailsEntity.getIsUploadPicture() == 0) {
                llUploadPicture.setVisibility(View.GONE);
                tvUpload.setText("不需要");
            } else {
                llUploadPicture.setVisibility(View.VISIBLE);
                tvUpload.setText("需要");
            }
            // Only status 0 shows the submit button. Statuses 1 and 2 hide the add button and
            // fetch the pictures already uploaded for read-only display.
            if (promiseDetailsEntity.getAuditStatus() == 0) {//未完成
                if (!isDestroyed())
                    Glide.with(this).load(R.mipmap.icon_promise_used_details_noupload1).into(ivIconTitle);
                tvTitle.setText("未完成");
                btSumbit.setVisibility(View.VISIBLE);
                ivBg.setImageResource(R.mipmap.img_promise_used_details_noupload);
            } else if (promiseDetailsEntity.getAuditStatus() == 1) {//待家长审核
                if (!isDestroyed())
                    Glide.with(this).load(R.mipmap.icon_promise_used_details_waitparent1).into(ivIconTitle);
                tvTitle.setText("待家长审核");
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(promiseDetailsEntity.getAuditTime());
                ivAddImage.setVisibility(View.GONE);
                ivBg.setImageResource(R.mipmap.img_promise_used_details_waitparent);
                getUploadPicture();
            } else if (promiseDetailsEntity.getAuditStatus() == 2) {//已审核
                tvTitle.setText("已审核");
                tvMsg.setVisibility(View.VISIBLE);
                ivIconTitle.setVisibility(View.GONE);
                llPoint.setVisibility(View.VISIBLE);
                tvMsg.setText(promiseDetailsEntity.getAuditTime());
                ivAddImage.setVisibility(View.GONE);
                ivBg.setImageResource(R.mipmap.img_promise_used_details_contract);
                // An audit type of -1 shows the penalty with a minus sign; every other type shows
                // the reward with a plus sign.
                if (promiseDetailsEntity.getAuditType() == -1)
                    tvPointStatus.setText("-" + promiseDetailsEntity.getPunish());
                else
                    tvPointStatus.setText("+" + promiseDetailsEntity.getReward());
                getUploadPicture();
            }
        }
        // Runs after the category branch, so for not-started records it overrides that header for
        // any category. It hides the upload and usage sections and the submit button.
        if (TimeUtils.isDateOneBigger(promiseDetailsEntity.getBeginTime().split(" ")[0], TimeUtils.getDateNow())) {//未开始
            llUploadPicture.setVisibility(View.GONE);
            llUserDetails.setVisibility(View.GONE);
            if (!isDestroyed())
                Glide.with(this).load(R.mipmap.img_promise_used_details_nostart1).into(ivIconTitle);
            tvTitle.setText("未执行");
            tvMsg.setVisibility(View.GONE);
            ivBg.setImageResource(R.mipmap.img_promise_used_details_nostart);
            btSumbit.setVisibility(View.GONE);
        }
        // Builds the weekday label: values 1 to 7 map to 周一 to 周日, every entry except the last
        // gets a trailing slash, and values outside 1 to 7 add nothing. For example, [1,3,5] gives
        // "周一/周三/周五". An empty set gives an empty label.
        String week = "";
        for (int i = 0; i < promiseDetailsEntity.getRunWeekSet().size(); i++) {
            String s = "";
            if (i == promiseDetailsEntity.getRunWeekSet().size() - 1) {
                switch (promiseDetailsEntity.getRunWeekSet().get(i)) {
                    case 1:
                        s = "周一";
                        break;
                    case 2:
                        s = "周二";
                        break;
                    case 3:
                        s = "周三";
                        break;
                    case 4:
                        s = "周四";
                        break;
                    case 5:
                        s = "周五";
                        break;
                    case 6:
                        s = "周六";
                        break;
                    case 7:
                        s = "周日";
                        break;
                    default:
                        break;
                }
            } else {
                switch (promiseDetailsEntity.getRunWeekSet().get(i)) {
                    case 1:
                        s = "周一/";
                        break;
                    case 2:
                        s = "周二/";
                        break;
                    case 3:
                        s = "周三/";
                        break;
                    case 4:
                        s = "周四/";
                        break;
                    case 5:
                        s = "周五/";
                        break;
                    case 6:
                        s = "周六/";
                        break;
                    case 7:
                        s = "周日/";
                        break;
                    default:
                        break;
                }
            }

            week += s;
        }
        // Only the full set listed in order 1 to 7 produces this string and is shown as 每天 (every
        // day); the same days in another order are kept as listed.
        if (week.equals("周一/周二/周三/周四/周五/周六/周日"))
            week = "每天";
        tvWeek.setText(week);

        // Category 0 shows the description row. Category -2 hides the duration row and reads 每天.
        // Any other category shows a "不超过" limit text built from the duration when it is present.
        if (promiseDetailsEntity.getCategoryId() == 0) {
            llPromiseDescription.setVisibility(View.VISIBLE);
        } else if (promiseDetailsEntity.getCategoryId() == -2) {
            llDuration.setVisibility(View.GONE);
            tvPromiseMsg.setText("每天");
        } else {
            llDuration.setVisibility(View.VISIBLE);
            if (promiseDetailsEntity.getDuration() != null)
                tvPromiseMsg.setText("不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseDetailsEntity.getDuration())));
        }
        tvPlanName.setText(promiseDetailsEntity.getSelfControlPlanName());
        // When execTime and its title are both present, they fill the duration row with an
        // hour-minute value. The duration block below runs later and overwrites them if a duration
        // title is also present.
        if (promiseDetailsEntity.getExecTimeTitle() != null && promiseDetailsEntity.getExecTime() != null) {
            tvDurationTitle.setText(promiseDetailsEntity.getExecTimeTitle());
            tvDuration.setText(DateTransUtils.convertSecToTimeHmString(Integer.parseInt(promiseDetailsEntity.getExecTime())));
        }
        // This decides the final visibility of llDuration: without both a duration title and a
        // duration, the row is hidden even if the category branch above showed it.
        if (promiseDetailsEntity.getDurationTitle() != null && promiseDetailsEntity.getDuration() != null) {
            llDuration.setVisibility(View.VISIBLE);
            tvDurationTitle.setText(promiseDetailsEntity.getDurationTitle());
            if (promiseDetailsEntity.getCategoryId() == -2)
                tvDuration.setText("每天");
            else
                tvDuration.setText(DateTransUtils.convertSecToTimeString(Integer.parseInt(promiseDetailsEntity.getDuration())));
        } else
            llDuration.setVisibility(View.GONE);
        // For example, a reward of 5 and a punishment of 3 give "遵守+5分   违约-3分".
        tvPoint.setText("遵守+" + promiseDetailsEntity.getReward() + "分" + "   违约-" + promiseDetailsEntity.getPunish() + "分");
    }

    @SuppressLint("CheckResult")
    private void getUploadPicture() {
        try {
            NetServer.getInstance().getUploadImage(getIntent().getLongExtra("id", 0L))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(data -> {
                        try {
                            runOnUiThread(() -> {
                                pictureStr.clear();
                                pictureStr.addAll(data);
                                uploadImageAdapter.setEditable(false);
                                uploadImageAdapter.notifyDataSetChanged();
                            });
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }, throwable -> {
                        try {

                            if (throwable instanceof ParseException) {
                                ParseException parseException = (ParseException) throwable;
                                showDialog(parseException.getMessage());
                            } else {
                                showDialog("网络异常，请稍后再试");
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initListener() {
        // Shows the progress state right away and starts the upload one second later through
        // message 100 on the handler.
        btSumbit.setOnClickListener(v -> {
            showUpload();
            handler.sendEmptyMessageDelayed(100, 1000);
        });
        // Opens a bottom-style choice of camera, album or cancel. The window is dimmed to 0.618
        // while it is open, and the dismiss listener restores full opacity however the pop-up
        // closes.
        ivAddImage.setOnClickListener(v -> {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_camera, null);
            PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            TextView camera = (TextView) layout.findViewById(R.id.open_from_camera);
            TextView photos = (TextView) layout.findViewById(R.id.open_album);
            TextView cancel = (TextView) layout.findViewById(R.id.cancel);
            camera.setOnClickListener(v1 -> {
                popupWindow.dismiss();
                // 拍照
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and above, a missing camera permission ends the tap with a toast
                    // and the camera is not opened.
                    int check = checkSelfPermission(Manifest.permission.CAMERA);
                    // 验证是否许可权限
                    if (check != PackageManager.PERMISSION_GRANTED) {
                        showToast("请允许相机权限");
                        return;
                    }
                }
                // 创建File对象，用于存储拍照后的图片
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The output file is named by the current time in milliseconds under
                // Config.getFileSPath(). From API 24 on, it is shared through FileProvider, whose
                // authority must match a provider declared in the manifest; older versions pass a
                // plain file Uri.
                File outputImage = new File(Config.getFileSPath() + "/" + System.currentTimeMillis() + ".jpg");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(this, "com.melromex.kid.fileProvider", outputImage);
                } else {
                    fileUri = Uri.fromFile(outputImage);
                }
                // fileUri is assigned before the camera starts so that onActivityResult can add
                // the same Uri when the result comes back.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            });
            photos.setOnClickListener(v12 -> {
                popupWindow.dismiss();
                // 打开相册
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(3 - pictures.size())//选择张数
                        .gridExpectedSize(320)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .showPreview(false)
                        .forResult(REQUEST_CODE_CHOOSE);
            });
            cancel.setOnClickListener(v2 -> popupWindow.dismiss());
            backgroundAlpha(0.618f);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            // The pop-up is anchored to the R.id.content view and centred on the screen.
            popupWindow.showAtLocation((View) findViewById(R.id.content), Gravity.CENTER, 0, 0);
        });
    }

    /**
     * 添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // The dim flag is added on every call and is never cleared here; restoring only sets alpha
        // back to 1.
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored because both branches require RESULT_OK. Both
        // paths append to pictures and hide the add button once exactly three are held.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> results = Matisse.obtainResult(data);
            pictures.addAll(results);
            uploadImageAdapter.notifyDataSetChanged();
            if (pictures.size() == 3) {
                ivAddImage.setVisibility(View.GONE);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            pictures.add(fileUri);
            uploadImageAdapter.notifyDataSetChanged();
            if (pictures.size() == 3) {
                ivAddImage.setVisibility(View.GONE);
            }
        }
    }

}

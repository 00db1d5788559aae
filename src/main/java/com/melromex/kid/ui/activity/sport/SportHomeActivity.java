/*
 * Sport home screen that shows plan progress and today's run and skip records, and routes to the
 * start, detail and face-photo screens. Each onResume and each pull-to-refresh calls getData.
 * getData fills the plan cards and today's lists and records the plan record ids and motionPlanId
 * that onClick later passes as extras. For a school-run plan it calls getPic, which stores
 * approvalStatus and may download the student photo to faceFilePath. onClick uses approvalStatus
 * and whether that file exists to pick the next screen.
 */
package com.melromex.kid.ui.activity.sport;

import app.binding.SportHomeBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.king.image.imageviewer.ImageViewer;
import com.king.image.imageviewer.loader.GlideImageLoader;
import com.melromex.kid.R;
import com.melromex.kid.RxHttp;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.MotionplanRecordsResp;
import com.melromex.kid.network.response.SportTodayResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ChooseSportDialog;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.utils.TimeUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.SportTodayAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

/**
 * 运动
 *
 */
public class SportHomeActivity extends BaseActivity {

    /**
     * Set in onCreate and nulled in onDestroy.
     */
    private SportHomeBinding binding;
    /**
     * The adapters wrap todayRunList and todaySkipList. getData clears and refills those same
     * lists and then notifies, so the list objects must not be replaced.
     */
    SportTodayAdapter rumSportTodayAdapter, skipSportTodayAdapter;
    List<SportTodayResp> todayRunList = new ArrayList<>();
    List<SportTodayResp> todaySkipList = new ArrayList<>();
    /**
     * Built in onCreate as the files dir plus "/faceImage/" plus the lowercase MD5 of the member
     * id plus ".jpg". getPic writes to it, and onClick checks whether it exists.
     */
    String faceFilePath = "";
    /**
     * Greater than 0 only when the last successful load found a run record with a plan id; onClick
     * treats that as school run.
     */
    private long motionPlanId = 0;
    /**
     * Record ids from the last load, sent as "id" or "planRecordId" extras; 0 means no such record
     * was found.
     */
    private long runTaskId = 0, schoolRunTaskId = 0, skipTaskId = 0;
    /**
     * Starts at 1 and is overwritten by the student photo response. A value of 0 sends llAddFace
     * to AddFaceSuccessActivity and makes starting a school run show a message dialog.
     */
    private int approvalStatus = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any setup failure is only logged; initView is skipped if an earlier step throws.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = SportHomeBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.dialog_toggle_time_new_text_003));
            faceFilePath = getFilesDir().getPath() + "/faceImage/" + FileUtils.stringToMD5("" + MyApplication.getMyApplication().getMemberId()).toLowerCase() + ".jpg";
            setBackButton();
            MyApplication.getMyApplication().addActivity(this);
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, including the first show after onCreate, so
        // results from the start and detail screens show up.
        getData();
    }

    /**
     * Downloads url into the file path given as fileName, with write and read timeouts of 180 *
     * 1000 each. Success and error results are both ignored, and RxLife ties the request to this
     * activity's lifecycle.
     */
    private void downloadPic(String url, String fileName) {
        try {
            RxHttp.get(url).writeTimeout(180 * 1000)
                    .readTimeout(180 * 1000)
                    .toDownloadObservable(fileName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(RxLife.to(this))
                    .subscribe(s -> {
                    }, throwable -> {
                    });

        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void getData() {
        // Keeps the previous ids, then zeroes them so a plan missing from the new response does
        // not survive. The error handler puts the old values back so onClick keeps working with
        // the last good load.
        final long oldMotionPlanId = motionPlanId, oldRunTaskId = runTaskId, oldSchoolRunTaskId = schoolRunTaskId, oldSkipTaskId = skipTaskId;
        motionPlanId = 0;
        runTaskId = 0;
        schoolRunTaskId = 0;
        skipTaskId = 0;
        // doFinally dismisses the loading indicator on both success and error.
        NetServer.getInstance().getMotionplanRecords()
                .doFinally(() -> {
                    dismissLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(this))
                .subscribe(motionplanRecordsResp -> {
                    // Ends the pull-to-refresh animation as successful.
                    binding.mRefreshLayout.finishRefresh();
                    // The run total shows one decimal, while the skip total is truncated to an
                    // integer (123.9 shows as "123"). String.format uses the default locale, so
                    // the decimal separator may differ.
                    binding.tvRunTotal.setText(String.format("%.1f", motionplanRecordsResp.getRunMotionValue()));
                    binding.tvSkipTotal.setText(String.valueOf((int) motionplanRecordsResp.getSkipMotionValue()));
                    // Both task cards are hidden first, so a card only reappears if the loop below
                    // finds a matching record.
                    binding.llSkipTask.setVisibility(View.GONE);
                    binding.llRunTask.setVisibility(View.GONE);
                    // With a null or empty plan list, the whole plan area llHasData is hidden.
                    if (motionplanRecordsResp.getMotionParentRunRespVoList() != null && !motionplanRecordsResp.getMotionParentRunRespVoList().isEmpty()) {
                        binding.llHasData.setVisibility(View.VISIBLE);
                        for (MotionplanRecordsResp.MotionParentRunResp motionParentRunResp : motionplanRecordsResp.getMotionParentRunRespVoList()) {
                            // Type 1 is skip and every other type goes to the run branch. If
                            // several skip records come back, the last one sets the card and
                            // skipTaskId.
                            if (motionParentRunResp.getMotionType() == 1) {
                                if (motionParentRunResp.getMotionPlanId() > 0) {
                                    binding.tvMotionSkipName.setText(getString(R.string.sporthomeactivity_text_002));
                                } else {
                                    binding.tvMotionSkipName.setText(getString(R.string.sporthomeactivity_text_003));
                                }
                                //跳绳
                                skipTaskId = motionParentRunResp.getId();
                                binding.llSkipTask.setVisibility(View.VISIBLE);
                                binding.tvSkipTaskProgress.setText(String.format("%d", (long) motionParentRunResp.getTotalMotionValue()));
                                binding.tvSkipTaskTotal.setText(String.format(getString(R.string.sporthomeactivity_text_004), (long) motionParentRunResp.getOverallObjective()));
                                binding.tvSkipRemainingDay.setText(String.format(getString(R.string.sporthomeactivity_text_005), motionParentRunResp.getPlanEndDays()));
                                // Truncated percentage capped at 100: 450 of 600 gives 75, 700 of
                                // 600 gives 116, shown as 100. With a 0 objective, a positive
                                // total gives Infinity, which casts to Integer.MAX_VALUE and shows
                                // 100, while a 0 total gives NaN, which casts to 0.
                                int progress = (int) (motionParentRunResp.getTotalMotionValue() / motionParentRunResp.getOverallObjective() * 100);
                                binding.skipSeekbar.setProgress(Math.min(100, progress));
                            } else {
                                // A run record with a plan id is shown as school run. Setting
                                // motionPlanId here also stops later free-run records from taking
                                // the card.
                                if (motionParentRunResp.getMotionPlanId() > 0) {
                                    schoolRunTaskId = motionParentRunResp.getId();
                                    motionPlanId = motionParentRunResp.getMotionPlanId();
                                    binding.llAddFace.setVisibility(View.VISIBLE);
                                    binding.tvMotionName.setText(getString(R.string.sporthomeactivity_text_006));
                                    //校园运动
                                    binding.llRunTask.setVisibility(View.VISIBLE);
                                    binding.tvRunTaskProgress.setText(String.format("%.1f", motionParentRunResp.getTotalMotionValue()));
                                    // The school-run card shows no remaining days.
                                    binding.tvRunRemainingDay.setText("");
                                    //获取学生照片
                                    getPic();

                                    // Picks the target in order: overall, then month, then week,
                                    // and the label names the one used. For example, overall 0 and
                                    // month 20 shows the month label and "20.0km".
                                    double currentObjective = motionParentRunResp.getOverallObjective();
                                    if (currentObjective > 0) {
                                        binding.tvRunTaskTotal.setText(String.format("%.1fkm", motionParentRunResp.getOverallObjective()));
                                        binding.tvRunLabel.setText(getString(R.string.activity_sport_home_text_006));

                                    }
                                    if (currentObjective == 0) {
                                        currentObjective = motionParentRunResp.getMonthObjective();
                                        binding.tvRunLabel.setText(getString(R.string.sporthomeactivity_text_007));
                                    }
                                    if (currentObjective == 0) {
                                        currentObjective = motionParentRunResp.getWeekObjective();
                                        binding.tvRunLabel.setText(getString(R.string.sporthomeactivity_text_008));
                                    }
                                    // Writes the final chosen target, replacing the
                                    // overall-objective text set above.
                                    binding.tvRunTaskTotal.setText(String.format("%.1fkm", currentObjective));
                                    // If all three targets are 0, the same capping rules as the
                                    // skip progress apply.
                                    int progress = (int) (motionParentRunResp.getTotalMotionValue() / currentObjective * 100);
                                    binding.runSeekbar.setProgress(Math.min(100, progress));
                                }
                                // Free run fills the card only while no school-run record has been
                                // seen. If a free-run record comes first, a later school-run
                                // record overwrites the card, but runTaskId stays set.
                                if (motionPlanId == 0 && motionParentRunResp.getMotionPlanId() == 0) {
                                    runTaskId = motionParentRunResp.getId();
                                    binding.tvMotionName.setText(getString(R.string.sporthomeactivity_text_001));
                                    //自由跑
                                    binding.llRunTask.setVisibility(View.VISIBLE);
                                    binding.tvRunTaskProgress.setText(String.format("%.1f", motionParentRunResp.getTotalMotionValue()));
                                    binding.tvRunTaskTotal.setText(String.format("%.1fkm", motionParentRunResp.getOverallObjective()));
                                    binding.tvRunRemainingDay.setText(String.format(getString(R.string.sporthomeactivity_text_005), motionParentRunResp.getPlanEndDays()));
                                    int progress = (int) (motionParentRunResp.getTotalMotionValue() / motionParentRunResp.getOverallObjective() * 100);
                                    binding.runSeekbar.setProgress(Math.min(100, progress));
                                    binding.tvRunLabel.setText(getString(R.string.activity_sport_home_text_006));
                                }
                            }
                        }
                    } else {
                        binding.llHasData.setVisibility(View.GONE);
                    }

                    // Lists are cleared in place and both today sections are hidden. If the
                    // response has no today records, the today total and time texts keep their
                    // previous values.
                    todayRunList.clear();
                    todaySkipList.clear();
                    binding.llRunHasData.setVisibility(View.GONE);
                    binding.llSkipHasData.setVisibility(View.GONE);
                    if (motionplanRecordsResp.getMotionTotayRespVoList() != null && !motionplanRecordsResp.getMotionTotayRespVoList().isEmpty()) {
                        // Sums value and time per type: runs of 1.2 and 2.3 give "3.5". The summed
                        // time is cast to long before formatting.
                        double runTotal = 0.0, runTime = 0.0, skipTotal = 0.0, skipTime = 0.0;
                        for (SportTodayResp sportTodayResp : motionplanRecordsResp.getMotionTotayRespVoList()) {
                            if (sportTodayResp.getMotionType() == 1) {
                                todaySkipList.add(sportTodayResp);
                                skipTotal += sportTodayResp.getMotionValue();
                                skipTime += sportTodayResp.getUseTime();
                            } else {
                                todayRunList.add(sportTodayResp);
                                runTotal += sportTodayResp.getMotionValue();
                                runTime += sportTodayResp.getUseTime();
                            }
                        }
                        if (!todaySkipList.isEmpty()) {
                            binding.llSkipHasData.setVisibility(View.VISIBLE);
                        }
                        if (!todayRunList.isEmpty()) {
                            binding.llRunHasData.setVisibility(View.VISIBLE);
                        }

                        binding.tvTodayRunTotal.setText(String.format("%.1f", runTotal));
                        binding.tvTodayRunTime.setText(TimeUtils.getSportTime2((long) runTime));
                        binding.tvTodaySkipTotal.setText(String.valueOf((long) skipTotal));
                        binding.tvTodaySkipTime.setText(TimeUtils.getSportTime2((long) skipTime));
                    }
                    // Notifies even when the lists were emptied, so stale rows are removed.
                    rumSportTodayAdapter.notifyDataSetChanged();
                    skipSportTodayAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // Restores the ids captured before the request.
                    motionPlanId = oldMotionPlanId;
                    runTaskId = oldRunTaskId;
                    schoolRunTaskId = oldSchoolRunTaskId;
                    skipTaskId = oldSkipTaskId;
                    Log.e("SportHomeActivity", "getMotionplanRecords failed", throwable);
                    // Ends the refresh and marks it as failed.
                    binding.mRefreshLayout.finishRefresh(false);
                });
    }

    /**
     * Runs only when a school is bound. It records approvalStatus and downloads the student photo
     * only when the status is non-zero, the photo URL is non-empty and no local file exists yet,
     * so an existing file is never replaced here. Errors are ignored.
     */
    private void getPic() {
        try {
            if (MyApplication.getMyApplication().getBindSchool()) {
                NetServer.getInstance().studentPicApply()
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(RxLife.to(this))
                        .subscribe(studentPicApplyEntity -> {
                            try {
                                approvalStatus = studentPicApplyEntity.approvalStatus;
                                File file = new File(faceFilePath);
                                LogUtils.e("VVVVVVVVVVVV", "studentPic:" + file.exists());
                                if (approvalStatus != 0 && !TextUtils.isEmpty(studentPicApplyEntity.studentPic) && !file.exists()) {
                                    downloadPic(studentPicApplyEntity.studentPic, faceFilePath);
                                }
                            } catch (Exception e) {
                                LogUtils.e(e);
                            }
                        }, throwable -> {
                        });
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        // Load-more is turned off, so pulling down to refresh, which calls getData, is the only
        // gesture.
        binding.mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        binding.mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        binding.mRefreshLayout.setEnableLoadMore(false);

        // Each adapter is bound to the list that getData refills.
        rumSportTodayAdapter = new SportTodayAdapter(todayRunList);
        binding.mRunRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRunRecyclerView.setNestedScrollingEnabled(false);
        binding.mRunRecyclerView.setAdapter(rumSportTodayAdapter);
        skipSportTodayAdapter = new SportTodayAdapter(todaySkipList);
        binding.mSkipRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mSkipRecyclerView.setNestedScrollingEnabled(false);
        binding.mSkipRecyclerView.setAdapter(skipSportTodayAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The requests use RxLife to follow the lifecycle; nulling the binding drops the view
        // references.
        binding = null;
    }

    /**
     * Gathers every plain file in the faceImage directory and opens them in ImageViewer, showing
     * nothing when there are none.
     */
    private void showSavedFaceImages() {
        List<String> mPathList = new ArrayList<>();
        String filePath = getFilesDir().getPath() + "/faceImage/";
        File list = new File(filePath);
        for (File file : list.listFiles()) {
            if (!file.isDirectory()) {
                String path = file.getPath();
                String dir = filePath;
                Log.e("BBBBBBBBBB", "filePath:" + dir);
                mPathList.add(path);
            }
        }
        if (mPathList.isEmpty()) {
            return;
        }
        ImageViewer.load(mPathList).indicator(true).imageLoader(new GlideImageLoader()).theme(R.style.ImageViewer)
                .orientation(1).start(this);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvMyDevice) {
            // Sends skipTaskId, which is 0 when no skip record was loaded, to the device screen as
            // planRecordId.
            startActivity(new Intent(this, SportDeviceActivity.class).putExtra("planRecordId", skipTaskId));
        } else if (id == R.id.llAddFace) {
            // Status 0 opens AddFaceSuccessActivity. Otherwise the stored "SportFaceAgreen" flag,
            // false by default, picks the add-face screen or the agreement tip.
            if (approvalStatus == 0) {
                startActivity(new Intent(this, AddFaceSuccessActivity.class));
            } else {
                boolean value = (boolean) SharedPreUtil.getValue("SportFaceAgreen", false);
                if (value) {
                    startActivity(new Intent(this, AddFaceImageActivity.class));
                } else {
                    startActivity(new Intent(this, SportAgreenTipActivity.class));
                }
            }
        } else if (id == R.id.btSubmit) {
            // sportType 1 starts skipping with skipTaskId, and any other value goes to the run
            // branch.
            new ChooseSportDialog(this).setOnConfirmClick(new ChooseSportDialog.OnConfirmClick() {
                @Override
                public void onClick(int sportType) {
                    if (sportType == 1) {
                        startActivity(new Intent(SportHomeActivity.this, SportSkippingRopeActivity.class).putExtra("planRecordId", skipTaskId));
                    } else {
                        // School run needs approvalStatus to be non-zero and the face photo file
                        // to exist before the detail screen opens.
                        if (motionPlanId > 0) {
                            //校园跑
                            if (approvalStatus == 0) {
                                showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0134));
                            } else {
                                File file = new File(faceFilePath);
                                if (!file.exists()) {
                                    // The dialog's button leads into the same face-capture flow as
                                    // llAddFace.
                                    new ContractSuccessDialog(SportHomeActivity.this).setData(
                                            getString(R.string.deviceactivationtutorialactivity_text_001),
                                            getString(R.string.deviceactivationtutorialactivity_text_002),
                                            getString(R.string.sporthomeactivity_text_009),
                                            "").setOnClickListener(new ContractSuccessDialog.OnClickListener() {
                                        @Override
                                        public void click() {
                                            boolean value = (boolean) SharedPreUtil.getValue("SportFaceAgreen", false);
                                            if (value) {
                                                startActivity(new Intent(SportHomeActivity.this, AddFaceImageActivity.class));
                                            } else {
                                                startActivity(new Intent(SportHomeActivity.this, SportAgreenTipActivity.class));
                                            }
                                        }
                                    }).show();
                                    // Stops here so the detail screen does not open without the
                                    // face photo.
                                    return;
                                }
                                startActivity(new Intent(SportHomeActivity.this, SportRunSchoolTaskDetailsActivity.class).putExtra("approvalStatus", approvalStatus).putExtra("id", schoolRunTaskId));
                            }
                        } else {
                            // With no school plan, starts a free run with runTaskId, which may be
                            // 0.
                            startActivity(new Intent(SportHomeActivity.this, SportRunActivity.class).putExtra("planRecordId", runTaskId));
                        }
                    }
                }
            }).show();
        } else if (id == R.id.tvMySport) {
            startActivity(new Intent(this, SportLogActivity.class));
        } else if (id == R.id.llRunDetails) {
            // Opens the school-run details when motionPlanId is greater than 0, and the free-run
            // details otherwise.
            if (motionPlanId > 0) {
                //校园跑
                startActivity(new Intent(this, SportRunSchoolTaskDetailsActivity.class).putExtra("id", schoolRunTaskId).putExtra("approvalStatus", approvalStatus));
            } else {
                startActivity(new Intent(this, SportRunTaskDetailsActivity.class).putExtra("id", runTaskId));
            }
        } else if (id == R.id.llSkipDetails) {
            startActivity(new Intent(this, SportSkipTaskDetailsActivity.class).putExtra("id", skipTaskId));
        }
    }
}

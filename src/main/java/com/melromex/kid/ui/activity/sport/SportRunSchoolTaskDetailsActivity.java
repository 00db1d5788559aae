/*
 * Shows one school running plan record and decides where its start action leads. getData fetches
 * the record by the intent id, fills the summary fields and status label, and loads its regions
 * into mList, the same list the RecyclerView adapter holds. Adapter callbacks record the chosen
 * region and its index in chooseRegionDataBean and position. onClick chooses among four outcomes:
 * it blocks when the approval status is 0, starts a plain run when there are no usable regions,
 * requires a face image if the file at faceFilePath is missing, and otherwise starts the school
 * run with the chosen region.
 */
package com.melromex.kid.ui.activity.sport;

import app.binding.SportRunSchoolTaskDetailsBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.SchoolMotionplanRecordsDetailsResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.view.ContractSuccessDialog;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.FileUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.SharedPreUtil;

import app.adapter.SportRegionAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.rxjava.rxlife.RxLife;

public class SportRunSchoolTaskDetailsActivity extends BaseActivity {
    private SportRunSchoolTaskDetailsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = SportRunSchoolTaskDetailsBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.sportrunschooltaskdetailsactivity_text_001));
            setBackButton();
            // Path is the app files dir, then faceImage/, then the lowercase MD5 of the member id
            // plus ".jpg"; onClick checks whether this file exists.
            faceFilePath = getFilesDir().getPath() + "/faceImage/" + FileUtils.stringToMD5(MyApplication.getMyApplication().getMemberId() + "").toLowerCase() + ".jpg";
            MyApplication.getMyApplication().addActivity(SportRunSchoolTaskDetailsActivity.this);

            // getData runs before initView, but its result is delivered through the main-thread
            // scheduler, so it runs after onCreate returns and initView has created the adapter it
            // notifies.
            getData();
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    SchoolMotionplanRecordsDetailsResp detailsResp;
    List<SchoolMotionplanRecordsDetailsResp.RegionDataBean> mList = new ArrayList<>();

    private void getData() {
        // A missing extra defaults to 0, which onClick treats as blocking, and overwrites the
        // field's initial -1.
        approvalStatus = getIntent().getIntExtra("approvalStatus", 0);
        NetServer.getInstance().getSchoolMotionplanRecordsDetails
                (getIntent().getLongExtra("id", 0L))
                .doFinally(this::dismissLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.to(SportRunSchoolTaskDetailsActivity.this))
                .subscribe(resp -> {
                    detailsResp = resp;
                    binding.singleMin.setText(String.valueOf(resp.getSingleMin()));
                    // The speed demand is divided by 60.0 before display, e.g. 330 shows as "5.5".
                    binding.taskSpeed.setText(String.valueOf(resp.getSpeedDemand() / 60.0));
                    binding.day.setText(String.valueOf(resp.getPlanEndDays()));
                    binding.remainingTotal.setText(String.valueOf(resp.getSurplusPlan()));
                    // Status 0 gets an orange label; 1 and 2 get green labels with different text;
                    // any other value leaves the status view unchanged.
                    switch (resp.getProgressStatus()) {
                        case 0: {
                            binding.status.setText(getString(R.string.sportrunschooltaskdetailsactivity_text_002));
                            binding.status.setTextColor(0xFFFF951C);
                            break;
                        }
                        case 1: {
                            binding.status.setText(getString(R.string.activity_sport_home_text_015));
                            binding.status.setTextColor(0xFF13B97C);
                            break;
                        }
                        case 2: {
                            binding.status.setText(getString(R.string.sportrunschooltaskdetailsactivity_text_003));
                            binding.status.setTextColor(0xFF13B97C);
                            break;
                        }

                    }


                    // The list is cleared and refilled in place because the adapter holds this
                    // same instance; replacing it would leave the adapter showing the old list.
                    mList.clear();
                    mList.addAll(resp.getRegionList());

                    if (!mList.isEmpty()) {
                        // The first region is preselected to match the default position of 0; with
                        // no regions the previous selection is left as it is.
                        chooseRegionDataBean = resp.getRegionList().get(0);
                    }
                    mSportRegionMapAdapter.notifyDataSetChanged();
                }, throwable -> {
                    showDialog(throwable.getMessage());
                });
    }

    private void initView() {


        ShadowDrawable.setShadowDrawable(binding.dataBackground,
                Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(this, 15),
                Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(this, 5), 0, 0);

        // onCheck records both the index and the bean that onClick later uses. The adapter's
        // onClick opens the region screen with the bean serialised as JSON.
        mSportRegionMapAdapter = new SportRegionAdapter(this, mList, new SportRegionAdapter.OnItemActionListener() {
            @Override
            public void onCheck(SchoolMotionplanRecordsDetailsResp.RegionDataBean bean, int position) {
                setPosition(SportRunSchoolTaskDetailsActivity.this, position);
                chooseRegionDataBean = bean;
            }

            @Override
            public void onClick(SchoolMotionplanRecordsDetailsResp.RegionDataBean bean, int position) {
                startActivity(new Intent(SportRunSchoolTaskDetailsActivity.this, SportRegionActivity.class).putExtra("databean", new Gson().toJson(bean)));
            }
        });
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mSportRegionMapAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private int approvalStatus = -1;

    /**
     * The checks run in order, and the first match wins. An approval status of 0 shows a dialog.
     * With no regions, no selection, or a selection with no positions, it starts a plain run, but
     * only once details have loaded. A missing face file shows the face prompt. Otherwise it
     * starts the school run with the serialised details and the selected index.
     */
    public void onClick(View view) {
        if (approvalStatus == 0) {
            showDialogMain(MyApplication.getInstance().getString(R.string.main_i18n_text_0134));
            return;
        }
        if (mList.size() == 0 || chooseRegionDataBean == null || chooseRegionDataBean.getPositions() == null || chooseRegionDataBean.getPositions().isEmpty()) {
            if (detailsResp == null) {
                return;
            }
            startActivity(new Intent(SportRunSchoolTaskDetailsActivity.this, SportRunActivity.class)
                    .putExtra("planRecordId", detailsResp.getId()));
            return;
        }
        if (!new File(faceFilePath).exists()) {
            new ContractSuccessDialog(this).setData(getString(R.string.deviceactivationtutorialactivity_text_001),
                    getString(R.string.deviceactivationtutorialactivity_text_002),
                    getString(R.string.sporthomeactivity_text_009),
                    "").setOnClickListener(() -> {
                // When SportFaceAgreen is stored as true, the face image is captured directly;
                // otherwise the agreement screen comes first. Either way this screen then
                // finishes.
                boolean value = SharedPreUtil.getValue("SportFaceAgreen", false);
                if (value) {
                    startActivity(new Intent(SportRunSchoolTaskDetailsActivity.this, AddFaceImageActivity.class));
                } else {
                    startActivity(new Intent(SportRunSchoolTaskDetailsActivity.this, SportAgreenTipActivity.class));
                }
                finish();
            }).show();
            return;
        }
        startActivity(new Intent(SportRunSchoolTaskDetailsActivity.this, SportSchoolRunActivity.class)
                .putExtra("detailsResp", new Gson().toJson(detailsResp))
                .putExtra("position", position));
    }

    SportRegionAdapter mSportRegionMapAdapter;
    SchoolMotionplanRecordsDetailsResp.RegionDataBean chooseRegionDataBean;
    private String faceFilePath = "";
    private int position = 0;

    /**
     * Static setter through which the adapter's onCheck callback updates the selected index.
     */
    public static void setPosition(SportRunSchoolTaskDetailsActivity activity, int position) {
        activity.position = position;
    }
}

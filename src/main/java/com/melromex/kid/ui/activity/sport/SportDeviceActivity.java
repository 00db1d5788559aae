/*
 * Lists the stored sport devices in two lists, one for type 1 (skip) and one for type 2 (bong).
 * onCreate sets up the screen and calls initView, which loads a tip image with Glide. initView
 * then splits the queried entities by type, keeping only those with a non-empty MAC. Each list is
 * bound to its own SportDeviceAdapter, and deleting a row removes it from the list that adapter
 * shows.
 */
package com.melromex.kid.ui.activity.sport;

import app.binding.ActivitySportDeviceBinding;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.SportDeviceEntityCtr;
import com.melromex.kid.database.entity.SportDeviceEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import app.adapter.SportDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备
 *
 */
public class SportDeviceActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is only valid between those two calls.
     */
    private ActivitySportDeviceBinding binding;
    private String url = "https://static.example/parent/image_sport_device_tip.png";
    /**
     * Each adapter is built over one of the two lists below, so changing a list changes what that
     * adapter shows.
     */
    SportDeviceAdapter skipSportDeviceAdapter, bongSportDeviceAdapter;
    List<SportDeviceEntity> mSkipDevice = new ArrayList<>();
    List<SportDeviceEntity> mBongDevice = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any setup failure is only logged, so the screen can stay partly built; if inflate
        // throws, binding stays null.
        try {
            super.onCreate(savedInstanceState);
            initMainBar(0, true);
            binding = ActivitySportDeviceBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.activity_sport_home_text_001));
            setBackButton();
            MyApplication.getMyApplication().addActivity(this);
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private void initView() {
        Glide.with(this).load(url)
                .into(binding.imageView);
        List<SportDeviceEntity> mList = SportDeviceEntityCtr.queryEntites();
        LogUtils.e("XXXXXXXXXXX", mList);
        // Entries with an empty MAC are skipped, and types other than 1 or 2 are dropped.
        for (SportDeviceEntity entity : mList) {
            if (!TextUtils.isEmpty(entity.getMac())) {
                if (entity.getType() == 1) {
                    mSkipDevice.add(entity);
                } else if (entity.getType() == 2) {
                    mBongDevice.add(entity);
                }
            }
        }
        // Keeps at least one row per list: when no device of a type is stored, an entity built
        // with only that type is shown.
        if (mSkipDevice.isEmpty()) {
            SportDeviceEntity sportDeviceEntity = new SportDeviceEntity(1);
            mSkipDevice.add(sportDeviceEntity);
        }
        if (mBongDevice.isEmpty()) {
            SportDeviceEntity sportDeviceEntity = new SportDeviceEntity(2);
            mBongDevice.add(sportDeviceEntity);
        }
        skipSportDeviceAdapter = new SportDeviceAdapter(this, mSkipDevice, new SportDeviceAdapter.OnDeviceDeleteListener() {
            public void onClick(SportDeviceEntity entity, int position) {

            }

            @Override
            public void onDelete(SportDeviceEntity entity, int position) {
                // The list is changed before notifying. For example, deleting position 0 of 3 rows
                // leaves size 2, and the range call rebinds the two rows that moved up. Deleting
                // the last row does not bring back the placeholder.
                mSkipDevice.remove(position);
                skipSportDeviceAdapter.notifyItemRemoved(position);
                skipSportDeviceAdapter.notifyItemRangeChanged(position, mSkipDevice.size());
            }
        });
        // Falls back to 0 when the extra is absent; only the skip adapter gets this id.
        skipSportDeviceAdapter.setPlanRecordId(getIntent().getLongExtra("planRecordId", 0));
        // Scrolling is not handled by the list itself, so the enclosing layout scrolls it.
        binding.skipRecyclerView.setNestedScrollingEnabled(false);
        binding.skipRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.skipRecyclerView.setAdapter(skipSportDeviceAdapter);

        bongSportDeviceAdapter = new SportDeviceAdapter(this, mBongDevice, new SportDeviceAdapter.OnDeviceDeleteListener() {
            public void onClick(SportDeviceEntity entity, int position) {

            }

            @Override
            public void onDelete(SportDeviceEntity entity, int position) {
                mBongDevice.remove(position);
                bongSportDeviceAdapter.notifyItemRemoved(position);
                bongSportDeviceAdapter.notifyItemRangeChanged(position, mBongDevice.size());
            }
        });
        binding.braceletRecyclerView.setNestedScrollingEnabled(false);
        binding.braceletRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.braceletRecyclerView.setAdapter(bongSportDeviceAdapter);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the view references once the activity is destroyed.
        binding = null;
    }

}

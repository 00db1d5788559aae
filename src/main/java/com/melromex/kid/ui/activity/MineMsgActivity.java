/*
 * Shows three statistics tabs: clock-in attendance, phone usage data and violation records, each
 * backed by a fragment. The "isControlled" preference decides which pair of fragments backs tabs 1
 * and 2, and only that pair is created. Fragments are first looked up in the FragmentManager by
 * their class-name tag, and changeFragment adds them under that same tag. After the activity is
 * recreated, the existing instances are therefore reused rather than duplicated. Switching tabs
 * runs one transaction that hides every known fragment and shows the chosen one.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import app.kid.main.ui.fragment.ClockDataFragment;
import app.kid.main.ui.fragment.MineIllegalControlFragment;
import app.kid.main.ui.fragment.MineIllegalFragment;
import app.kid.main.ui.fragment.MineUseDataControlFragment;
import app.kid.main.ui.fragment.MineUseDataFragment;
import com.melromex.kid.ui.entity.TabEntity;

import java.util.ArrayList;

/**
 * 我的数据
 */
public class MineMsgActivity extends BaseActivity {

    private CommonTabLayout mSlidingTabLayout;
    private FrameLayout mFragment;
    private MineUseDataFragment mineUseDataFragment;
    private MineUseDataControlFragment mineUseDataControlFragment;
    private MineIllegalControlFragment mineIllegalControlFragment;
    private MineIllegalFragment mineIllegalFragment;
    private ClockDataFragment mClockDataFragment;
    private FragmentManager fm;
    /**
     * Index-aligned with both icon arrays. The loop in initView runs over titles.length, so each
     * icon array needs at least that many entries.
     */
    public String[] titles = {"打卡考勤", "手机数据", "违规信息"};
    private int[] mIconSelectIds = {
            R.mipmap.icon_minemsg_clock_select, R.mipmap.icon_minemsg_usedata_select,
            R.mipmap.icon_minemsg_illegal_select};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_minemsg_clock_unselect, R.mipmap.icon_minemsg_usedata_unselect,
            R.mipmap.icon_minemsg_illegal_unselect};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initMainBar(0, true);
            setContentView(R.layout.activity_mine_msg);
            setRootViewFitsSystemWindows(this);
            setBackButton();
            setToolbarTitle("我的统计");
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }


    }

    private void initView() {
        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
        mFragment = findViewById(R.id.mFragment);
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        fm = getSupportFragmentManager();
        // The tag is the class name, matching the tag used in changeFragment's add call.
        mClockDataFragment = (ClockDataFragment) fm.findFragmentByTag(ClockDataFragment.class.getName());
        if (mClockDataFragment == null) {
            mClockDataFragment = new ClockDataFragment();
        }
        // The preference defaults to false, in which case the non-controlled pair is created.
        // Exactly one of the two pairs ends up non-null, and onTabSelect relies on that to choose.
        if (SharedPreUtil.getValue("isControlled", false)) {
            mineUseDataControlFragment = (MineUseDataControlFragment) fm.findFragmentByTag(MineUseDataControlFragment.class.getName());
            if (mineUseDataControlFragment == null) {
                mineUseDataControlFragment = new MineUseDataControlFragment();
            }
            mineIllegalControlFragment = (MineIllegalControlFragment) fm.findFragmentByTag(MineIllegalControlFragment.class.getName());
            if (mineIllegalControlFragment == null) {
                mineIllegalControlFragment = new MineIllegalControlFragment();
            }
        } else {
            mineUseDataFragment = (MineUseDataFragment) fm.findFragmentByTag(MineUseDataFragment.class.getName());
            if (mineUseDataFragment == null) {
                mineUseDataFragment = new MineUseDataFragment();
            }
            mineIllegalFragment = (MineIllegalFragment) fm.findFragmentByTag(MineIllegalFragment.class.getName());
            if (mineIllegalFragment == null) {
                mineIllegalFragment = new MineIllegalFragment();
            }
        }
        // The clock fragment is shown first so the content matches tab 0, which is selected just
        // below.
        changeFragment(mClockDataFragment, true);
        mSlidingTabLayout.setTabData(mTabEntities);
        mSlidingTabLayout.setCurrentTab(0);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        changeFragment(mClockDataFragment, false);
                        break;
                    case 1:
                        // A null non-controlled fragment means the controlled pair was created, so
                        // that one is shown instead.
                        if (mineUseDataFragment != null) {
                            changeFragment(mineUseDataFragment, false);
                        } else {
                            changeFragment(mineUseDataControlFragment, false);
                        }
                        break;
                    case 2:
                        if (mineIllegalFragment != null) {
                            changeFragment(mineIllegalFragment, false);
                        } else {
                            changeFragment(mineIllegalControlFragment, false);
                        }
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    private void changeFragment(Fragment fgmt, boolean isOpen) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        hideAllFragment(fragmentTransaction);
        // Adding only when not yet added keeps the container from holding two copies. The
        // class-name tag lets initView find the fragment again after recreation.
        if (!fgmt.isAdded()) {
            fragmentTransaction.add(R.id.mFragment, fgmt, fgmt.getClass().getName());
        }
        // commit schedules the transaction; it does not run immediately.
        fragmentTransaction.show(fgmt).commit();

    }

    /**
     * Hides each fragment field that has been created, whatever pair the preference chose.
     */
    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (mineUseDataFragment != null) {
            fragmentTransaction.hide(mineUseDataFragment);
        }
        if (mineIllegalControlFragment != null) {
            fragmentTransaction.hide(mineIllegalControlFragment);
        }
        if (mineUseDataControlFragment != null) {
            fragmentTransaction.hide(mineUseDataControlFragment);
        }
        if (mClockDataFragment != null) {
            fragmentTransaction.hide(mClockDataFragment);
        }
        if (mineIllegalFragment != null) {
            fragmentTransaction.hide(mineIllegalFragment);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}

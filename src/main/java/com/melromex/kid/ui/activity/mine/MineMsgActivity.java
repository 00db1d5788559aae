/*
 * Hosts three tabs above one container and swaps fragments with hide and show, so an existing
 * fragment is shown again rather than recreated. The stored "isControlled" flag picks the
 * fragments for tabs two and three. Controlled devices get UseDataFragment2 and
 * IllegalControlFragment, others get UseDataFragment and MineIllegalFragment, and the unused pair
 * stays null. Fragments are first looked up by their class-name tag, so instances restored by the
 * FragmentManager are reused. Tab selection goes through the static accessors and switchFragment
 * to changeFragment, which hides every fragment, adds the target if needed and shows it.
 */
package com.melromex.kid.ui.activity.mine;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.fragment.IllegalControlFragment;
import com.melromex.kid.ui.fragment.ClockDataFragment;
import com.melromex.kid.ui.fragment.UseDataFragment;
import com.melromex.kid.ui.fragment.MineIllegalFragment;
import com.melromex.kid.ui.fragment.UseDataFragment2;
import com.flyco.tablayout.CommonTabLayout;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.ArrayList;

import com.melromex.kid.ui.entity.TabEntity;

public class MineMsgActivity extends BaseActivity {

    private FragmentManager fm;
    private CommonTabLayout mSlidingTabLayout;
    private FrameLayout mFragment;
    private ClockDataFragment mClockDataFragment;
    private UseDataFragment mineUseDataFragment;
    private UseDataFragment2 mineUseDataControlFragment;
    private IllegalControlFragment mineIllegalControlFragment;
    private MineIllegalFragment mineIllegalFragment;

    /**
     * Titles, selected icons and unselected icons are read together by index in initView, so the
     * three arrays must keep the same length and order.
     */
    String[] titles = {"打卡考勤", "手机数据", "违规信息"};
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
            setToolbarTitle(getString(R.string.minemsgactivity_text_004));
            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }


    private void changeFragment(Fragment fragment, boolean addToBackStack) {// addToBackStack is not used
        // The fragment manager is fetched lazily on the first switch and reused afterwards.
        if (null == fm) {
            fm = getSupportFragmentManager();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding every non-null fragment first leaves only the target visible after the show
        // below.
        hideAllFragment(transaction);
        // The tag is the class name, the same key restoredOr searches, so a restored fragment is
        // not added a second time.
        if (!fragment.isAdded()) {
            transaction.add(R.id.mFragment, fragment, fragment.getClass().getName());
        }
        transaction.show(fragment).commit();
    }

    private void initView() {
        mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
        mFragment = (FrameLayout) findViewById(R.id.mFragment);
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], mIconSelectIds[i],
                    mIconUnselectIds[i]));
        }
        mClockDataFragment = restoredOr(new ClockDataFragment());
        // Defaults to false when nothing is stored, which selects the uncontrolled pair of
        // fragments.
        boolean isControlled = SharedPreUtil.getValue("isControlled", false);
        if (isControlled) {
            mineUseDataControlFragment = restoredOr(new UseDataFragment2());
            mineIllegalControlFragment = restoredOr(new IllegalControlFragment());
        } else {
            mineUseDataFragment = restoredOr(new UseDataFragment());
            mineIllegalFragment = restoredOr(new MineIllegalFragment());
        }
        // The clock fragment is shown first, matching setCurrentTab(0) below.
        changeFragment(mClockDataFragment, true);
        mSlidingTabLayout.setTabData(mTabEntities);
        mSlidingTabLayout.setCurrentTab(0);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        switchFragment(MineMsgActivity.this, getClockDataFragment(MineMsgActivity.this), false);
                        break;
                    case 1:
                        // Whichever fragment of the pair is non-null was created by initView, so
                        // the null check chooses between the controlled and uncontrolled variants.
                        if (getMineUseDataFragment(MineMsgActivity.this) != null) {
                            switchFragment(MineMsgActivity.this, getMineUseDataFragment(MineMsgActivity.this), false);
                        } else {
                            switchFragment(MineMsgActivity.this, getMineUseDataControlFragment(MineMsgActivity.this), false);
                        }
                        break;
                    case 2:
                        if (getMineIllegalFragment(MineMsgActivity.this) != null) {
                            switchFragment(MineMsgActivity.this, getMineIllegalFragment(MineMsgActivity.this), false);
                        } else {
                            switchFragment(MineMsgActivity.this, getMineIllegalControlFragment(MineMsgActivity.this), false);
                        }
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoredOr(T created) {
        // Example: after the activity is recreated, the manager still holds ClockDataFragment
        // under its class-name tag, so that instance is returned and the new one is dropped; the
        // cast holds because the tag comes from created's own class.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(created.getClass().getName());
        return restored != null ? (T) restored : created;
    }


    public void hideAllFragment(FragmentTransaction transaction) {
        if (null != mineUseDataFragment) {
            transaction.hide(mineUseDataFragment);
        }
        if (null != mineIllegalControlFragment) {
            transaction.hide(mineIllegalControlFragment);
        }
        if (null != mineUseDataControlFragment) {
            transaction.hide(mineUseDataControlFragment);
        }
        if (null != mClockDataFragment) {
            transaction.hide(mClockDataFragment);
        }
        if (null != mineIllegalFragment) {
            transaction.hide(mineIllegalFragment);
        }
    }

    /**
     * The static accessors return the activity's fields as they are, so the variant of a pair that
     * was not created comes back as null.
     */
    public static ClockDataFragment getClockDataFragment(MineMsgActivity mineMsgActivity) {
        return mineMsgActivity.mClockDataFragment;
    }

    public static UseDataFragment getMineUseDataFragment(MineMsgActivity mineMsgActivity) {
        return mineMsgActivity.mineUseDataFragment;
    }

    public static UseDataFragment2 getMineUseDataControlFragment(MineMsgActivity mineMsgActivity) {
        return mineMsgActivity.mineUseDataControlFragment;
    }

    public static IllegalControlFragment getMineIllegalControlFragment(MineMsgActivity mineMsgActivity) {
        return mineMsgActivity.mineIllegalControlFragment;
    }

    public static MineIllegalFragment getMineIllegalFragment(MineMsgActivity mineMsgActivity) {
        return mineMsgActivity.mineIllegalFragment;
    }

    /**
     * Forwards to changeFragment, which ignores the back-stack flag.
     */
    public static void switchFragment(MineMsgActivity mMineMsgActivity, Fragment to, boolean addToBackStack) {
        mMineMsgActivity.changeFragment(to, addToBackStack);
    }
}

package com.melromex.kid.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melromex.kid.R;
import com.melromex.kid.utils.LogUtils;

/**
 * 打卡考勤：按日查看的打卡记录（ClockDayFragment）
 */
public class ClockDataFragment extends BaseFragment {
    private ClockDayFragment clockDayFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clock_data, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            clockDayFragment = new ClockDayFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.mFragment, clockDayFragment).commit();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (clockDayFragment != null) {
            clockDayFragment.onHiddenChanged(hidden);
        }
    }
}

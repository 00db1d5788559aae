/*
 * Shows one tab per brand name in arr and swaps the picture below when a tab is selected; tab
 * positions follow the order of arr.
 */
package com.melromex.kid.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.ui.entity.TabEntity;
import com.melromex.kid.utils.LogUtils;

import java.util.ArrayList;

/**
 * 介绍：适配机型列表
 */
public class DeviceListActivity extends BaseActivity {
  private CommonTabLayout mSlidingTabLayout;
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

  /**
   * Tab labels; the index of each name is the position that the switch in onTabSelect matches.
   */
  private String[] arr = new String[]{"华为", "荣耀", "小米/红米", "OPPO", "VIVO", "三星"};
  private ImageView ivImage;

  /** 初始化 */
  private void initView() {
    ivImage = findViewById(R.id.ivImage);
    mSlidingTabLayout = findViewById(R.id.mSlidingTabLayout);
    for (int i = 0; i < arr.length; i++) {
      // Each tab is built from its label with both icon ids set to 0.
      mTabEntities.add(new TabEntity(arr[i], 0, 0));

    }
    mSlidingTabLayout.setTabData(mTabEntities);
    mSlidingTabLayout.notifyDataSetChanged();
    mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // Positions 0 to 4 each set a brand picture; any other position, including the last tab,
        // leaves the current picture unchanged.
        switch (position) {
          case 0:
            ivImage.setImageResource(R.mipmap.icon_huawei);
            break;
          case 1:
            ivImage.setImageResource(R.mipmap.icon_honor);
            break;
          case 2:
            ivImage.setImageResource(R.mipmap.icon_xiaomi);
            break;
          case 3:
            ivImage.setImageResource(R.mipmap.icon_oppo);
            break;
          case 4:
            ivImage.setImageResource(R.mipmap.icon_vivo);
            break;

        }
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      super.onCreate(savedInstanceState);

      initMainBar(0, true);
      setContentView(R.layout.activity_device_list);
      setRootViewFitsSystemWindows(this);
      setBackButton();
      setToolbarTitle("适配机型列表");
      // initView must run after setContentView so that the tab layout and the image view are
      // found.
      initView();
    } catch (Exception e) {
      LogUtils.e(e);
    }
  }
}

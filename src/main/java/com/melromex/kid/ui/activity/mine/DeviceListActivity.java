/*
 * Shows a tab bar of phone brands above one image and swaps the image to the picture for the
 * chosen brand. initView builds one tab entity per label in arr and hands the list to the tab
 * layout. It then registers a listener that uses the tab position to pick the drawable.
 */
package com.melromex.kid.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.melromex.kid.utils.LogUtils;

import java.util.ArrayList;

import com.melromex.kid.ui.entity.TabEntity;

/**
 * 按手机品牌展示设备图片
 */
public class DeviceListActivity extends BaseActivity {

    /**
     * Tab labels in display order. Each index must match a case number in onTabSelect, so
     * reordering or adding a label means changing both.
     */
    private String[] arr = {"华为", "荣耀", "小米/红米", "OPPO", "VIVO", "三星"};
    private ImageView ivImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            initMainBar(Color.TRANSPARENT, true);
            setContentView(R.layout.activity_device_list);

            setRootViewFitsSystemWindows(this);
            setBackButton();
            setToolbarTitle(getString(R.string.devicelistactivity_text_005));

            initView();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private CommonTabLayout mSlidingTabLayout;
    /**
     * Filled once in initView; calling initView again would append a second set of tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    private void initView() {

        ivImage = findViewById(R.id.ivImage);
        mSlidingTabLayout = (CommonTabLayout) findViewById(R.id.mSlidingTabLayout);
        for (int i = 0; i < arr.length; i++) {
            mTabEntities.add(new TabEntity(arr[i], 0, 0));
        }
        // The listener is registered only after the data is set, so filling the tabs fires no
        // onTabSelect. The image shown before any tap is whatever the layout sets.
        mSlidingTabLayout.setTabData(mTabEntities);

        mSlidingTabLayout.notifyDataSetChanged();
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Positions 0–5 map to brand images. Any other value falls to default and leaves
                // the current image unchanged.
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
                    case 5:
                        ivImage.setImageResource(R.mipmap.icon_samsung);
                        break;
                    default:
                        break;
                }
            }

            // Tapping the already selected tab does nothing, since its image is already showing.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

}

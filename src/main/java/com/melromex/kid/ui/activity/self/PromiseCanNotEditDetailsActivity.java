/*
 * Shows a read-only view of one promise passed in the launching intent. onCreate sets up the bar,
 * layout, title and back button. initView then looks up the views and, only when the int extra
 * "add" equals 1, reads the serialized PromiseEntity from "entity" and lets updateView fill them.
 * updateView picks the icon, subtitle and time text by execType, a weekday label by the number of
 * entries in execWeek, and date-only start and end text.
 */
package com.melromex.kid.ui.activity.self;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

//服务契约详情
public class PromiseCanNotEditDetailsActivity extends BaseActivity {
    private ImageView ivIcon;
    private TextView tvSubTitle;
    private TextView tvWeek;
    private TextView tvEndTime;
    private TextView tvStartTime;
    private TextView tvTime;
    private TextView action_right_tv;
    private TextView tvTitle;

    /**
     * Set only from the "entity" extra. It stays null when "add" is not 1, and in that case
     * updateView never runs.
     */
    private PromiseEntity model;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged, and the steps after the failing one are skipped.
        try {
            super.onCreate(savedInstanceState);
                initMainBar(0, true);
                setContentView(R.layout.activity_promise_can_not_edit_details);
                setRootViewFitsSystemWindows(this);
            setToolbarTitle(getString(R.string.activity_promise_used_details_text_009));
                setBackButton();
                initView();
                initListener();
            
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 获取view
    private void initView() {


        action_right_tv = (TextView) findViewById(R.id.action_right_tv);
        tvTitle = findViewById(R.id.tvTitle);
        tvWeek = findViewById(R.id.tvWeek);
        ivIcon = findViewById(R.id.ivIcon);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        tvTime = findViewById(R.id.tvTime);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        // getIntExtra returns -1 when "add" is absent, so a missing flag skips loading the model.
        if (getIntent().getIntExtra("add", -1) == 1){
            model = (PromiseEntity) getIntent().getSerializableExtra("entity");
            updateView();
        }

    }


    private void updateView(){
        tvTitle.setText(model.promiseName);
        // execType 0 is the time-window case built from timeBetweenStart and timeBetweenEnd; every
        // other value uses timeLimit instead.
        if (model.execType == 0) {
            tvSubTitle.setText(getString(R.string.promisecannoteditdetailsactivity_time_text_001));
            ivIcon.setImageResource(R.mipmap.icon_promise_sleep);
            tvTime.setText("");
            // An end beyond 24*3600 = 86400 wraps into the next day. For example, start 79200 and
            // end 111600 show a start from 79200 and an end from 111600 - 86400 = 25200, joined by
            // a resource string instead of "-".
            if (model.timeBetweenEnd > 24 * 3600){
                tvTime.setText(TimeUtils.getTimeEndS(model.timeBetweenStart) + getString(R.string.promisecannoteditdetailsactivity_text_001) + TimeUtils.getTimeEndS(model.timeBetweenEnd -24 * 3600));
            }else {
                tvTime.setText(TimeUtils.getTimeEndS(model.timeBetweenStart) + "-" + TimeUtils.getTimeEndS(model.timeBetweenEnd));
            }

            // The label is chosen by how many comma-separated entries execWeek has, so "1,2,3,4,5"
            // gives 5. Counts other than 7, 2 or 5 leave tvWeek unchanged, and an empty string
            // splits to one entry.
            if ( model.execWeek.split(",").length == 7){
                tvWeek.setText(getString(R.string.item_promise_text_001));
            }else if (model.execWeek.split(",").length == 2){
                tvWeek.setText(getString(R.string.dialog_promise_week_text_002));
            }else if (model.execWeek.split(",").length == 5){
                tvWeek.setText(getString(R.string.dialog_promise_week_text_001));
            }

        } else {
            tvSubTitle.setText(getString(R.string.activity_promise_can_not_edit_details_text_003));
            ivIcon.setImageResource(R.mipmap.icon_careful_control_time);
            if ( model.execWeek.split(",").length == 7){
                tvWeek.setText(getString(R.string.item_promise_text_001));
            }else if (model.execWeek.split(",").length == 2){
                tvWeek.setText(getString(R.string.dialog_promise_week_text_002));
            }else if (model.execWeek.split(",").length == 5){
                tvWeek.setText(getString(R.string.dialog_promise_week_text_001));
            }
            // The limit is formatted by TimeUtils.getTimePromise; the window fields are not used
            // on this branch.
            tvTime.setText(TimeUtils.getTimePromise(model.timeLimit));
        }


        // Keeps only the text before the first space, so a "date time" value shows just its date
        // part.
        if (!TextUtils.isEmpty(model.promiseStartTime)) {
            tvStartTime.setText(model.promiseStartTime.split(" ")[0]);
        }
        if (!TextUtils.isEmpty(model.promiseEndTime)) {
            tvEndTime.setText(model.promiseEndTime.split(" ")[0]);
        }else {
            tvEndTime.setText( getString(R.string.activity_promise_can_not_edit_details_text_004));
        }
    }

    // 设置点击事件
    private void initListener() {

    }

}

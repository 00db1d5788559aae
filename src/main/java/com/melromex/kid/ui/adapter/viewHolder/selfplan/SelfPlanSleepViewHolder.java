/*
 * Shows the sleep item of a plan list as a card with an on/off toggle, a bedtime, and a tip giving
 * the next-morning hour. bind paints these from one template. setListeners writes isCanUsed back
 * into the template list and opens a bedtime dialog through SleepTimeClickListener.
 * SleepTimeSelectListener then turns the pick into timeLabels text and the template's start and
 * end seconds.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.TimeUtils;


import java.util.List;

public class SelfPlanSleepViewHolder extends PlanItemViewHolder {
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.llBg)
    public LinearLayout llBg;
    @BindView(R.id.llCheckTime)
    public RelativeLayout llCheckTime;
    @BindView(R.id.tvChoosed)
    public TextView tvChoosed;
    @BindView(R.id.tvNotChoosed)
    public TextView tvNotChoosed;
    @BindView(R.id.tvTime)
    public TextView tvTime;

    @BindView(R.id.tvTimeTip)
    public TextView tvTimeTip;

    /**
     * Labels shown for the four dialog choices, kept index-aligned with timeSeconds.
     */
    public String[] timeLabels = new String[]{"21:00","22:00","23:00","24:00"};

    /**
     * Seconds since midnight for each label: 61200+14400 is 75600, which is 21 × 3600. The entries
     * step by 3600 up to 86400 for 24:00.
     */
    public int[] timeSeconds = new int[]{61200+14400,64800+14400,68400+14400,72000+14400};

    public SelfPlanSleepViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(LorreVexTemplatesResp lorreVexTemplatesResp) {
        ShadowDrawable.setShadowDrawable(llBg, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(llBg.getContext(), 15), Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(llBg.getContext(), 5),
                0,
                0);
        // Both branches set both views, so a reused holder keeps no visibility from a previous
        // item.
        if (lorreVexTemplatesResp.getIsCanUsed()==1){
            tvChoosed.setVisibility(View.VISIBLE);
            tvNotChoosed.setVisibility(View.GONE);
        }else {
            tvChoosed.setVisibility(View.GONE);
            tvNotChoosed.setVisibility(View.VISIBLE);
        }
        tvTime.setText(TimeUtils.getTimeEndSS3(lorreVexTemplatesResp.getTimeBetweenStart()));
        // Assumes the end time lies on the next day. For example, an end of 108000 gives (108000 −
        // 86400) / 3600 = 6, and the long division drops any part hour.
        tvTimeTip.setText(String.format("直到次日早上%d点钟都不再使用手机",(lorreVexTemplatesResp.getTimeBetweenEnd()-(24*60*60L))/3600L));
    }

    @Override
    public void setListeners(LorreVexTemplatesResp clickable, List<LorreVexTemplatesResp> templates, int position) {
        tvChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNotChoosed.setVisibility(View.VISIBLE);
                tvChoosed.setVisibility(View.GONE);
                // Writes to the element at the captured position, so that index must still refer
                // to this row when the tap comes.
                templates.get(position).setIsCanUsed(0);
            }
        });
        tvNotChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNotChoosed.setVisibility(View.GONE);
                tvChoosed.setVisibility(View.VISIBLE);
                templates.get(position).setIsCanUsed(1);
            }
        });
        llCheckTime.setOnClickListener(new SleepTimeClickListener(this,templates,position));

    }
}

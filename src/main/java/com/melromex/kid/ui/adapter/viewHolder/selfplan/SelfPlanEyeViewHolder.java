/*
 * Binds the eye-exercise template to a card with a chosen/not-chosen toggle, a minutes value and a
 * tip line whose rest time depends on those minutes. bind converts the stored timeLimit to minutes
 * and picks the tip's rest time from them. setListeners wires the toggle to the list element at
 * the position. It also makes llCheckTime open a time dialog through CheckTimeClickListener, whose
 * TimeOptionListener writes the picked option back to tvTime, tvTimeTip and the same list element.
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


import java.util.List;

public class SelfPlanEyeViewHolder extends PlanItemViewHolder {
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
     * Options in minutes, which TimeOptionListener indexes with the dialog's index, so an index
     * outside 0 to 4 throws.
     */
    public String[] timeOptions = new String[] {"30", "35", "40", "45", "50"};

    public SelfPlanEyeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LorreVexTemplatesResp data) {
        ShadowDrawable.setShadowDrawable(llBg, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(llBg.getContext(), 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(llBg.getContext(), 5), 0, 0);
        if (data.getIsCanUsed() == 1) {
            tvChoosed.setVisibility(View.VISIBLE);
            tvNotChoosed.setVisibility(View.GONE);
        } else {
            tvChoosed.setVisibility(View.GONE);
            tvNotChoosed.setVisibility(View.VISIBLE);
        }
        int timeLimit = data.getTimeLimit();
        // Integer division truncates: a timeLimit of 2700 gives 45, and 2730 also gives 45.
        int minutes = timeLimit / 60;
        tvTime.setText(String.valueOf(minutes));
        // 30 minutes gives 10, 35 or 40 give 15, and any other value, whether 45, 50 or one off
        // the list such as 0, falls back to 20.
        int time = 20;
        if (minutes == 30) {
            time = 10;
        } else if (minutes == 35 || minutes == 40) {
            time = 15;
        }
        tvTimeTip.setText(String.format("我会熄屏、远眺、做眼保健操%d分钟", time));
    }

    @Override
    public void setListeners(LorreVexTemplatesResp data, List<LorreVexTemplatesResp> list, int position) {
        tvChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNotChoosed.setVisibility(View.VISIBLE);
                tvChoosed.setVisibility(View.GONE);
                list.get(position).setIsCanUsed(0);
            }
        });
        tvNotChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNotChoosed.setVisibility(View.GONE);
                tvChoosed.setVisibility(View.VISIBLE);
                list.get(position).setIsCanUsed(1);
            }
        });
        llCheckTime.setOnClickListener(new CheckTimeClickListener(this, list, position));
    }

}

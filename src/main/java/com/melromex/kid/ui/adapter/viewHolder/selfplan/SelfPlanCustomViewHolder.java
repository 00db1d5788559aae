/*
 * Binds one custom promise template to a card showing its name, description, penalty and reward
 * points and a chosen/not-chosen toggle. bind reads the template's fields into the views, while
 * setListeners wires the two toggle labels so that a tap swaps which label is visible and writes
 * the new flag into the list element at the given position. That list element is the shared state,
 * so a later bind of the same element shows the flag the taps left there. ButterKnife.bind in the
 * constructor must fill the fields before either method runs.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;


import java.util.List;

public class SelfPlanCustomViewHolder extends PlanItemViewHolder {
    @BindView(R.id.llBg)
    public LinearLayout llBg;
    @BindView(R.id.tvAward)
    public TextView tvAward;
    @BindView(R.id.tvChoosed)
    public TextView tvChoosed;
    @BindView(R.id.tvMsg)
    public TextView tvMsg;
    @BindView(R.id.tvNotChoosed)
    public TextView tvNotChoosed;
    @BindView(R.id.tvPunishment)
    public TextView tvPunishment;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    public SelfPlanCustomViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LorreVexTemplatesResp data) {
        ShadowDrawable.setShadowDrawable(llBg, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(llBg.getContext(), 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(llBg.getContext(), 5), 0, 0);
        // An isCanUsed of 1 shows tvChoosed, and any other value, 0 included, shows tvNotChoosed,
        // so exactly one of the two labels is visible.
        if (data.getIsCanUsed() == 1) {
            tvChoosed.setVisibility(View.VISIBLE);
            tvNotChoosed.setVisibility(View.GONE);
        } else {
            tvChoosed.setVisibility(View.GONE);
            tvNotChoosed.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(data.getPromiseName());
        tvMsg.setText(data.getPromiseDescription());
        // The %d conversion needs an integral value from getPunishment and getReward, otherwise
        // String.format throws.
        tvPunishment.setText(String.format("违约：%d分", data.getPunishment()));
        tvAward.setText(String.format("守约：%d分", data.getReward()));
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
    }
}

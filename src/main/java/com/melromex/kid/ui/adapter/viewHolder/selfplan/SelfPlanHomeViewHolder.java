/*
 * Binds the housework template to a card whose text is fixed and whose chosen/not-chosen toggle
 * reflects and edits the template's isCanUsed flag. bind sets the card background and shows one of
 * the two labels. setListeners makes each label, when tapped, hide itself, show the other and
 * write 0 or 1 into the list element at the given position. The position is captured when the
 * listeners are set, so the handlers write to that index of the list.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;


import java.util.List;

/** * 自主计划列表 - 模版 - 家务  创建视图 */
public class SelfPlanHomeViewHolder extends PlanItemViewHolder {
    @BindView(R.id.ivIcon)
    public ImageView ivIcon;
    @BindView(R.id.llBg)
    public LinearLayout llBg;
    @BindView(R.id.tvChoosed)
    public TextView tvChoosed;
    @BindView(R.id.tvMsg)
    public TextView tvMsg;
    @BindView(R.id.tvNotChoosed)
    public TextView tvNotChoosed;

    public SelfPlanHomeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(LorreVexTemplatesResp data) {
        ShadowDrawable.setShadowDrawable(llBg, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(llBg.getContext(), 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(llBg.getContext(), 5), 0, 0);
        // Only 1 counts as chosen, and 0 or any other value shows tvNotChoosed.
        if (data.getIsCanUsed() == 1) {
            tvChoosed.setVisibility(View.VISIBLE);
            tvNotChoosed.setVisibility(View.GONE);
        } else {
            tvChoosed.setVisibility(View.GONE);
            tvNotChoosed.setVisibility(View.VISIBLE);
        }
        // The message is a fixed string that does not depend on data, and Html.fromHtml turns it
        // into a Spanned.
        tvMsg.setText(Html.fromHtml("家务劳动能增强你的家庭责任感，提升你在家庭中的重要性"));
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

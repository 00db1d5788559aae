/*
 * Shows the sport item of a plan list as a card with an on/off toggle, a fixed message and a
 * notify link. setListeners writes isCanUsed back into the template list. It also makes tvNotify
 * open SelfSportActivity with the template serialized to JSON under the extra key dataJson.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.activity.self5.SelfSportActivity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;


import java.util.List;

public class SelfPlanSportViewHolder extends PlanItemViewHolder {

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
    @BindView(R.id.tvNotify)
    public TextView tvNotify;


    public SelfPlanSportViewHolder(View view) {
        super(view);
        // Fills the @BindView fields through SelfPlanSportViewHolder_ViewBinding; they stay null
        // before this call.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(LorreVexTemplatesResp lorreVexTemplatesResp) {
        ShadowDrawable.setShadowDrawable(llBg, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(llBg.getContext(), 15), Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(llBg.getContext(), 5),
                0,
                0);
        // Both branches set both views, so a reused holder keeps no stale state. Any value other
        // than 1 counts as not chosen.
        if (lorreVexTemplatesResp.getIsCanUsed()==1){
            tvChoosed.setVisibility(View.VISIBLE);
            tvNotChoosed.setVisibility(View.GONE);
        }else {
            tvChoosed.setVisibility(View.GONE);
            tvNotChoosed.setVisibility(View.VISIBLE);
        }
        // fromHtml here yields only the plain text, since the string carries no markup.
        tvMsg.setText(Html.fromHtml("运动能释能放你的学习压力，提升思维敏捷度和记忆力"));
    }

    @Override
    public void setListeners(LorreVexTemplatesResp lorreVexTemplatesResp, List<LorreVexTemplatesResp> list, int i) {
        tvChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNotChoosed.setVisibility(View.VISIBLE);
                tvChoosed.setVisibility(View.GONE);
                // The toggles write to list.get(i), while the notify link serializes the
                // lorreVexTemplatesResp argument; the two need not be the same object.
                list.get(i).setIsCanUsed(0);
            }
        });
        tvNotChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNotChoosed.setVisibility(View.GONE);
                tvChoosed.setVisibility(View.VISIBLE);
                list.get(i).setIsCanUsed(1);
            }
        });
        tvNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The JSON is built at tap time, so it carries the argument object's fields as
                // they are then, not as they were at binding.
                view.getContext().startActivity(new Intent(view.getContext(), SelfSportActivity.class).putExtra("dataJson",new Gson().toJson(lorreVexTemplatesResp)));
            }
        });
    }
}

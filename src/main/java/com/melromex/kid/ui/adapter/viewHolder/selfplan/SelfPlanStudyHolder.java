/*
 * Shows the study item of a plan list as a card with a two-view on/off toggle. bind shows
 * tvChoosed when isCanUsed is 1 and tvNotChoosed otherwise. setListeners makes each view, when
 * tapped, swap to the other and write the matching 0 or 1 into the template at index i.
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

public class SelfPlanStudyHolder extends PlanItemViewHolder {

    @BindView(R.id.llBg)
    public LinearLayout llBg;
    @BindView(R.id.tvChoosed)
    public TextView tvChoosed;
    @BindView(R.id.tvNotChoosed)
    public TextView tvNotChoosed;


    public SelfPlanStudyHolder(View view) {
        super(view);
        // Fills llBg, tvChoosed and tvNotChoosed through SelfPlanStudyHolder_ViewBinding; they are
        // null before this call.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(final LorreVexTemplatesResp lorreVexTemplatesResp) {
        ShadowDrawable.setShadowDrawable(llBg, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(llBg.getContext(), 15), Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(llBg.getContext(), 5),
                0,
                0);
        // Both branches set both views, so a holder reused for another item never keeps the old
        // visibility.
        if (lorreVexTemplatesResp.getIsCanUsed()==1){
            tvChoosed.setVisibility(View.VISIBLE);
            tvNotChoosed.setVisibility(View.GONE);
        }else {
            tvChoosed.setVisibility(View.GONE);
            tvNotChoosed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListeners(LorreVexTemplatesResp lorreVexTemplatesResp, final List<LorreVexTemplatesResp> list, final int i) {
        tvChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This leaves the views as bind draws them for 0, so a rebind shows the same
                // state.
                tvNotChoosed.setVisibility(View.VISIBLE);
                tvChoosed.setVisibility(View.GONE);
                // The final list and i are captured, so i must still index this row's template
                // when the tap comes.
                list.get(i).setIsCanUsed(0);
            }
        });
        tvNotChoosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvNotChoosed.setVisibility(View.GONE);
                tvChoosed.setVisibility(View.VISIBLE);
                // Tapping not-chosen sets 1, which bind draws as tvChoosed visible.
                list.get(i).setIsCanUsed(1);
            }
        });
    }
}

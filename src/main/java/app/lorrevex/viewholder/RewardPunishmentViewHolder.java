/*
 * Shows a reward and punishment promise card whose title, description, punishment and reward all
 * come from the item. Its selected/unselected label pair follows isCanUsed, where 1 means
 * selected. The click handlers from setListeners flip the pair and write 0 or 1 into the list
 * element at the row's position. Those handlers change the list entry, not the data object given
 * to bind.
 */
package app.lorrevex.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

import com.melromex.kid.ui.adapter.viewHolder.selfplan.PlanItemViewHolder;

public class RewardPunishmentViewHolder extends PlanItemViewHolder {

    public TextView awardText;
    public LinearLayout bgLayout;
    public TextView choosedText;
    public TextView msgText;
    public TextView notChoosedText;
    public TextView punishmentText;
    public TextView titleText;

    public RewardPunishmentViewHolder(View view){
        super(view);
        awardText = view.findViewById(R.id.tvAward);
        bgLayout = view.findViewById(R.id.llBg);
        msgText = view.findViewById(R.id.tvMsg);
        choosedText = view.findViewById(R.id.tvChoosed);
        notChoosedText = view.findViewById(R.id.tvNotChoosed);
        punishmentText = view.findViewById(R.id.tvPunishment);
        titleText = view.findViewById(R.id.tvTitle);
    }

    @Override
    public void bind(LorreVexTemplatesResp data) {
        ShadowDrawable.setShadowDrawable(bgLayout, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(bgLayout.getContext(),15f),Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(bgLayout.getContext(),5f),0,0);
        // Only 1 counts as selected; anything else shows the unselected label.
        if (data.getIsCanUsed() == 1){
            choosedText.setVisibility(View.VISIBLE);
            notChoosedText.setVisibility(View.GONE);
        }else {
            choosedText.setVisibility(View.GONE);
            notChoosedText.setVisibility(View.VISIBLE);
        }
        // Title and description are copied directly from the item's promise name and description.
        titleText.setText(data.getPromiseName());
        msgText.setText(data.getPromiseDescription());
        // The punishment and reward are inserted into format strings from resources. Each resource
        // needs a placeholder that fits the value's type, or String.format throws.
        punishmentText.setText(String.format(itemView.getContext().getString(R.string.selfplancustomview_text_001), data.getPunishment()));
        awardText.setText(String.format(itemView.getContext().getString(R.string.selfplancustomview_text_002), data.getReward()));
    }

    @Override
    public void setListeners(LorreVexTemplatesResp data, List list, int position) {
        // Deselect: swap the labels and store 0 in the list element at this position.
        choosedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notChoosedText.setVisibility(View.VISIBLE);
                choosedText.setVisibility(View.GONE);
                ((LorreVexTemplatesResp)list.get(position)).setIsCanUsed(0);
            }
        });
        // Select: swap back and store 1.
        notChoosedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notChoosedText.setVisibility(View.GONE);
                choosedText.setVisibility(View.VISIBLE);
                ((LorreVexTemplatesResp)list.get(position)).setIsCanUsed(1);
            }
        });
    }
}

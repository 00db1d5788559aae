/*
 * Renders a plan item card with a shadowed background, a fixed HTML message and a
 * selected/unselected label pair. bind shows one label according to isCanUsed, where 1 means
 * selected. setListeners lets a tap on either label flip the pair and store the new flag in the
 * list element at the row's position, so the list and not the bound data object holds the user's
 * choice.
 */
package app.lorrevex.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

import com.melromex.kid.ui.adapter.viewHolder.selfplan.PlanItemViewHolder;

public class PlanHomeViewHolder extends PlanItemViewHolder {

    public ImageView iconImage;
    public LinearLayout bgLayout;
    public TextView choosedText;
    public TextView msgText;
    public TextView notChoosedText;

    public PlanHomeViewHolder(View view){
        super(view);
        iconImage = view.findViewById(R.id.ivIcon);
        bgLayout = view.findViewById(R.id.llBg);
        choosedText = view.findViewById(R.id.tvChoosed);
        notChoosedText = view.findViewById(R.id.tvNotChoosed);
        msgText = view.findViewById(R.id.tvMsg);
    }

    @Override
    public void bind(LorreVexTemplatesResp data) {
        ShadowDrawable.setShadowDrawable(bgLayout, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(bgLayout.getContext(),15f),Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(bgLayout.getContext(),5f),0,0);
        // Any value but 1 shows the unselected label.
        if (data.getIsCanUsed() == 1){
            choosedText.setVisibility(View.VISIBLE);
            notChoosedText.setVisibility(View.GONE);
        }else {
            choosedText.setVisibility(View.GONE);
            notChoosedText.setVisibility(View.VISIBLE);
        }
        // fromHtml turns markup in the string resource into styled text.
        msgText.setText(Html.fromHtml(itemView.getContext().getString(R.string.selfplanhomeview_text_001)));
    }

    @Override
    public void setListeners(LorreVexTemplatesResp data, List list, int position) {
        // Deselect: swap the labels and store 0 in the list element captured with this position.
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

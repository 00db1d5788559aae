/*
 * Shows a plan item whose only control is a chosen/not-chosen toggle on a card. bind shows one of
 * the two labels based on whether isCanUsed is 1. setListeners makes each label hide itself, show
 * the other and write 0 or 1 into list.get(pos), so the list holds the choice without a rebind.
 */
package app.lorrevex.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.ui.adapter.viewHolder.selfplan.PlanItemViewHolder;

import java.util.List;

public class ToggleViewHolder extends PlanItemViewHolder {
    public LinearLayout background;
    public TextView choosedText;
    public TextView notChoosedText;

    public ToggleViewHolder(@NonNull View itemView) {
        super(itemView);
        background = itemView.findViewById(R.id.llBg);
        choosedText = itemView.findViewById(R.id.tvChoosed);
        notChoosedText = itemView.findViewById(R.id.tvNotChoosed);
    }

    @Override
    public void bind(LorreVexTemplatesResp testData) {
        ShadowDrawable.setShadowDrawable(background, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(background.getContext(), 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(background.getContext(), 5), 0, 0);
        // The early return keeps the chosen state from falling through to the code below that sets
        // the not-chosen state. Any value other than 1 reaches that code.
        if (testData.getIsCanUsed() == 1) {
            choosedText.setVisibility(View.VISIBLE);
            notChoosedText.setVisibility(View.GONE);
            return;
        }

        choosedText.setVisibility(View.GONE);
        notChoosedText.setVisibility(View.VISIBLE);
    }

    /**
     * pos is captured when the listeners are set, and a click updates the views and the list
     * element at that index.
     */
    @Override
    public void setListeners(LorreVexTemplatesResp resp, List<LorreVexTemplatesResp> list, int pos) {
        choosedText.setOnClickListener(v -> {
            notChoosedText.setVisibility(View.VISIBLE);
            choosedText.setVisibility(View.GONE);
            list.get(pos).setIsCanUsed(0);
        });

        notChoosedText.setOnClickListener(v -> {
            notChoosedText.setVisibility(View.GONE);
            choosedText.setVisibility(View.VISIBLE);
            list.get(pos).setIsCanUsed(1);
        });
    }
}

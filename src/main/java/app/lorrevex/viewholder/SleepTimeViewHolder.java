/*
 * Shows one sleep-time plan item as a card with a chosen/not-chosen toggle and a bedtime with a
 * tip line underneath. bind draws the card from the item, and setListeners attaches click handlers
 * that change the views and write the result back into list.get(pos). Tapping the time row passes
 * this holder, the list and pos to TimeClickListener, which opens a picker dialog.
 * TimeSelectListener then reads timeLabels and timeSeconds at the picked index.
 */
package app.lorrevex.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.TimeUtils;
import com.melromex.kid.ui.adapter.viewHolder.selfplan.PlanItemViewHolder;

import java.util.List;

public class SleepTimeViewHolder extends PlanItemViewHolder {
    public ImageView icon;
    public LinearLayout background;
    public RelativeLayout checkTimeLayout;
    public TextView choosedText;
    public TextView notChoosedText;
    public TextView timeText;
    public TextView timeTipText;

    /**
     * Indexed by the picker position, so this array and timeSeconds must keep the same length and
     * order; for example, index 0 gives "21:00" and 75600 / 3600 = 21.
     */
    public String[] timeLabels = new String[] {
            "21:00", "22:00", "23:00", "24:00"
    };

    // Bedtime in seconds since midnight, matching timeLabels
    public int[] timeSeconds = new int[] {
            75600, 79200, 82800, 86400
    };

    public SleepTimeViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.ivIcon);
        background = itemView.findViewById(R.id.llBg);
        checkTimeLayout = itemView.findViewById(R.id.llCheckTime);
        choosedText = itemView.findViewById(R.id.tvChoosed);
        notChoosedText = itemView.findViewById(R.id.tvNotChoosed);
        timeText = itemView.findViewById(R.id.tvTime);
        timeTipText = itemView.findViewById(R.id.tvTimeTip);
    }

    @Override
    public void bind(LorreVexTemplatesResp testData) {
        // Card styling is applied again on every bind, with the dp sizes converted to pixels for
        // the current context.
        ShadowDrawable.setShadowDrawable(background, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(background.getContext(), 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(background.getContext(), 5), 0, 0);
        // Only a value of exactly 1 counts as chosen, and any other value shows the not-chosen
        // label. Each branch sets both views, so the card never keeps the visibility left from an
        // earlier bind.
        if (testData.getIsCanUsed() == 1) {
            choosedText.setVisibility(View.VISIBLE);
            notChoosedText.setVisibility(View.GONE);
        } else {
            choosedText.setVisibility(View.GONE);
            notChoosedText.setVisibility(View.VISIBLE);
        }

        timeText.setText(TimeUtils.getTimeEndSS3(testData.getTimeBetweenStart()));
        // Integer division gives whole hours. With end 115200, (115200 - 86400) / 3600 = 8.
        // TimeSelectListener stores end = start + 32400, so this equals its (start - 54000) /
        // 3600, and both paths show the same number.
        timeTipText.setText(String.format(itemView.getContext().getString(R.string.selfplansleepview_text_001), (testData.getTimeBetweenEnd() - 86400) / 3600));

    }

    /**
     * The lambdas capture pos when they are set, and a click writes to whatever element is at that
     * index at click time. Each toggle updates the views at once, so no rebind is needed.
     */
    @Override
    public void setListeners(LorreVexTemplatesResp testData, List<LorreVexTemplatesResp> list, int pos) {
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

        // A new listener object is made on each call and carries this holder, the list and pos
        // through to the dialog's selection callback.
        checkTimeLayout.setOnClickListener(new TimeClickListener(this, list, pos));
    }
}

/*
 * Shows the self-execute time card, whose time limit is stored in seconds and displayed in
 * minutes, with a tip value derived from those minutes. bind sets the labels from isCanUsed and
 * the time and tip from timeLimit. setListeners wires the label toggles, which write isCanUsed
 * into the list element. It also wires the time row to TimeCheckClickListener, and the dialog
 * choice then writes a new timeLimit back through TimeOptionSelectListener.
 */
package app.lorrevex.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

import com.melromex.kid.ui.adapter.viewHolder.selfplan.PlanItemViewHolder;

public class SelfExecuteTimeViewHolder extends PlanItemViewHolder {

    public ImageView iconImage;
    public LinearLayout bgLayout;
    public RelativeLayout timeLayout;
    public TextView choosedText;
    public TextView notChoosedText;
    public TextView timeText;
    public TextView timeTipText;
    /**
     * Minute values offered in the dialog, indexed by the position it reports.
     * TimeOptionSelectListener parses them as ints, so each must stay a plain integer string.
     */
    public String[] timeOptions = new String[]{"30","35","40","45","50"};

    public SelfExecuteTimeViewHolder(View view){
        super(view);
        iconImage = view.findViewById(R.id.ivIcon);
        bgLayout = view.findViewById(R.id.llBg);
        timeLayout = view.findViewById(R.id.llCheckTime);
        choosedText = view.findViewById(R.id.tvChoosed);
        notChoosedText = view.findViewById(R.id.tvNotChoosed);
        timeText = view.findViewById(R.id.tvTime);
        timeTipText = view.findViewById(R.id.tvTimeTip);
    }

    @Override
    public void bind(LorreVexTemplatesResp data) {
        ShadowDrawable.setShadowDrawable(bgLayout, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(bgLayout.getContext(),15f),Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(bgLayout.getContext(),5f),0,0);
        // Only 1 counts as selected; other values show the unselected label.
        if (data.getIsCanUsed() == 1){
            choosedText.setVisibility(View.VISIBLE);
            notChoosedText.setVisibility(View.GONE);
        }else {
            choosedText.setVisibility(View.GONE);
            notChoosedText.setVisibility(View.VISIBLE);
        }
        // timeLimit is in seconds, and integer division keeps whole minutes: 2400 and 2430 both
        // give 40.
        int time = data.getTimeLimit()/60;
        timeText.setText(String.valueOf(time));
        int minute;
        // Tip value: 30 gives 10, 35 or 40 give 15, and everything else, including values not in
        // timeOptions, gives 20. TimeOptionSelectListener gives the same results for 30 to 50.
        if (time == 30){
            minute = 10;
        }else if (time == 35 || time == 40){
            minute = 15;
        }else {
            minute = 20;
        }
        timeTipText.setText(String.format(itemView.getContext().getString(R.string.selfplaneyeview_text_001), minute));
    }

    @Override
    public void setListeners(LorreVexTemplatesResp data, List list, int position) {
        choosedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notChoosedText.setVisibility(View.VISIBLE);
                choosedText.setVisibility(View.GONE);
                ((LorreVexTemplatesResp)list.get(position)).setIsCanUsed(0);
            }
        });
        notChoosedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notChoosedText.setVisibility(View.GONE);
                choosedText.setVisibility(View.VISIBLE);
                ((LorreVexTemplatesResp)list.get(position)).setIsCanUsed(1);
            }
        });
        // The time row's listener keeps this holder, list and position for the dialog callback.
        timeLayout.setOnClickListener(new TimeCheckClickListener(this,list,position));
    }
}

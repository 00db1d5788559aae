/*
 * Applies a choice from the time dialog to a self-execute time row. It shows the chosen minutes
 * and the matching tip value, then stores the minutes in seconds in the list element for that row.
 */
package app.lorrevex.viewholder;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

public class TimeOptionSelectListener implements SelfExecuteTimeDialog.OnClickListener {

    public final TimeCheckClickListener listener;

    public TimeOptionSelectListener(TimeCheckClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(int position, String time) {
        listener.viewHolder.timeText.setText(listener.viewHolder.timeOptions[position]);
        int minute;
        // Worked example: position 2 selects "40", which maps to a tip of 15.
        switch (Integer.parseInt(listener.viewHolder.timeOptions[position])){
            case 30:
                minute = 10;
                break;
            case 35:
            case 40:
                minute = 15;
                break;
            case 45:
            case 50:
                minute = 20;
                break;
            default:
                minute = 10;
        }
        // The list element then gets the minutes converted back to seconds, so 40 is stored as
        // 2400, which bind divides by 60 to show 40 again.
        listener.viewHolder.timeTipText.setText(String.format(listener.viewHolder.itemView.getContext().getString(R.string.selfplaneyeview_text_001), minute));
        ((LorreVexTemplatesResp)listener.list.get(listener.position)).setTimeLimit(Integer.parseInt(listener.viewHolder.timeOptions[position])*60);
    }
}

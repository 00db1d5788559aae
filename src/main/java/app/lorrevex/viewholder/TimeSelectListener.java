/*
 * Handles a choice from the sleep-time dialog. The picked index updates the holder's time text and
 * tip line, and it writes the start and end seconds into the list item that TimeClickListener
 * points to.
 */
package app.lorrevex.viewholder;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

public class TimeSelectListener implements SelfExecuteTimeDialog.OnClickListener {
    public final TimeClickListener clickListener;

    public TimeSelectListener(TimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The picked pos indexes the holder's parallel arrays and must lie within 0 to 3. For example,
     * pos 2 shows "23:00" and stores start 82800 and end 82800 + 32400 = 115200. The tip is (82800
     * - 54000) / 3600 = 8, which matches what bind later computes from the stored end.
     */
    @Override
    public void onClick(int pos, String labels) {
        (clickListener).viewHolder.timeText.setText(clickListener.viewHolder.timeLabels[pos]);
        (clickListener).viewHolder.timeTipText.setText(String.format((clickListener).viewHolder.itemView.getContext().getString(R.string.selfplansleepview_text_001), ((clickListener).viewHolder.timeSeconds[pos] - 54000) / 3600));
        (clickListener).list.get((clickListener).pos).setTimeBetweenStart((clickListener).viewHolder.timeSeconds[pos]);
        (clickListener).list.get((clickListener).pos).setTimeBetweenEnd((clickListener).viewHolder.timeSeconds[pos] + 32400);
    }
}

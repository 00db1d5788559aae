/*
 * Applies a bedtime pick: it updates the sleep holder's time and tip texts and stores a nine-hour
 * window in the template at the stored position.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

public class SleepTimeSelectListener implements SelfExecuteTimeDialog.OnClickListener {

    public final SleepTimeClickListener clickListener;

    public SleepTimeSelectListener(SleepTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(int position, String result) {
        // position indexes both four-entry arrays, so only 0 to 3 are in range.
        this.clickListener.holder.tvTime.setText(this.clickListener.holder.timeLabels[position]);

        // For 21:00, (75600 + 32400 − 86400) / 3600 = 6, and for 24:00 the same formula gives 9.
        // This matches the hour bind derives from the end time stored just below.
        this.clickListener.holder.tvTimeTip.setText(String.format("直到次日早上%d点钟都不再使用手机",(this.clickListener.holder.timeSeconds[position]+9*60*60-24*60*60)/3600));

        ((LorreVexTemplatesResp) this.clickListener.templates.get(this.clickListener.position)).setTimeBetweenStart(this.clickListener.holder.timeSeconds[position]);
        ((LorreVexTemplatesResp) this.clickListener.templates.get(this.clickListener.position)).setTimeBetweenEnd(this.clickListener.holder.timeSeconds[position]+9*60*60);
    }
}

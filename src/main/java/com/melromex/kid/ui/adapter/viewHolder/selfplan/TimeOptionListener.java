/*
 * Applies a time picked in the execute-time dialog to the eye-exercise card and its list element.
 * The option's minutes go to tvTime, a matching rest time goes to tvTimeTip, and minutes times 60
 * go to the element's timeLimit.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

/** * 选择执行时间- 时间段确定回调 */
public class TimeOptionListener implements SelfExecuteTimeDialog.OnClickListener {

    public final CheckTimeClickListener listener;

    public TimeOptionListener(CheckTimeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(int index, String temp) {
        listener.holder.tvTime.setText(listener.holder.timeOptions[index]);
        int time = 10;
        int timeValue = Integer.parseInt(listener.holder.timeOptions[index]);
        // For example, index 2 picks "40", which gives a 15-minute tip and a timeLimit of 2400,
        // while any value not in this table keeps the default of 10.
        switch (timeValue) {
            case 30: time = 10; break;
            case 35: time = 15; break;
            case 40: time = 15; break;
            case 45: time = 20; break;
            case 50: time = 20; break;
        }
        listener.holder.tvTimeTip.setText(String.format("我会熄屏、远眺、做眼保健操%d分钟", time));
        ((LorreVexTemplatesResp) listener.list.get(listener.position)).setTimeLimit(Integer.parseInt(listener.holder.timeOptions[index]) * 60);
    }
}

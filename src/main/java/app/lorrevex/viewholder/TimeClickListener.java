/*
 * Opens a time picker dialog when the sleep-time row is tapped. It keeps the holder, list and
 * position so that TimeSelectListener, given this object, can update the views and the item after
 * a choice.
 */
package app.lorrevex.viewholder;

import android.view.View;

import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

import java.util.List;

public class TimeClickListener implements View.OnClickListener {

    public final SleepTimeViewHolder viewHolder;
    public final List<LorreVexTemplatesResp> list;
    public final int pos;

    public TimeClickListener(SleepTimeViewHolder viewHolder, List<LorreVexTemplatesResp> list, int pos) {
        this.viewHolder = viewHolder;
        this.list = list;
        this.pos = pos;
    }

    @Override
    public final void onClick(View v) {
        // A new dialog is built on each tap, and its selection callback gets this listener to
        // reach viewHolder, list and pos.
        new SelfExecuteTimeDialog(v.getContext()).setOnClickListener(new TimeSelectListener(this)).initView(v.getContext(), 4).show();
    }
}

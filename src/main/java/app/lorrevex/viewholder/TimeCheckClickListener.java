/*
 * Opens the time dialog for a self-execute time row. It passes the choice to
 * TimeOptionSelectListener, which reaches the holder, list and position through the public final
 * fields stored here.
 */
package app.lorrevex.viewholder;

import android.view.View;

import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

import java.util.List;

public class TimeCheckClickListener implements View.OnClickListener {

    public final SelfExecuteTimeViewHolder viewHolder;
    public final List list;
    public final int position;

    public TimeCheckClickListener(SelfExecuteTimeViewHolder viewHolder, List list, int position) {
        this.viewHolder = viewHolder;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each tap, with the selection listener attached before show.
        new SelfExecuteTimeDialog(view.getContext()).setOnClickListener(new TimeOptionSelectListener(this))
                .initView(view.getContext(), 3).show();
    }
}

/*
 * Opens the time dialog for a school phone row and passes the choice to
 * SchoolTimeOptionSelectListener. That listener reaches the holder, list and position through the
 * public final fields stored here.
 */
package app.lorrevex.viewholder;

import android.view.View;

import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

import java.util.List;

public class SchoolTimeCheckClickListener implements View.OnClickListener {

    public final SchoolPhoneViewHolder viewHolder;
    public final List list;
    public final int position;

    public SchoolTimeCheckClickListener(SchoolPhoneViewHolder viewHolder, List list, int position) {
        this.viewHolder = viewHolder;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on each tap, with the selection listener attached before show.
        new SelfExecuteTimeDialog(view.getContext()).setOnClickListener(new SchoolTimeOptionSelectListener(this))
                .initView(view.getContext(), 5).show();
    }
}

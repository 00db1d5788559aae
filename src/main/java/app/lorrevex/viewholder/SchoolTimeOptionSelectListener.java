/*
 * Applies a choice from the time dialog to a school phone row. It sets the row's label text and
 * the data type of the list element the row stands for.
 */
package app.lorrevex.viewholder;

import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

public class SchoolTimeOptionSelectListener implements SelfExecuteTimeDialog.OnClickListener {

    public final SchoolTimeCheckClickListener listener;

    public SchoolTimeOptionSelectListener(SchoolTimeCheckClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(int position, String time) {
        // position indexes phoneOptions, so the dialog must report 0 or 1.
        listener.viewHolder.timeText.setText(listener.viewHolder.phoneOptions[position]);
        // Position 0 stores data type 4, and any other position stores 5.
        if (position == 0) {
            ((LorreVexTemplatesResp) listener.list.get(listener.position)).setDataType(4);
        } else {
            ((LorreVexTemplatesResp) listener.list.get(listener.position)).setDataType(5);
        }
    }
}

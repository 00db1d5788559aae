/*
 * Applies a pick from the school time dialog: it shows the picked label in the holder and records
 * a data type on the template at the stored position.
 */
package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.view.SelfExecuteTimeDialog;

public class SchoolTimeSelectListener implements SelfExecuteTimeDialog.OnClickListener {

    public final SchoolTimeClickListener clickListener;

    public SchoolTimeSelectListener(SchoolTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(int position, String result) {
        // position indexes the two-entry timeOptions, so only 0 and 1 are in range; any other
        // value throws.
        this.clickListener.holder.tvTime.setText(this.clickListener.holder.timeOptions[position]);
        ((LorreVexTemplatesResp) this.clickListener.templates.get(this.clickListener.position)).setDataType(position==0?4:5);
    }
}

/*
 * Shows clock-in entries in a RecyclerView, one item_mine_clock row per ClockEntity. bindItem
 * first resets every view that depends on status to a default state. A switch on the entity's
 * status then reveals that status's layout and sets the badge text, background and color. Status 1
 * also fills a detail area with a school-scope badge, the address or modification message, and an
 * icon chosen by clock-in type. Row taps go through dispatchClick, which forwards only entries
 * with status 0 or 2 to the OnClockClickListener. The last row hides its connector lines.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class ClockAdapter extends RecyclerView.Adapter {

    /**
     * Read by position in bindItem and for the item count, so every element must be a ClockEntity.
     */
    public List items;

    public OnClockClickListener listener;

    public interface OnClockClickListener {
        void onClockClick(ClockEntity item);
    }

    public class ClockViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout normalLayout;

        public LinearLayout nowLayout;

        public TextView nameTime;

        public TextView nameTimeSub;

        public TextView status;

        public LinearLayout lineTop;

        public LinearLayout lineBottom;

        public LinearLayout getOutLayout;

        public LinearLayout msgLayout;

        public ImageView labelIcon;

        public TextView schoolStatus;

        public TextView address;

        public ClockViewHolder(@NonNull View itemView) {
            super(itemView);
            normalLayout = itemView.findViewById(R.id.llNormal);
            nowLayout = itemView.findViewById(R.id.llNow);
            nameTime = itemView.findViewById(R.id.tvMsg);
            nameTimeSub = itemView.findViewById(R.id.tvMsg1);
            status = itemView.findViewById(R.id.tvStatus);
            lineTop = itemView.findViewById(R.id.line);
            lineBottom = itemView.findViewById(R.id.line1);
            getOutLayout = itemView.findViewById(R.id.llGetout);
            msgLayout = itemView.findViewById(R.id.llMsg);
            labelIcon = itemView.findViewById(R.id.ivLabel);
            schoolStatus = itemView.findViewById(R.id.tvSchoolStatus);
            address = itemView.findViewById(R.id.tvAddress);
        }
    }

    public ClockAdapter(List items, OnClockClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Only status 0 and 2 reach the listener, and a null listener is ignored. Taps on rows with
     * any other status do nothing, and the view argument is not used.
     */
    public final void dispatchClick(ClockEntity item, View v) {
        if (item.getStatus() == 0 || item.getStatus()==2) {
            if (listener != null) {
                listener.onClockClick(item);
            }
        }
    }

    /**
     * Called from onBindViewHolder for each position. Rows are recycled, so every view that any
     * status branch changes is reset before the switch.
     */
    public void bindItem(@NonNull ClockViewHolder holder, final int position) {
        ClockEntity entity = (ClockEntity)items.get(position);
        holder.itemView.setOnClickListener((v) -> dispatchClick(entity, v));
        // Both title views get the same "name   start-end" text, with three spaces after the name.
        // Only one of normalLayout and nowLayout is made visible for each status, so either one
        // may be the one shown.
        holder.nameTime.setText(entity.getName() + "   " + DateTransUtils.convertSecToTimeHmString(entity.getStartTime()) + "-" + DateTransUtils.convertSecToTimeHmString(entity.getEndTime()));


        holder.nameTimeSub.setText(entity.getName() + "   " + DateTransUtils.convertSecToTimeHmString(entity.getStartTime()) + "-" + DateTransUtils.convertSecToTimeHmString(entity.getEndTime()));
        // Sets the default badge background and colors and the default visibility of each optional
        // section. Each case below overrides only what differs, so without this block a recycled
        // row could keep another status's look.
        holder.status.setBackground(holder.itemView.getContext().getDrawable(R.drawable.view_mineclock_lable_g));
        holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.kid_text_color_2));
        holder.nameTime.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_color_light_2));
        holder.status.setVisibility(View.VISIBLE);
        holder.getOutLayout.setVisibility(View.GONE);
        holder.msgLayout.setVisibility(View.GONE);
        holder.normalLayout.setVisibility(View.GONE);
        holder.nowLayout.setVisibility(View.GONE);
        switch (entity.getStatus()) {
            // Status -2 shows the normal layout with no badge and with the title in the darker kid
            // text color.
            case -2:
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                holder.nameTime.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.kid_text_color_2));
                break;
            // Status -1 is the only case that uses nowLayout.
            case -1:
                holder.nowLayout.setVisibility(View.VISIBLE);
                holder.status.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_out));
                holder.status.setText(holder.itemView.getContext().getString(R.string.item_mine_clock_text_002));
                holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_bt_color));
                break;
            // Statuses 0 and 2 show the getOutLayout section, and they are the only statuses that
            // dispatchClick forwards. Status 2 keeps the default gray badge and only sets its own
            // text.
            case 0:
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.getOutLayout.setVisibility(View.VISIBLE);
                holder.status.setBackground(holder.itemView.getContext().getDrawable(R.drawable.view_mineclock_lable_g));
                holder.status.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_007));
                holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.clock_not));
                break;
            case 2:
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.getOutLayout.setVisibility(View.VISIBLE);
                holder.status.setText(holder.itemView.getContext().getString(R.string.clockadapter_text_001));
                break;
            // Status 1 shows the detail line. When a clock-in time is present it is appended to
            // the badge text after one space, as the label followed by " " and the result of
            // DateTransUtils.getTime.
            case 1:
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.msgLayout.setVisibility(View.VISIBLE);
                holder.schoolStatus.setVisibility(View.VISIBLE);
                String getTime = "";
                if (!TextUtils.isEmpty(entity.getClockinTime())) {
                    getTime = " " + DateTransUtils.getTime(entity.getClockinTime());
                }
                // schoolScope is compared as a string. "1" gives the green in-scope badge, "0" the
                // out-of-scope badge, and any other value, including null, hides the badge.
                if ("1".equals(entity.getSchoolScope())) {
                    holder.schoolStatus.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_in));
                    holder.schoolStatus.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_010));
                    holder.schoolStatus.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.kid_text_color_g));
                } else if ("0".equals(entity.getSchoolScope())) {
                    holder.schoolStatus.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_out));
                    holder.schoolStatus.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_002));
                    holder.schoolStatus.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_bt_color));
                } else {
                    holder.schoolStatus.setVisibility(View.GONE);
                }
                // modifyStatus 0 shows the address, while 1, 2 and any other value show the
                // modification message. Each falls back to its own default string when its text is
                // null or empty.
                if (entity.getModifyStatus() == 0) {
                    String text = holder.itemView.getContext().getString(R.string.clockstatlistitem_location_text_001);
                    if (!TextUtils.isEmpty(entity.getAddress())) {
                        text = entity.getAddress();
                    }
                    holder.address.setText(text);
                } else if (entity.getModifyStatus() == 1) {
                    String text = holder.itemView.getContext().getString(R.string.clockstatlistitem_text_001);
                    if (!TextUtils.isEmpty(entity.getModifyMsg())) {
                        text = entity.getModifyMsg();
                    }
                    holder.address.setText(text);
                } else if (entity.getModifyStatus() == 2) {
                    String text = holder.itemView.getContext().getString(R.string.clockstatlistitem_text_002);
                    if (!TextUtils.isEmpty(entity.getModifyMsg())) {
                        text = entity.getModifyMsg();
                    }
                    holder.address.setText(text);
                } else {
                    String text = holder.itemView.getContext().getString(R.string.clockstatlistitem_text_003);
                    if (!TextUtils.isEmpty(entity.getModifyMsg())) {
                        text = entity.getModifyMsg();
                    }
                    holder.address.setText(text);
                }

                // Clock-in type 2 uses the gray Wi-Fi icon, and every other type uses the location
                // icon.
                if (entity.getClockinType() == 2) {
                    holder.labelIcon.setImageDrawable(holder.itemView.getContext().getDrawable(R.mipmap.icon_wifi_gray));
                } else {
                    holder.labelIcon.setImageDrawable(holder.itemView.getContext().getDrawable(R.mipmap.icon_location));
                }

                holder.status.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_in));
                holder.status.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_009) + getTime);
                holder.status.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.kid_text_color_g));
                break;
            // Statuses 3 and 4 change only the badge text and keep the default badge style.
            case 3:
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.status.setText(holder.itemView.getContext().getString(R.string.activity_clock_total_text_002));
                break;
            case 4:
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.status.setText(holder.itemView.getContext().getString(R.string.fragment_mine_usedata_text_004));
                break;
            // Any other status keeps only the reset defaults, with neither normalLayout nor
            // nowLayout made visible.
            default:
                break;
        }

        // Example: with 5 items, position 4 sets both lines to INVISIBLE, which keeps their space
        // in the layout, while positions 0 to 3 show them.
        if (position == items.size() - 1) {
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.lineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ClockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_clock, parent, false);
        return new ClockViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ClockViewHolder)holder, position);
    }
}

/*
 * Shows attendance records in a RecyclerView, one row per element of items, each cast to
 * ClockStatAttendanceListResp.Databean when bound. onBindViewHolder hands every row to bindItem.
 * bindItem fills the title from the name and the start and end times, resets the reused row's
 * badges and address, and picks a clock-in type icon. It then styles the status badge, the school
 * badge and the address line according to the record's status code. Taps go through onItemClick,
 * which passes the record to the ClickListener only for statuses 0 and 2.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.ClockStatAttendanceListResp;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class ClockStatAdapter2 extends RecyclerView.Adapter {

    /**
     * Raw list kept by reference. bindItem casts each element to Databean, so an element of
     * another type throws ClassCastException only when its row is bound. After changing the list,
     * the caller has to call a notify method for the rows to update.
     */
    public List items;
    /**
     * May be null; onItemClick checks for null before calling it.
     */
    public ClickListener listener;

    public ClockStatAdapter2(
            List items,
            ClickListener listener
    ) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ClockStatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // leaving RecyclerView to attach the row itself.
        ClockStatViewHolder viewHolder = new ClockStatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_stat_list_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates a ClockStatViewHolder for every
        // viewType.
        bindItem((ClockStatViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // items must be non-null; its size is the number of positions RecyclerView binds.
        return items.size();
    }

    public void bindItem(@NonNull ClockStatViewHolder holder, int position) {
        ClockStatAttendanceListResp.Databean item = (ClockStatAttendanceListResp.Databean) items.get(position);

        // A fresh listener is set on each bind and captures this position's record, so a recycled
        // holder reports the record it now shows rather than an earlier one.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(item, v);
        });

        // Title is the name, three spaces, then the start and end values passed through
        // DateTransUtils.convertSecToTimeHmString and joined by "-".
        holder.titleView.setText(item.getName() + "   " + DateTransUtils.convertSecToTimeHmString(item.getStartTime()) + "-" + DateTransUtils.convertSecToTimeHmString(item.getEndTime()));
        // Reset the status styling and the address, and hide both badges before the switch. Holders
        // are reused, so anything an earlier row made visible or recoloured would otherwise carry over.
        holder.statusView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.view_mineclock_lable_g));
        holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.kid_text_color_2));
        holder.statusView.setVisibility(View.GONE);
        holder.schoolStatusView.setVisibility(View.GONE);
        holder.addressView.setText("");

        // Made visible first because the last branch hides it. Type 2 shows the wifi icon, type 1
        // the location icon, and any other value hides the label.
        holder.labelView.setVisibility(View.VISIBLE);
        if (item.getClockinType() == 2) {
            holder.labelView.setImageDrawable(holder.itemView.getContext().getDrawable(R.mipmap.icon_wifi_gray));
        } else if (item.getClockinType() == 1) {
            holder.labelView.setImageDrawable(holder.itemView.getContext().getDrawable(R.mipmap.icon_location));
        } else {
            holder.labelView.setVisibility(View.GONE);
        }

        // Status codes: -1 and 0 show the status badge with their own text, background and colour.
        // 1 shows both badges and an address line. -2 keeps the badge hidden. 2, 3 and 4 show the
        // badge with text only. Any other value leaves the row as reset above: both badges hidden
        // and the address empty.
        switch (item.getStatus()) {
            case -1:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_out));
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.item_mine_clock_text_002));
                holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_bt_color));
                break;
            case 1:
                holder.schoolStatusView.setVisibility(View.VISIBLE);
                // Scope 1 gives the school badge the in-school shape and green text; scope 0 gives
                // it the out shape in the main button colour.
                if (1 == item.getSchoolScope()) {
                    holder.schoolStatusView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_in));
                    holder.schoolStatusView.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_010));
                    holder.schoolStatusView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.kid_text_color_g));

                } else if (item.getSchoolScope() == 0) {
                    holder.schoolStatusView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_out));
                    holder.schoolStatusView.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_002));
                    holder.schoolStatusView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.main_bt_color));
                }

                // modifyStatus 0 shows the record's address. Statuses 1, 2 and any other value
                // show modifyMsg instead, each with its own fallback string. TextUtils.isEmpty
                // treats null and "" alike, so either one selects the fallback.
                if (item.getModifyStatus() == 0) {
                    holder.addressView.setText(TextUtils.isEmpty(item.getAddress()) ? holder.itemView.getContext().getString(R.string.clockstatlistitem_location_text_001) : item.getAddress());
                } else if (item.getModifyStatus() == 1) {
                    holder.addressView.setText(TextUtils.isEmpty(item.getModifyMsg()) ? holder.itemView.getContext().getString(R.string.clockstatlistitem_text_001) : item.getModifyMsg());
                } else if (item.getModifyStatus() == 2) {
                    holder.addressView.setText(TextUtils.isEmpty(item.getModifyMsg()) ? holder.itemView.getContext().getString(R.string.clockstatlistitem_text_002) : item.getModifyMsg());
                } else {
                    holder.addressView.setText(TextUtils.isEmpty(item.getModifyMsg()) ? holder.itemView.getContext().getString(R.string.clockstatlistitem_text_003) : item.getModifyMsg());
                }

                // Applied after the address step; uses the same green in-shape styling as a school
                // badge with scope 1.
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_in));
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_009));
                holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.kid_text_color_g));
                break;
            case -2:
                // Hidden here as well as by the reset, so -2 rows never show the status badge.
                holder.statusView.setVisibility(View.GONE);
                break;
            // Unlike status 1, the school badge stays hidden here and the address line always
            // shows the address, with a placeholder string when it is empty.
            case 0:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_school_clock_out));
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_007));
                holder.statusView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.clock_not));

                if (TextUtils.isEmpty(item.getAddress())) {
                    holder.addressView.setText(holder.itemView.getContext().getString(R.string.clockstatlistitem_location_text_001));
                } else {

                    holder.addressView.setText(item.getAddress());

                }
                break;
            case 2:
                // Only visibility and text change for 2, 3 and 4, so the badge keeps the grey
                // background and text colour set by the reset.
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.clockadapter_text_001));
                break;
            case 3:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.activity_clock_total_text_002));
                break;
            case 4:
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(holder.itemView.getContext().getString(R.string.fragment_mine_usedata_text_004));
                break;
        }
    }

    /**
     * Only statuses 0 and 2 reach the listener; taps on rows with any other status do nothing.
     */
    public final void onItemClick(ClockStatAttendanceListResp.Databean item, View v) {
        if (item.getStatus() == 0 || item.getStatus() == 2) {
            if (listener != null) listener.onItemSelected(item);
        }
    }

    /**
     * Receives the bound record itself rather than its position.
     */
    public interface ClickListener {
        void onItemSelected(ClockStatAttendanceListResp.Databean item);
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. Its views are found once per
     * holder, so bindItem does not search the view tree on every bind.
     */
    public class ClockStatViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView statusView;
        public TextView schoolStatusView;
        public ImageView labelView;
        public TextView addressView;

        public ClockStatViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            statusView = itemView.findViewById(R.id.tvStatus);
            labelView = itemView.findViewById(R.id.ivLabel);
            schoolStatusView = itemView.findViewById(R.id.tvSchoolStatus);
            addressView = itemView.findViewById(R.id.tvAddress);
        }
    }

}

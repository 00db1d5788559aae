package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

/**
 * Lists clock entries. Each status sets its own icon, text, background and text colours.
 */
public class ClockAdapter2 extends RecyclerView.Adapter {

    public List<ClockEntity> items;

    public OnClockClickListener listener;

    public ClockAdapter2(List<ClockEntity> items, OnClockClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ClockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock, parent, false);
        return new ClockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClockViewHolder viewHolder = (ClockViewHolder) holder;
        ClockEntity item = items.get(position);
        viewHolder.titleText.setText(item.getName());
        // The click callback gets the item and the position captured at bind time.
        if (listener != null) {
            viewHolder.itemView.setOnClickListener(v -> {
                listener.onClockClick(item, position);
            });
        }
        // Handled statuses are -2 to 4. Every case resets background, icon visibility and both
        // text colours because holders are recycled. Any other status changes only the title and
        // click handler and keeps the rest of the previous binding.
        switch (item.getStatus()) {
            case -2:
                viewHolder.statusIcon.setVisibility(View.GONE);
                // Status -2 shows the entry's start and end times joined by "-" instead of a
                // label, and has no icon.
                viewHolder.statusText.setText(DateTransUtils.convertSecToTimeHmString(item.getStartTime()) + "-" + DateTransUtils.convertSecToTimeHmString(item.getEndTime()));
                viewHolder.root.setBackgroundResource(R.drawable.shape_clock_other_bg);
                viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.text_color_light_1));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;
            case -1:
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                // -1 is the only status with the highlighted background and white title and status
                // text.
                viewHolder.statusIcon.setImageResource(R.mipmap.icon_clock_now);
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.item_mine_clock_text_002));
                viewHolder.root.setBackgroundResource(R.drawable.shape_clock_now_bg);
                viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.white));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.white));
                break;
            case 0:
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.mipmap.icon_notclock);
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.activity_clock_statistical_text_007));
                viewHolder.root.setBackgroundResource(R.drawable.shape_clock_other_bg);
                viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.text_color_light_1));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;
            case 1:
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageResource(R.mipmap.icon_haveclock);
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.activity_clock_statistical_text_009));
                viewHolder.root.setBackgroundResource(R.drawable.shape_clock_other_bg);
                viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.text_color_light_1));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;
            case 2:
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                // Status 2 reuses the status 1 icon and differs only in its label.
                viewHolder.statusIcon.setImageResource(R.mipmap.icon_haveclock);
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.clockadapter_text_001));
                viewHolder.root.setBackgroundResource(R.drawable.shape_clock_other_bg);
                viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.text_color_light_1));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;
            case 3:
                // In statuses 3 and 4 the icon is hidden. The image set below is only visible if
                // another path makes the icon visible.
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.activity_clock_total_text_002));
                viewHolder.statusIcon.setImageResource(R.mipmap.icon_clock_leave);
                viewHolder.root.setBackgroundResource(R.drawable.shape_clock_other_bg);
                viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.text_color_light_1));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;
            case 4:
                viewHolder.statusIcon.setVisibility(View.GONE);
                viewHolder.statusText.setText(viewHolder.itemView.getContext().getString(R.string.fragment_mine_usedata_text_004));
                viewHolder.statusIcon.setImageResource(R.mipmap.icon_clock_leave);
                viewHolder.root.setBackgroundResource(R.drawable.shape_clock_other_bg);
                viewHolder.titleText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.text_color_light_1));
                viewHolder.statusText.setTextColor(viewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ClockViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout root;
        public ImageView statusIcon;

        public TextView titleText;
        public TextView statusText;

        public ClockViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            titleText = itemView.findViewById(R.id.tvTitle);
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }

    public interface OnClockClickListener {

        void onClockClick(ClockEntity entity, int position);
    }
}

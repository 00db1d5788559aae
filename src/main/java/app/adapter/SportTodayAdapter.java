/*
 * Shows one row per sport record of the day, with a 1-based index, total, speed, duration and an
 * optional pass icon. bindItem formats the total and speed differently depending on motion type,
 * hides the divider under the last row, and shows the status icon only for records tied to a plan.
 * Any exception during binding is caught and printed, so a failing row keeps whatever its views
 * already held.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.SportTodayResp;
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

/*
  当天运动记录
 */
public class SportTodayAdapter extends RecyclerView.Adapter {

    public List<SportTodayResp> items;

    public SportTodayAdapter(List<SportTodayResp> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_today, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);
    }

    public void bindItem(ViewHolder2 holder, int position) {
        try {
            SportTodayResp data = items.get(position);
            // Positions are 0-based, so the first row shows "1".
            holder.position.setText(String.valueOf(position + 1));

            // With 4 items, only position 3 hides its divider. The other rows set it visible
            // again, which recycled rows need.
            if (position == items.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // For type 1 the value is cast to int before formatting, which drops the fraction, so
            // 1234.9 shows as 1234. Other types print one decimal with a km suffix, so 3.46
            // becomes "3.5km", with the decimal separator following the default locale.
            if (data.getMotionType() == 1) {
                holder.total.setText(String.format(holder.itemView.getContext().getString(R.string.sporthomeactivity_text_004), (int) data.getMotionValue()));
                holder.speed.setText(String.format(holder.itemView.getContext().getString(R.string.sporttodayadapter_text_001), data.getMotionSpeed()));
            } else {
                holder.total.setText(String.format("%.1fkm", data.getMotionValue()));
                holder.speed.setText(TimeUtils.getSpeedTime(data.getMotionSpeed()));
            }

            holder.time.setText(TimeUtils.getSportTime2(data.getUseTime()));

            // A planRecordId of 0 or less hides the icon. A positive id shows it, with status 0
            // loading one image and any other status loading the other.
            if (data.getPlanRecordId() > 0) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (data.getStatus() == 0) {
                    Glide.with(holder.statusIcon.getContext()).load(R.mipmap.icon_sport_pass).into(holder.statusIcon);
                } else {
                    Glide.with(holder.statusIcon.getContext()).load(R.mipmap.icon_sport_not_pass).into(holder.statusIcon);
                }

            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public TextView position;
        public TextView speed;
        public TextView total;
        public ImageView statusIcon;
        public TextView time;
        public View divider;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.vLine);
            position = itemView.findViewById(R.id.tvPosition);
            total = itemView.findViewById(R.id.tvTotal);
            time = itemView.findViewById(R.id.tvTime);
            speed = itemView.findViewById(R.id.tvSpeed);
            statusIcon = itemView.findViewById(R.id.ivStatus);
        }
    }
}

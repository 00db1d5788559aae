/*
 * Lists IllegalEntity.Data records in one of two layouts, chosen by whether the record has an
 * address. Records without an address show a fixed title with start and expiry times, and a status
 * icon based on getStatus. Records with an address show a title based on getViolationType, the
 * address, the violation time, and a status icon based on getOriginId. Every row passes its record
 * to the optional click listener.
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
import com.melromex.kid.entity.IllegalEntity;

import java.util.List;

public class MineIllegalAdapter extends RecyclerView.Adapter {

    public List<IllegalEntity.Data> items;
    public OnItemClickListener listener;

    public MineIllegalAdapter(List<IllegalEntity.Data> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_illegal, parent, false);
        return new ViewHolder2(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);
    }

    public void bindItem(ViewHolder2 holder, int position) {
        IllegalEntity.Data data = items.get(position);
        holder.itemView.setOnClickListener((view) -> {
            onItemClicked(data, view);
        });

        // TextUtils.isEmpty is true for both null and "", so a missing address and an empty one
        // take the same branch.
        if (TextUtils.isEmpty(data.getAddress())) {
            holder.name.setText(holder.itemView.getContext().getString(R.string.activity_clock_details_text_001));
            // Labels and values are joined by plain concatenation, so whatever getEffectiveTime
            // and getExpireTime return appears as-is after the localized prefix.
            holder.startTime.setText(holder.itemView.getContext().getString(R.string.activity_clock_details_start_time_text_001) + data.getEffectiveTime());
            holder.endTime.setText(holder.itemView.getContext().getString(R.string.activity_clock_details_end_time_text_001) + data.getExpireTime());
            // A status of 0 picks one icon and any other value picks the other. Both branches set
            // the image, so a recycled row never keeps the previous record's icon.
            if (data.getStatus() == 0) {
                holder.statusIcon.setImageResource(R.mipmap.icon_illegal_detail_lable);
            } else {
                holder.statusIcon.setImageResource(R.mipmap.icon_illegal_clear);
            }

        } else {
            // Only a violation type of 0 gets the first title, and every other value shares the
            // second.
            if (data.getViolationType() == 0) {
                holder.name.setText(holder.itemView.getContext().getString(R.string.fragment_mine_illegal_text_003));
            } else {
                holder.name.setText(holder.itemView.getContext().getString(R.string.mineillegaladapter_text_001));
            }

            // In this branch the startTime and endTime views carry the address and the violation
            // time instead of the validity period.
            holder.startTime.setText(holder.itemView.getContext().getString(R.string.mineillegaladapter_text_002) + data.getAddress());
            holder.endTime.setText(holder.itemView.getContext().getString(R.string.mineillegaladapter_time_text_001) + data.getViolationTime());
            // The icon choice here depends on getOriginId being 0, not on getStatus as in the
            // branch without an address.
            if (data.getOriginId() == 0) {
                holder.statusIcon.setImageResource(R.mipmap.icon_illegal_detail_lable);
            } else {
                holder.statusIcon.setImageResource(R.mipmap.icon_illegal_clear);
            }

        }


    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void onItemClicked(IllegalEntity.Data data, View view) {
        // The listener is set on the whole row, and this call is skipped when no listener was
        // supplied.
        if (listener != null) listener.onItemClick(data);
    }


    public interface OnItemClickListener {
        void onItemClick(IllegalEntity.Data data);
    }


    public class ViewHolder2 extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView startTime;
        public TextView endTime;
        public ImageView statusIcon;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            startTime = itemView.findViewById(R.id.tvStartTime);
            endTime = itemView.findViewById(R.id.tvEndTime);
            statusIcon = itemView.findViewById(R.id.ivStatus);
        }
    }

}

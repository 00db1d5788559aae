/*
 * Binds a list of ClockEntity records into item_clock_total rows that show a time span, a message
 * and a divider. onBindViewHolder casts the holder and hands it to bindEntity. The message text
 * depends on each entity's status and on the adapter-wide mode field set through setMode.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockEntity;

import java.util.List;

public class ClockTotalAdapter extends RecyclerView.Adapter {

    public List<ClockEntity> entities;
    public ClockTotalCallback listener;

    public ClockTotalAdapter(List<ClockEntity> entities, ClockTotalCallback listener) {
        this.entities = entities;
        this.listener = listener;
    }

    public interface ClockTotalCallback {
        void onClick(ClockEntity entity);
    }

    // 0 显示名称，1 和 2 显示固定文案
    public int mode = 0;

    /**
     * Only stores the value, so rows already on screen keep their old text until they are bound
     * again.
     */
    public void setMode(int mode) { this.mode = mode; }

    @NonNull
    @Override
    public ClockTotalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_total, parent, false);
        return new ClockTotalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ClockTotalViewHolder clockHolder = (ClockTotalViewHolder) holder;
        bindEntity(clockHolder, position);
    }

    public void bindEntity(ClockTotalViewHolder holder, int position) {
        ClockEntity entity = entities.get(position);
        // The label is statDate minus its last three characters, a dash, then the part of endDate
        // after its first space minus its last three characters; an endDate of "X 09:45:00"
        // contributes "09:45". endDate needs a space, and both parts need at least three
        // characters, or this throws.
        holder.time.setText(entity.getStatDate().substring(0, entity.getStatDate().length() -3)
                + "-" +
                entity.getEndDate().split(" ")[1].substring(0, entity.getEndDate().split(" ")[1].length() -3));
        // This is the default text, and it stays when status is not 2 and mode is outside 0 to 2.
        holder.message.setText(entity.getName());
        // Status 2 takes precedence over mode.
        if (entity.getStatus()==2){
            holder.message.setText(holder.itemView.getContext().getString(R.string.clockadapter_text_001));
        } else {
            if (mode == 0) {
                holder.message.setText(entity.getName());
            } else if (mode == 1) {
                holder.message.setText(holder.itemView.getContext().getString(R.string.activity_clock_total_text_001));
            } else if (mode == 2) {
                holder.message.setText(holder.itemView.getContext().getString(R.string.activity_clock_total_text_002));
            }
        }

        // The divider is hidden only on the last row, so with 4 entities only position 3 hides it;
        // the else branch restores it on recycled holders.
        if (position == entities.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public class ClockTotalViewHolder extends RecyclerView.ViewHolder {

        public TextView message;
        public TextView time;
        public View line;

        public ClockTotalViewHolder(View v) {
            super(v);
            line = v.findViewById(R.id.line);
            message = v.findViewById(R.id.tvMsg);
            time = v.findViewById(R.id.tvTime);
        }
    }
}

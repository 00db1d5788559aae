package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseRecordEntity;

import java.util.List;

/**
 * Promise plans with their send time, number of promises and a status label worded as on the
 * details screen. Taps reach the listener only while enabled.
 */
public class PromiseRecordAdapter extends RecyclerView.Adapter {
    public List<PromiseRecordEntity> records;
    public clickListener listener;
    public boolean enabled = true;

    public PromiseRecordAdapter(List<PromiseRecordEntity> records, clickListener listener) {
        this.records = records;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promise_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((RecordViewHolder) holder, position);
    }

    public void bindItem(RecordViewHolder holder, int position) {
        PromiseRecordEntity record = records.get(position);
        holder.timeText.setText(record.createTime);
        holder.countText.setText(record.promiseNum + holder.itemView.getContext().getString(R.string.promiserecorddetailsactivity_text_006));
        holder.statusText.setText(holder.itemView.getContext().getString(getStatusText(record)));
        // Plans still waiting (status 0) or running (1) are drawn in the strong colour.
        holder.statusText.setTextColor(holder.itemView.getContext().getColor(record.status == 0 || record.status == 1
                ? R.color.app_color_strong : record.status == 2 ? R.color.text_color_green : R.color.text_color_1));
        holder.itemView.setOnClickListener(v -> {
            if (enabled && listener != null) {
                listener.onItemClick(record, position);
            }
        });
    }

    /**
     * 0 waits for a signature: the child's own when a parent sent it (initiatorType 0), else the
     * parent's; 1 is running, 2 ended and 3 stopped.
     */
    public static int getStatusText(PromiseRecordEntity record) {
        switch (record.status) {
            case 0:
                return record.initiatorType == 0 ? R.string.item_promise_record_text_002 : R.string.promiserecorddetailsactivity_text_008;
            case 1:
                return R.string.activity_promise_now_details_text_004;
            case 2:
                return R.string.activity_promise_record_details_text_004;
            default:
                return R.string.promiserecorddetailsactivity_end_text_001;
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface clickListener {
        void onItemClick(PromiseRecordEntity entity, int position);
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView countText;
        public TextView statusText;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tvTime);
            countText = itemView.findViewById(R.id.tvMsg);
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }
}

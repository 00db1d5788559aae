/*
 * Lists ViolationRecordResp.DataBean records in a RecyclerView. Each row shows a fixed name, the
 * start and end times of the record's segment, and a fixed icon. onBindViewHolder casts to
 * RecordViewHolder and bindItem fills the row. A tap anywhere on the row passes its record through
 * handleItemClick to the optional OnRecordClickListener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.ViolationRecordResp;
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

public class ViolationRecordAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * Held by reference; the count and each bind read it directly, so a caller that changes it
     * must notify the adapter.
     */
    public List<ViolationRecordResp.DataBean> records;

    /**
     * May be null; row taps are then ignored.
     */
    public OnRecordClickListener listener;

    public ViolationRecordAdapter(List<ViolationRecordResp.DataBean> records, OnRecordClickListener listener) {
        this.records = records;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_illegal, parent, false));
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView startTimeView;
        public TextView endTimeView;
        public ImageView statusIcon;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            startTimeView = itemView.findViewById(R.id.tvStartTime);
            endTimeView = itemView.findViewById(R.id.tvEndTime);
            statusIcon = itemView.findViewById(R.id.ivStatus);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast is valid because onCreateViewHolder only creates RecordViewHolder.
        bindItem((RecordViewHolder) holder, i);
    }

    public void bindItem(RecordViewHolder viewHolder, int position) {
        ViolationRecordResp.DataBean bean = records.get(position);
        // Captures this bind's record, so a recycled row reports the item it now shows.
        viewHolder.itemView.setOnClickListener(v -> handleItemClick(bean, v));
        // The name and icon come from fixed resources and are the same for every row; only the
        // times vary.
        viewHolder.nameView.setText(viewHolder.itemView.getContext().getString(R.string.activity_clock_details_text_001));
        // The label string and the TimeUtils.getTime text are joined here with no separator added.
        viewHolder.startTimeView.setText(viewHolder.itemView.getContext().getString(R.string.activity_clock_details_start_time_text_001) + TimeUtils.getTime(bean.getSegmentStartTime()));
        viewHolder.endTimeView.setText(viewHolder.itemView.getContext().getString(R.string.activity_clock_details_end_time_text_001) + TimeUtils.getTime(bean.getSegmentEndTime()));
        viewHolder.statusIcon.setImageResource(R.mipmap.icon_illegal_detail_lable);
    }

    /**
     * Forwards only the record; the row's position is not passed on.
     */
    public final void handleItemClick(ViolationRecordResp.DataBean bean, View v) {
        if (listener != null) {
            listener.onRecordClick(bean);
        }
    }

    public interface OnRecordClickListener {
        void onRecordClick(ViolationRecordResp.DataBean bean);
    }

}

/*
 * Lists ViolationUsingAppRecord entries in item_illegal_details rows with an app icon, the app
 * name and a formatted use time. bindRecord wires each row's tap to onRecordClick, which passes
 * the record to AppRecordClickListener when one is set. Icons load through Glide with an error
 * image.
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
import com.melromex.kid.network.response.ViolationRecordResp.ViolationUsingAppRecord;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class ViolationDetailsAdapter extends RecyclerView.Adapter {

    public List<ViolationUsingAppRecord> records;
    public AppRecordClickListener listener;

    public ViolationDetailsAdapter(List<ViolationUsingAppRecord> records, AppRecordClickListener listener) {
        this.records = records;
        this.listener = listener;
    }

    public interface AppRecordClickListener {
        void onRecordSelected(ViolationUsingAppRecord record);
    }

    /**
     * With no listener set, a tap does nothing. The record is passed without its position, and the
     * View argument is unused.
     */
    public final void onRecordClick(ViolationUsingAppRecord record, View v) {
        if (listener != null) {
            listener.onRecordSelected(record);
        }
    }

    @Override
    public int getItemCount() {
        // records must be non-null, and its size is the row count.
        return records.size();
    }

    @Override
    public ViolationDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_illegal_details, parent, false);
        return new ViolationDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViolationDetailsViewHolder detailsViewHolder = (ViolationDetailsViewHolder) holder;
        bindRecord(detailsViewHolder, position);
    }

    public void bindRecord(ViolationDetailsViewHolder holder, int position) {
        ViolationUsingAppRecord record = records.get(position);

        // The record object, not the position, is captured, so the callback gets the entity bound
        // to this row.
        holder.itemView.setOnClickListener(v -> onRecordClick(record, v));
        // home_noappuse is drawn when the icon source fails to load.
        Glide.with(holder.itemView.getContext()).load(record.getAppIcon()).error(R.mipmap.home_noappuse).into(holder.icon);
        holder.appName.setText(record.getAppName());
        // getUseTime() is turned into display text by DateTransUtils.convertSecToTimeString.
        holder.time.setText(DateTransUtils.convertSecToTimeString(record.getUseTime()));
    }

    public class ViolationDetailsViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView appName;
        public TextView time;

        public ViolationDetailsViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.ivType);
            appName = v.findViewById(R.id.tvAppName);
            time = v.findViewById(R.id.tvTime);
        }
    }
}

/*
 * Shows a list of app-usage rows, each with an icon, a name, a formatted duration and a progress
 * bar sized against the longest duration. The list and click listener come in through the
 * constructor, while maxUseTime is set separately through setMaxUseTime and read on every bind.
 * RecyclerView creates rows through onCreateViewHolder, and onBindViewHolder hands them to
 * bindItem, which fills the views and wires a click that passes the row's entity to the listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.AppUseDataEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class AppUsageAdapter extends RecyclerView.Adapter {

    public List<AppUseDataEntity> items;
    public OnItemClickListener listener;

    /**
     * This is the denominator for every row's progress. It starts at 0, so it needs a positive
     * value before rows bind; otherwise the double division gives Infinity or NaN, which the int
     * cast turns into Integer.MAX_VALUE or 0.
     */
    public int maxUseTime = 0;

    public AppUsageAdapter(List<AppUseDataEntity> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setMaxUseTime(int maxUseTime) {
        this.maxUseTime = maxUseTime;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_use, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);
    }

    public void bindItem(ViewHolder2 holder, int position) {
        AppUseDataEntity data = items.get(position);
        holder.itemView.setOnClickListener((view) -> {
            onItemClicked(data, view);
        });
        // Glide loads the icon asynchronously into the recycled ImageView and shows the fallback
        // image when loading fails.
        Glide.with(holder.itemView.getContext())
                .load(data.getIcon())
                .error(R.mipmap.home_noappuse)
                .into(holder.icon);
        holder.appName.setText(data.getAppName());
        holder.time.setText(DateTransUtils.convertSecToTimeString(data.getUseTime()));

        // Progress is the share of the longest use time, in percent
        double v = (double) data.getUseTime() / maxUseTime * 100;
        // For example, useTime 90 with maxUseTime 360 gives 90 / 360 * 100 = 25.0, shown as 25.
        // The cast drops any fraction, so 33.9 shows as 33.
        holder.progress.setProgress((int) v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null listener makes clicks do nothing, and the view argument is not used.
     */
    public final void onItemClicked(AppUseDataEntity data, View view) {
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AppUseDataEntity data);
    }

    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ProgressBar progress;
        public ImageView icon;
        public TextView appName;
        public TextView time;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivType);
            appName = itemView.findViewById(R.id.tvAppName);
            time = itemView.findViewById(R.id.tvTime);
            progress = itemView.findViewById(R.id.pbProgress);

        }
    }
}

/*
 * Shows app usage categories in a list, one row per entry: its key as the name, its value
 * formatted by DateTransUtils, and a progress bar showing the value as a whole-number percentage
 * of totalDuration. Entries are cast to AppUsingResp.AppClassify at bind time, and every row
 * divides by the one shared totalDuration, so setTotalDuration has to be called before rows bind
 * for the bars to mean anything.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.AppUsingResp;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class AppUsageAdapter2 extends RecyclerView.Adapter<AppUsageAdapter2.AppUsageViewHolder> {

    public List items;
    /**
     * Shared denominator for every row's percentage. While it is still 0, the floating-point
     * division yields Infinity or NaN rather than throwing; the int cast turns these into
     * Integer.MAX_VALUE or 0.
     */
    public long totalDuration = 0;

    public AppUsageAdapter2(List items, AppUsageCallback callback) {
        this.items = items;
    }

    @Override
    public AppUsageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mine_usedata, parent, false);
        return new AppUsageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppUsageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Only stores the value and does not notify the adapter, so rows that are already bound keep
     * their old progress until they are bound again.
     */
    public void setTotalDuration(long totalDuration){
        this.totalDuration = totalDuration;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(AppUsingResp.AppClassify item, View clickedView) {}

    public void bindItem(AppUsageViewHolder holder, int position) {
        // Any list element that is not an AppClassify throws ClassCastException here.
        AppUsingResp.AppClassify item = (AppUsingResp.AppClassify) items.get(position);
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
        holder.nameView.setText(item.getKey());
        holder.timeView.setText(DateTransUtils.convertSecToTimeString(item.getValue()));
        // The division is done in double, then the int cast truncates: a value of 1800 out of a
        // total of 7200 gives 25.0 and progress 25, and 33.9 would give 33.
        double percent = (double) item.getValue() / (double) totalDuration * 100;
        int progress = (int) (percent);
        holder.progressBar.setProgress(progress);
    }

    public class AppUsageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public ProgressBar progressBar;

        public AppUsageViewHolder(View v) {
            super(v);
            this.nameView = (TextView) v.findViewById(R.id.tvAppName);
            this.timeView = (TextView) v.findViewById(R.id.tvTime);
            this.progressBar = (ProgressBar) v.findViewById(R.id.pbProgress);
        }
    }
    public interface AppUsageCallback {
    }
}

package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.UseDataEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

/**
 * Lists usage time per category, with a bar showing each time as a percentage of maxTime.
 */
public class UseDataAdapter extends RecyclerView.Adapter {

    public List<UseDataEntity.Data> items;
    /**
     * Set through setMaxTime before rows are bound. The setter does not refresh the list.
     */
    public long maxTime = 0;

    public UseDataAdapter(List<UseDataEntity.Data> items, UseDataClickListener listener) {
        this.items = items;
    }

    @Override
    public UseDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_usedata, parent, false);
        return new UseDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UseDataViewHolder viewHolder = (UseDataViewHolder) holder;
        UseDataEntity.Data item = items.get(position);
        viewHolder.itemView.setOnClickListener((View v) -> {
        });
        viewHolder.appName.setText(item.getCategoryName());
        viewHolder.timeText.setText(DateTransUtils.convertSecToTimeString(item.getTime()));
        //相对 maxTime 的百分比
        double x = (double) item.getTime() / maxTime * 100;
        // The cast truncates. For example, 1800 against a maxTime of 3600 gives 50, and 1220
        // against 3600 gives 33.88, which becomes 33.
        viewHolder.progressBar.setProgress((int)x);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class UseDataViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public TextView appName;
        public TextView timeText;

        public UseDataViewHolder(@NonNull View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.tvAppName);
            timeText = itemView.findViewById(R.id.tvTime);
            progressBar = itemView.findViewById(R.id.pbProgress);
        }
    }

    public interface UseDataClickListener {

    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }
}

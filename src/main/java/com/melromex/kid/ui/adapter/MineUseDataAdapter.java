/*
 * Lists usage per category, one row each with the category name, its duration formatted from
 * seconds and a progress bar. The bar shows that category's share of a total that the caller
 * supplies through setTotal. Tapping a row passes its record to the listener.
 */
package com.melromex.kid.ui.adapter;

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

public class MineUseDataAdapter extends RecyclerView.Adapter<MineUseDataAdapter.ItemViewHolder> {

    private List<UseDataEntity.Data> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Denominator for every row's bar. setTotal has to run before rows bind, or the adapter has to
     * be notified afterwards, because rows already drawn keep the percentage they were bound with.
     */
    private long total = 0;

    public MineUseDataAdapter(List<UseDataEntity.Data> mList, OnItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = onItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvAppName;
        TextView tvTime;
        ProgressBar pbProgress;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            tvTime = itemView.findViewById(R.id.tvTime);
            pbProgress = itemView.findViewById(R.id.pbProgress);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_usedata, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        UseDataEntity.Data data = mList.get(position);
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(data);
            }
        });

        holder.tvAppName.setText(data.getCategoryName());
        holder.tvTime.setText(DateTransUtils.convertSecToTimeString(data.getTime()));
        // The time is cast to double before dividing, which avoids long integer division. For
        // example, time 1800 with total 7200 gives 25.0, so the bar shows 25; integer division
        // would give 0.
        double doubles = (double) data.getTime() / total * 100;
        // The int cast truncates, so 33.9 shows as 33.
        holder.pbProgress.setProgress((int) doubles);
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public interface OnItemClickListener {
        void onClick(UseDataEntity.Data data);
    }
}

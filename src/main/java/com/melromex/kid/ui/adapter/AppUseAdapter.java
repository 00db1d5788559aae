/*
 * Shows per-app usage rows, each with an icon, app name, formatted usage time and a progress bar.
 * The bar's value is the app's share of a total that the caller sets through setTotal, which
 * starts at 0. Tapping a row passes its entity to the listener given to the constructor.
 */
package com.melromex.kid.ui.adapter;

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

public class AppUseAdapter extends RecyclerView.Adapter<AppUseAdapter.ItemViewHolder> {
    //数据集合
    private List<AppUseDataEntity> mList = null;
    //item点击监听
    private OnItemClickListener mOnItemClickListener = null;
    private int total = 0;

    public AppUseAdapter(List<AppUseDataEntity> mList, OnItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 通过LayoutInflater将布局转换成View对象
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_use, viewGroup, false);
        return new ItemViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AppUseDataEntity entity = mList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(entity);
            }
        });
        // When the icon fails to load, home_noappuse is shown instead.
        Glide.with(holder.itemView.getContext())
                .load(entity.getIcon())
                .error(R.mipmap.home_noappuse)
                .into(holder.ivType);
        holder.tvAppName.setText(entity.getAppName());
        holder.tvTime.setText(DateTransUtils.convertSecToTimeString(entity.getUseTime()));
        // Computed in double, then truncated by the int cast. For example, 1800 out of a total of
        // 7200 gives 25.0, so the bar shows 25. A share of 33.3 shows 33.
        double percent = ((double) entity.getUseTime() / total) * 100;
        holder.pbProgress.setProgress((int) percent);

    }

    /**
     * Only stores the value and does not refresh the list, so it needs to be called before rows
     * are bound or be followed by a change notification for the bars to use the new total.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivType;
        TextView tvAppName;
        TextView tvTime;
        ProgressBar pbProgress;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivType = itemView.findViewById(R.id.ivType);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            tvTime = itemView.findViewById(R.id.tvTime);
            pbProgress = itemView.findViewById(R.id.pbProgress);
        }
    }


    public interface OnItemClickListener {
        void onClick(AppUseDataEntity entity);
    }
}

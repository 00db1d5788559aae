/*
 * Lists AppUseDataEntity records, one row each in item_illegal_details. Each row shows the app
 * icon loaded by Glide, the app name, and the use time formatted by
 * DateTransUtils.convertSecToTimeString. Tapping a row passes its entity to the listener given at
 * construction, if that listener is not null. The list is held by reference and read on each bind.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.AppUseDataEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class IllegalDetailsAdapter extends RecyclerView.Adapter<IllegalDetailsAdapter.ItemViewHolder> {
    private List<AppUseDataEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;

    public IllegalDetailsAdapter(List<AppUseDataEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(AppUseDataEntity data);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_illegal_details, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final AppUseDataEntity entity = mList.get(position);
        // The lambda captures the entity bound here, so the tap reports the item the row showed at
        // bind time.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(entity);
        });
        // Glide is keyed to the item view's context. If the icon load fails, home_noappuse is
        // shown instead.
        Glide.with(holder.itemView.getContext())
                .load(entity.getIcon())
                .error(R.mipmap.home_noappuse)
                .into(holder.ivType);
        holder.tvAppName.setText(entity.getAppName());
        // The raw use time goes through convertSecToTimeString, the same formatter the other
        // adapters use for durations.
        holder.tvTime.setText(DateTransUtils.convertSecToTimeString(entity.getUseTime()));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivType;
        TextView tvAppName, tvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivType = (ImageView) itemView.findViewById(R.id.ivType);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}

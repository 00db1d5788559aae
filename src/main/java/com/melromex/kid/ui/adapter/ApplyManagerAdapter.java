/*
 * Shows a list of ApplyEntity records in a RecyclerView, one item_apply_manager row each.
 * onCreateViewHolder inflates a row and ItemViewHolder looks up its views once. onBindViewHolder
 * fills those views from the entity at that position and sets a tap handler that hands the entity
 * to the listener given at construction. The adapter reads the list it was handed on every call,
 * so changes to that list appear only after the caller notifies the adapter.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ApplyEntity;

import java.util.List;

public class ApplyManagerAdapter extends RecyclerView.Adapter<ApplyManagerAdapter.ItemViewHolder> {
    /**
     * Kept by reference from the constructor and must be non-null, since getItemCount calls size()
     * on it.
     */
    private List<ApplyEntity> mList = null;
    /**
     * May be null; the tap handler checks it before each call.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public ApplyManagerAdapter(List<ApplyEntity> list, OnItemClickListener l) {
        mList = list;
        mOnItemClickListener = l;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_apply_manager, viewGroup, false);

        ApplyManagerAdapter.ItemViewHolder holder = new ApplyManagerAdapter.ItemViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
        ApplyEntity entity = mList.get(i);
        // The lambda captures this entity, so a tap reports the item bound here and is replaced
        // whenever the holder is rebound.
        itemViewHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(entity);
            }
        });

        itemViewHolder.tvStartTime.setText("开始时间："+entity.getStartTime());
        itemViewHolder.tvEndTime.setText("结束时间："+entity.getEndTime());
        itemViewHolder.tvCreateTime.setText(entity.getCreateTime());

        // Type 0 gets the first label; every other value, including unexpected ones, gets the
        // second.
        if(entity.getType() == 0){
            itemViewHolder.tvName.setText("用机申请");
        }else{
            itemViewHolder.tvName.setText("请假申请");
        }

        // Only statuses 0, 1 and -1 set an icon; any other value leaves whatever image the
        // recycled holder showed before.
        if(entity.getStatus() == 0){
            itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_apply_now);
        }else if(entity.getStatus() == 1){
            itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_apply_pass);
        }else if(entity.getStatus() == -1){
            itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_apply_fail);
        }

    }


    public static interface OnItemClickListener {
        public void onClick(ApplyEntity entity);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvStartTime,tvEndTime,tvCreateTime;
        ImageView ivStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tvStartTime = itemView.findViewById(R.id.tvStartTime);
            tvEndTime = itemView.findViewById(R.id.tvEndTime);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            tvCreateTime = itemView.findViewById(R.id.tvCreateTime);

        }
    }
}

/*
 * Shows a list of apps, each with an icon and name loaded from its personal app info, plus a
 * delete icon. Tapping the delete icon passes that row's entity to the listener given to the
 * constructor, and nothing else in the row reacts to taps. The adapter reads the caller's list
 * directly, so changes to that list show up once the adapter is notified.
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
import com.melromex.kid.entity.AppMsgEntity;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ItemViewHolder> {
    //数据集合
    private List<AppMsgEntity> mList = null;
    //item点击监听
    private OnItemClickListener mOnItemClickListener = null;
    private List<AppMsgEntity> entities = new ArrayList<>();


    public AppAdapter(List<AppMsgEntity> mList, OnItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 通过LayoutInflater将布局转换成View对象
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_app, viewGroup, false);
        return new ItemViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AppMsgEntity entity = mList.get(position);
        Glide.with(holder.itemView.getContext())
                .load(entity.getPersonalAppInfo().getIcon())
                .into(holder.ivIcon);
        holder.tvName.setText(entity.getPersonalAppInfo().getAppName());


        // The lambda captures the entity bound to this position, so a recycled row reports the app
        // it was last bound to. A null listener makes the tap do nothing.
        holder.ivDelete.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(entity);
            }
        });

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        ImageView ivDelete;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }


    public interface OnItemClickListener {
        void onClick(AppMsgEntity entity);
    }
}

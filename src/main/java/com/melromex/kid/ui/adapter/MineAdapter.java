/*
 * Builds menu rows from MineEntity items, each supplying an icon resource id and a title. Each row
 * may also show the llUnInstall area, depending on its title. Rows titled "安装管控插件" show it when
 * SzManager reports the plugin is not installed. Rows titled "家庭守护" show it when setUnRead(true)
 * has been called, with tvUnInstall hidden inside it. Every other title keeps it hidden. Row taps
 * go to the listener given at construction.
 */
package com.melromex.kid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.sdk.SzManager;
import com.melromex.kid.ui.model.MineEntity;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter<MineAdapter.ItemViewHolder> {
    private List<MineEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    private boolean unRead = false;
    /**
     * The context is kept only for the SzManager.isInstall check made while binding.
     */
    private Context context;

    public MineAdapter(Context context, List<MineEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(MineEntity entity);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        MineEntity entity = mList.get(position);
        holder.ivLable.setImageResource(entity.iconId);
        holder.tvTitle.setText(entity.title);
        // The listener is called without a null check, so a null listener makes a tap throw
        // NullPointerException.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onClick(entity));
        // Both views are reset before the title checks because holders are reused. Without the
        // reset, a badge shown for one title could remain on another row.
        holder.llUnInstall.setVisibility(View.GONE);
        holder.tvUnInstall.setVisibility(View.VISIBLE);
        if (entity.title.equals("安装管控插件")) {
            // The install state is read on every bind, so a change appears only after this row is
            // bound again.
            if (SzManager.getInstance().isInstall(context)) {
                holder.llUnInstall.setVisibility(View.GONE);
            } else {
                holder.llUnInstall.setVisibility(View.VISIBLE);
            }
        } else if (entity.title.equals("家庭守护")) {
            // In this branch tvUnInstall is hidden so that only the rest of llUnInstall is seen.
            // The other branch relies on the reset above to keep tvUnInstall visible.
            if (unRead) {
                holder.llUnInstall.setVisibility(View.VISIBLE);
                holder.tvUnInstall.setVisibility(View.GONE);
            } else {
                holder.llUnInstall.setVisibility(View.GONE);
            }
        }
        if (position == mList.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This setter does not refresh the list, so the caller must notify the adapter before the
     * badge changes.
     */
    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLable;
        TextView tvTitle;
        View vLine;
        LinearLayout llUnInstall;
        TextView tvUnInstall;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivLable = (ImageView) itemView.findViewById(R.id.ivLabel);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            vLine = itemView.findViewById(R.id.vLine);
            llUnInstall = (LinearLayout) itemView.findViewById(R.id.llUnInstall);
            tvUnInstall = (TextView) itemView.findViewById(R.id.tvUnInstall);
        }
    }
}

/*
 * Shows a grid of app icons and names, followed by one extra trailing cell that acts as an
 * expand/collapse toggle. The list passed in is held by reference, so the owner changes the
 * content by editing that list and then calling notifyDataSetChanged. The show field sets the
 * toggle's state: -1 hides its icon, 0 shows the expand image and 1 shows the collapse image.
 * Clicking the toggle passes that value to the listener, which is expected to refill the list and
 * call setShow.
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
import com.melromex.kid.entity.PersonalAppEntity;

import java.util.ArrayList;
import java.util.List;

public class PolicyAppListAdapter extends RecyclerView.Adapter<PolicyAppListAdapter.ItemViewHolder> {
    private List<PersonalAppEntity> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    private List<AppMsgEntity> entities = new ArrayList<>();
    /**
     * -1 until setShow is called, which means no toggle is shown.
     */
    private int show=-1;


    public PolicyAppListAdapter(List<PersonalAppEntity> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_app, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        // One more than the app count. The extra position, mList.size(), is the toggle cell, so
        // even an empty list yields one cell.
        return mList.size()+1;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A listener is set on every cell. It acts only at the toggle position and only when show
        // is 0 or 1, using the position captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (position==mList.size()){
                if (show!=-1){
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(show);
                    }
                }
            }
        });

        // The toggle cell hides the name. Both branches reset visibility because cells are
        // recycled between apps and the toggle.
        if (position==mList.size()){
            holder.ivIcon.setVisibility(View.VISIBLE);
            if (show==0){
                holder.ivIcon.setImageResource(R.mipmap.icon_show);
            }else if (show==1){
                holder.ivIcon.setImageResource(R.mipmap.icon_hide);
            }else{
                holder.ivIcon.setVisibility(View.GONE);
            }
            holder.tvName.setVisibility(View.GONE);
        }else{
            holder.tvName.setVisibility(View.VISIBLE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            PersonalAppEntity e = mList.get(position);
            // Glide loads the icon into ivIcon, replacing any toggle image left from a recycled
            // cell.
            Glide.with(holder.itemView.getContext()).load(e.getIcon()).into(holder.ivIcon);
            holder.tvName.setText(e.getAppName());
        }
    }

    /**
     * Does not notify; callers call notifyDataSetChanged afterwards.
     */
    public void setShow(int show) {
        this.show = show;
    }

    public int getShow() {
        return show;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}

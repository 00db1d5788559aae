/*
 * Shows selectable promise icons, where each entity's isChecked flag marks at most one as chosen.
 * A tap first reports the entity to the listener. It then rewrites every flag so only the tapped
 * index is true and rebinds all rows, which moves the highlighted background onto the chosen icon.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseIconEntity;

import java.util.List;

public class PromiseImgAdapter extends RecyclerView.Adapter<PromiseImgAdapter.ItemViewHolder> {
    /**
     * The caller's list, which taps change in place through the isChecked flags.
     */
    private List<PromiseIconEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    private boolean show;

    public PromiseImgAdapter(List<PromiseIconEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promise_img, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PromiseIconEntity entity = mList.get(position);

        // Selection is shown through the view background, while Glide sets the image content, so
        // the two do not replace each other.
        if (entity.isChecked) {
            holder.ivIcon.setBackground(holder.ivIcon.getContext().getDrawable(R.drawable.shape_exchange_bg_ffd07a));
        } else {
            holder.ivIcon.setBackground(holder.ivIcon.getContext().getDrawable(R.drawable.edittext_bg));
        }


        Glide.with(holder.itemView)
                .load(entity.getIcon())
                .error(R.mipmap.icon_promise_icon)
                .into(holder.ivIcon);
        holder.itemView.setOnClickListener(v -> {
            // The listener runs before the flags change, so inside it the list still shows the
            // previous selection.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(entity, position);
            }
            // Example: with 3 icons and a tap at index 1, the flags become false, true, false, and
            // notifyDataSetChanged then redraws every row.
            for (int i = 0; i < mList.size(); i++) {
                if (i != position) {
                    mList.get(i).isChecked = false;
                } else {
                    mList.get(i).isChecked = true;
                }
            }
            notifyDataSetChanged();
        });

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);

        }
    }


    public interface OnItemClickListener {
        void onClick(PromiseIconEntity entity, int position);

    }
}

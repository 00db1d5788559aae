/*
 * Lists plan template entries with icon, title and usage count, optionally as a multi-select list.
 * Selection lives in each entity's isChecked field. Ids given to setSelectedIds mark matching
 * entities as checked during bind, and each click flips the flag before calling the listener. In
 * choose mode, the flag sets the background and tick icon; otherwise those views keep their
 * inflated state.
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
import com.melromex.kid.entity.PlanTemplateCategoryDetailsEntity;

import java.util.ArrayList;
import java.util.List;

public class PromiseDetailsAdapter extends RecyclerView.Adapter<PromiseDetailsAdapter.ItemViewHolder> {
    private List<PlanTemplateCategoryDetailsEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Stays false when the two-argument constructor is used.
     */
    private boolean isChoose;
    /**
     * Held as strings, so ids are compared with String.valueOf(getPromiseId()).
     */
    private ArrayList<String> idList = new ArrayList<>();


    public PromiseDetailsAdapter(List<PlanTemplateCategoryDetailsEntity> list, OnItemClickListener onItemClickListener) {
        this.mList = list;
        mOnItemClickListener = onItemClickListener;
    }

    public PromiseDetailsAdapter(List<PlanTemplateCategoryDetailsEntity> list, boolean isChoose, OnItemClickListener onItemClickListener) {
        this.mList = list;
        this.isChoose = isChoose;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promise_details, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PlanTemplateCategoryDetailsEntity e = mList.get(position);
        // Matching only ever sets the flag. An entity whose id is listed is checked again on every
        // bind, and others keep their current flag.
        for (int i = 0; i < idList.size(); i++) {
            if (String.valueOf(e.getPromiseId()).equals(idList.get(i))) {
                //选中
                e.isChecked = true;
            }
        }


        holder.itemView.setOnClickListener(v -> {
            // The flag flips before the listener runs, so the listener sees the new state. The
            // adapter does not rebind itself, so the caller must notify before the background
            // changes.
            mList.get(position).isChecked = !mList.get(position).isChecked;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(e, position);
            }
        });
        holder.tvTitle.setText(e.getName());
        // INVISIBLE keeps the text's space, so rows with and without a count keep the same layout.
        if (e.getUseNum() == 0) {
            holder.tvMsg.setVisibility(View.INVISIBLE);
        } else {
            holder.tvMsg.setVisibility(View.VISIBLE);
            holder.tvMsg.setText(e.getUseNum() + "个孩子使用");
        }
        Glide.with(holder.itemView).load(e.getIcon()).error(R.mipmap.icon_promise_icon).into(holder.ivIcon);

        // Only choose mode touches llBg and ivChoose. The checked and unchecked branches each set
        // both views, so recycled rows match their entity.
        if (isChoose) {
            if (e.isChecked) {
                holder.llBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_exchange_details_bg));
                holder.ivChoose.setVisibility(View.VISIBLE);
            } else {
                holder.ivChoose.setVisibility(View.GONE);
                holder.llBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.edittext_bg));
            }
        }

    }

    /**
     * Stores the list reference. It takes effect on the next bind.
     */
    public void setSelectedIds(ArrayList<String> idList) {
        this.idList = idList;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        ImageView ivChoose;
        TextView tvTitle;
        TextView tvMsg;
        View llBg;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ivChoose = itemView.findViewById(R.id.ivChoose);
            llBg = itemView.findViewById(R.id.llBg);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMsg = itemView.findViewById(R.id.tvMsg);
        }
    }

    public interface OnItemClickListener {
        void onClick(PlanTemplateCategoryDetailsEntity e, int position);
    }
}

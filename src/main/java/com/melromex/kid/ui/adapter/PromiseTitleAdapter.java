/*
 * Renders template category titles as a single-choice tab strip, where each entity's isChecked
 * flag sets the text color and background. Tapping a title passes that category to the listener,
 * then clears every other flag, sets the tapped one and rebinds all rows so the highlight moves.
 * The flags live on the caller's entities, so to preselect a category, set its flag before the
 * first bind.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PlanTemplateCategoryEntity;

import java.util.List;

public class PromiseTitleAdapter extends RecyclerView.Adapter<PromiseTitleAdapter.ItemViewHolder> {
    /**
     * Caller-owned list whose entities are changed by taps.
     */
    private List<PlanTemplateCategoryEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    private boolean show;

    public PromiseTitleAdapter(List<PlanTemplateCategoryEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promise_title, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PlanTemplateCategoryEntity entity = mList.get(position);
        holder.tvTitle.setText(entity.getName());

        // Both branches set color and background, so a recycled row never keeps the other state.
        if (entity.isChecked) {
            holder.tvTitle.setTextColor(holder.tvTitle.getContext().getResources().getColor(R.color.commit_title_selete));
            holder.tvTitle.setBackground(holder.tvTitle.getContext().getDrawable(R.drawable.shape_exchange_bg));

        } else {
            holder.tvTitle.setTextColor(holder.tvTitle.getContext().getResources().getColor(R.color.text_color_light_g));
            holder.tvTitle.setBackground(holder.tvTitle.getContext().getDrawable(R.drawable.edittext_bg));
        }
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Called before the flags are updated, so inside the callback the list still
                // reflects the old selection.
                mOnItemClickListener.onClick(entity);
            }
            // Only the tapped index stays true; e.g. tapping index 0 of 4 yields true, false,
            // false, false.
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
        TextView tvTitle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);

        }
    }


    /**
     * Receives only the category; the position is not passed.
     */
    public interface OnItemClickListener {
        void onClick(PlanTemplateCategoryEntity entity);

    }
}

/*
 * Lists ClockEntity records as item_clock_total rows that show a time span and a message, with a
 * divider under every row except the last. The message depends on the entity status and on a view
 * mode set through setViewType. That mode is read at bind time, so calling setViewType after rows
 * are bound changes nothing until the caller notifies the adapter.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockEntity;

import java.util.List;

/**
 * 打卡全部的
 */
public class ClockTotalAdapter extends RecyclerView.Adapter<ClockTotalAdapter.ItemViewHolder> {
    private List<ClockEntity> mList = null;
    private ClockTotalAdapter.OnItemClickListener mOnItemClickListener = null;
    /**
     * Values other than 0, 1 and 2 leave tvMsg showing the name set just before the mode check.
     */
    private int viewType = 0; // 0 展示名称，1 展示用机，2 展示请假

    public ClockTotalAdapter(List<ClockEntity> list, ClockTotalAdapter.OnItemClickListener l) {
        mList = list;
        mOnItemClickListener = l;
    }


    @NonNull
    @Override
    public ClockTotalAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_clock_total, viewGroup, false);

        ClockTotalAdapter.ItemViewHolder holder = new ClockTotalAdapter.ItemViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClockTotalAdapter.ItemViewHolder itemViewHolder, int i) {
        ClockEntity model = mList.get(i);

        // Drops the last three characters of statDate and of the part of endDate after its first
        // space. With an endDate time part of 09:30:00 and a statDate ending in 08:00:00, the text
        // ends with 08:00-09:30. endDate needs a space, and both strings need at least three
        // characters, or split or substring throws.
        itemViewHolder.tvTime.setText(model.getStatDate().substring(0, model.getStatDate().length() - 3) + "-"
                + model.getEndDate().split(" ")[1].substring(0, model.getEndDate().split(" ")[1].length() - 3));
        itemViewHolder.tvMsg.setText(model.getName());

        // Status 2 overrides the view mode entirely.
        if (model.getStatus() == 2) {
            itemViewHolder.tvMsg.setText("已消除");
        } else {
            if (viewType == 0) {
                itemViewHolder.tvMsg.setText(model.getName());
            } else if (viewType == 1) {
                itemViewHolder.tvMsg.setText("用机");
            } else if (viewType == 2) {
                itemViewHolder.tvMsg.setText("请假");
            }
        }

        // Both branches are needed because a recycled holder may still have its divider hidden.
        if (i == mList.size() - 1) {
            itemViewHolder.line.setVisibility(View.GONE);
        } else {
            itemViewHolder.line.setVisibility(View.VISIBLE);
        }
    }

    public void setViewType(int type) {
        this.viewType = type;
    }


    public static interface OnItemClickListener {
        public void onClick(ClockEntity model);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvMsg;
        View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.line);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvTime = itemView.findViewById(R.id.tvTime);

        }
    }
}

/*
 * Shows a list of violation records, one row per IllegalEntity.Data. A record with an empty
 * address is shown as a device-use violation with its effective and expire times. A record with an
 * address is shown as a leaving-school or danger-area event with its place and time. Tapping a row
 * hands its record to the listener given at construction.
 */
package com.melromex.kid.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.IllegalEntity;

import java.util.List;

public class MineIllegalAdapter extends RecyclerView.Adapter<MineIllegalAdapter.ItemViewHolder> {

    /**
     * Held by reference, and getItemCount reads its current size, so the caller owns any change to
     * its contents.
     */
    private List<IllegalEntity.Data> mList = null;
    private OnItemClickListener mOnItemClickListener = null;

    public MineIllegalAdapter(List<IllegalEntity.Data> mList, OnItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = onItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvStartTime;
        TextView tvEndTime;
        ImageView ivStatus;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvStartTime = itemView.findViewById(R.id.tvStartTime);
            tvEndTime = itemView.findViewById(R.id.tvEndTime);
            ivStatus = itemView.findViewById(R.id.ivStatus);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_illegal, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        IllegalEntity.Data data = mList.get(position);
        // The listener is checked when the tap happens, so a null listener just makes rows do
        // nothing on tap.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(data);
            }
        });

        // TextUtils.isEmpty treats null and an empty string alike, so a record with no address at
        // all takes this device-use branch.
        if (TextUtils.isEmpty(data.getAddress())) {
            holder.tvName.setText("违规用机");
            holder.tvStartTime.setText("开始时间：" + data.getEffectiveTime());
            holder.tvEndTime.setText("结束时间：" + data.getExpireTime());
            // Only status 0 picks the detail-label icon; any other status, e.g. 1 or -1, picks the
            // cleared icon.
            if (data.getStatus() == 0) {
                holder.ivStatus.setImageResource(R.mipmap.icon_illegal_detail_lable);
            } else {
                holder.ivStatus.setImageResource(R.mipmap.icon_illegal_clear);
            }

        } else {
            // Only violationType 0 gets the leaving-school title; every other value falls to the
            // danger-area title.
            if (data.getViolationType() == 0) {
                holder.tvName.setText("违规离校");
            } else {
                holder.tvName.setText("危险区域");
            }
            holder.tvStartTime.setText("离校地点：" + data.getAddress());
            holder.tvEndTime.setText("离校时间：" + data.getViolationTime());
            // In this branch the icon follows originId rather than status: 0 gives the detail
            // label, and any nonzero id gives the cleared icon.
            if (data.getOriginId() == 0) {
                holder.ivStatus.setImageResource(R.mipmap.icon_illegal_detail_lable);
            } else {
                holder.ivStatus.setImageResource(R.mipmap.icon_illegal_clear);
            }
        }

    }

    public interface OnItemClickListener {
        void onClick(IllegalEntity.Data data);
    }
}

/*
 * Displays ClockEntity records as clock-in rows. Each row has two alternative layouts, llNormal
 * and llNow, and both carry the same "name   start-end" text. onBindViewHolder uses getStatus to
 * choose the visible layout, the status label, and whether llDetails shows. Taps are forwarded to
 * the listener only for statuses 0 and 2, which are also the only statuses that show llDetails.
 * Start and end times are formatted by DateTransUtils.convertSecToTimeHmString.
 */
package com.melromex.kid.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class MineClockAdapter extends RecyclerView.Adapter<MineClockAdapter.ItemViewHolder> {
    private List<ClockEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;

    public MineClockAdapter(List<ClockEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(ClockEntity entity);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_clock, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ClockEntity entity = mList.get(position);
        // Taps on rows with any other status are ignored, even when a listener is set.
        holder.itemView.setOnClickListener(view -> {
            if (entity.getStatus() == 0 || entity.getStatus() == 2) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(entity);
                }
            }
        });
        // Both text views get identical text, so the row reads the same whichever of the two
        // layouts the status makes visible.
        holder.tvMsg.setText(entity.getName() + "   " + DateTransUtils.convertSecToTimeHmString(entity.getStartTime()) + "-" + DateTransUtils.convertSecToTimeHmString(entity.getEndTime()));
        holder.tvMsg1.setText(entity.getName() + "   " + DateTransUtils.convertSecToTimeHmString(entity.getStartTime()) + "-" + DateTransUtils.convertSecToTimeHmString(entity.getEndTime()));
        // Status -2 shows the normal layout with no label. Status -1 shows only llNow. Statuses 0
        // to 4 show the normal layout with their own label. Any status outside -2 to 4 matches no
        // case, so the row keeps the visibility from its last bind.
        switch (entity.getStatus()) {
            case -2:
                holder.llNormal.setVisibility(View.VISIBLE);
                holder.llNow.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.GONE);
                holder.llDetails.setVisibility(View.GONE);
                break;
            case -1:
                // This case never sets tvStatus, so its text and visibility stay as the previous
                // bind left them.
                holder.llNormal.setVisibility(View.GONE);
                holder.llNow.setVisibility(View.VISIBLE);
                holder.llDetails.setVisibility(View.GONE);
                break;
            case 0:
                holder.llNormal.setVisibility(View.VISIBLE);
                holder.llNow.setVisibility(View.GONE);
                holder.tvStatus.setText("未打卡");
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.llDetails.setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.llNormal.setVisibility(View.VISIBLE);
                holder.llNow.setVisibility(View.GONE);
                holder.tvStatus.setText("已打卡");
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.llDetails.setVisibility(View.GONE);
                break;
            case 2:
                holder.llNormal.setVisibility(View.VISIBLE);
                holder.llNow.setVisibility(View.GONE);
                holder.tvStatus.setText("已消除");
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.llDetails.setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.llNormal.setVisibility(View.VISIBLE);
                holder.llNow.setVisibility(View.GONE);
                holder.tvStatus.setText("请假");
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.llDetails.setVisibility(View.GONE);
                break;
            case 4:
                holder.llNormal.setVisibility(View.VISIBLE);
                holder.llNow.setVisibility(View.GONE);
                holder.tvStatus.setText("节假日");
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.llDetails.setVisibility(View.GONE);
                break;
        }

        // The last row hides both separators, one for each layout, so neither layout shows a
        // trailing line.
        if (position == mList.size() - 1) {
            holder.line.setVisibility(View.GONE);
            holder.line1.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.VISIBLE);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llNormal, llNow, line, line1, llDetails;
        TextView tvMsg, tvMsg1, tvStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llNormal = (LinearLayout) itemView.findViewById(R.id.llNormal);
            llNow = (LinearLayout) itemView.findViewById(R.id.llNow);
            tvMsg = (TextView) itemView.findViewById(R.id.tvMsg);
            tvMsg1 = (TextView) itemView.findViewById(R.id.tvMsg1);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            line = (LinearLayout) itemView.findViewById(R.id.line);
            line1 = (LinearLayout) itemView.findViewById(R.id.line1);
            llDetails = (LinearLayout) itemView.findViewById(R.id.llDetails);
        }
    }
}

/*
 * Binds promise detail entries into item_promise rows showing name, icon, reward and penalty
 * points, a schedule line and a status label. The logic follows the home adapter, with two
 * differences: the duration is read as a numeric string, and the audit status only overrides the
 * status label when performStatus is below 1. The caller's list is used by reference, and taps go
 * to an optional listener with the entry and its position.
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
import com.melromex.kid.entity.PromiseDetailsEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class PromiseFragmentAdapter extends RecyclerView.Adapter<PromiseFragmentAdapter.ItemViewHolder> {

    /**
     * Held by reference and must be non-null, because getItemCount reads its size.
     */
    private List<PromiseDetailsEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;

    public PromiseFragmentAdapter(List<PromiseDetailsEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promise, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PromiseDetailsEntity entity = mList.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(entity, position);
            }
        });
        holder.tvTitle.setText(entity.getPromiseTemplateInfo().getName());
        // A failed load falls back to the default continuous icon.
        Glide.with(holder.itemView)
                .load(entity.getPromiseTemplateInfo().getIcon())
                .error(R.mipmap.icon_continuous_1)
                .into(holder.ivIcon);
        // Formats points as signed labels, e.g. reward 5 gives +5分 and punish 2 gives -2分.
        holder.tvIntegralAdd.setText("+" + entity.getReward() + "分");
        holder.tvIntegralSim.setText("-" + entity.getPunish() + "分");

        // Category 0 shows the description. Otherwise, viewType -2 shows the every-day label, and
        // any other viewType puts 不超过 before the duration converted from seconds.
        if (entity.getPromiseTemplateInfo().getCategoryId() == 0) {
            holder.tvMsg.setText(entity.getPromiseTemplateInfo().getDescription());
        } else {
            if (entity.getPromiseTemplateInfo().getViewType() == -2) {
                holder.tvMsg.setText("每天");
            } else {
                // The duration arrives as a String. A null value skips setting the text, and a
                // non-numeric value makes Integer.parseInt throw NumberFormatException during
                // binding.
                if (entity.getDuration() != null) {
                    holder.tvMsg.setText("不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(entity.getDuration())));
                }
            }

        }


        // A zero overTime hides the status. A nonzero value picks a label from auditType for
        // category 0, the breached label for category -2, or the formatted overrun seconds for any
        // other category.
        if (entity.getOverTime() == 0) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            if (entity.getPromiseTemplateInfo().getCategoryId() == 0) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                if (entity.getAuditType() == -1) {
                    holder.tvStatus.setText("已违约");
                } else if (entity.getAuditType() == 0) {
                    holder.tvStatus.setText("未完成");
                } else if (entity.getAuditType() == 1) {
                    holder.tvStatus.setText("已审核");
                }
            } else {
                holder.tvStatus.setVisibility(View.VISIBLE);
                if (entity.getPromiseTemplateInfo().getCategoryId() == -2) {
                    holder.tvStatus.setText("已违约");
                } else {
                    if (entity.getOverTime() != 0) {
                        holder.tvStatus.setText("已超时" + DateTransUtils.convertSecToTimeString(entity.getOverTime()));
                    }
                }

            }
        }

        // This check runs last. For category 0 with performStatus below 1, the auditStatus label
        // replaces any overTime-based text; with performStatus 1 or more, the overTime result
        // stays. Example: overTime 0 hides the view, then auditStatus 2 makes it visible again
        // with the reviewed label.
        if (entity.getPromiseTemplateInfo().getCategoryId() == 0 && entity.getPerformStatus() < 1) {
            if (entity.getAuditStatus() == 0) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("未完成");
            } else if (entity.getAuditStatus() == 1) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("待家长审核");
            } else if (entity.getAuditStatus() == 2) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已审核");
            }
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvMsg;
        TextView tvIntegralSim;
        TextView tvIntegralAdd;
        TextView tvStatus;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvIntegralSim = itemView.findViewById(R.id.tvIntegralSim);
            tvIntegralAdd = itemView.findViewById(R.id.tvIntegralAdd);
            tvStatus = itemView.findViewById(R.id.tvStatus);

        }
    }


    /**
     * Tap callback that receives the bound entry and the position captured at bind time.
     */
    public interface OnItemClickListener {
        void onClick(PromiseDetailsEntity entity, int position);

    }
}

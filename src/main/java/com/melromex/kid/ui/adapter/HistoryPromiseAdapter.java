/*
 * Binds a list of PromiseDetailsEntity rows into item_promise views. Each row shows the template's
 * name and icon, the reward and penalty points, a message line and a status label. Row taps go to
 * the listener given at construction. onCreateViewHolder inflates the layout and ItemViewHolder
 * looks up its child views once. onBindViewHolder then fills those views for each position from
 * the list. The adapter holds that list by reference, so changes to it appear only after the
 * caller notifies the adapter.
 */
package com.melromex.kid.ui.adapter;

import android.annotation.SuppressLint;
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

public class HistoryPromiseAdapter extends RecyclerView.Adapter<HistoryPromiseAdapter.ItemViewHolder> {
    private List<PromiseDetailsEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    private boolean show;

    /**
     * The list is stored as given, not copied, and a null list makes getItemCount throw. The
     * listener may be null, in which case taps do nothing.
     */
    public HistoryPromiseAdapter(List<PromiseDetailsEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(PromiseDetailsEntity entity, int pos);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promise, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final PromiseDetailsEntity entity = mList.get(position);
        // The lambda captures the position and entity from this bind. The listener therefore
        // receives the index the row had when it was last bound.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(entity, position);
        });
        holder.tvTitle.setText(entity.getPromiseTemplateInfo().getName());
        // If Glide fails to load the icon, it shows icon_continuous_1 instead.
        Glide.with(holder.itemView)
                .load(entity.getPromiseTemplateInfo().getIcon())
                .error(R.mipmap.icon_continuous_1)
                .into(holder.ivIcon);
        holder.tvIntegralAdd.setText("+" + entity.getReward() + "分");
        holder.tvIntegralSim.setText("-" + entity.getPunish() + "分");
        // Category 0 rows show the template description. Other rows show "每天" when the template's
        // viewType is -2, or else "不超过" plus the duration. Integer.parseInt throws
        // NumberFormatException on a duration string that is not numeric.
        if (entity.getPromiseTemplateInfo().getCategoryId() == 0)
            holder.tvMsg.setText(entity.getPromiseTemplateInfo().getDescription());
        else {
            if (entity.getPromiseTemplateInfo().getViewType() == -2) //每天才显示
                holder.tvMsg.setText("每天");
            else if (entity.getDuration()!=null)
                holder.tvMsg.setText("不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(entity.getDuration())));
        }
        // An overTime of 0 hides the label. Otherwise category 0 rows pick the label from
        // auditType -1, 0 or 1, and any other auditType leaves the text as it was. Category -2
        // shows "已违约". Any other category shows "已超时" plus overTime formatted by
        // convertSecToTimeString.
        if (entity.getOverTime() == 0) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            if (entity.getPromiseTemplateInfo().getCategoryId() == 0) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                if (entity.getAuditType() == -1)
                    holder.tvStatus.setText("已违约");
                else if (entity.getAuditType() == 0)
                    holder.tvStatus.setText("未完成");
                else if (entity.getAuditType() == 1)
                    holder.tvStatus.setText("已审核");
            } else {
                holder.tvStatus.setVisibility(View.VISIBLE);
                if (entity.getPromiseTemplateInfo().getCategoryId() == -2)
                    holder.tvStatus.setText("已违约");
                else
                    holder.tvStatus.setText("已超时" + DateTransUtils.convertSecToTimeString(entity.getOverTime()));
            }
        }
        // For category 0 this block runs after the one above. A recognised auditStatus of 0, 1 or
        // 2 therefore overwrites the label chosen from auditType, and it makes the label visible
        // even when overTime is 0.
        if(entity.getPromiseTemplateInfo().getCategoryId()==0) {
            if(entity.getAuditStatus()==0){//未审核
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("未完成");
            }else if(entity.getAuditStatus()==1){//待审核
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("待家长审核");
            }else if(entity.getAuditStatus()==2){//已审核
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("已审核");
            }
        }
    }

    /**
     * The holder caches the child views so that binding does not search the view tree again for
     * each row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle, tvMsg, tvIntegralSim, tvIntegralAdd, tvStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvMsg = (TextView) itemView.findViewById(R.id.tvMsg);
            tvIntegralSim = (TextView) itemView.findViewById(R.id.tvIntegralSim);
            tvIntegralAdd = (TextView) itemView.findViewById(R.id.tvIntegralAdd);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}

/*
 * Lists self-control plan templates as cards, each with name, description, icon and a usage count,
 * and a background image that cycles through four choices by position. A template with id 0 gets
 * an alternate layout. When a template carries plan info, its status label comes from the plan's
 * send flag, status and initiator. An unread dot marks the states whose wording names the current
 * user. Without plan info the label is hidden. Tapping a card hands its template to the listener.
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

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.SelfControlPlanTemplateEntity;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ItemViewHolder> {
    
    private List<SelfControlPlanTemplateEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Used only to resolve the status label's drawables and text color.
     */
    private Context context;

    public PlanAdapter(Context context, List<SelfControlPlanTemplateEntity> polishCloudList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mList = polishCloudList;
        this.mOnItemClickListener = onItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        TextView tvKidNum;
        TextView tvStatus;
        ImageView ivIcon;
        ImageView ivIcon1;
        View vLine;
        LinearLayout ll;
        LinearLayout llKidNum;
        LinearLayout llOther;
        View viewUnRead;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvKidNum = itemView.findViewById(R.id.tvKidNum);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            vLine = itemView.findViewById(R.id.vLine);
            llKidNum = itemView.findViewById(R.id.llKidNum);
            ivIcon1 = itemView.findViewById(R.id.ivIcon1);
            llOther = itemView.findViewById(R.id.llOther);
            viewUnRead = itemView.findViewById(R.id.viewUnRead);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SelfControlPlanTemplateEntity data = mList.get(position);
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(data);
            }
        });
        holder.tvTitle.setText(data.getName());
        holder.tvDescription.setText(data.getDescription());
        // Glide loads the icon and falls back to the new-plan image if loading fails.
        Glide.with(holder.itemView.getContext()).load(data.getIcon()).error(R.mipmap.icon_new_plan).into(holder.ivIcon);
        holder.tvKidNum.setText(String.valueOf(data.getUseBaseNum()));

        // Template id 0 swaps the usage-count row for the llOther block and moves the icon into
        // ivIcon1. Both branches set all three visibilities, so a recycled card never keeps the
        // other layout.
        if (data.getTemplateId() == 0) {
            holder.llKidNum.setVisibility(View.GONE);
            holder.llOther.setVisibility(View.VISIBLE);
            holder.ivIcon.setVisibility(View.GONE);

            Glide.with(holder.itemView.getContext()).load(data.getIcon()).error(R.mipmap.icon_new_plan).into(holder.ivIcon1);
        } else {
            holder.llOther.setVisibility(View.GONE);
            holder.llKidNum.setVisibility(View.VISIBLE);
            holder.ivIcon.setVisibility(View.VISIBLE);
        }

        // Backgrounds repeat every four cards; for example, position 5 gives 5 % 4 = 1 and uses
        // bg1. Because position is never negative, the four cases cover every result.
        switch (position % 4) {
            case 0:
                holder.ll.setBackgroundResource(R.mipmap.icon_plan_bg0);
                break;
            case 1:
                holder.ll.setBackgroundResource(R.mipmap.icon_plan_bg1);
                break;
            case 2:
                holder.ll.setBackgroundResource(R.mipmap.icon_plan_bg2);
                break;
            case 3:
                holder.ll.setBackgroundResource(R.mipmap.icon_plan_bg3);
                break;
        }
        // Hidden first, so a recycled card that showed the dot shows it again only if this plan's
        // state sets it below.
        holder.viewUnRead.setVisibility(View.GONE);
        if (data.getSelfControlPlanInfo() != null) {
            // Only applySend 1 leads to the status switch; any other value shows the draft label
            // instead.
            if (data.getSelfControlPlanInfo().getApplySend() == 1) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                // Default label background, replaced below only for status -2.
                holder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_self_label));
                // For statuses 0 to 2 the text depends on initiator, and whichever wording names
                // the current user ('我') also shows the unread dot.
                switch (data.getSelfControlPlanInfo().getStatus()) {
                    // Finished plans get a muted background and text color.
                    case -2:
                        holder.tvStatus.setText("执行结束");
                        holder.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.shape_self_label_b));
                        holder.tvStatus.setTextColor(context.getResources().getColor(R.color.kid_text_color_3));
                        break;
                    case -1:
                        holder.tvStatus.setText("已开始");
                        break;
                    case 0:
                        // Status 0 waits for an edit. Initiator 0 means waiting on the parent, and
                        // any other initiator means waiting on the current user.
                        if (data.getSelfControlPlanInfo().getInitiator() == 0) {
                            holder.tvStatus.setText("待家长修改");
                        } else {
                            holder.tvStatus.setText("待我修改");
                            holder.viewUnRead.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:
                        // Status 1 reverses the status-2 mapping. Here initiator 0 waits on the
                        // current user to sign, while under status 2 it waits on the parent.
                        if (data.getSelfControlPlanInfo().getInitiator() == 0) {
                            holder.tvStatus.setText("待我签约");
                            holder.viewUnRead.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvStatus.setText("待家长签约");
                        }
                        break;
                    case 2:
                        if (data.getSelfControlPlanInfo().getInitiator() == 0) {
                            holder.tvStatus.setText("待家长签约");
                        } else {
                            holder.tvStatus.setText("待我签约");
                            holder.viewUnRead.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        holder.tvStatus.setText("未开启");
                        break;
                }
            } else {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText("草稿");
            }
        } else {
            // Templates without plan info show no status label at all.
            holder.tvStatus.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onClick(SelfControlPlanTemplateEntity data);
    }

}

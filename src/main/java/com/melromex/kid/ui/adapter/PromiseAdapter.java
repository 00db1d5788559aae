/*
 * Lists promises, one row each, with the template name and icon, reward and penalty points, and a
 * rule text chosen by category and view type. Points and the single-day limit come from the first
 * entry of the exec-day list, so that list must be non-empty. Durations are strings, either plain
 * seconds or a value containing colons. Both forms are converted to seconds before formatting. A
 * click passes the entity and its bind position to the listener.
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
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class PromiseAdapter extends RecyclerView.Adapter<PromiseAdapter.ItemViewHolder> {
    private List<PromiseEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    private int day=-1;
    private boolean show;


    public PromiseAdapter(List<PromiseEntity> list, OnItemClickListener onItemClickListener) {
        this.mList = list;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promise, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PromiseEntity e = mList.get(position);
        // The listener comes from the constructor; the null check allows constructing the adapter
        // without one.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(e,position);
            }
        });
        holder.tvTitle.setText(e.getPromiseTemplateInfo().getName());
        // Falls back to a bundled image when the icon fails to load.
        Glide.with(holder.itemView).load(e.getPromiseTemplateInfo().getIcon()).error(R.mipmap.icon_continuous_1).into(holder.ivIcon);

        // Points come only from the first exec-day entry. For example, reward 5 and punish 2
        // display as "+5分" and "-2分".
        holder.tvIntegralAdd.setText("+" + e.getPromiseTemplateExecDayList().get(0).getReward() + "分");
        holder.tvIntegralSim.setText("-" + e.getPromiseTemplateExecDayList().get(0).getPunish() + "分");
        // Category 0 shows the template description as it is. Any other category builds a
        // time-limit text from the view type.
        if (e.getPromiseTemplateInfo().getCategoryId() == 0) {
            holder.tvMsg.setText(e.getPromiseTemplateInfo().getDescription());
        } else {
            if (e.getPromiseTemplateInfo().getViewType() == -1) {
               // Without a duration the text is cleared and tvStatus hidden before returning, so a
               // recycled row shows nothing from its previous item.
               if (e.getPromiseTemplateExecDayList().get(0).getDuration()==null){
                   holder.tvMsg.setText("");
                   holder.tvStatus.setVisibility(View.GONE);
                   return;
               }
                // A duration with no colon is parsed as whole seconds, so "3600" gives 3600. Any
                // other value goes through hourMinuteToSecondHm. Non-numeric text without a colon
                // makes parseInt throw.
                if (e.getPromiseTemplateExecDayList().get(0).getDuration().split(":").length == 1) {
                    holder.tvMsg.setText("每天不超过"+DateTransUtils.convertSecToTimeString(Integer.parseInt(e.getPromiseTemplateExecDayList().get(0).getDuration())));
                } else {
                    holder.tvMsg.setText("每天不超过"+DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(e.getPromiseTemplateExecDayList().get(0).getDuration())));
                }
            } else if (e.getPromiseTemplateInfo().getViewType() == -2) {
                // View type -2 has a fixed text and reads no duration.
                holder.tvMsg.setText("每天");
            } else {
                // Every other view type adds one labelled line per entry whose dayOfWeek is 1, 6
                // or 7. Entries with other days or a null duration add nothing. The day-1 and
                // day-6 lines end with a newline; the day-7 line does not.
                String text = "";
                for (int i = 0; i < e.getPromiseTemplateExecDayList().size(); i++) {
                    if (e.getPromiseTemplateExecDayList().get(i).getDuration()==null){
                        continue;
                    }
                    if (e.getPromiseTemplateExecDayList().get(i).getDayOfWeek() == 1) {
                        if (e.getPromiseTemplateExecDayList().get(i).getDuration().split(":").length == 1) {
                            text += "周一至周五不超过"+DateTransUtils.convertSecToTimeString(Integer.parseInt(e.getPromiseTemplateExecDayList().get(i).getDuration()))+"\n";
                        } else {
                            text += "周一至周五不超过"+DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(e.getPromiseTemplateExecDayList().get(i).getDuration()))+"\n";
                        }
                    }
                    if (e.getPromiseTemplateExecDayList().get(i).getDayOfWeek() == 6) {
                        if (e.getPromiseTemplateExecDayList().get(i).getDuration().split(":").length == 1) {
                            text += "周六不超过"+DateTransUtils.convertSecToTimeString(Integer.parseInt(e.getPromiseTemplateExecDayList().get(i).getDuration()))+"\n";
                        } else {
                            text += "周六不超过"+DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(e.getPromiseTemplateExecDayList().get(i).getDuration()))+"\n";
                        }
                    }
                    if (e.getPromiseTemplateExecDayList().get(i).getDayOfWeek() == 7) {
                        if (e.getPromiseTemplateExecDayList().get(i).getDuration().split(":").length == 1) {
                            text += "周日不超过"+DateTransUtils.convertSecToTimeString(Integer.parseInt(e.getPromiseTemplateExecDayList().get(i).getDuration()));
                        } else {
                            text += "周日不超过"+DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(e.getPromiseTemplateExecDayList().get(i).getDuration()));
                        }
                    }
                }
                // split drops trailing empty strings. So text from a single day-1 entry, "…\n",
                // has length 1, and its newline is removed. Empty text also has length 1 and sets
                // an empty string.
                if (text.split("\n").length == 1) {
                    holder.tvMsg.setText(text.replace("\n", ""));
                } else {
                    holder.tvMsg.setText(text);
                }
            }
        }

        // Reached on every path except the early return, which hides tvStatus itself.
        holder.tvStatus.setVisibility(View.GONE);
    }

    public void setSelectedDay(int day) {
        this.day = day;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvMsg;
        TextView tvIntegralSim;
        TextView tvIntegralAdd;
        TextView tvStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvIntegralSim = itemView.findViewById(R.id.tvIntegralSim);
            tvIntegralAdd = itemView.findViewById(R.id.tvIntegralAdd);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }

    public interface OnItemClickListener {
        void onClick(PromiseEntity e,int position);
    }
}

/*
 * Lists the promises in a plan, with the last list entry drawn as an add row that has its own
 * layout and view type. Regular rows show the promise template's title and icon, plus a limit
 * message built from its category, view type and per-day durations. Their delete icon removes the
 * entry from the shared list and reports it to the delete listener. Every row, including the add
 * row, reports taps with its entry and view type, so the caller can tell adding apart from
 * opening.
 */
package com.melromex.kid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

public class PlanPromiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference. Its last element stands for the add row and is never
     * rendered as a promise, and an empty list yields no add row.
     */
    private List<PromiseEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemDeleteListener mOnItemDeleteListener = null;
    private Context context;

    public PlanPromiseAdapter(Context context, List<PromiseEntity> mList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.mList = mList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With five entries, positions 0 to 3 return type 0 and position 4 returns type 1.
        if (position == mList.size() - 1) {
            //添加
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 gets the add layout and its empty holder.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_promise, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_promise_add, parent, false);
            return new AddItemViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add row's entry is fetched too, because its tap also passes that entry to the
        // listener.
        PromiseEntity data = mList.get(position);
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // position is captured at bind time; getItemViewType(position) gives 1 for the add
                // row and 0 otherwise.
                mOnItemClickListener.onClick(data, getItemViewType(position));
            }
        });
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder ll = (ItemViewHolder) holder;
            ll.ivDelete.setOnClickListener(view -> {
                // Removes by the bound position from the caller's list, so the shared list shrinks
                // at once; the delete listener then receives the removed entry.
                mList.remove(position);
                if (mOnItemDeleteListener != null) {
                    mOnItemDeleteListener.onClick(data);
                }
            });
            if (data != null && data.getPromiseTemplateInfo() != null) {
                ll.tvTitle.setText(data.getPromiseTemplateInfo().getName());
                Glide.with(holder.itemView).load(data.getPromiseTemplateInfo().getIcon()).error(R.mipmap.icon_promise_icon).into(ll.ivIcon);

                // Category 0 shows the template's own description; other categories build a limit
                // message from the exec-day list.
                if (data.getPromiseTemplateInfo().getCategoryId() == 0) {
                    ll.tvMsg.setText(data.getPromiseTemplateInfo().getDescription());
                } else {
                    // View type -1 is a single daily limit taken only from the first exec day, so
                    // the list must hold at least one entry.
                    if (data.getPromiseTemplateInfo().getViewType() == -1) {
                        // A duration without a colon, e.g. "3600", is parsed as whole seconds. One
                        // with a colon, e.g. "01:30", goes through hourMinuteToSecondHm first;
                        // both paths then go to convertSecToTimeString.
                        if (data.getPromiseTemplateExecDayList().get(0).getDuration().split(":").length == 1) {
                            ll.tvMsg.setText("每天不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(data.getPromiseTemplateExecDayList().get(0).getDuration())));
                        } else {
                            ll.tvMsg.setText("每天不超过" + DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(data.getPromiseTemplateExecDayList().get(0).getDuration())));
                        }
                    } else {
                        if (data.getPromiseTemplateInfo().getViewType() == -2) {
                            // View type -2 shows only the every-day text, with no duration.
                            ll.tvMsg.setText("每天");
                        } else {
                            String msg = "";
                            // Only dayOfWeek 1, 6 and 7 add text, for the Monday-to-Friday,
                            // Saturday and Sunday limits; other days are skipped. The first two
                            // lines end with a newline and the Sunday line does not.
                            for (int i = 0; i < data.getPromiseTemplateExecDayList().size(); i++) {
                                if (data.getPromiseTemplateExecDayList().get(i).getDayOfWeek() == 1) {
                                    if (data.getPromiseTemplateExecDayList().get(i).getDuration().split(":").length == 1) {
                                        msg += "周一至周五不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(data.getPromiseTemplateExecDayList().get(i).getDuration())) + "\n";
                                    } else {
                                        msg += "周一至周五不超过" + DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(data.getPromiseTemplateExecDayList().get(i).getDuration())) + "\n";
                                    }
                                }

                                if (data.getPromiseTemplateExecDayList().get(i).getDayOfWeek() == 6) {
                                    if (data.getPromiseTemplateExecDayList().get(i).getDuration().split(":").length == 1) {
                                        msg += "周六不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(data.getPromiseTemplateExecDayList().get(i).getDuration())) + "\n";
                                    } else {
                                        msg += "周六不超过" + DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(data.getPromiseTemplateExecDayList().get(i).getDuration())) + "\n";
                                    }
                                }

                                if (data.getPromiseTemplateExecDayList().get(i).getDayOfWeek() == 7) {
                                    if (data.getPromiseTemplateExecDayList().get(i).getDuration().split(":").length == 1) {
                                        msg += "周日不超过" + DateTransUtils.convertSecToTimeString(Integer.parseInt(data.getPromiseTemplateExecDayList().get(i).getDuration()));
                                    } else {
                                        msg += "周日不超过" + DateTransUtils.convertSecToTimeString(DateTransUtils.hourMinuteToSecondHm(data.getPromiseTemplateExecDayList().get(i).getDuration()));
                                    }
                                }


                            }
                            // String.split drops trailing empty strings. A lone weekday line
                            // ending in a newline therefore splits into one part and loses that
                            // newline, while weekday plus Sunday splits into two parts and keeps
                            // the break. An empty message also gives one part and sets empty text.
                            if (msg.split("\n").length == 1) {
                                ll.tvMsg.setText(msg.replace("\n", ""));
                            } else {
                                ll.tvMsg.setText(msg);
                            }
                        }
                    }

                }
            }

        }
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemClickListener) {
        this.mOnItemDeleteListener = onItemClickListener;
    }

    /**
     * Holder for regular promise rows, created only for view type 0.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDelete;
        TextView tvTitle;
        TextView tvMsg;
        TextView tvIntegralAdd;
        TextView tvIntegralSim;
        ImageView ivIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDelete = itemView.findViewById(R.id.ivDelete);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvIntegralAdd = itemView.findViewById(R.id.tvIntegralAdd);
            tvIntegralSim = itemView.findViewById(R.id.tvIntegralSim);
            ivIcon = itemView.findViewById(R.id.ivIcon);
        }
    }

    /**
     * Holder for the add row; it binds no data, only the tap listener set in onBindViewHolder.
     */
    public class AddItemViewHolder extends RecyclerView.ViewHolder {

        public AddItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * type is the row's view type: 1 for the add row, 0 for a promise.
         */
        void onClick(PromiseEntity data, int type);
    }

    public interface OnItemDeleteListener {
        /**
         * Receives the entry after it has already been removed from the list.
         */
        void onClick(PromiseEntity data);
    }

}

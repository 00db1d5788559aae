/*
 * Renders policy time slots in a RecyclerView, one row per PolicyEntity, with its begin–end time,
 * mode name and the apps allowed during it. Each row binds its own PolicyAppListAdapter into a
 * five-column grid, so the app grid and its expand/collapse toggle are rebuilt whenever a row is
 * bound. The isToday flag, changed through setToday, decides whether the slot holding the current
 * time gets the llNow layout instead of llNormal. Binding also changes the entities: a null app
 * list is replaced with an empty one, and an entry with a fixed app name may be inserted at its
 * front.
 */
package com.melromex.kid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.entity.PolicyEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.ArrayList;
import java.util.List;

public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.ItemViewHolder> {
    private Context context;
    private List<PolicyEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Defaults to true, so the current-slot highlight is applied unless setToday(false) is called.
     */
    private boolean isToday = true;


    public PolicyAdapter(Context context, List<PolicyEntity> list, OnItemClickListener onItemClickListener) {
        this.context=context;
        mList = list;
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        // mList must be non-null; its size is the row count.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PolicyEntity entity = mList.get(position);
        // Begin and end are second counts formatted by convertSecToTimeHmString. The same text
        // goes to both layouts because only one of them is visible at a time.
        holder.tvMsg.setText(DateTransUtils.convertSecToTimeHmString(entity.getBeginTime()) + "-" + DateTransUtils.convertSecToTimeHmString(entity.getEndTime()));
        holder.tvMsg1.setText(DateTransUtils.convertSecToTimeHmString(entity.getBeginTime()) + "-" + DateTransUtils.convertSecToTimeHmString(entity.getEndTime()));
        holder.tvStatus.setText(entity.getModeName());
        holder.tvStatus1.setText(entity.getModeName());


        long todayStartStamp = DateTransUtils.getTodayStartStamp();
        long nowTimeStamp = System.currentTimeMillis();
        // Elapsed seconds since the day's start stamp. For example, at 08:30 this is 30600, so a
        // slot from 28800 to 36000 counts as current. The comparison below is strict, so at
        // exactly 28800 the slot is not current.
        long dValueS = (nowTimeStamp - todayStartStamp) / 1000;
        // Every branch sets both layouts explicitly, so a recycled holder never keeps the previous
        // row's state.
        if (isToday) {
            if (dValueS > entity.getBeginTime() && dValueS < entity.getEndTime()) {
                holder.llNow.setVisibility(View.VISIBLE);
                holder.llNormal.setVisibility(View.GONE);
            } else {
                holder.llNow.setVisibility(View.GONE);
                holder.llNormal.setVisibility(View.VISIBLE);
            }

        } else {
            holder.llNow.setVisibility(View.GONE);
            holder.llNormal.setVisibility(View.VISIBLE);
        }
        // The divider vv is hidden only under the last row. Both branches set it, because holders
        // are reused.
        if (position == mList.size() - 1) {
            holder.vv.setVisibility(View.GONE);
        }else{
            holder.vv.setVisibility(View.VISIBLE);
        }
        // The mode name is compared with a fixed literal, and getModeName must be non-null. That
        // mode shows a fixed text instead of the app grid.
        if (entity.getModeName().equals("开放模式")){
            holder.tvApp.setText("所有应用可用");
            holder.mRecyclerView.setVisibility(View.GONE);
        }else{
            boolean show=true;
            // Built fresh on every bind. It is inserted only when no app already in the list has
            // the same name.
            PersonalAppEntity ownApp=new PersonalAppEntity();
            ownApp.setAppName("数育帮孩子");
            ownApp.setIcon("https://cdn.example/2020-12-29/40a35a0cd8d74dbfb33521e7a1d13cb8.png");

            holder.tvApp.setText("可用应用");
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            List<PersonalAppEntity> entities=new ArrayList<>();
            // entities starts empty and is held by the nested adapter by reference. Filling it and
            // calling notifyDataSetChanged is how the grid's content changes. A new adapter is set
            // on each bind, so a row's expand state resets whenever it is rebound.
            PolicyAppListAdapter adapter=new PolicyAppListAdapter(entities);
            holder.mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            holder.mRecyclerView.setAdapter(adapter);
            // The null list is replaced on the entity itself, so the insertion below and the click
            // handler can read it.
            if (entity.getAppRespVoList()==null){
                entity.setAppRespVoList(new ArrayList<>());
            }
            //确保本应用显示在可用应用首位
            for (int i = 0; i < entity.getAppRespVoList().size(); i++) {
                // Every app's getAppName must be non-null for this comparison.
                if (entity.getAppRespVoList().get(i).getAppName().equals("数育帮孩子")){
                    show=false;
                }
            }
            if (show){
                // This mutates the entity's own list. Because of the name check above, rebinding
                // the same row does not add a second copy.
                entity.getAppRespVoList().add(0,ownApp);
            }
            //超过10个时只显示前9个，并显示展开按钮
            if (mList.get(position).getAppRespVoList().size()>10){
                for (int i=0;i<9;i++){
                    entities.add(mList.get(position).getAppRespVoList().get(i));
                }
                adapter.setShow(0);
            }else{
                entities.addAll(mList.get(position).getAppRespVoList());
            }
            adapter.notifyDataSetChanged();
            // The nested adapter passes its show value here, not a position. A 0 means the list is
            // collapsed, so the click expands it to the full list and sets show to 1. A 1
            // collapses it back to 9 apps. The position used here is the one captured at bind
            // time.
            adapter.setmOnItemClickListener((p) -> {
                if (p==0){
                    entities.clear();
                    adapter.setShow(1);
                    entities.addAll(mList.get(position).getAppRespVoList());
                    adapter.notifyDataSetChanged();
                }else{
                    entities.clear();
                    adapter.setShow(0);
                    for (int i=0;i<9;i++){
                        entities.add(mList.get(position).getAppRespVoList().get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Does not notify the adapter, so only rows bound afterwards use the new value.
     */
    public void setToday(boolean today) {
        isToday = today;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llNormal;
        LinearLayout llNow;
        TextView tvMsg;
        TextView tvMsg1;
        TextView tvStatus;
        TextView tvStatus1;
        View line;
        LinearLayout llDetails;
        RecyclerView mRecyclerView;
        TextView tvApp;
        View vv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            llNormal = itemView.findViewById(R.id.llNormal);
            llNow = itemView.findViewById(R.id.llNow);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvMsg1 = itemView.findViewById(R.id.tvMsg1);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvStatus1 = itemView.findViewById(R.id.tvStatus1);
            line = itemView.findViewById(R.id.line);
            llDetails = itemView.findViewById(R.id.llDetails);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            tvApp = itemView.findViewById(R.id.tvApp);
            vv = itemView.findViewById(R.id.vv);
        }
    }

    public interface OnItemClickListener {
        void onClick(PolicyEntity e);
    }
}

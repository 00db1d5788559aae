/*
 * Binds SelfPlanDetailEntity plans into item_history rows showing an icon, the name and a
 * begin-to-end date range, and passes the tapped plan to the listener. The constructor replaces
 * the initial empty list with the caller's list, so item count and content follow that list.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.SelfPlanDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemViewHolder> {

    private List<SelfPlanDetailEntity> mList = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener = null;
    private boolean show;

    //构造方法，传入数据
    public HistoryAdapter(List<SelfPlanDetailEntity> aList ,OnItemClickListener itemClickListener) {
        this.mList = aList;
        mOnItemClickListener = itemClickListener;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history,parent,false);
        return new ItemViewHolder(view);
    }

    //数据的绑定显示，被LayoutManager所调用
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        SelfPlanDetailEntity appCategoryEntity = mList.get(position);
        // Each bind replaces the click handler, so a recycled holder reports the plan it currently
        // shows.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onClick(appCategoryEntity);
            }
        });
        // Falls back to icon_promise_icon if Glide cannot load the icon.
        Glide.with(holder.itemView).load(appCategoryEntity.getIcon()).error(R.mipmap.icon_promise_icon).into(holder.ivIcon);
        holder.tvTitle.setText(appCategoryEntity.getName());
        // Only the date part before the first space is used, so a "yyyy-MM-dd HH:mm:ss" value
        // yields "yyyy-MM-dd". A value without a space is used whole.
        String[] beginParts = appCategoryEntity.getBeginTime().split(" ");
        String[] endParts = appCategoryEntity.getEndTime().split(" ");
        // Dashes become dots and the two dates are joined by a dash, giving
        // "yyyy.MM.dd-yyyy.MM.dd".
        holder.tvMsg.setText(beginParts[0].replace("-",".")+"-"+endParts[0].replace("-","."));
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle, tvMsg;

        public ItemViewHolder(View view){
            super(view);
            ivIcon =  view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvMsg = view.findViewById(R.id.tvMsg);
        }
    }

    /**
     * Receives the plan whose row was tapped.
     */
    public interface OnItemClickListener {
        void onClick(SelfPlanDetailEntity appCategoryEntity);
    }
}

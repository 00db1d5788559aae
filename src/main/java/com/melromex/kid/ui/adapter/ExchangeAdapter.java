/*
 * Binds ExchangeAvailableEntity items into item_exchange rows showing title, description, points
 * and an icon. A tap on a row is forwarded to the listener with the item and its zero-based
 * position. The list is held by reference, and getItemCount reads its current size.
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
import com.melromex.kid.entity.ExchangeAvailableEntity;

import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ItemViewHolder> {

    private List<ExchangeAvailableEntity> mList = null;

    private OnItemClickListener mOnItemClickListener = null;
    private boolean show;

    //构造方法，传入数据
    public ExchangeAdapter(List<ExchangeAvailableEntity> aList ,OnItemClickListener itemClickListener) {
        this.mList = aList;
        mOnItemClickListener = itemClickListener;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange,parent,false);
        return new ItemViewHolder(view);
    }

    //数据的绑定显示，被LayoutManager所调用
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // The click lambda captures this bean, so the listener gets the item that was bound to
        // this holder.
        ExchangeAvailableEntity bean = mList.get(position);
        holder.itemView.setOnClickListener(view -> {
            // A null listener is allowed; taps are then ignored.
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onClick(bean,position);
            }
        });
        holder.tvTitle.setText(bean.getTitle());
        holder.tvMsg.setText(bean.getDescription());
        // Points are shown with a 积分 suffix, so 50 points displays as "50积分".
        holder.tvIntegral.setText(bean.getPoints()+"积分");
        // Glide loads whatever getIcon returns and falls back to icon_continuous_1 when the load
        // fails.
        Glide.with(holder.itemView).load(bean.getIcon()).error(R.mipmap.icon_continuous_1).into(holder.ivIcon);
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle, tvIntegral, tvMsg;

        public ItemViewHolder(View view){
            super(view);
            ivIcon =  view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvIntegral = view.findViewById(R.id.tvIntegral);
            tvMsg = view.findViewById(R.id.tvMsg);
        }
    }

    /**
     * Receives the tapped entity and its zero-based adapter position.
     */
    public interface OnItemClickListener {
        void onClick(ExchangeAvailableEntity iconEntity,int position);
    }
}

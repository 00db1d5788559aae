/*
 * Shows ExchangeDetailsEntity options as a single-choice list, where each entity's isChecked flag
 * decides whether its row gets the selected background and check mark. A tap first reports the
 * entity to the listener. It then rewrites isChecked on every item so only the tapped one is set,
 * and rebinds all rows through notifyDataSetChanged. The flags live on the caller's list objects,
 * so the selection is shared with any other code that holds them.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ExchangeDetailsEntity;

import java.util.List;

public class ExchangeDetailsAdapter extends RecyclerView.Adapter<ExchangeDetailsAdapter.ItemViewHolder> {

    private List<ExchangeDetailsEntity> mList = null;

    private OnItemClickListener mOnItemClickListener = null;
    private boolean show;

    //构造方法，传入数据
    public ExchangeDetailsAdapter(List<ExchangeDetailsEntity> aList ,OnItemClickListener itemClickListener) {
        this.mList = aList;
        mOnItemClickListener = itemClickListener;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_details,parent,false);
        return new ItemViewHolder(view);
    }

    //数据的绑定显示，被LayoutManager所调用
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        ExchangeDetailsEntity bean = mList.get(position);
        // Both branches set the background and the check visibility, so a recycled holder drops
        // the look of its previous row.
        if (bean.isChecked){
            holder.llBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_exchange_details_bg));
            holder.ivChoose.setVisibility(View.VISIBLE);
        }else {
            holder.ivChoose.setVisibility(View.GONE);
            holder.llBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.edittext_bg));
        }
        holder.tvTitle.setText(bean.getName());
        holder.tvIntegral.setText(bean.getPoints()+"积分");
        holder.itemView.setOnClickListener(view -> {
                // The listener runs before the flags change, so inside onClick the bean still
                // carries its old isChecked value.
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onClick(bean);
                }
            // Clears every other flag and sets the tapped one. With items A, B and C and a tap on
            // B, only B ends up checked.
            for (int i=0;i<mList.size();i++){
                if (i!=position){
                    mList.get(i).isChecked = false;
                }else {
                    mList.get(i).isChecked =true;
                }
            }
            // A full refresh is needed because the previously checked row, wherever it sits in the
            // list, must be repainted too.
            notifyDataSetChanged();
        });
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon,ivChoose;
        TextView tvTitle, tvIntegral, tvMsg;
        LinearLayout llBg;
        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        public ItemViewHolder(View view){
            super(view);
            llBg = view.findViewById(R.id.llBg);
            ivChoose = view.findViewById(R.id.ivChoose);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvIntegral = view.findViewById(R.id.tvIntegral);
        }
    }

    public interface OnItemClickListener {
        void onClick(ExchangeDetailsEntity iconEntity);
    }
}

/*
 * Lists WiFi goods as cards showing name and price, with one selected position. The selected card
 * gets the select background and all others get the unselect background. A tap moves the
 * selection, redraws every row, and then reports the entity and position to the listener.
 * setSelectedPosition changes the selection from outside without redrawing.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.WifiGoodsEntity;

import java.util.List;

public class WifiPayAdapter extends RecyclerView.Adapter<WifiPayAdapter.ItemViewHolder> {
    private List<WifiGoodsEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Index of the highlighted row. It starts at 0, so the first item is selected before any tap,
     * and it is not checked against the list size.
     */
    private int posi = 0;

    public interface OnItemClickListener {
        void onClick(WifiGoodsEntity entity, int position);
    }
    public WifiPayAdapter(List<WifiGoodsEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_pay, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        WifiGoodsEntity entity = mList.get(position);
        holder.itemView.setOnClickListener(v -> {
            // The selection is updated before the full redraw so every row rebinds against the new
            // value. For example, tapping row 2 while row 0 is selected turns row 0 to unselect
            // and row 2 to select.
            posi = position;
            notifyDataSetChanged();
            if (null != mOnItemClickListener) {
               mOnItemClickListener.onClick(entity, position);
            }
        });
        if(position == posi){
            holder.llBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_wifi_pay_select));
        }else {
            holder.llBg.setBackground(holder.itemView.getContext().getDrawable(R.drawable.shape_wifi_pay_unselect));
        }
        holder.tvName.setText(entity.getName());
        // Appending "" turns the price into its default string form for setText.
        holder.tvPrice.setText(entity.getPrice()+"");
    }

    /**
     * Only stores the index, so rows already shown change background after the next notify call.
     */
    public void setSelectedPosition(int posi) {
        this.posi = posi;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View llBg;
        TextView tvName,tvPrice;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.llBg);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvName = (TextView) itemView.findViewById(R.id.tvName);

        }
    }

}

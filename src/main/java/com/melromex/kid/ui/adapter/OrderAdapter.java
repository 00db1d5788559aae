/*
 * Shows a read-only list of orders, filling each row with the order's amount, number, pay time,
 * payer name and goods name. A divider view under each row is hidden on the last row only. This
 * adapter wires up no click handling.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.entity.OrderEntity;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ItemViewHolder> {

    private List<OrderEntity.Databean> mList = null;

    public OrderAdapter(List<OrderEntity.Databean> mList) {
        this.mList = mList;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderType;
        TextView tvOrderNum;
        TextView tvAmount;
        TextView tvPayTime;
        TextView tvPayUser;
        /**
         * Separator view found by R.id.view, shown or hidden per row in onBindViewHolder.
         */
        View v;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            v = itemView.findViewById(R.id.view);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvOrderNum = itemView.findViewById(R.id.tvOrderNum);
            tvOrderType = itemView.findViewById(R.id.tvOrderType);
            tvPayTime = itemView.findViewById(R.id.tvPayTime);
            tvPayUser = itemView.findViewById(R.id.tvPayUser);
        }
    }
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int i) {
        OrderEntity.Databean data = mList.get(i);
        // String.valueOf turns each value into text before setText, so a numeric value is shown as
        // digits rather than looked up as a resource id.
        viewHolder.tvAmount.setText(String.valueOf(data.getAmount()));
        viewHolder.tvOrderNum.setText(String.valueOf(data.getOrderNo()));
        viewHolder.tvPayTime.setText(String.valueOf(data.getPayedTime()));
        viewHolder.tvPayUser.setText(String.valueOf(data.getName()));
        viewHolder.tvOrderType.setText(data.getGoodsName());
        // With three orders, only position 2 hides the divider. The else branch shows it again
        // because a recycled holder may come from a row that was previously last.
        if (i == mList.size() - 1) {
            viewHolder.v.setVisibility(View.GONE);
        } else {
            viewHolder.v.setVisibility(View.VISIBLE);
        }
    }
    public interface OnItemClickListener {
        void onClick(ClockEntity data, int position);
    }
}

package app.main.ui.list.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.PriceResp;

import java.util.List;

/**
 * Cards of the Wi-Fi plans. A tap draws the card selected and reports it, while enabled; a
 * selectedPosition of -1 leaves every card unselected.
 */
public class PriceAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PriceResp> items;
    public OnPriceClickListener listener;
    public int selectedPosition = -1;
    public boolean enabled = true;

    public PriceAdapter(Context context, List<PriceResp> items, OnPriceClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public int getLayoutId() {
        return R.layout.item_update_account;
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PriceViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PriceViewHolder) holder, position);
    }

    public void bindItem(PriceViewHolder holder, int position) {
        PriceResp item = items.get(position);
        holder.titleText.setText(item.getTitle());
        holder.subTitleText.setText(item.getSubTitle());
        holder.priceText.setText(item.getPriPrice());
        holder.oriPriceText.setText("￥" + item.getOriPrice());
        holder.oriPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The discount label shows only for plans that carry a discount.
        if (item.getVipfeeDiscountVo() != null) {
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(item.getVipfeeDiscountVo().getTypeBugdisText());
        } else {
            holder.discountText.setVisibility(View.GONE);
        }
        holder.llBg.setBackground(holder.itemView.getContext().getDrawable(position == selectedPosition
                ? R.drawable.shape_wifi_pay_select : R.drawable.shape_wifi_pay_unselect));
        holder.itemView.setOnClickListener(v -> {
            if (!enabled) {
                return;
            }
            selectedPosition = position;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does not redraw; call notifyDataSetChanged after it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface OnPriceClickListener {
        void onClick(PriceResp item, int position);
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        public View llBg;
        public TextView titleText;
        public TextView subTitleText;
        public TextView priceText;
        public TextView oriPriceText;
        public TextView discountText;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.llBg);
            titleText = itemView.findViewById(R.id.tvTitle);
            subTitleText = itemView.findViewById(R.id.tvSubTitle);
            priceText = itemView.findViewById(R.id.tvPrice);
            oriPriceText = itemView.findViewById(R.id.tvOriPrice);
            discountText = itemView.findViewById(R.id.tvDiscount);
        }
    }
}

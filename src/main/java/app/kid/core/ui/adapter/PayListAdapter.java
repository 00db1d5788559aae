package app.kid.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.PayListResp;
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

/**
 * Wi-Fi payment records: amount, speed, days bought and payment time.
 */
public class PayListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<PayListResp.DataBean> items;
    public OnItemClickListener listener;

    public PayListAdapter(Context context, List<PayListResp.DataBean> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PayViewHolder payHolder = (PayViewHolder) holder;
        PayListResp.DataBean item = items.get(position);
        payHolder.amountText.setText("￥" + item.getCashAmount());
        payHolder.titleText.setText(item.getDownlimit() + "M");
        payHolder.daysText.setText(item.getContractDays() + "天");
        payHolder.timeText.setText(TimeUtils.getTime(item.getPayedTime()));
        payHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onClick(PayListResp.DataBean bean);
    }

    public class PayViewHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public TextView titleText;
        public TextView daysText;
        public TextView timeText;

        public PayViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.tvAmount);
            titleText = itemView.findViewById(R.id.tvTitle);
            daysText = itemView.findViewById(R.id.tvDays);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }
}

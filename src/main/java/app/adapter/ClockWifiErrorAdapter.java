/*
 * Shows a RecyclerView list of ClockWifiErrorEntity rows, each with a title, a tip, a status icon
 * and an action button. onCreateViewHolder inflates one row layout, onBindViewHolder hands the
 * cast holder to bindItem, and bindItem fills the row from the entity at that position. A tap on
 * the button goes through handleItemClick to the optional OnActionClickListener, with the entity
 * and its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockWifiErrorEntity;

import java.util.List;

public class ClockWifiErrorAdapter extends RecyclerView.Adapter {

    /**
     * The backing list is held by reference and read on every count and bind, so a caller that
     * changes it must notify the adapter itself.
     */
    public List<ClockWifiErrorEntity> entities;

    /**
     * May be null; handleItemClick then ignores button taps.
     */
    public OnActionClickListener listener;

    public ClockWifiErrorAdapter(List<ClockWifiErrorEntity> entities, OnActionClickListener listener) {
        this.entities = entities;
        this.listener = listener;
    }

    @NonNull
    @Override
    public WifiErrorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WifiErrorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_wifi_error, parent, false));
    }

    public class WifiErrorViewHolder extends RecyclerView.ViewHolder {
        public ImageView statusIcon;
        public TextView titleView;
        public TextView tipView;
        public TextView submitButton;

        public WifiErrorViewHolder(@NonNull View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.ivStatus);
            titleView = itemView.findViewById(R.id.tvTitle);
            tipView = itemView.findViewById(R.id.tvTip);
            submitButton = itemView.findViewById(R.id.tvSumbit);
        }
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates WifiErrorViewHolder.
        bindItem((WifiErrorViewHolder) holder, i);
    }

    public void bindItem(WifiErrorViewHolder viewHolder, int position) {
        ClockWifiErrorEntity entity = entities.get(position);
        viewHolder.titleView.setText(entity.title);
        viewHolder.tipView.setText(entity.tip);
        viewHolder.submitButton.setText(entity.buttonName);
        // Status 1 hides the button and shows the first icon. Any other status value, such as 0 or
        // a negative number, shows the button and the second icon. Both branches set visibility
        // and icon, so a recycled row never keeps the previous row's state.
        if(entity.status==1){
            viewHolder.submitButton.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageDrawable(viewHolder.itemView.getContext().getDrawable(R.mipmap.icon_haveclock));
        }else{
            viewHolder.submitButton.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageDrawable(viewHolder.itemView.getContext().getDrawable(R.mipmap.icon_message_illegal));
        }
        // The click listener is replaced on each bind and captures this row's entity and its
        // bind-time position, so a recycled view never reports an older item.
        viewHolder.submitButton.setOnClickListener(v -> handleItemClick(entity, position, v));
    }

    public final void handleItemClick(ClockWifiErrorEntity entity, int position, View v) {
        if (listener != null) {
            listener.onActionClick(entity, position);
        }
    }

    public interface OnActionClickListener {
        void onActionClick(ClockWifiErrorEntity entity, int position);
    }

}

package app.main.core.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.List;

import app.model.MenuItem;

/**
 * The Wi-Fi mine menu: icon and title cards. The "消息通知" card carries the unread count as a
 * badge, hidden at 0.
 */
public class MineMenuAdapter extends RecyclerView.Adapter {
    public List<MenuItem> items;
    public OnMenuItemClickListener listener;
    public int unreadCount = 0;

    public MineMenuAdapter(List<MenuItem> items, OnMenuItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder menuHolder = (MenuViewHolder) holder;
        MenuItem item = items.get(position);
        menuHolder.iconView.setImageResource(item.icon);
        menuHolder.titleText.setText(item.title);
        if ("消息通知".equals(item.title) && unreadCount > 0) {
            menuHolder.unreadText.setVisibility(View.VISIBLE);
            menuHolder.unreadText.setText(String.valueOf(unreadCount));
        } else {
            menuHolder.unreadText.setVisibility(View.GONE);
        }
        menuHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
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
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem menuItem);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleText;
        public TextView unreadText;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
            unreadText = itemView.findViewById(R.id.tvUnread);
        }
    }
}

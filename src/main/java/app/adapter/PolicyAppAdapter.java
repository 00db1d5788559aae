/*
 * Lists PersonalAppEntity apps as icon-and-name rows, followed by one extra trailing row whose
 * icon reflects the selected field. getItemCount adds that row, and bindItem branches on whether
 * the position equals items.size(). selected also decides whether a tap on the trailing row is
 * forwarded through onItemClick to PolicyAppClickListener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.PersonalAppEntity;

import java.util.ArrayList;
import java.util.List;

public class PolicyAppAdapter extends RecyclerView.Adapter {

    public List<PersonalAppEntity> items = new ArrayList<>();
    public PolicyAppClickListener listener = null;
    /**
     * -1 means no choice yet: the trailing row hides its icon and its taps are ignored, while 0
     * and 1 pick icon_show and icon_hide.
     */
    public int selected = -1;
    public List<String> extras = new ArrayList<>();

    public PolicyAppAdapter(List<PersonalAppEntity> items) {
        this.items = items;
    }

    public interface PolicyAppClickListener {
        void onClick(int selected);
    }

    /**
     * Every row gets this handler, but only the trailing row at index items.size() acts on it.
     * That row forwards selected when a choice exists and a listener is set; otherwise the tap is
     * dropped.
     */
    private void onItemClick(int index, View v) {
        // 只有末尾的切换项响应点击
        if (index == items.size()) {
            if (selected != -1 && listener != null) {
                listener.onClick(selected);
            }
        }
    }

    @Override
    public PolicyAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_app, parent, false);
        return new PolicyAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PolicyAppViewHolder itemHolder = (PolicyAppViewHolder) holder;
        bindItem(itemHolder, position);
    }

    public void bindItem(PolicyAppViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            onItemClick(position, v);
        });
        // With 3 apps there are 4 rows and position 3 is the trailing row. Both branches reset the
        // name and icon visibility because holders are recycled between the two kinds of row.
        if (position == items.size()) {

            holder.icon.setVisibility(View.VISIBLE);
            if (selected == 0) {
                holder.icon.setImageResource(R.mipmap.icon_show);

            } else if (selected == 1) {
                holder.icon.setImageResource(R.mipmap.icon_hide);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            holder.name.setVisibility(View.GONE);

        }else {
            holder.name.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            PersonalAppEntity entity = items.get(position);
            Glide.with(holder.itemView.getContext()).load(entity.getIcon()).into(holder.icon);
            holder.name.setText(entity.getName());
        }
    }
    @Override
    public int getItemCount() {
        // One more than the app count, so an empty list still shows the trailing row.
        return items.size() + 1;
    }

    /**
     * Stores the value without notifying the adapter, so the trailing row's icon changes only
     * after it is rebound.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setListener(PolicyAppClickListener listener) {
        this.listener = listener;
    }

    public class PolicyAppViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public PolicyAppViewHolder(View v) {
            super(v);

            icon = v.findViewById(R.id.ivIcon);
            name = v.findViewById(R.id.tvName);

        }
    }
}

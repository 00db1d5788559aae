/*
 * Lists test entries, each row with three buttons that make a reporting call through
 * AdvertisementUtils and show a toast. bind sets the title and wires useButton, saveButton and
 * shareButton to reportActive, reportRegister and reportPay. It also draws the row background with
 * ShadowDrawable. Each report passes the entity's channel, an event type string, and the
 * adapter-wide channel set through setChannel.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.MineTestEntity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.advertisement.AdvertisementUtils;

import java.util.List;

public class MineTestAdapter extends RecyclerView.Adapter {
    public List<MineTestEntity> items;
    public int type = 0;
    /**
     * Null until setChannel is called, so reports made before then pass null as the third
     * argument.
     */
    public String channel;

    public MineTestAdapter(List<MineTestEntity> items) {
        this.items = items;
    }

    public class MineTestViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout background;
        public TextView title, useButton, saveButton, shareButton;

        public MineTestViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            title = itemView.findViewById(R.id.tvTitle);
            useButton = itemView.findViewById(R.id.tvUse);
            saveButton = itemView.findViewById(R.id.tvSave);
            shareButton = itemView.findViewById(R.id.tvShare);
        }
    }

    /**
     * The three report methods differ only in the event type string and the toast's text resource;
     * the view argument is not used.
     */
    public final void reportActive(MineTestEntity entity, MineTestViewHolder holder, View view) {
        AdvertisementUtils.advertisement(entity.channel, "TYPE_APP_ACTIVE_NEW", channel);
        Toast.makeText(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.minetestadapter_app_ok_text_001), Toast.LENGTH_SHORT).show();
    }

    public final void reportRegister(MineTestEntity entity, MineTestViewHolder holder, View view) {
        AdvertisementUtils.advertisement(entity.channel, "TYPE_APP_REGISTER", channel);
        Toast.makeText(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.item_mine_test_ok_text_001), Toast.LENGTH_SHORT).show();
    }

    public final void reportPay(MineTestEntity entity, MineTestViewHolder holder, View view) {
        AdvertisementUtils.advertisement(entity.channel, "TYPE_APP_PAY", channel);
        Toast.makeText(holder.itemView.getContext(), holder.itemView.getContext().getString(R.string.item_mine_test_ok_text_002), Toast.LENGTH_SHORT).show();
    }

    @Override
    public MineTestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_test, parent, false);
        return new MineTestViewHolder(view);
    }

    public void bind(MineTestViewHolder holder, int position) {
        MineTestEntity entity = items.get(position);
        holder.title.setText(entity.title);
        // Listeners are reassigned on every bind, so a recycled holder always reports for the
        // entity it shows now.
        holder.useButton.setOnClickListener(v -> reportActive(entity, holder, v));
        holder.saveButton.setOnClickListener(v -> reportRegister(entity, holder, v));
        holder.shareButton.setOnClickListener(v -> reportPay(entity, holder, v));
        // The colors are parsed from hex strings, and the two sizes, 15 and 5, are converted from
        // dp to pixels with the background's context before ShadowDrawable applies them.
        ShadowDrawable.setShadowDrawable(holder.background, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(holder.background.getContext(), 15.0F), Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(holder.background.getContext(), 5.0F), 0, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((MineTestViewHolder) holder, position);
    }

    /**
     * Can be called at any time; later clicks use the new value because the report methods read
     * the field only when they run.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }
}

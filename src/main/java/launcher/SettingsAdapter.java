/*
 * Lists SettingsEntity.SettingItem rows. Each row has a title, an icon chosen by matching the
 * title against localized string resources, and a divider that is hidden on the last row. The
 * constructor stores the listener, and every row tap reaches it through onItemClick without a null
 * check. bindItem can rename the first item when the Config flags select study-or-custom mode on a
 * non-pad device. The rename changes the item object itself, so the new title also decides the
 * icon and stays in the list for later binds.
 */
package launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.database.entity.SettingsEntity;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {
    /**
     * The caller's list. bindItem may change the title of its first entry.
     */
    public List<SettingsEntity.SettingItem> items;
    /**
     * Must be non-null, because onItemClick calls it without checking.
     */
    public OnSettingClickListener listener;

    public interface OnSettingClickListener {
        void onItemClick(SettingsEntity.SettingItem item);
    }

    public SettingsAdapter(List<SettingsEntity.SettingItem> items, OnSettingClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settings, parent, false);
        return new SettingViewHolder(view);
    }

    public final void onItemClick(SettingsEntity.SettingItem item,View v) {
        // No null check is made here. A null listener passed to the constructor makes any row tap
        // throw NullPointerException.
        listener.onItemClick(item);
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(SettingViewHolder holder, int position){
        SettingsEntity.SettingItem item = items.get(position);
        // The click listener is replaced on every bind, so a reused row always reports its current
        // item.
        holder.itemView.setOnClickListener(v -> onItemClick(item,v));

        // The rename needs isStudyOrCustom true and isStudyOrCustomPad false. When both are true,
        // the first title stays as it is. Because setTitle writes into the list entry, the new
        // title remains even if the flags change later.
        if (position == 0 && Config.isStudyOrCustom && !Config.isStudyOrCustomPad){
            item.setTitle(holder.itemView.getContext().getString(R.string.main_i18n_text_0011));
        }

        holder.title.setText(item.getTitle());
        // The title is read after any rename, so a renamed first item matches main_i18n_text_0011
        // and gets icon_setting_system. A title that matches none of the branches leaves the icon
        // unchanged, so a reused holder keeps the previous row's icon.
        String title = item.getTitle();
        // 根据标题显示不同图标
        if (holder.itemView.getContext().getString(R.string.settingactivity_network_text_001).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_network);
        } else if (holder.itemView.getContext().getString(R.string.settingsadapter_text_001).equals(title) ||
                holder.itemView.getContext().getString(R.string.settingactivity_text_001).equals(title) ||
                holder.itemView.getContext().getString(R.string.settingactivity_setting_text_001).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_selfsetting);
        } else if (holder.itemView.getContext().getString(R.string.settingsadapter_setting_text_001).equals(title) ||
                holder.itemView.getContext().getString(R.string.main_i18n_text_0011).equals(title) ||
                holder.itemView.getContext().getString(R.string.settingsadapter_text_003).equals(title)||
                holder.itemView.getContext().getString(R.string.settingsadapter_text_004).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_system);
        } else if (holder.itemView.getContext().getString(R.string.settingactivity_text_004).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_about);
        } else if (holder.itemView.getContext().getString(R.string.subsettingactivity_setting_network_text_001).equals(title) ||
                holder.itemView.getContext().getString(R.string.settingsadapter_setting_text_002).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_moblie);
        } else if (holder.itemView.getContext().getString(R.string.settingsadapter_wlan_setting_text_001).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_wifi);
        } else if (holder.itemView.getContext().getString(R.string.settingsadapter_text_005).equals(title) ||
                holder.itemView.getContext().getString(R.string.main_i18n_text_0010).equals(title) ||
                holder.itemView.getContext().getString(R.string.settingactivity_text_003).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_selfwifi);
        } else if (holder.itemView.getContext().getString(R.string.settingsadapter_setting_text_003).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_buletool);
        } else if (holder.itemView.getContext().getString(R.string.settingsadapter_setting_text_004).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_voice);
        } else if (holder.itemView.getContext().getString(R.string.subsettingactivity_password_text_001).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_lock);
        } else if (holder.itemView.getContext().getString(R.string.settingsadapter_text_002).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_phone);
        } else if (holder.itemView.getContext().getString(R.string.settingactivity_text_002).equals(title)) {
            holder.icon.setImageResource(R.mipmap.icon_setting_flash);
        }

        // 最后一个item隐藏分割线
        if (position == items.size() - 1) {
            // For example, with 5 items only position 4 hides the divider. The else branch makes
            // the divider visible again when a holder last used for the final row is reused.
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public View divider;

        /**
         * Looks up the icon, title and divider views once per holder, so bindItem does not search
         * the layout again on each bind.
         */
        public SettingViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivLable);
            title = itemView.findViewById(R.id.tvTitle);
            divider = itemView.findViewById(R.id.vLine);
        }

    }
}

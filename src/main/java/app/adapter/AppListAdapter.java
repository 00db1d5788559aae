/*
 * Shows a list of PersonalAppEntity items as icon-and-name rows with a per-row delete icon. The
 * editable and highlight flags are plain fields that bindApp reads on each bind. Changing them
 * through the setters affects only rows bound afterwards, so the caller has to refresh the list to
 * restyle rows already on screen. onCreateViewHolder inflates item_app_list, AppViewHolder caches
 * its three child views, and bindApp fills them for each position.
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

public class AppListAdapter extends RecyclerView.Adapter {
    /**
     * The constructor stores the caller's list itself, so later edits to it appear here once the
     * adapter is notified. Each element is cast to PersonalAppEntity in bindApp.
     */
    public List apps;
    public boolean highlight = false;
    public boolean editable = false;

    public AppListAdapter(List apps) {
        this.apps = new ArrayList<>();
        this.apps = apps;
    }

    /**
     * The delete icon shows only when editable is true and the app's mustUsable is not 1.
     * INVISIBLE is used rather than GONE, so the icon's space stays reserved and rows keep the
     * same layout. Glide loads the icon and falls back to icon_commom_app if the load fails.
     */
    public void bindApp(AppViewHolder holder, int position) {
        final PersonalAppEntity app = (PersonalAppEntity) apps.get(position);
        if (editable) {
            if (app.getMustUsable() == 1) { // 固定app
                holder.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }
        if (this.highlight) {
            Glide.with(holder.itemView.getContext()).load(app.getIcon()).error(R.mipmap.icon_commom_app).into(holder.iconView);
            holder.nameText.setText(app.getAppName());
        } else {
            Glide.with(holder.itemView.getContext()).load(app.getIcon()).error(R.mipmap.icon_commom_app).into(holder.iconView);
            holder.nameText.setText(app.getAppName());
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
        return new AppViewHolder(view);
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder.
        bindApp((AppViewHolder)holder, position);
    }

    // Nested class for ViewHolder
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;
        public ImageView deleteButton;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivIcon);
            nameText = itemView.findViewById(R.id.tvName);
            deleteButton = itemView.findViewById(R.id.ivDelete);
        }
    }
}

/*
 * Shows a menu of MenuItem rows, each with an icon, a title, a divider and an optional uninstall
 * area, and forwards row clicks to the OnMineItemClickListener given at construction. Two rows are
 * picked out by comparing their title with string resources. Their uninstall area depends on
 * install checks or on the showUninstall flag. onBindViewHolder is the only reader of that flag,
 * so setShowUninstall takes effect on a row only when it is bound again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.sdk.SzManager;

import java.util.List;

import app.config.AppConfig;
import app.model.MenuItem;

public class MineMenuAdapter extends RecyclerView.Adapter {


    public Context context;
    public List items;
    public OnMineItemClickListener listener;
    /**
     * 是否展示应用卸载
     */
    public boolean showUninstall = false;

    public MineMenuAdapter(Context context, List items, OnMineItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public class MineViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivLabel;
        public TextView tvTitle;
        public View vLine;
        public LinearLayout llUninstall;
        public TextView tvUninstall;

        public MineViewHolder(@NonNull View itemView) {
            super(itemView);

            ivLabel = itemView.findViewById(R.id.ivLabel);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            vLine = itemView.findViewById(R.id.vLine);
            llUninstall = itemView.findViewById(R.id.llUninstall);
            tvUninstall = itemView.findViewById(R.id.tvUninstall);
        }
    }

    @NonNull
    @Override
    public MineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine, parent, false);
        MineViewHolder viewHolder = new MineViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MineViewHolder mineViewHolder = (MineViewHolder) holder;

        MenuItem item = (MenuItem) items.get(position);
        mineViewHolder.ivLabel.setImageResource(item.iconRes);
        mineViewHolder.tvTitle.setText(item.title);
        // The click goes through handleItemClick, which passes only the MenuItem to the listener;
        // the clicked view is not forwarded.
        mineViewHolder.itemView.setOnClickListener(v -> handleItemClick(item, v));


        // Resets both uninstall views before the title checks because holders are reused; rows
        // that match neither title keep the area hidden.
        mineViewHolder.llUninstall.setVisibility(View.GONE);
        mineViewHolder.tvUninstall.setVisibility(View.VISIBLE);
        if (item.title.equals(holder.itemView.getContext().getString(R.string.mineadapter_text_001))) {
            // For the mineadapter_text_001 row the area is shown only when both isSzInstalled()
            // and SzManager.isInstall(context) report false; either one being true hides it.
            if (AppConfig.getInstance().isSzInstalled() || SzManager.getInstance().isInstall(context)) {
                mineViewHolder.llUninstall.setVisibility(View.GONE);
            } else {
                mineViewHolder.llUninstall.setVisibility(View.VISIBLE);
            }
        } else if (item.title.equals(holder.itemView.getContext().getString(R.string.familyguardactivity_text_001))) {
            // For the familyguardactivity_text_001 row, showUninstall shows the area but hides
            // tvUninstall inside it.
            if (showUninstall) {
                mineViewHolder.llUninstall.setVisibility(View.VISIBLE);
                mineViewHolder.tvUninstall.setVisibility(View.GONE);
            } else {
                mineViewHolder.llUninstall.setVisibility(View.GONE);
            }
        }

        // Only the last row hides its divider; with three items, position 2 hides it and positions
        // 0 and 1 show it.
        if (position == items.size() - 1) {
            mineViewHolder.vLine.setVisibility(View.GONE);
        } else {
            mineViewHolder.vLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void handleItemClick(MenuItem item, View v) {
        listener.onMineItemClick(item);
    }

    public interface OnMineItemClickListener {
        void onMineItemClick(MenuItem item);
    }

    public void setShowUninstall(boolean showUninstall) {
        this.showUninstall = showUninstall;
    }
}

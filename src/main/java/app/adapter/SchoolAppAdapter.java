/*
 * Lists school apps with their install state, whether an update is available, and download
 * progress. bind loads the icon with Glide, then asks PackageUtils whether the package is
 * installed and at which version code. That decides which of the update, install and uninstall
 * buttons show. Each button reports to the listener with an action code: 0 update, 1 install, 2
 * uninstall. The progress bar follows the entity's downloadNow and progress fields, so the owner
 * updates those fields and rebinds to show progress.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.database.entity.SchoolAppEntity;
import com.melromex.kid.ui.view.RoundImageView;
import com.melromex.kid.utils.PackageUtils;

import java.util.List;

/**
 * 学校应用列表的adapter
 */
public class SchoolAppAdapter extends RecyclerView.Adapter {

    /**
     * Used for package lookups in bind, while Glide and inflation use the row's own context.
     */
    public Context context;
    public List<SchoolAppEntity> items;
    public int selectedIndex = 0;
    /**
     * Called with no null check, so it must be set before any button is clicked.
     */
    public OnAppClickListener listener;

    public SchoolAppAdapter(Context context, List<SchoolAppEntity> items, OnAppClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface OnAppClickListener {
        void onClick(int type, SchoolAppEntity entity, int position);
    }

    public class SchoolAppViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout background;
        public RoundImageView icon;
        public TextView name;
        public TextView updateButton, installButton, uninstallButton;
        public ProgressBar progressBar;

        public SchoolAppViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            icon = itemView.findViewById(R.id.reIcon);
            name = itemView.findViewById(R.id.tvName);
            updateButton = itemView.findViewById(R.id.btUpdate);
            installButton = itemView.findViewById(R.id.btInstall);
            uninstallButton = itemView.findViewById(R.id.btUninstall);
            progressBar = itemView.findViewById(R.id.mProgressBar);
        }
    }

    /**
     * The three click methods differ only in the action code they pass; the view argument is not
     * used.
     */
    public final void onUpdateClick(SchoolAppEntity entity, int position, View view) {
        listener.onClick(0, entity, position);
    }

    public final void onInstallClick(SchoolAppEntity entity, int position, View view) {
        listener.onClick(1, entity, position);
    }

    public final void onUninstallClick(SchoolAppEntity entity, int position, View view) {
        listener.onClick(2, entity, position);
    }

    @Override
    public SchoolAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_apps, parent, false);
        return new SchoolAppViewHolder(view);
    }

    public void bind(SchoolAppViewHolder holder, int position) {
        SchoolAppEntity entity = items.get(position);
        Glide.with(holder.itemView.getContext()).load(entity.getIcon()).into(holder.icon);
        holder.name.setText(entity.getName());
        // Installed: uninstall shows and install hides. Update shows only when the installed
        // version code is below the entity's, so installed 3 with listed 5 shows it, and 5 with 5
        // hides it.
        if (PackageUtils.checkAppInstalled(context, entity.getPackageName())) {
            holder.uninstallButton.setVisibility(View.VISIBLE);
            holder.installButton.setVisibility(View.GONE);
            // 应用已存在，判断版本是否需要更新
            if (PackageUtils.getVersionCode(context, entity.getPackageName()) < entity.getVersionCode()) {
                holder.updateButton.setVisibility(View.VISIBLE);
            } else {
                holder.updateButton.setVisibility(View.GONE);
            }
        } else {
            // Not installed: install is the only button shown.
            holder.updateButton.setVisibility(View.GONE);
            holder.installButton.setVisibility(View.VISIBLE);
            holder.uninstallButton.setVisibility(View.GONE);
        }
        // The position given to the listener is the one from this bind and holds only until the
        // list changes and the rows rebind.
        holder.updateButton.setOnClickListener(v -> onUpdateClick(entity, position, v));
        holder.installButton.setOnClickListener(v -> onInstallClick(entity, position, v));
        holder.uninstallButton.setOnClickListener(v -> onUninstallClick(entity, position, v));
        // 下载进度
        if (entity.getDownloadNow() == 1) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(entity.getProgress());
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((SchoolAppViewHolder) holder, position);
    }
}

/*
 * Binds PersonalAppEntity records to rows that show each app's icon, name and a limit and usage
 * summary. onCreateViewHolder inflates item_app_manager into an AppViewHolder, which looks up its
 * four views once, and onBindViewHolder fills them for each position. The public flag showUsage
 * chooses between the limit summary and a plain usage figure. It is read only during binding, so a
 * change reaches a row only when that row is bound again.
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
import com.melromex.kid.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AppManagerAdapter extends RecyclerView.Adapter {

    public List apps = null;
    public String searchKey = "";
    public List pendingApps = new ArrayList();
    public boolean showUsage = true;
    public boolean selectMode = false;

    public AppManagerAdapter(List apps) {
        this.apps = apps;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView limitView;
        public TextView usageView;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.ivIcon);
            nameView = itemView.findViewById(R.id.tvName);
            limitView = itemView.findViewById(R.id.tvCanUse);
            usageView = itemView.findViewById(R.id.tvHasUse);
        }
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manager, parent, false);
        AppViewHolder appViewHolder = new AppViewHolder(view);
        return appViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;

        // Every branch below sets both the limit view's visibility and the usage text, so a
        // recycled holder never keeps state from the app it showed before.
        PersonalAppEntity app = (PersonalAppEntity) apps.get(position);
        appViewHolder.itemView.setOnClickListener(v -> onItemClick(app, v));

        appViewHolder.nameView.setText(app.getAppName());
        // Glide loads the icon into the image view and falls back to the icon_commom_app mipmap
        // when the load fails.
        Glide.with(appViewHolder.itemView.getContext()).load(app.getIcon()).error(R.mipmap.icon_commom_app).into(appViewHolder.iconView);

        if (showUsage) {
            // A nonzero disallow value wins over any limit: the limit view is hidden and the usage
            // view shows a fixed resource string.
            if (app.getDisallow() == 0) {
                if (app.getLimitTime() == 0) {
                    appViewHolder.limitView.setVisibility(View.GONE);
                    appViewHolder.usageView.setText("");
                } else {
                    appViewHolder.limitView.setVisibility(View.VISIBLE);
                    // The limit text joins a resource prefix, the limit formatted by
                    // TimeUtils.getTimeEnd, and a trailing separator that sits before the usage
                    // text.
                    appViewHolder.limitView.setText(appViewHolder.itemView.getContext().getString(R.string.appmanager_text_001) + TimeUtils.getTimeEnd(app.getLimitTime()) + "  | ");
                    // Example: with limit 3600, a use of 3600 or more takes the
                    // appmanager_text_002 branch, a use of 0 takes appmanager_text_003, and a use
                    // of 1200 shows a prefix plus getTimeEnd(1200).
                    if (app.getLimitTime() <= app.getUseTime()) {
                        appViewHolder.usageView.setText(appViewHolder.itemView.getContext().getString(R.string.appmanager_text_002));
                    } else {
                        if (app.getUseTime() == 0) {
                            appViewHolder.usageView.setText(appViewHolder.itemView.getContext().getString(R.string.appmanager_text_003));
                        } else {
                            appViewHolder.usageView.setText(appViewHolder.itemView.getContext().getString(R.string.activity_promise_now_details_text_007) + TimeUtils.getTimeEnd(app.getUseTime()));
                        }
                    }
                }
            } else {
                appViewHolder.limitView.setVisibility(View.GONE);
                appViewHolder.usageView.setText(appViewHolder.itemView.getContext().getString(R.string.dialog_wechat_foundpage_text_001));
            }
        } else {
            appViewHolder.limitView.setVisibility(View.GONE);
            // Without the usage summary, use times below 60 show appmanager_text_004 instead of a
            // formatted value; for example 59 shows that string and 60 goes through getTimeEnd.
            if (app.getUseTime() < 60) {
                appViewHolder.usageView.setText(appViewHolder.itemView.getContext().getString(R.string.appmanager_text_004));
            } else {
                appViewHolder.usageView.setText(TimeUtils.getTimeEnd(app.getUseTime()));
            }
        }

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public final void onItemClick(PersonalAppEntity app, View v) {


    }
}

/*
 * Shows launcher tiles for AppInfo entries, each with a colored background, an icon and the app
 * name, and reports taps and long presses to an optional OnAppClickListener. Binding runs from
 * onBindViewHolder to bindItem to AppViewHolder.bind, which picks a background color by position
 * and then calls loadAppIcon. The icon comes from the entry's ResolveInfo when one is set. For a
 * few built-in entries matched by display name, it comes from a query of launcher activities.
 * Otherwise it comes from the installed application. The Glide paths round the corners and bypass
 * Glide's memory cache. onViewRecycled clears any Glide request on the icon, so a reused tile
 * cannot receive an image meant for an earlier row.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

import java.util.List;

import app.device.DisplayUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.entity.AppInfo;
import transform.CornerTransform;

public class LauncherAdapter extends RecyclerView.Adapter<LauncherAdapter.AppViewHolder> {
    /**
     * The Activity that owns every Glide request and PackageManager lookup in this adapter.
     */
    public Activity activity;
    public List<AppInfo> items;
    /**
     * Six background color resources. Positions 0 to 5 use them in order, and every later position
     * reuses the last one.
     */
    public int[] colors = {R.color.app_bg_1, R.color.app_bg_2, R.color.app_bg_3,
            R.color.app_bg_4, R.color.app_bg_5, R.color.app_bg_6};
    public OnAppClickListener listener = null;

    public LauncherAdapter(Activity activity, List<AppInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_launcher_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewRecycled(AppViewHolder holder) {
        clearRecycledView(holder);
    }

    public void clearRecycledView(AppViewHolder holder) {
        LogUtils.e("LauncherAdapter_New", "onViewRecycled");
        // The view is looked up by id again rather than taken from holder.icon. Both refer to the
        // R.id.ivApp view inside the same item.
        ImageView appIcon = holder.itemView.findViewById(R.id.ivApp);
        TextView textView = holder.itemView.findViewById(R.id.tvAppName);
        if (textView != null){
            LogUtils.d("LauncherAdapter_New", "textView:" + textView.getText().toString());
        }
        if (appIcon != null){
            // Clearing cancels any request still in flight and releases its image, so a late load
            // for the old position cannot land on the reused view.
            Glide.with(this.activity).clear(appIcon);
        }
        super.onViewRecycled(holder);
    }

    public void bindItem(AppViewHolder holder, int position){
        try {
            // Any exception from binding, including an index past the end of items, is logged and
            // the tile keeps its previous content.
            LogUtils.i("LauncherAdapter_New", "position:" + position);
            AppInfo item = items.get(position);
            holder.bind(item, position);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows. getItemViewType and bindItem do not check for null, but
        // RecyclerView does not call them when the count is 0.
        if (items == null){
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the entry's type field. onCreateViewHolder ignores it and
        // inflates the same layout for every type, so the types only separate the recycling pools.
        return items.get(position).type;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout background;
        public ImageView icon;
        public TextView label;

        public AppViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            icon = itemView.findViewById(R.id.ivApp);
            label = itemView.findViewById(R.id.tvAppName);
        }

        public void bind(final AppInfo item, final int position) {
            // For example, position 2 gets app_bg_3. Position 7 gets app_bg_6, because
            // colors.length is 6.
            if (position < colors.length) {
                background.setBackgroundResource(colors[position]);
            } else {
                background.setBackgroundResource(colors[colors.length - 1]);
            }
            loadAppIcon(item, icon);
            label.setText(item.appName);

            // Both listeners are replaced on every bind, so a reused tile always reports its
            // current item.
            background.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(item);
                }
            });
            background.setOnLongClickListener(v -> {
                if (listener != null) {
                    // The position passed here was captured at bind time and is not read again
                    // when the press happens. It can be out of date if the list changes without
                    // this tile being bound again.
                    listener.onLongClick(background, position, item);
                }
                // Returning true consumes the long press, so the platform does not perform the
                // click on release and onClick does not follow onLongClick.
                return true;
            });
        }
    }

    private void loadAppIcon(AppInfo appInfo, ImageView imageView) {
        try {
            if (appInfo.resolveInfo != null) {
                // Glide cannot start a load for a destroyed Activity. In that case the drawable is
                // set directly, without rounded corners or the error fallback.
                if (!this.activity.isDestroyed()) {
                    CornerTransform transformation = new CornerTransform(DisplayUtils.dp2px(this.activity, 10.0f), 0, CornerTransform.CornerType.ALL);
                    // skipMemoryCache(true) makes Glide bypass its in-memory cache for this icon.
                    // error() shows ic_launcher if the load fails.
                    Glide.with(this.activity).asDrawable().skipMemoryCache(true).load(appInfo.resolveInfo.activityInfo.loadIcon(this.activity.getPackageManager())).error(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);
                    return;
                }
                imageView.setImageDrawable(appInfo.resolveInfo.activityInfo.loadIcon(this.activity.getPackageManager()));
                return;
            }
            // 内置入口按名称从桌面应用中查找图标
            if (this.activity.getString(R.string.main_i18n_text_0001).equals(appInfo.appName) || this.activity.getString(R.string.main_i18n_text_0002).equals(appInfo.appName) || this.activity.getString(R.string.mainactivity_text_003).equals(appInfo.appName) || this.activity.getString(R.string.main_i18n_text_0003).equals(appInfo.appName) || this.activity.getString(R.string.main_i18n_text_0004).equals(appInfo.appName) || this.activity.getString(R.string.main_i18n_text_0005).equals(appInfo.appName)) {
                // Reached only when resolveInfo is null and appName equals one of the six
                // localized labels. The comparison follows the current locale.
                loadLauncherIcon(appInfo, imageView);
            } else {
                // Any other entry is looked up by packageName. NameNotFoundException for an
                // uninstalled package is caught below and logged, and the view gets no new image.
                imageView.setImageDrawable(this.activity.getPackageManager().getApplicationInfo(appInfo.packageName, 0).loadIcon(this.activity.getPackageManager()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
    }

    public final void loadLauncherIcon(AppInfo appInfo, ImageView imageView) {
        Intent mainIntent = new Intent("android.intent.action.MAIN", null);
        mainIntent.addCategory("android.intent.category.LAUNCHER");
        // Walks every launcher activity and uses the first one whose label, as returned by
        // getAppName with an empty fallback, equals appInfo.appName. If none matches, the method
        // returns without touching imageView.
        List<ResolveInfo> resolveInfos = this.activity.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < resolveInfos.size(); i++) {
            ResolveInfo resolveInfo = resolveInfos.get(i);
            String appName = MyApplication.getMyApplication().getAppName(resolveInfo, "");
            if (appInfo.appName.equals(appName)) {
                Drawable loadIcon = resolveInfo.loadIcon(this.activity.getPackageManager());
                if (!this.activity.isDestroyed()) {
                    CornerTransform transformation = new CornerTransform(DisplayUtils.dp2px(this.activity, 10.0f), 0, CornerTransform.CornerType.ALL);
                    Glide.with(this.activity).asDrawable().skipMemoryCache(true).load(loadIcon).error(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);
                    return;
                }
                imageView.setImageDrawable(loadIcon);
                return;
            }
        }
    }

    public void setListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    public interface OnAppClickListener {
        void onClick(AppInfo appInfo);

        void onLongClick(View view, int position, AppInfo appInfo);
    }


}

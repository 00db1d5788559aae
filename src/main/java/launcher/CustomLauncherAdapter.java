/*
 * Shows AppInfo entries as rows with a tinted background, an icon and a label, and passes taps and
 * long presses to an optional listener. onBindViewHolder calls bindItem, which calls the holder's
 * bind; bind picks a background color by position, sets the icon through bindIcon and attaches the
 * click handlers. An icon comes from the entry's ResolveInfo, from a label search among launcher
 * activities for six localized names, or from the installed package's application icon. Every
 * holder shares the context, the items list and the listener, and recycling clears any Glide
 * request on the icon view.
 */
package launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

import java.util.List;

import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.entity.AppInfo;

public class CustomLauncherAdapter extends RecyclerView.Adapter<CustomLauncherAdapter.CustomAppViewHolder> {

    /**
     * Supplies the package manager and the localized strings on every bind.
     */
    public Context context;

    /**
     * Read by position on every bind and count. The adapter keeps the reference it was given, so
     * changes to the list appear only after the caller notifies the adapter.
     */
    public List<AppInfo> items;

    /**
     * Null until setListener is called. The handlers read this field when they fire, so taps
     * before a listener is set do nothing.
     */
    public CustomAppClickListener listener = null;

    /**
     * Six row background colors indexed by adapter position. bind clamps any position past the end
     * to the last color.
     */
    public int[] bgColors = {R.color.app_bg_1, R.color.app_bg_2, R.color.app_bg_3, R.color.app_bg_4, R.color.app_bg_5, R.color.app_bg_6};

    /**
     * Callbacks for row taps. onLongClick also receives the background view, to use as an anchor,
     * and the position captured at bind time.
     */
    public interface CustomAppClickListener {
        void onClick(AppInfo entity);

        void onLongClick(View v, int position, AppInfo entity);
    }

    public CustomLauncherAdapter(Context context, List<AppInfo> items) {
        this.context = context;
        this.items = items;
    }

    // ViewHolder：视图缓存
    public class CustomAppViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout background;
        public ImageView iconView;
        public TextView labelView;

        public CustomAppViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            iconView = itemView.findViewById(R.id.ivApp);
            labelView = itemView.findViewById(R.id.tvAppName);
        }

        private void handleClick(AppInfo entity, View v) {
            if (listener != null) {
                listener.onClick(entity);
            }
        }

        /**
         * Returns false, so this handler does not consume the long press itself.
         */
        private boolean handleLongClick(int position, AppInfo entity, View v) {
            if (listener != null) {
                listener.onLongClick(background, position, entity);
            }
            return false;
        }

        /**
         * Example: position 2 gets app_bg_3. Position 9 is not below 6, so it gets app_bg_6, and
         * so does every later row.
         */
        public void bind(AppInfo entity, int position) {
            if (position < bgColors.length) {
                background.setBackgroundResource(bgColors[position]);
            } else {
                background.setBackgroundResource(bgColors[bgColors.length - 1]);
            }

            // 设置应用图标和名称
            bindIcon(entity, iconView);
            labelView.setText(entity.appName);
            // Both listeners capture this bind's entity and position. A later bind of the same
            // holder replaces them.
            background.setOnClickListener(v -> handleClick(entity, v));
            background.setOnLongClickListener(v -> handleLongClick(position, entity, v));
        }
    }

    // 加载应用图标
    private void loadAppIcon(AppInfo entity, ImageView icon) {
        // Queries every launcher activity on each call and compares the label
        // MyApplication.getAppName returns for it with appName. The first match sets the icon;
        // with no match the view keeps whatever it showed before.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
        for (int i = 0; i < appList.size(); i++) {
            ResolveInfo resolveInfo = appList.get(i);
            String appLabel = MyApplication.getMyApplication().getAppName(resolveInfo, "");
            if (entity.appName.equals(appLabel)) {
                Drawable drawable = resolveInfo.loadIcon(packageManager);
                icon.setImageDrawable(drawable);
                break;
            }
        }
    }

    /**
     * Only NameNotFoundException is caught here. Any other exception rises to bindItem, which logs
     * it.
     */
    private void bindIcon(AppInfo entity, ImageView icon) {
        try {
            if (entity.resolveInfo != null) {
                icon.setImageDrawable(entity.resolveInfo.activityInfo.loadIcon(context.getPackageManager()));
            } else {
                // These six strings are read in the current locale on every bind. Matching names
                // take their icon from a launcher-activity label lookup instead of from packageName.
                if (context.getString(R.string.main_i18n_text_0001).equals(entity.appName)
                        || context.getString(R.string.main_i18n_text_0002).equals(entity.appName)
                        || context.getString(R.string.mainactivity_text_003).equals(entity.appName)
                        || context.getString(R.string.main_i18n_text_0003).equals(entity.appName)
                        || context.getString(R.string.main_i18n_text_0004).equals(entity.appName)
                        || context.getString(R.string.main_i18n_text_0005).equals(entity.appName)) {
                    loadAppIcon(entity, icon);
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    // An uninstalled packageName throws NameNotFoundException, which is only logged
                    // below.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(entity.packageName, 0);
                    Drawable appIcon = applicationInfo.loadIcon(context.getPackageManager());
                    icon.setImageDrawable(appIcon);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
    }

    /**
     * Any exception from bind is logged rather than thrown, including an index past the end of
     * items, so a failing row may keep part of its earlier content.
     */
    public void bindItem(@NonNull CustomAppViewHolder holder, int position) {
        // 绑定数据到ViewHolder（核心：将数据绑定到视图）
        // 执行绑定（核心：将数据绑定到ViewHolder）
        try {
            LogUtils.i("LauncherAdapter_New", "position:" + position);
            holder.bind(items.get(position), position);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Every view type inflates the same layout. It is not attached to the parent here because
     * RecyclerView attaches it itself.
     */
    @NonNull
    @Override
    public CustomAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建ViewHolder（核心：加载item布局）
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_launcher_app_float, parent, false);
        return new CustomAppViewHolder(view);
    }

    /**
     * Finds the icon and label views by id again, logs the label text, and cancels any Glide
     * request on the icon before calling the base callback.
     */
    public void recycleItem(@NonNull CustomAppViewHolder holder) {
        LogUtils.e("LauncherAdapter_New", "onViewRecycled");
        {
            ImageView imageView = holder.itemView.findViewById(R.id.ivApp); // imageView是列表项中的ImageView控件
            TextView textView = holder.itemView.findViewById(R.id.tvAppName);// textView是列表项中的TextView控件
            if (textView != null) {
                LogUtils.d("LauncherAdapter_New", "textView:" + textView.getText().toString());
            }
            // 清除资源
            if (imageView != null) {
                Glide.with(context).clear(imageView);
            }
        }

        super.onViewRecycled(holder);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        // 告诉RecyclerView有多少条数据
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CustomAppViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull CustomLauncherAdapter.CustomAppViewHolder holder) {
        recycleItem(holder);
    }

    /**
     * Also affects rows that are already bound, because their handlers read the field when they
     * fire.
     */
    public void setListener(CustomAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's type; the inflated layout does not depend on it.
        return items.get(position).type;
    }
}

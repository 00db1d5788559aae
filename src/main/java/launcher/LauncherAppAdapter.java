/*
 * Shows AppInfo entries as icon-and-label rows and passes taps and long presses to an optional
 * listener. onBindViewHolder calls bindItem, which calls the holder's bind; bind sets the icon
 * through bindIcon and installs the handlers. An icon comes from the entry's ResolveInfo, from a
 * label search among launcher activities for built-in names, or from the installed package. The
 * first two sources go through Glide with rounded corners while the activity is alive. Recycling
 * cancels the Glide request on the icon view, so a reused row does not receive a late image.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class LauncherAppAdapter extends RecyclerView.Adapter<LauncherAppAdapter.AppViewHolder> {

    /**
     * Used for Glide, the package manager and dp conversion. Whether it is destroyed decides if
     * Glide is used at all.
     */
    public Activity activity;

    public List<AppInfo> items;

    /**
     * Null until setListener is called. The holder's handlers check it when they fire.
     */
    public AppClickListener listener = null;

    public int[] bgColors = {R.color.app_bg_1, R.color.app_bg_2, R.color.app_bg_3, R.color.app_bg_4, R.color.app_bg_5, R.color.app_bg_6};

    public interface AppClickListener {
        void onClick(AppInfo appInfo);

        void onLongClick(View v, int position, AppInfo appInfo);
    }


    public LauncherAppAdapter(Activity context, List<AppInfo> items) {
        this.activity = context;
        this.items = items;
    }

    // 加载应用图标
    private void loadAppIcon(AppInfo entity, ImageView icon) {
        // Scans every launcher activity on each call and compares the label
        // MyApplication.getAppName gives it with appName. The first match wins; with no match the
        // view is left unchanged.
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
        for (int i = 0; i < appList.size(); i++) {
            ResolveInfo resolveInfo = appList.get(i);
            String appLabel = MyApplication.getMyApplication().getAppName(resolveInfo, "");
            if (entity.appName.equals(appLabel)) {
                Drawable drawable = resolveInfo.loadIcon(activity.getPackageManager());
                // Glide refuses to start a load for a destroyed activity, so in that case the
                // drawable is set directly, without rounding.
                if (!activity.isDestroyed()) {
                    // Rounds all corners with a radius of 10 dp, converted by DisplayUtils. The
                    // memory cache is skipped, and the launcher mipmap is shown if the load fails.
                    CornerTransform transform = new CornerTransform(DisplayUtils.dp2px(activity, 10), 0, CornerTransform.CornerType.ALL);
                    Glide.with(activity)
                            .asDrawable()
                            .skipMemoryCache(true)
                            .load(drawable)
                            .error(R.mipmap.ic_launcher)   // 错误图
                            .apply(RequestOptions.bitmapTransform(transform))
                            .into(icon);
                } else {
                    icon.setImageDrawable(drawable);
                }
                break;
            }
        }
    }

    /**
     * Picks the icon source. When resolveInfo is set, the icon comes from its activity. Built-in
     * names are looked up by label among launcher activities. Anything else uses the installed
     * application icon of packageName. An unknown package is only logged and the view is not
     * updated.
     */
    public void bindIcon(AppInfo entity, ImageView icon) {
        try {
            // Uses the same split as loadAppIcon: a rounded Glide load while the activity lives,
            // and the plain activity icon once it is destroyed.
            if (entity.resolveInfo != null) {
                //加载icon
                if (!activity.isDestroyed()) {
                        CornerTransform transform = new CornerTransform(DisplayUtils.dp2px(activity, 10), 0, CornerTransform.CornerType.ALL);
                        Glide.with(activity)
                                .asDrawable()
                                .skipMemoryCache(true)
                                .load(entity.resolveInfo.activityInfo.loadIcon(activity.getPackageManager()))
                                .error(R.mipmap.ic_launcher)   // 错误图
                                .apply(RequestOptions.bitmapTransform(transform))
                                .into(icon);
                } else {
                    icon.setImageDrawable(entity.resolveInfo.activityInfo.loadIcon(activity.getPackageManager()));
                }
            } else {
                String appName = entity.appName;
                // 内置入口：名称哈希命中后再与对应文案比较
                boolean builtIn;
                // Dispatches on String.hashCode first. Only a name whose hash equals one of these
                // constants is compared with its localized string; every other name goes to the
                // package lookup.
                switch (appName.hashCode()) {
                    case 658606:
                        builtIn = appName.equals(icon.getContext().getString(R.string.mainactivity_text_003));
                        break;
                    case 806415:
                        builtIn = appName.equals(icon.getContext().getString(R.string.hostservice_text_009));
                        break;
                    case 965960:
                        builtIn = appName.equals(icon.getContext().getString(R.string.dialog_lock_screen_text_003));
                        break;
                    case 29971172:
                        builtIn = appName.equals(icon.getContext().getString(R.string.hostservice_text_010));
                        break;
                    case 32582771:
                        builtIn = appName.equals(icon.getContext().getString(R.string.hostservice_text_012));
                        break;
                    case 36584224:
                        builtIn = appName.equals(icon.getContext().getString(R.string.hostservice_text_011));
                        break;
                    default:
                        builtIn = false;
                        break;
                }
                // A built-in name gets its icon from the label search. If no launcher activity
                // carries that label, the view keeps its old image.
                if (builtIn) {
                    loadAppIcon(entity, icon);
                } else {
                    PackageManager packageManager = activity.getPackageManager();
                    // Throws NameNotFoundException when packageName is not installed; that is caught
                    // and logged below.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(entity.packageName, 0);
                    Drawable appIcon = applicationInfo.loadIcon(activity.getPackageManager());
                    icon.setImageDrawable(appIcon);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e);
        }
    }

    // ViewHolder：视图缓存
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivApp);
            labelView = itemView.findViewById(R.id.tvAppName);
        }

        private void handleClick(AppInfo entity, View v) {
            if (listener != null) {
                listener.onClick(entity);
            }
        }

        /**
         * Returns false, but the long-click lambda in bind ignores that value and returns true.
         */
        private boolean handleLongClick(int position, AppInfo entity, View v) {
            if (listener != null) {
                // Passes the whole row view as the anchor.
                listener.onLongClick(itemView, position, entity);
            }
            return false;
        }

        public void bind(AppInfo entity, int position) {
            // 设置应用图标和名称
            bindIcon(entity, iconView);
            labelView.setText(entity.appName);
            itemView.setOnClickListener(v -> handleClick(entity, v));
            // Returning true consumes the long press, so the tap handler does not also fire when
            // the finger lifts.
            itemView.setOnLongClickListener(v -> {
                handleLongClick(position, entity, v);
                return true;
            });
        }
    }

    /**
     * Any exception from bind is logged rather than thrown, including an index past the end of
     * items, so a failing row may keep part of its earlier content.
     */
    public void bindItem(@NonNull AppViewHolder holder, int position) {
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
     * Every view type inflates the same layout.
     */
    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建ViewHolder（核心：加载item布局）
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_launcher_study, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Cancels the icon's Glide request before the base callback, so a late rounded load cannot
     * land on the row's next item.
     */
    public void recycleItem(@NonNull AppViewHolder holder) {
        LogUtils.e("LauncherAdapter_New", "onViewRecycled");
        {
            ImageView imageView = holder.itemView.findViewById(R.id.ivApp); // imageView是列表项中的ImageView控件
            TextView textView = holder.itemView.findViewById(R.id.tvAppName);// textView是列表项中的TextView控件
            // 清除资源
            if (imageView != null) {
                Glide.with(activity).clear(imageView);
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
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull LauncherAppAdapter.AppViewHolder holder) {
        recycleItem(holder);
    }

    /**
     * Also affects rows that are already bound, because their handlers read the field when they
     * fire.
     */
    public void setListener(AppClickListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the entry's type as the view type. RecyclerView keeps a separate pool of holders for
     * each type, even though all types share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }
}

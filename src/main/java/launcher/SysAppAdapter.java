/*
 * Shows ResolveInfo entries as rounded icons with optional labels. On a tap it either hands the
 * entry to a listener or launches the app itself. The constructor fixes the icon size by device
 * class and builds one RequestOptions that every icon load reuses. bindItem loads the icon through
 * Glide, shows or hides the label according to showLabel and textColor, and wires the tap to
 * handleClick. launchApp drops a launch that comes within one second of the last one, and uses an
 * explicit launcher intent for a few localized app names.
 */
package launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import com.melromex.kid.client.utils.AppUsage.AppUsedTimeManager;
import com.melromex.kid.constant.MyApplication;

import java.util.List;

import app.device.DisplayUtils;
import com.melromex.kid.utils.LogUtils;
import app.device.PhoneUtils2;
import app.rom.DeviceBrandUtil;
import transform.CornerTransform;

public class SysAppAdapter extends RecyclerView.Adapter<SysAppAdapter.AppViewHolder> {
    public Activity activity;


    /**
     * Built once in the constructor and applied by loadIcon to every request.
     */
    public RequestOptions requestOptions;


    /**
     * Time of the last accepted launch, in milliseconds. Because it starts at 0, the first launch
     * always passes the check.
     */
    public long lastClickTime = 0;
    private static final long CLICK_INTERVAL = 1000; // 1秒防抖


    public interface AppSelectListener {
        void onAppSelected(ResolveInfo app);
    }

    /**
     * When set, taps are reported here and launchApp is not called.
     */
    public AppSelectListener listener = null;
    public List<ResolveInfo> items;

    /**
     * Takes effect on the next bind. Rows already on screen keep their label state until they are
     * rebound.
     */
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public boolean showLabel = false;
    /**
     * Applied only when showLabel is true. This class never assigns it.
     */
    public int textColor;

    /**
     * The constructor overwrites this with 50 dp on tablets or 45 dp otherwise, converted through
     * DisplayUtils.
     */
    public int iconSize = 90;

    public void setListener(AppSelectListener listener) {
        this.listener = listener;
    }

    public SysAppAdapter(Activity context, List<ResolveInfo> items) {
        this.activity = context;
        this.items = items;
        if (PhoneUtils2.isTablet(MyApplication.getInstance())) {
            iconSize = DisplayUtils.dp2px(MyApplication.getInstance(), 50);
        } else {
            iconSize = DisplayUtils.dp2px(MyApplication.getInstance(), 45);
        }
        // 初始化RequestOptions（复用，优化性能）
        int cornerRadius = DisplayUtils.dp2px(context, 10);
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CornerTransform(cornerRadius, 0, CornerTransform.CornerType.ALL));
        // Scales images to an iconSize square, rounds all corners by 10 dp, and shows the launcher
        // mipmap on failure. Memory caching stays on so repeated binds can reuse decoded icons.
        requestOptions = bitmapTransform
                .override(iconSize, iconSize) // 强制限制图片尺寸
                .error(R.mipmap.ic_launcher) // 错误图
                .skipMemoryCache(false); // 允许内存缓存提高效率

    }

    // ViewHolder：视图缓存
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ivApp);
            labelView = itemView.findViewById(R.id.tvAppName);

            // Only tablets resize the icon view to iconSize; other devices keep the size set in
            // the layout.
            if (PhoneUtils2.isTablet(itemView.getContext())) {
                ViewGroup.LayoutParams iconLayoutParams = iconView.getLayoutParams();
                iconLayoutParams.width = iconSize;
                iconLayoutParams.height = iconSize;
                iconView.setLayoutParams(iconLayoutParams);
            }
        }
    }

    /**
     * Passes the ResolveInfo itself as the Glide model. If the activity is destroyed, nothing is
     * loaded and the view keeps its previous image. Any exception is logged.
     */
    public final void loadIcon(final ResolveInfo entity, final ImageView ivIcon) {
        // 加载应用图标（优化：固定尺寸，避免重复加载）
        try {
            if (!activity.isDestroyed()) {
                // 关键优化1：使用Glide缓存机制（自动缓存到内存+磁盘）
                // 关键优化2：固定图片尺寸，避免重复加载
                Glide.with(activity)
                        .load(entity)
                        .apply(requestOptions)
                        .into(ivIcon);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The listener takes precedence. The built-in launch, with its debounce, runs only when no
     * listener is set.
     */
    public final void handleClick(ResolveInfo entity, View v) {
        if (listener != null) {
            listener.onAppSelected(entity);
        } else {
            launchApp(entity);
        }

    }

    public void bindItem(@NonNull AppViewHolder holder, int position) {
        // 绑定数据到ViewHolder（核心：将数据绑定到视图）
        ResolveInfo entity = items.get(position);
        // 设置应用图标和名称
        loadIcon(entity, holder.iconView);
        if (showLabel) {
            // Takes the label from AppUsedTimeManager by package name rather than from the
            // ResolveInfo.
            String appName = AppUsedTimeManager.getInstance().getAppName(entity.activityInfo.packageName);
            holder.labelView.setText(appName);
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setTextColor(textColor);
        } else {
            holder.labelView.setVisibility(View.GONE);
        }
        // The handler captures the entity rather than the position, so it stays tied to this item
        // until the row is rebound.
        holder.itemView.setOnClickListener(v -> handleClick(entity, v));
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建ViewHolder（核心：加载item布局）
        int layoutId = R.layout.item_sys_app;
        // Vivo devices get their own item layout. Both layouts must contain ivApp and tvAppName
        // for the holder.
        if (DeviceBrandUtil.isVivo()) {
            layoutId = R.layout.item_sys_app_vivo;
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Cancels the icon's Glide request so a recycled row cannot receive an image meant for its
     * previous item, then calls the base callback.
     */
    public void recycleItem(@NonNull AppViewHolder holder) {
        ImageView imageView = holder.iconView;
        LogUtils.d("LauncherAdapter_New", "这里是底部应用");
        // 清除资源
        if (imageView != null) {
            Glide.with(activity).clear(imageView);
        }
        super.onViewRecycled(holder);
    }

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
    public void onViewRecycled(@NonNull SysAppAdapter.AppViewHolder holder) {
        recycleItem(holder);
    }

    /**
     * 启动应用（防重复点击+异常捕获）
     */
    public final void launchApp(ResolveInfo appInfo) {
        try {
            // 防重复点击：1秒内不能重复启动
            long currentTime = System.currentTimeMillis();
            // Example: a launch at 5000 ms sets lastClickTime to 5000. A tap at 5600 ms is 600 ms
            // later and is dropped, while a tap at 6100 ms is 1100 ms later and proceeds.
            if (currentTime - lastClickTime < CLICK_INTERVAL) {
                return;
            }
            // Set before the launch, so a launch that then throws still blocks the next tap for
            // one second.
            lastClickTime = currentTime;

            Intent launchIntent = activity.getPackageManager()
                    .getLaunchIntentForPackage(appInfo.activityInfo.packageName);
            String appName = AppUsedTimeManager.getInstance().getAppName(appInfo.activityInfo.packageName);
            // For these five names, an explicit MAIN/LAUNCHER intent for this exact activity
            // replaces the package's launch intent. It starts in a new task and resets that task
            // to its root if needed.
            if (activity.getString(R.string.main_i18n_text_0001).equals(appName)
                    || activity.getString(R.string.main_i18n_text_0002).equals(appName)
                    || activity.getString(R.string.main_i18n_text_0003).equals(appName)
                    || activity.getString(R.string.main_i18n_text_0004).equals(appName)
                    || activity.getString(R.string.main_i18n_text_0005).equals(appName)
            ) {
                ComponentName rootName = new ComponentName(appInfo.activityInfo.applicationInfo.packageName, appInfo.activityInfo.name);
                launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                launchIntent.setComponent(rootName);
            }

            activity.startActivity(launchIntent);
            // Set only after startActivity returns without throwing. Any exception skips this line
            // and is logged.
            MyApplication.getMyApplication().mainIsDestroy = true;
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

}

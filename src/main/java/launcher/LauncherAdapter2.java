/*
 * Feeds a RecyclerView of launcher tiles built from AppInfo items, picking one of three row kinds
 * from each item's type. A folder tile draws its contained ResolveInfo icons, a download tile
 * shows progress and install overlays, and a normal tile shows one app. The constructor computes a
 * shared icon size (50 dp on tablets, 45 dp otherwise) and rounded-corner Glide options, which the
 * inner holders read through static accessors. Clicks and long presses from every row kind go to
 * one optional LauncherListener, which also receives onMove. getItems and onNeedData hand out the
 * adapter's own list object.
 */
package launcher;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melromex.kid.R;
import com.melromex.kid.client.ui.view.FolderImageView;
import com.melromex.kid.client.ui.view.WaveProgress;
import com.melromex.kid.client.ui.view.pagelayout.OnCallBackNeedData;
import com.melromex.kid.constant.MyApplication;

import java.util.List;

import app.device.DisplayUtils;
import com.melromex.kid.utils.LogUtils;
import app.device.PhoneUtils2;
import app.rom.DeviceBrandUtil;
import com.melromex.kid.entity.AppInfo;
import transform.CornerTransform;

/**
 * 启动器列表适配器
 */
public class LauncherAdapter2 extends RecyclerView.Adapter implements OnCallBackNeedData {

    /**
     * Every item must be an AppInfo. Its type picks the row kind: 100 is the folder row, 102
     * the download row, and any other value the normal row.
     */
    public List items;
    /**
     * Placeholder only; the constructor replaces it with a pixel size converted from 50 or 45 dp.
     */
    public int iconSize = 90;
    public RequestOptions requestOptions;
    public Activity activity;
    public LauncherListener listener = null;
    public int textColor;
    public int flag = 0;

    //构造器
    public LauncherAdapter2(Activity activity,
                            List items) {
        this.activity = activity;
        this.items = items;
        //判断是否是平板
        if (PhoneUtils2.isTablet(MyApplication.getInstance())) {
            iconSize = DisplayUtils.dp2px(activity, 50);
        } else {
            iconSize = DisplayUtils.dp2px(activity, 45);
        }

        textColor = activity.getResources().getColor(R.color.white);
        int dp2px = DisplayUtils.dp2px(activity, 10);
        // Built once and used by loadIcon and handleDownloadClick. DownloadViewHolder.bind builds
        // its own corner transform instead of using these options.
        requestOptions = RequestOptions.bitmapTransform(new CornerTransform(dp2px, 0, CornerTransform.CornerType.ALL))
                .override(iconSize, iconSize)
                .error(R.mipmap.ic_launcher)
                .skipMemoryCache(false);
    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after the
     * RecyclerView is notified.
     */
    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from AppInfo.type. These values must match the ones tested
        // in onCreateViewHolder.
        AppInfo appInfo = (AppInfo) this.items.get(position);
        return appInfo.type;
    }

    /**
     * 加载应用图标
     */
    public final void loadIcon(AppInfo appInfo, ImageView imageView) {

        // The package name "killProcess" is a marker rather than an installed app. It always shows
        // the bundled kill-process icon and skips the lookups below.
        if ("killProcess".equals(appInfo.packageName)) {
            if (!activity.isDestroyed()) {
                Glide.with(activity)
                        .load(R.mipmap.icon_kill_process)
                        .apply(requestOptions)
                        .into(imageView);
            }
            return;
        }
        // The icon source is chosen in this order. A packageName beginning with "http" loads
        // iconUrl; otherwise the stored ResolveInfo is used; failing that, the ApplicationInfo
        // from PackageManager. packageName must not be null, because startsWith would throw, and
        // onBindViewHolder only logs that failure.
        Object model = null;
        if (appInfo.packageName.startsWith("http")) {
            model = appInfo.iconUrl;
        } else {
            if (appInfo.resolveInfo != null) {
                model = appInfo.resolveInfo;
            } else {
                try {
                    ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(appInfo.packageName, 0);
                    model = applicationInfo;
                } catch (PackageManager.NameNotFoundException e) {

                    // A package that is not installed falls back to the default launcher icon
                    // instead of failing the bind.
                    model = R.mipmap.ic_launcher;

                }
            }
        }
        // Glide.with rejects a destroyed activity, so the load is skipped and the view keeps its
        // old image.
        if (!activity.isDestroyed()) {
            Glide.with(activity)
                    .load(model)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public void setListener(LauncherListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            AppInfo appInfo = (AppInfo) items.get(position);
            // The branch is picked by the holder's class, which onCreateViewHolder chose from the
            // item's type. Any exception, including an item that is not an AppInfo, is logged and
            // leaves the row as it was.
            if (holder instanceof MoreAppViewHolder) {
                MoreAppViewHolder moreAppViewHolder = (MoreAppViewHolder) holder;
                moreAppViewHolder.bind(appInfo, position);
                moreAppViewHolder.label.setTextColor(textColor);
            } else if (holder instanceof DownloadViewHolder) {
                DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
                downloadViewHolder.bind(appInfo, position);
                downloadViewHolder.label.setTextColor(textColor);
            } else {
                NormalViewHolder NormalViewHolder = (NormalViewHolder) holder;
                NormalViewHolder.bind(appInfo, position);
                NormalViewHolder.label.setTextColor(textColor);
            }


        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than 100 and 102 falls through to the normal tile, not just one value.
        // Vivo devices get their own normal layout.
        if (viewType == 100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_launcher_more_app, parent, false);
            return new MoreAppViewHolder(view);
        } else if (viewType == 102) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_launcher_download, parent, false);
            return new DownloadViewHolder(view);
        } else {

            int normal_layout = R.layout.item_launcher_normal;
            if(DeviceBrandUtil.isVivo()) {
                normal_layout = R.layout.item_launcher_normal_vivo;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(normal_layout, parent, false);
            return new NormalViewHolder(view);
        }

    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivApp);
            label = itemView.findViewById(R.id.tvAppName);
            //判断是否是平板
            if (PhoneUtils2.isTablet(MyApplication.getInstance())) {
                //更改宽高
                ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                // Only tablets resize the icon view to iconSize; on phones the layout's own size
                // stands.
                layoutParams.width = getIconSize(LauncherAdapter2.this);
                layoutParams.height = getIconSize(LauncherAdapter2.this);
                icon.setLayoutParams(layoutParams);
            }
        }

        private void handleClick(AppInfo appInfo, View view) {
            if (listener != null) {
                listener.onClick(appInfo);
            }
        }

        private boolean handleLongClick(int position, AppInfo appInfo, View view) {
            if (listener != null) {
                listener.onLongClick(itemView, position, appInfo);
            }
            // Consumes the long press, so no click follows it on release.
            return true;
        }

        public void bind(@NonNull AppInfo appInfo, int position) {
            if (appInfo.resolveInfo != null) {
                label.setText(appInfo.appName);
            } else {
                label.setText(appInfo.appName);
            }
            label.setTextColor(getTextColor(LauncherAdapter2.this));
            // Goes through the static loadAppIcon to the adapter's loadIcon, which picks the icon
            // source from packageName and resolveInfo.
            loadAppIcon(LauncherAdapter2.this, appInfo, icon);
            itemView.setOnClickListener(view -> handleClick(appInfo, view));
            // The position captured at this bind is passed to onLongClick unchanged.
            itemView.setOnLongClickListener(view -> handleLongClick(position, appInfo, view));
        }

    }

    /**
     * Folder tile: its FolderImageView draws the item's resolveInfos, and ivClick acts as a second
     * tap target.
     */
    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public FolderImageView folderIcon;
        public TextView label;
        public ImageView clickView;

        public MoreAppViewHolder(@NonNull View itemView) {
            super(itemView);
            folderIcon = itemView.findViewById(R.id.ivMoreApp);
            label = itemView.findViewById(R.id.tvAppName);
            clickView = itemView.findViewById(R.id.ivClick);
            //判断是否是平板
            if (PhoneUtils2.isTablet(MyApplication.getInstance())) {
                //更改宽高
                ViewGroup.LayoutParams layoutParams = folderIcon.getLayoutParams();
                layoutParams.width = getIconSize(LauncherAdapter2.this);
                layoutParams.height = getIconSize(LauncherAdapter2.this);
                folderIcon.setLayoutParams(layoutParams);
            }
        }

        private void handleClick(AppInfo appInfo, View view) {
            if (listener != null) {
                listener.onClick(appInfo);
            }
        }

        public void bind(@NonNull AppInfo appInfo, int position) {
            LogUtils.e("MoreAppItemViewHolder", appInfo.resolveInfos);
            folderIcon.setData(appInfo.resolveInfos);
            label.setText(appInfo.appName);
            // Both the whole tile and clickView report the same onClick(appInfo), so the listener
            // cannot tell which one was tapped.
            itemView.setOnClickListener(view -> handleClick(appInfo, view));
            clickView.setOnClickListener(view -> handleMoreClick(appInfo, view));
            itemView.setOnLongClickListener(view -> handleMoreLongClick(position, appInfo, view));

        }

        public final void handleMoreClick(AppInfo appInfo, View view) {
            if (listener != null) {
                listener.onClick(appInfo);
            }
        }

        public final boolean handleMoreLongClick(int position, AppInfo appInfo, View view) {
            if (listener != null) {
                listener.onLongClick(itemView, position, appInfo);
            }
            // Not consuming the long press lets Android also deliver the tile's click on release,
            // unlike normal and download rows, which return true.
            return false;
        }
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public View contentView, downloadView, installView;
        public FrameLayout appFrame;
        public LinearLayout background;
        public ImageView icon;
        public TextView label;
        public WaveProgress progressBar;
        /**
         * The visibility of flDownload as inflated, captured before any bind changes it, so bind
         * can restore it for rows that are not mid-download.
         */
        private final int downloadViewDefaultVisibility;

        public DownloadViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.llItem);
            downloadView = itemView.findViewById(R.id.flDownload);
            appFrame = itemView.findViewById(R.id.flApp);
            background = itemView.findViewById(R.id.llBg);
            icon = itemView.findViewById(R.id.ivApp);
            label = itemView.findViewById(R.id.tvAppName);
            installView = itemView.findViewById(R.id.llInstall);
            progressBar = itemView.findViewById(R.id.progressBar);
            downloadViewDefaultVisibility = downloadView.getVisibility();
            //判断是否是平板
            if (PhoneUtils2.isTablet(MyApplication.getInstance())) {
                // On tablets the icon frame gets fresh LinearLayout params sized iconSize square,
                // which drops any weight or margins the layout gave it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getIconSize(LauncherAdapter2.this), getIconSize(LauncherAdapter2.this));
                appFrame.setLayoutParams(layoutParams);
            }
        }

        /**
         * Notifies the listener first, then forces the download overlay visible and reloads the
         * icon with the shared requestOptions. Progress strictly between 0 and 100 shows the wave
         * bar. Otherwise the install view shows; for example, progress 100 hides the wave and
         * shows the install view.
         */
        private void handleDownloadClick(AppInfo appInfo, View view) {
            if (listener != null) {
                listener.onClick(appInfo);
            }
            downloadView.setVisibility(View.VISIBLE);
            if (!activity.isDestroyed()) {
                Glide.with(icon.getContext())
                        .load(appInfo.iconUrl)
                        .override(getIconSize(LauncherAdapter2.this), getIconSize(LauncherAdapter2.this))
                        .error(R.mipmap.ic_launcher)
                        .apply(requestOptions)
                        .into(icon);
            }
            if (appInfo.progress > 0 && appInfo.progress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                installView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                installView.setVisibility(View.VISIBLE);
            }
        }

        private boolean handleDownloadLongClick(int position, AppInfo appInfo, View view) {
            if (listener != null) {
                // The long-press anchor is contentView, the view that carries the listeners,
                // rather than itemView.
                listener.onLongClick(contentView, position, appInfo);
            }
            return true;
        }

        public void bind(@NonNull AppInfo appInfo, int position) {
            // A row still downloading keeps its overlay across the progress rebinds; any other row
            // starts from the layout's default.
            downloadView.setVisibility(appInfo.progress > 0 && appInfo.progress < 100 ? View.VISIBLE : downloadViewDefaultVisibility);
            if (!activity.isDestroyed()) {
                int dp2px = DisplayUtils.dp2px(activity, 10);
                CornerTransform cornerTransform = new CornerTransform(dp2px, 0, CornerTransform.CornerType.ALL);
                // A new 10 dp CornerTransform is built on every bind, and Glide's memory cache is
                // bypassed. Each rebind therefore loads iconUrl again instead of reusing a
                // memory-cached image.
                Glide.with(icon.getContext())
                        .asDrawable()
                        .skipMemoryCache(true)
                        .load(appInfo.iconUrl)
                        .override(getIconSize(LauncherAdapter2.this), getIconSize(LauncherAdapter2.this))
                        .error(R.mipmap.ic_launcher)
                        .apply(RequestOptions.bitmapTransform(cornerTransform))
                        .into(icon);
            }
            // For example, progress 42 shows the wave at 42 and hides the install view, while
            // progress 0 or 100 hides the wave.
            if (appInfo.progress > 0 && appInfo.progress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setValue(appInfo.progress);
                installView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                // A name containing the launcheradapter_text_002 string keeps the install view
                // hidden. Every other row that is not mid-download shows it.
                if (appInfo.appName.contains(itemView.getContext().getString(R.string.launcheradapter_text_002))) {
                    installView.setVisibility(View.GONE);
                } else {
                    installView.setVisibility(View.VISIBLE);
                }
            }
            label.setText(appInfo.appName);
            // The listeners go on contentView, so taps on parts of itemView outside it are not
            // handled.
            contentView.setOnClickListener(view -> handleDownloadClick(appInfo, view));
            contentView.setOnLongClickListener(view -> handleDownloadLongClick(position, appInfo, view));
        }
    }

    /**
     * Static accessors used by the inner holders; each reads the adapter's current field value.
     */
    public static int getTextColor(LauncherAdapter2 launcherAdapter) {
        return launcherAdapter.textColor;
    }

    public static int getIconSize(LauncherAdapter2 launcherAdapter) {
        return launcherAdapter.iconSize;
    }

    public static LauncherListener getListener(LauncherAdapter2 launcherAdapter) {
        return launcherAdapter.listener;
    }

    public static RequestOptions getRequestOptions(LauncherAdapter2 launcherAdapter) {
        return launcherAdapter.requestOptions;
    }

    public static Activity getActivity(LauncherAdapter2 launcherAdapter) {
        return launcherAdapter.activity;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {

        LogUtils.e("LauncherAdapter_New", "onViewRecycled");
        // ivApp is looked up by id rather than by holder type, so one path covers every row kind.
        // Any row whose layout has no ivApp gets null and is skipped.
        ImageView imageView = holder.itemView.findViewById(R.id.ivApp);
        TextView textView = holder.itemView.findViewById(R.id.tvAppName);
        if (textView != null) {
            LogUtils.d("LauncherAdapter_New", "textView:" + textView.getText().toString());
        }
        if (imageView != null) {
            // Clearing cancels an icon still loading for the old item, so it is not drawn into the
            // row after the row is reused.
            Glide.with(getActivity(this)).clear(imageView);
        }

        super.onViewRecycled(holder);
    }


    @Override
    public List onNeedData() {
        return items;
    }

    @Override
    public void onMove() {
        // Forwarded only when a listener is set; otherwise the move is dropped.
        if (listener != null) {
            this.listener.onMove();
        }
    }


    public interface LauncherListener {

        /**
         * Receives taps from all three row kinds, including both tap targets of a folder tile.
         */
        void onClick(AppInfo appInfo);

        /**
         * view is the tile's itemView, or contentView for download rows; position is the index
         * captured at bind time.
         */
        void onLongClick(View view, int position, AppInfo appInfo);

        void onMove();
    }


    /**
     * Static bridge that NormalViewHolder.bind uses to reach the adapter's loadIcon.
     */
    public static void loadAppIcon(LauncherAdapter2 launcherAdapter, AppInfo appInfo, ImageView imageView) {
        launcherAdapter.loadIcon(appInfo, imageView);
    }
}

/*
 * Binds a list of ResolveInfo entries to app tiles in a RecyclerView. Each tile shows an icon
 * loaded through Glide and a name that AppUsedTimeManager looks up by package name. The
 * constructor fixes one icon size (50 dp on tablets, 45 dp otherwise) and one rounded-corner
 * RequestOptions, and both the holders and the icon loads read them. Taps and long presses go to
 * the optional OnAppClickListener set through setListener. When a row is recycled, its pending
 * Glide load is cleared so a late image cannot land in a reused row.
 */
package launcher;

import android.app.Activity;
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

public class AppListAdapter extends RecyclerView.Adapter {
    public List items;
    /**
     * Placeholder only; the constructor replaces it with a pixel size converted from 50 or 45 dp
     * in both of its branches.
     */
    public int iconSize = 90;
    public RequestOptions requestOptions;
    public Activity activity;
    public OnAppClickListener listener = null;
    public int textColor;

    public AppListAdapter(Activity activity,List items) {
        this.items = items;
        this.activity = activity;
        //判断是否是平板
        if (PhoneUtils2.isTablet(MyApplication.getInstance())) {
            iconSize = DisplayUtils.dp2px(MyApplication.getInstance(),50);
        } else {
            iconSize = DisplayUtils.dp2px(MyApplication.getInstance(),45);
        }

        textColor = activity.getResources().getColor(R.color.white);
        int dp2px = DisplayUtils.dp2px(activity,10);
        // The corner radius is 10 dp converted to pixels. The options also pin the decoded size to
        // iconSize and fall back to the launcher mipmap on error. They are built once here and
        // reused for every row.
        this.requestOptions = RequestOptions.bitmapTransform(new CornerTransform(dp2px, 0, CornerTransform.CornerType.ALL))
                .override(iconSize, iconSize)
                .error(R.mipmap.ic_launcher)
                .skipMemoryCache(false);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Vivo devices get their own row layout; AppViewHolder looks up ivApp and tvAppName in
        // whichever layout is chosen here.
        int item_sys_app = R.layout.item_sys_app;
        if(DeviceBrandUtil.isVivo()) {
            item_sys_app = R.layout.item_sys_app_vivo;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item_sys_app, parent, false);
        return new AppViewHolder(view);
    }
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder instances.
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        recycleItem(appViewHolder);
    }
    /**
     * Cancels any Glide request still aimed at the icon and clears the view, so an icon loading
     * for the old position is not drawn after the holder is rebound. The label is only logged, and
     * null views are skipped.
     */
    public void recycleItem(@NonNull AppViewHolder holder) {
        ImageView imageView = holder.icon;
        TextView textView = holder.label;
        if (textView != null) {
            LogUtils.d("LauncherAdapter_New", "这里是更多应用textView:" + textView.getText().toString());
        }
        if (imageView != null) {
            Glide.with(activity).clear(imageView);
        }
        super.onViewRecycled(holder);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAppItem((AppViewHolder) holder, position);
    }

    public void bindAppItem(@NonNull AppViewHolder holder, int position) {
        try {
            // Items must be ResolveInfo; another type throws here. Like any failure in this block,
            // it is only logged, and the holder keeps whatever it last displayed.
            ResolveInfo resolveInfo = (ResolveInfo) items.get(position);
            //图标
            loadIcon(resolveInfo, holder.icon);
            //标签
            String name = AppUsedTimeManager.getInstance().getAppName(resolveInfo.activityInfo.packageName);
            holder.label.setText(name);
            holder.label.setTextColor(textColor);

            //点击事件
            holder.itemView.setOnClickListener(view -> handleDismiss(view));
            holder.itemView.setOnClickListener(view -> handleAppClick(resolveInfo, view));
            // The position passed on is the one captured at this bind, not the holder's current
            // adapter position.
            holder.itemView.setOnLongClickListener(view -> handleLongClick(holder, position, resolveInfo, view));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    /**
     * Glide.with rejects an activity that is already destroyed, so the load is skipped in that
     * case; other failures are logged and the view keeps its previous image. The override and
     * error set here match the values already held in requestOptions.
     */
    private void loadIcon(ResolveInfo resolveInfo, ImageView imageView) {
        try {
            if (!activity.isDestroyed()) {
                Glide.with(activity)
                        .load(resolveInfo)
                        .override(iconSize, iconSize)
                        .error(R.mipmap.ic_launcher)
                        .apply(requestOptions)
                        .into(imageView);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void setListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    public interface OnAppClickListener {
        void onAppClick(ResolveInfo resolveInfo);
        void onDismiss();
        void onAppLongClick(View view, int position, ResolveInfo resolveInfo);
    }

    public final void handleDismiss(View view) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void handleAppClick(ResolveInfo resolveInfo, View view) {
        if (listener != null) {
            listener.onAppClick(resolveInfo);
        }
    }

    /**
     * Returning false leaves the long press unconsumed, so Android also delivers the click when
     * the finger is released.
     */
    public final boolean handleLongClick(@NonNull AppViewHolder holder, int position, ResolveInfo resolveInfo, View view) {
        if (listener != null) {
            listener.onAppLongClick(holder.itemView, position,resolveInfo);
        }
        return false;
    }
    /**
     * An inner, non-static class so it can reach the enclosing adapter's iconSize through
     * getIconSize.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivApp);
            label = itemView.findViewById(R.id.tvAppName);
            //判断是否是平板
            if (PhoneUtils2.isTablet(MyApplication.getInstance())) {
                //更改宽高
                ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                // Only tablets resize the icon view to iconSize; on phones the layout's own
                // dimensions stand.
                layoutParams.width = getIconSize(AppListAdapter.this);
                layoutParams.height = getIconSize(AppListAdapter.this);
                icon.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Static accessor used by AppViewHolder; it returns the pixel size computed in the
     * constructor.
     */
    public static int getIconSize(AppListAdapter adapter) {
        return adapter.iconSize;
    }
}

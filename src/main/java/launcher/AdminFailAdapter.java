/*
 * Lists package names as rows with an app icon, a label and an action button, plus a special
 * "reboot" entry. bindItem looks up each name through the application's PackageManager, which the
 * constructor fetches once. For the reboot entry it instead shows the app logo, and a tap posts a
 * PairingCodeEvent on the default EventBus. Two account packages get a button that opens system
 * Settings. Every other package gets a button that asks the platform to uninstall that package.
 * Any failure while binding is caught and printed, and the row keeps what the holder showed
 * before.
 */
package launcher;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.melromex.kid.eventbus.PairingCodeEvent;

public class AdminFailAdapter extends RecyclerView.Adapter<AdminFailAdapter.AdminFailViewHolder> {

    /**
     * The caller's list of package names. The "reboot" value is handled as a special entry rather
     * than looked up as a package.
     */
    public List<String> items;
    public PackageManager packageManager;
    public AdminFailAdapter(List<String> items) {
        this.items = items;
        packageManager = MyApplication.getInstance().getPackageManager();
    }

    public class AdminFailViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView submit;

        public AdminFailViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivApp);
            title = itemView.findViewById(R.id.tvTitle);
            submit = itemView.findViewById(R.id.tvSubmit);
        }

    }

    @Override
    public AdminFailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admin_fail, parent, false);
        return new AdminFailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdminFailViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(AdminFailViewHolder holder,int position){
        try {
            String packageName = items.get(position);
            // The "reboot" check has to come before getPackageInfo, which would throw
            // NameNotFoundException for that name. The early return skips all of the package
            // handling.
            if (packageName.equals("reboot")){
                Glide.with(holder.itemView.getContext()).load(R.mipmap.icon_logo).into(holder.icon);
                holder.title.setText("重启设备");
                holder.submit.setText("确认重启");
                holder.submit.setBackground(holder.itemView.getContext().getDrawable(R.drawable.selector_sumbit_btn_bg_r));
                holder.submit.setOnClickListener(v -> {
                    EventBus.getDefault().post(new PairingCodeEvent("reboot"));
                });
                return;
            }
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch below then leaves the holder's previous icon, title, button and click listener
            // in place.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo appinfo = packageInfo.applicationInfo;
            Drawable icon = appinfo.loadIcon(packageManager);
            holder.icon.setImageDrawable(icon);
            holder.title.setText(appinfo.loadLabel(packageManager));
            // The two account packages get the logout text and the default button background. All
            // other packages get the second text and the blue background.
            if (packageName.equals("com.oppo.usercenter") || packageName.equals("com.bbk.account")){
                holder.submit.setText(holder.itemView.getContext().getString(R.string.adminfailadapter_logout_account_text_001));
                holder.submit.setBackground(holder.itemView.getContext().getDrawable(R.drawable.selector_sumbit_btn_bg));
            }else {
                holder.submit.setText(holder.itemView.getContext().getString(R.string.adminfailadapter_text_001));
                holder.submit.setBackground(holder.itemView.getContext().getDrawable(R.drawable.selector_sumbit_btn_bg_blue));
            }
            holder.submit.setOnClickListener(v -> {
                // The same package test is repeated when the button is tapped. packageName is
                // fixed for this lambda, so the result always matches the branch chosen at bind
                // time.
                if (packageName.equals("com.oppo.usercenter") || packageName.equals("com.bbk.account")){
                    v.getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
                }else {
                    // ACTION_DELETE with a package: URI asks the system uninstaller to remove
                    // packageName. FLAG_ACTIVITY_NEW_TASK is needed because the view's context may
                    // not be an Activity.
                    v.getContext().startActivity(new Intent("android.intent.action.DELETE")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.fromParts("package", packageName, null)));
                }
            });
        } catch (Exception e) {
            // Catching Exception also covers a null entry in items, since packageName.equals would
            // throw NullPointerException.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

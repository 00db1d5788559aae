/*
 * Lists CtrlListEntity rows for steps the user completes by hand. Each row shows a title and a
 * hint text chosen by action code from shared preferences. A row whose status is true shows a
 * read-only checked box. A row whose status is false shows a manual panel instead. Taps on the
 * settings button and on the confirm text go through handleSettingsClick and handleConfirmClick to
 * the two methods of the optional OnManualActionListener. The confirm text is hidden on every bind
 * and shown again only for action codes 2, 9 and 18.
 */
package launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.database.entity.CtrlListEntity;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.List;

public class ManualAccessibilityAdapter extends RecyclerView.Adapter<ManualAccessibilityAdapter.ManualViewHolder> {
    /**
     * The caller's list, read directly by getItemCount and bindItem.
     */
    public List<CtrlListEntity> items;
    /**
     * May stay null. Both click handlers check for null before calling it.
     */
    public OnManualActionListener listener;

    public ManualAccessibilityAdapter(List<CtrlListEntity> items) {
        this.items = items;
    }

    public interface OnManualActionListener {
        void onSettingsClick(CtrlListEntity entity);

        void onConfirmClick(CtrlListEntity entity);
    }

    public void setListener(OnManualActionListener listener) {
        this.listener = listener;
    }

    public class ManualViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView status;
        public LinearLayout manualLayout;
        public TextView settingsButton;
        public TextView successText;
        public CheckBox checkBox;

        public ManualViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            status = itemView.findViewById(R.id.tvNumbner);
            manualLayout = itemView.findViewById(R.id.llManaul);
            settingsButton = itemView.findViewById(R.id.tvToSettings);
            successText = itemView.findViewById(R.id.tvIsSuccess);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

    }

    /**
     * Forwards a settings-button tap for this row's entity. It does nothing while no listener is
     * set.
     */
    public final void handleSettingsClick(final CtrlListEntity entity, View v) {
        if (listener != null) {
            listener.onSettingsClick(entity);
        }
    }

    /**
     * Forwards a confirm-text tap for this row's entity. It does nothing while no listener is set.
     */
    public final void handleConfirmClick(final CtrlListEntity entity, View v) {
        if (listener != null) {
            listener.onConfirmClick(entity);
        }
    }

    @Override
    public ManualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_manual_accessibility, parent, false);
        return new ManualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ManualViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ManualViewHolder holder, int position) {
        CtrlListEntity entity = items.get(position);
        holder.title.setText(entity.getTitle());
        holder.checkBox.setEnabled(false);
        holder.checkBox.setChecked(entity.getStatus());

        // 设置按钮点击事件
        holder.settingsButton.setOnClickListener(v -> handleSettingsClick(entity, v));
        // Both listeners are set again on every bind, so they always carry this row's entity
        // rather than one from a row the holder showed before.
        holder.successText.setOnClickListener(v -> handleConfirmClick(entity, v));

        // The confirm text must be hidden first because holders are reused. Without this, a holder
        // bound earlier to action 9 would keep showing it for action 1.
        holder.successText.setVisibility(View.GONE);
        // Codes with no case leave the status text from a previous bind. Case 18 shows the confirm
        // text but sets no status text.
        switch (entity.getAction()) {
            case 1:
                holder.status.setText(SharedPreUtil.getString("ACTION_MANAGE_WRITE_SETTINGS"));
                break;
            case 3:
                holder.status.setText(SharedPreUtil.getString("ACTION_OVERLAY_SETTING"));
                break;
            case 7:
                holder.status.setText(SharedPreUtil.getString("ACTION_DEVICE_POLICY_MANAGER"));
                break;
            case 8:
                holder.status.setText(SharedPreUtil.getString("ACTION_USAGE_ACESS_SETTING"));
                break;
            case 6:
                holder.status.setText(SharedPreUtil.getString("ACTION_APP_NOTIFICATION_SETTING"));
                break;
            case 5:
                holder.status.setText(SharedPreUtil.getString("ACTION_NOTIFICATION_LISTENER_ACCESS"));
                break;
            case 4:
                holder.status.setText(SharedPreUtil.getString("ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"));
                break;
            case 2:
                holder.status.setText(SharedPreUtil.getString("ACTION_CLOSE_POWER_GUARD"));
                holder.successText.setVisibility(View.VISIBLE);
                break;
            case 15:
                holder.status.setText(SharedPreUtil.getString("ACTION_GET_APP_PERMISSION"));
                break;
            case 17:
                holder.status.setText(SharedPreUtil.getString("ACTION_LOGOUT_ACCOUNT"));
                break;
            case 10:
                holder.successText.setVisibility(View.GONE);
                holder.status.setText(SharedPreUtil.getString("ACTION_ACTION_APP_QUICK_FREEZING"));
                break;
            case 16:
                holder.status.setText(SharedPreUtil.getString("ACTION_CLEAR_TASK"));
                break;
            case 9:
                holder.successText.setVisibility(View.VISIBLE);
                holder.status.setText(SharedPreUtil.getString("ACTION_SELF_STARTING_SETTINGS"));
                break;
            case 18:
                holder.successText.setVisibility(View.VISIBLE);
                break;
        }
        // A true status overrides the switch: the text is cleared, the manual panel is hidden and
        // the checkbox is shown. Both branches set both visibilities, so a reused holder never
        // keeps the other state's layout.
        if (entity.getStatus()){
            holder.status.setText("");
            holder.manualLayout.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.manualLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows a list of CtrlListEntity rows, each with a title, a read-only checkbox that mirrors the
 * entity's status, and a hint text read from shared preferences using the entity's action code.
 * onCreateViewHolder inflates item_accessibility, and the holder looks up its three views once.
 * onBindViewHolder hands off to bindItem, which fills those views from the entry at that position.
 * Taps on the title go to the optional OnItemClickListener given through setListener. The
 * constructor stores the caller's list itself, so later changes to that list show up in
 * getItemCount and bindItem.
 */
package launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.database.entity.CtrlListEntity;
import com.melromex.kid.utils.SharedPreUtil;

import java.util.List;

public class AccessibilityAdapter extends RecyclerView.Adapter<AccessibilityAdapter.AccessibilityViewHolder> {
    /**
     * The caller's list, read directly by getItemCount and bindItem. A null list makes both throw.
     */
    public List<CtrlListEntity> items;
    /**
     * May stay null. Title taps are then ignored.
     */
    public OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AccessibilityAdapter(List<CtrlListEntity> items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(CtrlListEntity entity, int position);
    }

    public class AccessibilityViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView number;
        public CheckBox checkBox;

        public AccessibilityViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.text);
            number = itemView.findViewById(R.id.tvNumbner);
            checkBox = itemView.findViewById(R.id.checkbox);
        }

    }

    @Override
    public AccessibilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accessibility, parent, false);
        return new AccessibilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccessibilityViewHolder holder, int position) {
        bindItem(holder,position);
    }

    public void bindItem(AccessibilityViewHolder holder,int position){
        CtrlListEntity entity = items.get(position);
        holder.title.setText(entity.getTitle());
        // Disabling the checkbox turns it into an indicator only. The user cannot toggle it, and
        // each bind sets its state from getStatus.
        holder.checkBox.setEnabled(false);
        holder.checkBox.setChecked(entity.getStatus());

        // A new listener is set on every bind, so a reused holder never reports an earlier row's
        // entity. The position is read at tap time through getAbsoluteAdapterPosition rather than
        // captured at bind time, so it stays current after inserts or moves. It can be
        // RecyclerView.NO_POSITION if the holder has already been removed.
        holder.title.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(entity,holder.getAbsoluteAdapterPosition());
            }
        });

        // 按操作类型显示本地保存的提示文字
        switch (entity.getAction()) {
            // An action code with no case here, such as 11, falls to default and leaves the hint
            // text unchanged. A reused holder can therefore still show the previous row's hint.
            case 1:
                holder.number.setText(SharedPreUtil.getString("ACTION_MANAGE_WRITE_SETTINGS"));
                break;
            case 3:
                holder.number.setText(SharedPreUtil.getString("ACTION_OVERLAY_SETTING"));
                break;
            case 7:
                holder.number.setText(SharedPreUtil.getString("ACTION_DEVICE_POLICY_MANAGER"));
                break;
            case 8:
                holder.number.setText(SharedPreUtil.getString("ACTION_USAGE_ACESS_SETTING"));
                break;
            case 6:
                holder.number.setText(SharedPreUtil.getString("ACTION_APP_NOTIFICATION_SETTING"));
                break;
            case 5:
                holder.number.setText(SharedPreUtil.getString("ACTION_NOTIFICATION_LISTENER_ACCESS"));
                break;
            case 4:
                holder.number.setText(SharedPreUtil.getString("ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"));
                break;
            case 2:
                holder.number.setText(SharedPreUtil.getString("ACTION_CLOSE_POWER_GUARD"));
                break;
            case 15:
                holder.number.setText(SharedPreUtil.getString("ACTION_GET_APP_PERMISSION"));
                break;
            case 17:
                holder.number.setText(SharedPreUtil.getString("ACTION_LOGOUT_ACCOUNT"));
                break;
            case 10:
                holder.number.setText(SharedPreUtil.getString("ACTION_ACTION_APP_QUICK_FREEZING"));
                break;
            case 16:
                holder.number.setText(SharedPreUtil.getString("ACTION_CLEAR_TASK"));
                break;
            case 9:
                holder.number.setText(SharedPreUtil.getString("ACTION_SELF_STARTING_SETTINGS"));
                break;
            default:
                break;
        }
        // A row whose status is true always ends with an empty hint, whatever the switch set. For
        // example, action 3 with status true shows no text.
        if (entity.getStatus()){
            holder.number.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Lists CtrlListEntity items by title, each with a settings link that reports the entity and its
 * position to the listener given at construction. Binding sets the title and attaches the handler
 * to the settings view only, so taps elsewhere on the row do nothing here.
 */
package launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.database.entity.CtrlListEntity;

import java.util.List;

public class DeviceActivationTutorialAdapter extends RecyclerView.Adapter<DeviceActivationTutorialAdapter.TutorialViewHolder> {
    /**
     * Must not be null, because getItemCount reads its size without a check.
     */
    public List<CtrlListEntity> entities;
    public int selectedIndex = 0;
    /**
     * May be null, in which case handleClick ignores taps.
     */
    public TutorialClickListener listener = null;

    public interface TutorialClickListener {
        void onItemClick(CtrlListEntity entity, int position);
    }

    // ViewHolder：视图缓存
    public class TutorialViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, settingsView;

        public TutorialViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            settingsView = itemView.findViewById(R.id.tvToSettings);
        }
    }

    public DeviceActivationTutorialAdapter(List<CtrlListEntity> entities, TutorialClickListener listener) {
        this.entities = entities;
        this.listener = listener;
    }

    /**
     * Looks up the entity at the position captured when the row was bound, so that index must
     * still exist in entities when the tap arrives.
     */
    public final void handleClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(entities.get(position), position);
        }
    }

    @NonNull
    @Override
    public TutorialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建ViewHolder（核心：加载item布局）
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_activation_tutorial, parent, false);
        return new TutorialViewHolder(view);
    }

    /**
     * Runs on every bind and replaces the handler left over from the holder's previous item.
     */
    public void bindItem(@NonNull TutorialViewHolder holder, int position) {
        // 绑定数据到ViewHolder（核心：将数据绑定到视图）
        CtrlListEntity item = entities.get(position);
        holder.settingsView.setOnClickListener(v -> handleClick(position, v));
        holder.titleView.setText(item.getTitle());
    }

    @Override
    public int getItemCount() {
        // 告诉RecyclerView有多少条数据
        return entities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialViewHolder holder, int position) {
        bindItem(holder, position);
    }

}

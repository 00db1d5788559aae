/*
 * Renders attendance statistics as expandable rows. Each ClockStatAttendanceListResp shows its
 * date, and a tap on its status bar flips the item's show flag and rebinds the whole list. The
 * expanded state is stored on the data items, not in the adapter, so it survives view recycling
 * and rebinding. When an item has entries, bindViewHolder builds a nested ClockStatAdapter2 over
 * them inside the row's own RecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.ClockStatAttendanceListResp;

import java.util.List;

public class ClockStatAdapter extends RecyclerView.Adapter {
    public Context context;
    public List items;
    public ClockStatCallback listener;
    public boolean expandedByDefault = true;

    public ClockStatAdapter(Context context, List items, ClockStatCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Reads the flag from the passed item and writes its inverse onto the list element at
     * position. When called from bindViewHolder both are the same object. notifyDataSetChanged
     * rebinds every row, which reapplies the status text, arrow rotation and visibility.
     */
    public final void toggleExpanded(int position, ClockStatAttendanceListResp item, View view) {
        final ClockStatAttendanceListResp tImte = (ClockStatAttendanceListResp)this.items.get(position);
        tImte.setShow(!item.isShow());
        notifyDataSetChanged();
    }

    /**
     * An expanded row (isShow true) shows one status string, rotates the arrow to 270 degrees and
     * shows dataLayout. A collapsed row uses another string, 90 degrees and GONE, so the nested
     * list takes no space.
     */
    public void bindViewHolder(ClockStatViewHolder holder, int position) {
        final ClockStatAttendanceListResp item = (ClockStatAttendanceListResp)this.items.get(position);
        holder.dateText.setText(item.getDate());
        if (item.isShow()) {
            holder.statusText.setText(holder.itemView.getContext().getString(R.string.item_clock_stat_list_text_001));
            holder.arrowIcon.setRotation(270);
            holder.dataLayout.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setText(holder.itemView.getContext().getString(R.string.clockstatlistadapter_text_001));
            holder.arrowIcon.setRotation(90);
            holder.dataLayout.setVisibility(View.GONE);
        }

        // The click listener is replaced on every bind, so a recycled holder always toggles the
        // item it currently shows.
        holder.statusLayout.setOnClickListener(v -> toggleExpanded(position, item, v));


        // getList must not be null, since size is called on it. An empty list clears the nested
        // adapter, so a recycled holder does not keep showing the previous item's entries.
        if(item.getList().size() > 0) {
            List data = item.getList();
            ClockStatAdapter2 clockStatAdapter2 = new ClockStatAdapter2(data, databean -> {

            });
            // A new LinearLayoutManager and nested adapter are attached on each bind of a
            // non-empty item, replacing whatever the recycled holder held.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setAdapter(clockStatAdapter2);
        } else {
            holder.recyclerView.setAdapter(null);
        }

    }

    @NonNull
    @Override
    public ClockStatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_stat_list, parent, false);
        return new ClockStatViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ClockStatViewHolder)holder, position);
    }

    // Interfaces
    public interface ClockStatCallback {
        void onClick(ClockStatAttendanceListResp resp);
    }

    // Nested class for ViewHolder
    public class ClockStatViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout statusLayout;
        public LinearLayout dataLayout;

        public TextView dateText;
        public TextView statusText;
        public ImageView arrowIcon;
        public RecyclerView recyclerView;

        public ClockStatViewHolder(@NonNull View itemView) {
            super(itemView);
            statusLayout = itemView.findViewById(R.id.llStatus);
            dataLayout = itemView.findViewById(R.id.llData);
            dateText = itemView.findViewById(R.id.tvDate);
            statusText = itemView.findViewById(R.id.tvStatus);
            arrowIcon = itemView.findViewById(R.id.ivLabel);
            statusText = itemView.findViewById(R.id.tvStatus);
            recyclerView = itemView.findViewById(R.id.mRecyclerView);
        }
    }
}

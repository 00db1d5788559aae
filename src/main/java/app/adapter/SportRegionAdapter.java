/*
 * Lists named regions from a motion-plan record response as a single-choice list with one checkbox
 * per row. The adapter keeps the chosen index in selectedPosition, and bindItem checks only the
 * box whose position matches it. Tapping the row body reports onClick without changing the
 * selection. Tapping the checkbox moves the selection, reports onCheck and redraws all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.SchoolMotionplanRecordsDetailsResp;

import java.util.List;

public class SportRegionAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first region shows as checked before any tap. A value outside the list
     * leaves every box unchecked.
     */
    public int selectedPosition = 0;

    public OnItemActionListener listener;

    public List<SchoolMotionplanRecordsDetailsResp.RegionDataBean> items;

    public Context context;

    public SportRegionAdapter(Context context, List<SchoolMotionplanRecordsDetailsResp.RegionDataBean> items, OnItemActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_region_map, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);
    }

    public void bindItem(ViewHolder2 holder, int position) {
        SchoolMotionplanRecordsDetailsResp.RegionDataBean data = items.get(position);
        holder.title.setText(data.getName());

        // The container and the checkbox have separate listeners, so a tap on the text area never
        // changes the selection.
        holder.container.setOnClickListener(v -> {
            onItemClicked(data, position, v);
        });

        holder.checkBox.setOnClickListener(v -> {
            handleCheck(position, holder, data, v);
        });

        // Both states are set explicitly because a recycled row may still show the check from
        // another region.
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public final void onItemClicked(SchoolMotionplanRecordsDetailsResp.RegionDataBean data, int position, View view) {
        // The listener is called without a null check, so one must be supplied to the constructor.
        listener.onClick(data, position);
    }

    public final void handleCheck(int position, ViewHolder2 holder, SchoolMotionplanRecordsDetailsResp.RegionDataBean data, View v) {
        selectedPosition = position;
        // The box is checked right away, and notifyDataSetChanged then rebinds every row, which
        // clears the box of the previously selected region.
        holder.checkBox.setChecked(true);
        listener.onCheck(data, position);
        notifyDataSetChanged();
    }

    public interface OnItemActionListener {
        void onClick(SchoolMotionplanRecordsDetailsResp.RegionDataBean data, int position);

        void onCheck(SchoolMotionplanRecordsDetailsResp.RegionDataBean data, int position);
    }


    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public CheckBox checkBox;
        public TextView title;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llData);
            title = itemView.findViewById(R.id.tvTitle);
            checkBox = itemView.findViewById(R.id.mCheckBox);
        }
    }
}

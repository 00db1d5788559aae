/*
 * Shows promise entries as cards with an icon, a title, schedule text, an optional checkbox and an
 * optional status tag, and remembers which entries are checked. Three flags set by the owner shape
 * each bind: checkVisible shows the checkboxes, limitMode marks entries whose isCanUsed is not 1,
 * and showStatus adds a tag driven by dayOfStatus. Checkbox changes go through handleCheckChanged
 * into selectedIds, and bindPromise reads selectedIds back to restore each box, so checks survive
 * scrolling and recycling. Row taps go to the OnItemListener. The setters only change fields, so
 * rows reflect them after the owner rebinds.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.PromiseEntity;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PromiseListAdapter extends RecyclerView.Adapter {
    public List promises = null;
    public OnItemListener listener = null;
    /**
     * Ids of checked entries in the order they were checked; getSelectedIds returns this same
     * list, so callers see later changes and their own edits affect the adapter.
     */
    public List<Long> selectedIds = new ArrayList<>();

    public boolean checkVisible = false;
    public boolean limitMode = false;
    public boolean showStatus = false;

    public PromiseListAdapter(List promises, OnItemListener listener) {
        this.promises = promises;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PromiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promise, parent, false);
        return new PromiseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return promises.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the
        // position it was created for and creates a new holder for every other position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PromiseViewHolder promise = (PromiseViewHolder) holder;

        bindPromise(promise, position);
    }

    public void bindPromise(PromiseViewHolder promise, int position) {
        PromiseEntity entity = (PromiseEntity) promises.get(position);

        LogUtils.e("AAAAAAAAAAAAAA",entity);
        promise.itemView.setOnClickListener((v) -> {
            handleItemClick(entity, position, v);
        });
        // Applied before the limitMode block, which may hide the box again.
        if (checkVisible) {
            promise.checkBox.setVisibility(View.VISIBLE);
        } else {
            promise.checkBox.setVisibility(View.GONE);
        }
        // In limit mode, only entries with isCanUsed equal to 1 keep the checkbox and the normal
        // background; any other value hides the box even when checkVisible is on.
        if (limitMode){
            if (entity.isCanUsed == 1) {
                promise.container.setBackground(promise.itemView.getResources().getDrawable(R.drawable.commom_view_bg, null));
            }else {
                promise.checkBox.setVisibility(View.GONE);
                promise.container.setBackground(promise.itemView.getResources().getDrawable(R.drawable.promise_add_unselect, null));
            }
        }else {
            promise.container.setBackground(promise.itemView.getResources().getDrawable(R.drawable.commom_view_bg, null));
        }

        if (showStatus){
            promise.statusText.setVisibility(View.VISIBLE);
            // Values -1, 0, 1 and 100 each set the text, colour and background; -2 hides the tag;
            // any other value leaves the tag visible with whatever the holder showed before.
            switch (entity.dayOfStatus){
                case -1:
                    promise.statusText.setText(promise.itemView.getContext().getString(R.string.promisenowdetailsactivity_text_002));
                    promise.statusText.setTextColor(promise.itemView.getResources().getColor(R.color.white));
                    promise.statusText.setBackground(promise.itemView.getResources().getDrawable(R.drawable.home_self_promise_status_2,null));
                    break;
                case -2:
                    promise.statusText.setVisibility(View.GONE);
                    break;
                case 0:
                    promise.statusText.setText(promise.itemView.getContext().getString(R.string.activity_clock_statistical_text_007));
                    promise.statusText.setTextColor(promise.itemView.getResources().getColor(R.color.text_color_1));
                    promise.statusText.setBackground(promise.itemView.getResources().getDrawable(R.drawable.home_self_promise_status_3,null));
                    break;
                case 1:
                    promise.statusText.setText(promise.itemView.getContext().getString(R.string.promisenowdetailsactivity_text_005));
                    promise.statusText.setTextColor(promise.itemView.getResources().getColor(R.color.text_color_1));
                    promise.statusText.setTextColor(promise.itemView.getResources().getColor(R.color.white));
                    promise.statusText.setBackground(promise.itemView.getResources().getDrawable(R.drawable.home_self_promise_status_1,null));
                    break;
                case 100://结束
                    promise.statusText.setText(promise.itemView.getContext().getString(R.string.promiserecorddetailsactivity_end_text_001));
                    promise.statusText.setTextColor(promise.itemView.getResources().getColor(R.color.text_color_1));
                    promise.statusText.setBackground(promise.itemView.getResources().getDrawable(R.drawable.home_self_promise_status_3,null));
                    break;
                default:
                    break;
            }
        }else {
            promise.statusText.setVisibility(View.GONE);
        }

        Glide.with(promise.itemView).load(entity.icon).into(promise.icon);
        promise.titleText.setText(entity.promiseName);
        // execType 0 puts a daily time window in weekText and clears timeText; any other execType
        // puts the set of days in weekText and a time limit in timeText.
        if (entity.execType == 0) {
            promise.timeText.setText("");
            // an end beyond one day (86400 s) reaches into the next day
            if (entity.timeBetweenEnd > 86400L) {
                // Example: a start of 72000 and an end of 93600 show getTimeEndS(72000), then the
                // joining string, then getTimeEndS(7200), since 93600 - 86400 = 7200.
                promise.weekText.setText(TimeUtils.getTimeEndS(entity.timeBetweenStart) + promise.itemView.getContext().getString(R.string.promisecannoteditdetailsactivity_text_001) + TimeUtils.getTimeEndS(entity.timeBetweenEnd  - 86400L));
            } else {
                // An end of exactly 86400 takes this branch, so it is formatted unchanged.
                promise.weekText.setText(TimeUtils.getTimeEndS(entity.timeBetweenStart) + "-" + TimeUtils.getTimeEndS(entity.timeBetweenEnd));
            }
        } else {
            // Days are counted by splitting execWeek on commas, and counts of 7, 2 and 5 each pick
            // a fixed string; for example "1,2,3" gives 3 parts, matches none of them and leaves
            // weekText unchanged.
            if (entity.execWeek.split(",").length == 7) {
                promise.weekText.setText(promise.itemView.getContext().getString(R.string.item_promise_text_001));
            } else if (entity.execWeek.split(",").length == 2) {
                promise.weekText.setText(promise.itemView.getContext().getString(R.string.dialog_promise_week_text_002));
            } else if (entity.execWeek.split(",").length == 5) {
                promise.weekText.setText(promise.itemView.getContext().getString(R.string.dialog_promise_week_text_001));
            }
            promise.timeText.setText(promise.itemView.getContext().getString(R.string.promiseadapter_text_001) + TimeUtils.getTimePromise(entity.timeLimit));
        }

        // The listener is detached first so that setChecked does not run the previous binding's
        // handler, which would add or remove an id in selectedIds while the bind is only restoring
        // state.
        promise.checkBox.setOnCheckedChangeListener(null);
        promise.checkBox.setChecked(selectedIds.contains(entity.id));
        promise.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            handleCheckChanged(entity, button, isChecked);
        });
    }


    /**
     * Only updates selectedIds; the checkbox has already changed its own state by the time this
     * runs.
     */
    public final void handleCheckChanged(PromiseEntity entity, CompoundButton b, boolean checked) {
        if (checked) {
            selectedIds.add(entity.id);
        } else {
            selectedIds.remove(entity.id);
        }
    }

    /**
     * Does nothing when no listener was supplied.
     */
    public final void handleItemClick(PromiseEntity entity, int position, View v) {
        if (listener != null) {
            listener.onItemClickListener(entity, position);
        }
    }

    public List getSelectedIds() {
        return selectedIds;
    }

    /**
     * Clears only the ids; checkboxes already on screen stay ticked until their rows are bound
     * again.
     */
    public void clearSelection() {
        selectedIds.clear();
    }

    /**
     * This setter and the two below only store the flag; nothing is redrawn until the owner
     * notifies the adapter.
     */
    public void setLimitMode(boolean limitMode){
        this.limitMode = limitMode;
    }

    public void setCheckVisible(boolean checkVisible) {
        this.checkVisible = checkVisible;
    }
    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
    public interface OnItemListener {
        void onItemClickListener(PromiseEntity entity, int position);
    }

    public class PromiseViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public CheckBox checkBox;
        public ImageView icon;
        public TextView timeText;
        public TextView weekText;
        public TextView titleText;
        public TextView statusText;

        public PromiseViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llBg);
            checkBox = itemView.findViewById(R.id.checkbox);
            icon = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
            weekText = itemView.findViewById(R.id.tvWeek);
            timeText = itemView.findViewById(R.id.tvTime);
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }
}

/*
 * Renders day cells for picking a date, with one highlighted selection and an optional cut-off
 * after which days are dimmed and ignore taps. selectedIndex and maxSelectable are shared by every
 * bound cell: bindDateItem reads them to pick text, background and colour, and the click handler
 * updates selectedIndex before notifying the listener. Neither the setters nor the click handler
 * call notify, so callers must refresh the adapter themselves for changes to show.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.DateEntity;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter {
    public Context context;
    public int selectedIndex = 0;
    /**
     * -1 means there is no limit. Otherwise positions above this index cannot be selected, and the
     * cell at exactly this index shows a fixed string resource in place of its day.
     */
    public int maxSelectable = -1;
    public List dates;
    public clickListener listener;

    public DateAdapter(Context context, List dates, clickListener listener) {
        this.context = context;
        this.dates = dates;
        this.listener = listener;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder dvh = (DateViewHolder) holder;
        bindDateItem(dvh, position);
    }

    public void bindDateItem(DateViewHolder pViewHolder, int position) {
        DateEntity dateEntity = (DateEntity) dates.get(position);
        if (dateEntity.getDay().equals(" ")) {
            pViewHolder.dayView.setText(dateEntity.getDay());
        } else {
            pViewHolder.dayView.setText(dateEntity.getDay());
        }
        pViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // blank placeholder cells are not selectable
                if (" ".equals(dateEntity.getDay())) {
                    return;
                }
                // Example: with maxSelectable 4, a tap at positions 0 to 4 selects the cell and
                // calls the listener, while a tap at 5 does nothing.
                if (maxSelectable == -1 || position <= maxSelectable) {
                    selectedIndex = position;
                    if (listener != null) {
                        listener.onItemClick(dateEntity);
                    }
                }
            }
        });
        // Runs after the day text is set, so it overrides the day for the cut-off cell.
        if (position == maxSelectable) {
            pViewHolder.dayView.setText(pViewHolder.itemView.getContext().getString(R.string.layout_home_self_text_008));
        }
        // The selected cell gets the oval drawable. Every other cell has its background reset to
        // white, which also clears a highlight left on a recycled view.
        if (selectedIndex == position) {
            pViewHolder.dayView.setBackground(pViewHolder.itemView.getResources().getDrawable(R.drawable.shape_oval_o, null));
        } else {
            pViewHolder.dayView.setBackgroundColor(pViewHolder.itemView.getResources().getColor(R.color.white));
        }
        // With no limit, or within it, the text uses text_color_1; past the cut-off it uses the
        // dimmer text_color_3.
        if (maxSelectable != -1) {
            if (position <= maxSelectable) {
                pViewHolder.dayView.setTextColor(pViewHolder.itemView.getResources().getColor(R.color.text_color_1));
            } else {
                pViewHolder.dayView.setTextColor(pViewHolder.itemView.getResources().getColor(R.color.text_color_3));
            }
        } else {
            pViewHolder.dayView.setTextColor(pViewHolder.itemView.getResources().getColor(R.color.text_color_1));
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Only stores the index; the highlight moves only after the caller notifies the adapter.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }

    public interface clickListener {
        void onItemClick(DateEntity dateEntity);
    }

    /**
     * Holds the day text view and the row's root layout from item_date.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootView;
        public TextView dayView;

        public DateViewHolder(View itemView) {
            super(itemView);
            dayView = (TextView) itemView.findViewById(R.id.tvDate);
            rootView = itemView.findViewById(R.id.rlView);
        }
    }
}

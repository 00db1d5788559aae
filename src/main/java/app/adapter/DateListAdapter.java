/*
 * Renders a strip of date cells, each with a day number and a weekday label, and reports taps on
 * real dates to an OnDateClickListener. bindDate draws each cell from three pieces of shared
 * state: the dates list, selectedPosition (the cell with the chosen background) and
 * highlightPosition (the cell whose number is replaced by a string resource). A tap only stores
 * the new selectedPosition and calls the listener. The adapter itself requests no redraw, so the
 * new selection shows once the rows are bound again, for instance after a notify call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.List;

public class DateListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Each entry is either a single blank, which marks an empty cell, or a dash-separated string
     * with at least three parts, because bindDate reads part index 2.
     */
    public List dates;
    public OnDateClickListener listener;
    /**
     * Starts at 0, so the first cell is drawn selected before any tap; -1 or any out-of-range
     * value leaves no cell selected.
     */
    public int selectedPosition = 0;
    /**
     * -1 means no cell is highlighted.
     */
    public int highlightPosition = -1;

    public DateListAdapter(Context context, List dates, OnDateClickListener listener) {
        this.context = context;
        this.dates = dates;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DateViewHolder date = (DateViewHolder) holder;

        bindDate(date, position);
    }

    public void bindDate(DateViewHolder holder, int position) {
        String date = (String) dates.get(position);
        // a single blank marks an empty cell; otherwise show the day part of the date
        if (date.equals(" ")){
            holder.dateText.setText(date);
        }else {
            // Example: a value whose dash-separated parts are a, b and 09 shows 09; a value with
            // fewer than three parts throws ArrayIndexOutOfBoundsException.
            holder.dateText.setText(date.split("-")[2]);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank cells ignore taps, so a tap can never move the selection onto one.
                if (!date.equals(" ")) {
                    selectedPosition = position;
                    if (listener != null) {
                        // The label is read from the cell at tap time, so for the highlighted cell
                        // it is the highlight string, not the day number.
                        listener.onDateClick(date, holder.dateText.getText().toString());
                    }
                }
            }
        });

        // Both branches set the same text colour, so only the background marks the selection; the
        // else branch must reset the background because holders are recycled.
        if (selectedPosition == position) {
            holder.dateText.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
        } else {
            holder.dateText.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
        }

        // Runs after the day number is set and overwrites it.
        if (position == highlightPosition){
            holder.dateText.setText(holder.itemView.getContext().getString(R.string.layout_home_self_text_008));
        }

        // Labels come from the position alone, not from the date: position 0 takes
        // item_clock_date_text_001 and positions 1 to 6 take the promiseuseddetailsactivity
        // strings, while position 7 and beyond keep whatever label the recycled holder had.
        switch (position) {
            case 0:
                holder.weekText.setText(holder.itemView.getContext().getString(R.string.item_clock_date_text_001));
                break;
            case 1:
                holder.weekText.setText(holder.itemView.getContext().getString(R.string.promiseuseddetailsactivity_text_005));
                break;
            case 2:
                holder.weekText.setText(holder.itemView.getContext().getString(R.string.promiseuseddetailsactivity_text_006));
                break;
            case 3:
                holder.weekText.setText(holder.itemView.getContext().getString(R.string.promiseuseddetailsactivity_text_007));
                break;
            case 4:
                holder.weekText.setText(holder.itemView.getContext().getString(R.string.promiseuseddetailsactivity_text_008));
                break;
            case 5:
                holder.weekText.setText(holder.itemView.getContext().getString(R.string.promiseuseddetailsactivity_text_009));
                break;
            case 6:
                holder.weekText.setText(holder.itemView.getContext().getString(R.string.promiseuseddetailsactivity_text_010));
                break;
        }
    }

    /**
     * Stores the position without notifying the adapter, so callers must refresh the rows for the
     * change to show; the same holds for setHighlightPosition.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setHighlightPosition(int position){
        highlightPosition = position;
    }

    public interface OnDateClickListener {
        void onDateClick(String date, String label);
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public TextView weekText;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tvDate);
            weekText = itemView.findViewById(R.id.tvWeek);
        }
    }
}

/*
 * Shows each string in the weeks list as a single text row with no click handling;
 * onBindViewHolder casts the holder and bindWeek copies the string at that position into its
 * TextView.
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

public class WeekAdapter extends RecyclerView.Adapter {
    public Context context;
    public int selectedPosition = -1;
    /**
     * Every element must be a String, or the cast in bindWeek throws ClassCastException.
     */
    public List weeks;

    public WeekAdapter(Context context, List weeks) {
        this.weeks = weeks;
        this.context = context;
    }

    @NonNull
    @Override
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week, parent, false);
        return new WeekViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WeekViewHolder instances.
        WeekViewHolder date = (WeekViewHolder) holder;

        bindWeek(date, position);
    }

    public void bindWeek(WeekViewHolder holder, int position) {
        String week = (String) weeks.get(position);

        holder.weekText.setText(week);
    }

    public class WeekViewHolder extends RecyclerView.ViewHolder {
        public TextView weekText;

        public WeekViewHolder(@NonNull View itemView) {
            super(itemView);

            weekText = itemView.findViewById(R.id.tvWeek);
        }
    }
}

/*
 * Shows a week of date strings as item_clock_date cells, each with its day number and a weekday
 * label chosen by its position. onBindViewHolder reads the selected and today positions set
 * through setPosi and setToday. A tap records the selection and reports both the raw string and
 * the text shown in the cell. A single space marks a blank cell that ignores taps.
 */
package com.melromex.kid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.List;

public class DateForMineAdapter extends RecyclerView.Adapter<DateForMineAdapter.ItemViewHolder> {
    private List<String> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Selected index, 0 by default. A today value of -1 means no cell gets the today label.
     */
    private int posi = 0;
    private int today = -1;

    private Context context;

    public DateForMineAdapter(Context context, List<String> list, OnItemClickListener l) {
        this.context = context;
        mList = list;
        mOnItemClickListener = l;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_clock_date, viewGroup, false);

        ItemViewHolder holder = new ItemViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int pos) {
        String model = mList.get(pos);
        if (model.equals(" ")) {
            holder.tvDate.setText(model);
        } else {
            // Third hyphen-separated field of the string, so a value like yyyy-MM-dd shows dd. A
            // non-blank string with fewer than two hyphens throws here.
            holder.tvDate.setText(model.split("-")[2]);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.equals(" ")) {
                    return;
                }
                // Sets the field only; the highlight moves the next time the cells are bound.
                posi = pos;
                if (mOnItemClickListener != null) {
                    // The second argument is the cell's current text, which for today's cell is
                    // the today label rather than the day number.
                    mOnItemClickListener.onClick(model, holder.tvDate.getText().toString());

                }
            }
        });


        if (posi == pos) {
            holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg));
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
        } else {
            holder.tvDate.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
        }
        //今天显示为“今”
        if (pos == today) {
            holder.tvDate.setText("今");
        }

        // Positions 0 to 6 map to Monday through Sunday, so the list is expected to start on
        // Monday. From position 7 on no label is set, and a recycled holder keeps its old one.
        switch (pos) {
            case 0:
                holder.tvWeek.setText("周一");
                break;
            case 1:
                holder.tvWeek.setText("周二");
                break;
            case 2:
                holder.tvWeek.setText("周三");
                break;
            case 3:
                holder.tvWeek.setText("周四");
                break;
            case 4:
                holder.tvWeek.setText("周五");
                break;
            case 5:
                holder.tvWeek.setText("周六");
                break;
            case 6:
                holder.tvWeek.setText("周日");
                break;
        }
    }

    public void setPosi(int i) {
        posi = i;
    }

    public void setToday(int i) {
        today = i;
    }

    public static interface OnItemClickListener {
        public void onClick(String model, String date);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvWeek;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvWeek = itemView.findViewById(R.id.tvWeek);
        }
    }
}

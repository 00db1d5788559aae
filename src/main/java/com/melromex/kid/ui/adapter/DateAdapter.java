/*
 * Draws a grid of DateEntity cells, each showing the day part of its date. The grid has a selected
 * cell, an optional today cell and an optional stop position; dates past the stop position are
 * shown but not reported. Three setters store positions that onBindViewHolder reads on each bind,
 * so callers set them and then notify the adapter. A date of a single space marks a blank cell
 * that shows nothing and ignores taps. A tap records the selected position and passes the entity
 * to the listener unless the cell lies past the stop position.
 */
package com.melromex.kid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.DateEntity;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ItemViewHolder> {
    private List<DateEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Selected position; it is 0 by default, so the first cell starts highlighted.
     */
    private int posi = 0;
    /**
     * -1 means no today position is set; when stopTime is also unset, every position above this
     * one gets the future style.
     */
    private int today = -1;
    /**
     * -1 means no stop position. Otherwise the cell at this index shows tvEnd, and taps on later
     * cells are not reported.
     */
    private int stopTime = -1;

    private Context context;

    public DateAdapter(Context context, List<DateEntity> list, OnItemClickListener l) {
        this.context = context;
        mList = list;
        mOnItemClickListener = l;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_date, viewGroup, false);

        ItemViewHolder holder = new ItemViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int pos) {
        DateEntity model = mList.get(pos);
        if (model.getDate().equals(" ")) {
            holder.tvDate.setText(model.getDate());
        } else {
            // Takes the text before the first space, then its third hyphen-separated field, so a
            // value shaped like yyyy-MM-dd HH:mm shows the dd part. A non-blank date without two
            // hyphens throws here.
            holder.tvDate.setText(model.getDate().split(" ")[0].split("-")[2]);
        }
        // Reset on every bind; only the stop cell turns it back on below.
        holder.tvEnd.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getDate().equals(" ")) {
                    return;
                }
                // Only the field changes; the adapter does not rebind here, so the highlight moves
                // the next time the cells are bound.
                posi = pos;
                // A tap past the stop position still moves the selection but reaches no listener.
                if (stopTime != -1 && pos > stopTime) {

                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(model);
                    }
                }
            }
        });

        //截止日期及之后
        if (stopTime != -1 && pos >= stopTime) {
            // The stop cell shows tvEnd; later cells differ from it only in text colour.
            if (pos == stopTime) {
                holder.tvEnd.setVisibility(View.VISIBLE);
                holder.tvDate.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
            } else {
                holder.tvEnd.setVisibility(View.GONE);
                holder.tvDate.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.kid_text_color_2));
            }

            if (posi == pos) {
                holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
            }

        } else {
            // Today's cell gets its label only in this branch, so it is labelled only when no stop
            // position is set.
            if ( stopTime == -1) {
                //没有截止日期
                if (pos > today) {//今天之后
                    holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg_g));
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.kid_text_color_2));
                } else {//今天及之前
                    holder.tvDate.setBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
                }
                if (posi == pos) {
                    holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg));
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
                }
                //今天显示为“今”
                if (pos == today) {
                    holder.tvDate.setText("今");
                }

            } else {
                //截止日期之前
                holder.tvDate.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_light_1));

                if (posi == pos) {
                    holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg));
                    holder.tvDate.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
                }

            }
        }

        // Both visibilities are set so a recycled holder does not keep the marker from another
        // date.
        if (model.getStatus() == 1) {
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }

        // Runs last, so for any non-blank cell this background replaces the one chosen above and
        // only the earlier text colours remain. The selected cell gets date_choose_text_bg and
        // every other cell gets date_choose_text_bg_g.
        if(model.getDate().equals(" ")){
            holder.tvDate.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            if(posi != pos){
                holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg_g));
            }else {
                holder.tvDate.setBackground(context.getResources().getDrawable(R.drawable.date_choose_text_bg));
            }
        }

    }

    public void setSelectPosition(int i) {
        posi = i;

    }

    public void setCurrentPosition(int i) {
        today = i;
    }

    public void setStopPosition(int i){
        stopTime = i;
    }

    public static interface OnItemClickListener {
        public void onClick(DateEntity model);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate,tvStatus,tvEnd;
        RelativeLayout rlView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            rlView = itemView.findViewById(R.id.rlView);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvEnd = itemView.findViewById(R.id.tvEnd);
        }
    }
}

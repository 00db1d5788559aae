/*
 * Lists strings as selectable item_day_list chips, each shown with a day suffix. Only one position
 * at a time is drawn as selected. It is held in posi and set either by a tap or by
 * setSelectedPosition, and a tap also passes the string and its position to the listener.
 */
package com.melromex.kid.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.List;

public class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.ItemViewHolder> {
    private List<String> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * -1 means nothing is selected, so every chip starts in the plain style.
     */
    private int posi = -1;

    public DayListAdapter(List<String> list, OnItemClickListener l) {
        mList = list;
        mOnItemClickListener = l;
    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_day_list, viewGroup, false);

        ItemViewHolder holder = new ItemViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {

        // The stored string is shown with the suffix appended; the listener receives the string
        // without it.
        itemViewHolder.tvText.setText(mList.get(i)+"天");

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field changes; the old and new chips restyle when the caller rebinds
                // them.
                posi = i;

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(mList.get(i),posi);
                }
            }
        });

        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the selected look.
        if (posi == i) {
            itemViewHolder.tvText.setBackground(itemViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.text_rectangle_bg_o));
            itemViewHolder.tvText.setTextColor(Color.WHITE);
        } else {
            itemViewHolder.tvText.setBackground(itemViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.text_rectangle_bg));
            itemViewHolder.tvText.setTextColor(itemViewHolder.itemView.getContext().getResources().getColor(R.color.kid_text_color_1));
        }

    }

    public void setSelectedPosition(int i) {
        posi = i;
    }

    public static interface OnItemClickListener {
        public void onClick(String model,int posi);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);

        }
    }
}

/*
 * Binds a list of label strings into item_day_time rows, highlights the row whose index is held in
 * posi, and reports taps to a listener. The adapter keeps a reference to the caller's list rather
 * than a copy. posi starts at 0, so the first row is highlighted until another row is tapped and
 * rebound.
 */
package com.melromex.kid.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.List;

public class DayTimeAdapterNoSelect extends RecyclerView.Adapter<DayTimeAdapterNoSelect.ItemViewHolder> {

    private List<String> mList = null;

    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Index of the highlighted row; onBindViewHolder compares each bound position against it.
     */
    private int posi=0;

    //构造方法，传入数据
    public DayTimeAdapterNoSelect(List<String> aList ,OnItemClickListener itemClickListener) {
        this.mList = aList;
        mOnItemClickListener = itemClickListener;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_time,parent,false);
        return new ItemViewHolder(view);
    }

    //数据的绑定显示，被LayoutManager所调用
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // The select marker view is hidden for every item in this adapter.
        holder.select.setVisibility(View.GONE);
        holder.tvTitle.setText(mList.get(position));
        holder.itemView.setOnClickListener(view -> {
            // Records the tapped row so the next bind of each row repaints its highlight. The
            // listener receives a one-based index, so tapping position 2 passes 3.
            posi=position;
            if (mOnItemClickListener!=null){
                mOnItemClickListener.onClick(mList.get(position),position+1);
            }
        });
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the highlight from a row it showed earlier.
        if (posi==position){
            holder.tvTitle.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.gradient_week_bg_o));
            holder.tvTitle.setTextColor(Color.WHITE);
        }else {
            holder.tvTitle.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.gradient_week_bg));
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.kid_text_color_1));
        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        View select;
        public ItemViewHolder(View view){
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            select = view.findViewById(R.id.view);
        }
    }

    /**
     * Callback for a tap, with the row text and its one-based position.
     */
    public interface OnItemClickListener {
        void onClick(String plan,int position);
    }
}

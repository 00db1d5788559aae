/*
 * Shows the names from a list of Databean items as selectable titles, with exactly one highlighted
 * row at index posi. Tapping a row makes it the selected one, rebinds every row so the colours
 * update, and then tells the listener. Each bind colours the name by comparing its position with
 * posi. Each bind also hides the separator on the last row.
 */
package com.melromex.kid.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.SelfPlanEntity.Databean;

import java.util.List;

public class HomeSelfPlanTitleAdapter extends RecyclerView.Adapter<HomeSelfPlanTitleAdapter.ItemViewHolder> {
    private List<Databean> mList = null;
    private HomeSelfPlanTitleAdapter.OnItemClickListener mOnItemClickListener = null;
    /**
     * This is the index of the highlighted row, and it starts at 0, so the first row is
     * highlighted until something changes it.
     */
    private int posi = 0;

    public HomeSelfPlanTitleAdapter(List<Databean> mList, HomeSelfPlanTitleAdapter.OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(Databean item, int pos);
    }

    @Override
    public HomeSelfPlanTitleAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_selfplan_title, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(HomeSelfPlanTitleAdapter.ItemViewHolder holder, final int position) {
        Databean databean = mList.get(position);
        holder.itemView.setOnClickListener(view -> {
            // posi is set before notifyDataSetChanged so that the rebinds it triggers already see
            // the new selection. The listener is called only after that.
            posi = position;
            notifyDataSetChanged();
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(databean, position);
        });
        holder.tvName.setText(databean.getName());
        // The last row hides its separator. With three items, for example, only positions 0 and 1
        // show llLine.
        if (position == mList.size() - 1)
            holder.llLine.setVisibility(View.GONE);
        else
            holder.llLine.setVisibility(View.VISIBLE);

        if (position == posi) {
            holder.tvName.setTextColor(holder.itemView.getResources().getColor(R.color.text_color_light_1));
        } else {
            holder.tvName.setTextColor(holder.itemView.getResources().getColor(R.color.kid_text_color_2));
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        LinearLayout llLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            llLine = (LinearLayout) itemView.findViewById(R.id.llLine);
        }
    }

    /**
     * This setter does not refresh the list, so the caller must notify the adapter before the new
     * highlight appears.
     */
    public void setPosi(int posi) {
        this.posi = posi;
    }
}

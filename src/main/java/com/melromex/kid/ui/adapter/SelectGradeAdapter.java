/*
 * Lists school grade or class entries for picking one. Each row shows the grade name, or the class
 * name when no grade name is set. A tap records the tapped position in select, rebinds all rows
 * and passes the entity to the optional listener.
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
import com.melromex.kid.entity.SchoolInfoEntity;

import java.util.List;

public class SelectGradeAdapter extends RecyclerView.Adapter<SelectGradeAdapter.ItemViewHolder> {
    private List<SchoolInfoEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * -1 means nothing has been tapped yet; each tap overwrites it with that row's index.
     */
    private int select = -1;
    private Context context;

    public SelectGradeAdapter(Context context, List<SchoolInfoEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_grade, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SchoolInfoEntity entity = mList.get(position);
        // A tap stores the position and requests a full rebind before the listener is called.
        holder.itemView.setOnClickListener(v -> {
            select = position;
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(entity);
            }
        });
        // A null or empty grade name falls back to the class name. If the class name is null as
        // well, setText shows empty text.
        if (entity.getGradeName() == null || entity.getGradeName().equals("")) {
            holder.tvStudentMsg.setText(entity.getClassName());
        } else {
            holder.tvStudentMsg.setText(entity.getGradeName());
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvStudentMsg;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStudentMsg = itemView.findViewById(R.id.tvStudentMsg);

        }
    }


    public interface OnItemClickListener {
        void onClick(SchoolInfoEntity entity);

    }
}

/*
 * Lists students for selection, one line each, built from identifier, name, grade and class in
 * item_select_student rows. A tap requests a full rebind and passes the student to the optional
 * listener. No selection state is stored or drawn here.
 */
package com.melromex.kid.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.StudentEntity;

import java.util.List;

public class SelectStudentAdapter extends RecyclerView.Adapter<SelectStudentAdapter.ItemViewHolder> {
    /**
     * Caller's list, held by reference; it must be non-null for getItemCount.
     */
    private List<StudentEntity> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    private int select = -1;
    private Context context;

    public SelectStudentAdapter(Context context, List<StudentEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_student, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        StudentEntity entity = mList.get(position);
        // Rebinds every row, then reports the tapped student.
        holder.itemView.setOnClickListener(v -> {
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(entity);
            }
        });
        // Two spaces separate identifier, name and grade, while grade and class are joined with no
        // gap. A null field prints as the text null through string concatenation.
        holder.tvStudentMsg.setText(entity.getIdentifier() + "  " + entity.getName()
                + "  " + entity.getGradeName() + entity.getClassName());
    }

    /**
     * Holds the text view and selection icon found once per inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvStudentMsg;
        ImageView ivSelect;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStudentMsg = itemView.findViewById(R.id.tvStudentMsg);
            ivSelect = itemView.findViewById(R.id.ivSelect);

        }
    }


    public interface OnItemClickListener {
        void onClick(StudentEntity entity);
    }
}

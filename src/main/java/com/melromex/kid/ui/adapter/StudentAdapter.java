/*
 * Displays StudentEntity rows in a RecyclerView using the item_student layout, one row per list
 * entry. Tapping a row passes that row's entity to the listener given at construction. The list is
 * kept as passed, not copied, so a caller that changes it must notify the adapter.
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
import com.melromex.kid.entity.StudentEntity;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.ItemViewHolder> {
    /**
     * Read on every count and bind, so it must be non-null before the RecyclerView asks for items.
     */
    private List<StudentEntity> mList = null;
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onClick(StudentEntity studentEntity);
    }

    /**
     * A null listener is allowed; taps are then ignored.
     */
    public StudentAdapter(Context context, List<StudentEntity> mList, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        StudentEntity entity = mList.get(position);
        // The lambda captures the entity bound at this moment, so a tap reports whatever the row
        // was last bound to.
        holder.itemView.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
               mOnItemClickListener.onClick(entity);
            }
        });
        // Grade and class names are joined with no separator inside the parentheses, so name A,
        // grade G and class C gives "A(GC)".
        holder.name.setText(entity.getName() + "(" + entity.getGradeName() + entity.getClassName() +")");
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so that binding does not search the view tree again.
            name = (TextView) itemView.findViewById(R.id.tvName);

        }
    }
}

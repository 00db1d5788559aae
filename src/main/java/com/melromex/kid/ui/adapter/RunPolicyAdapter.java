/*
 * Shows a preview of personal apps as icon-and-name rows using the item_app layout, limited to the
 * first five entries of the caller's list. Binding sets no tap handling, and the constructor takes
 * AppAdapter's listener type.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.AppMsgEntity;
import com.melromex.kid.entity.PersonalAppEntity;

import java.util.ArrayList;
import java.util.List;

public class RunPolicyAdapter extends RecyclerView.Adapter<RunPolicyAdapter.ItemViewHolder> {
    private List<PersonalAppEntity> mList = null;
    private AppAdapter.OnItemClickListener mOnItemClickListener = null;
    private List<AppMsgEntity> entities = new ArrayList<>();

    public RunPolicyAdapter(List<PersonalAppEntity> mList, AppAdapter.OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;

    }




    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        return itemViewHolder;
    }

    @Override
    public int getItemCount() {
        // Caps the count at five: a list of 8 apps shows 5 rows, a list of 3 shows 3, and an empty
        // list shows none.
        return mList.size()<=5?mList.size():5;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        PersonalAppEntity entity = mList.get(position);
        // Glide loads using the row's context, and no error image is given, so a failed load has
        // no fallback icon.
        Glide.with(holder.itemView.getContext())
                .load(entity.getIcon())
                .into(holder.ivIcon);
        holder.tvName.setText(entity.getAppName());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * Tap contract carrying the app and a selection flag; this adapter never calls it.
     */
    public interface OnItemClickListener {
        void onClick(PersonalAppEntity entity, boolean isSelete);

    }
}

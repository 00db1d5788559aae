/*
 * Shows a list of advice messages, each row holding a sender name, an avatar, the advice text and
 * its creation time. The parent's name and avatar and the kid's avatar are not taken from the
 * entities; they are held in the adapter and set through its setters. Each row picks parent or kid
 * details from the entity's parent and kid ids.
 */
package com.melromex.kid.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.AdviceEntity;

import java.util.List;

public class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.ItemViewHolder> {
    //数据集合
    private List<AdviceEntity> mList = null;
    //item点击监听
    private OnItemClickListener mOnItemClickListener = null;
    private String kidAvatar = "";
    private String parentAvatar = "";
    private String parentName = "";

    public AdviceAdapter(List<AdviceEntity> mList, OnItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 通过LayoutInflater将布局转换成View对象
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_advice_list, viewGroup, false);
        return new ItemViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AdviceEntity entity = mList.get(position);
        // A non-zero parent id shows the stored parent name and avatar, with icon_parent as the
        // fallback image.
        if (entity.getParentId() != 0) {
            holder.tvName.setText(parentName);
            Glide.with(holder.itemView.getContext())
                    .load(parentAvatar)
                    .error(R.mipmap.icon_parent)
                    .into(holder.ivIcon);
        }

        // This check runs after the parent one, so when both ids are non-zero the row shows "我"
        // and the kid avatar.
        if (entity.getKidId() != 0) {
            holder.tvName.setText("我");
            Glide.with(holder.itemView.getContext())
                    .load(kidAvatar)
                    .error(R.mipmap.icon_parent)
                    .into(holder.ivIcon);
        }
        holder.tvMsg.setText(entity.getAdvice());
        holder.tvTime.setText(entity.getCreateTime());
    }
    /**
     * The setters only store the value and do not refresh the list, so rows already on screen keep
     * the old name or avatar until they are bound again.
     */
    public void setParentName(String parentName){
        this.parentName = parentName;
    }
    public void setParentAvatar(String parentAvatar){
        this.parentAvatar = parentAvatar;
    }
    public void setKidAvatar(String kidAvatar){
        this.kidAvatar = kidAvatar;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        TextView tvTime;
        TextView tvMsg;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvMsg = itemView.findViewById(R.id.tvMsg);
        }
    }


    public interface OnItemClickListener {
        void onClick(AdviceEntity adviceEntity);
    }
}

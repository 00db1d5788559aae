/*
 * Renders FamilyMemberEntity records in item_family_member rows, using the membership text as the
 * name plus a role badge and an avatar chosen from parentRole and sex. Roles 0, 1 and 2 get a
 * badge image. Any other role hides the badge and uses a child avatar. The adapter has no click
 * handling and reads the list passed to the constructor.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.entity.FamilyMemberEntity;

import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.ItemViewHolder> {

    private List<FamilyMemberEntity> mList = null;

    //构造方法，传入数据
    public FamilyMemberAdapter(List<FamilyMemberEntity> aList) {
        this.mList = aList;

    }

    //创建新View，被LayoutManager所调用
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_member,parent,false);
        return new ItemViewHolder(view);
    }

    //数据的绑定显示，被LayoutManager所调用
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {


        FamilyMemberEntity entity = mList.get(position);

        holder.tvName.setText(entity.getMembership());
        // For any role other than -1, a parent avatar is set first by sex: 0 gives icon_parent1
        // and any other value gives icon_parent. The switch below may still replace it.
        if (entity.getParentRole()!=-1){
            if (entity.getSex()==0){
                holder.ivIcon.setImageResource(R.mipmap.icon_parent1);
            }else {
                holder.ivIcon.setImageResource(R.mipmap.icon_parent);
            }
        }

        // The badge is made visible before the switch because a recycled holder may have been set
        // INVISIBLE by an earlier child row.
        holder.ivType.setVisibility(View.VISIBLE);
        switch (entity.getParentRole()){
            case 0:     //主账号
                holder.ivType.setImageResource(R.mipmap.icon_boss);
                break;
            case 1:     //管理员
                holder.ivType.setImageResource(R.mipmap.icon_manager);
                break;
            case 2:     //监护人
                holder.ivType.setImageResource(R.mipmap.icon_guarder);
                break;
            // Catches -1 and every value outside 0 to 2. A role of 5, for example, first gets the
            // parent avatar above and then has it replaced here with a child avatar chosen by sex.
            default:    //被监护人
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                holder.ivType.setVisibility(View.INVISIBLE);
                if (entity.getSex()==0){
                    holder.ivIcon.setImageResource(R.mipmap.icon_kid);
                }else {
                    holder.ivIcon.setImageResource(R.mipmap.icon_kid1);
                }
                break;
        }

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivType,ivIcon;
        TextView tvName;

        public ItemViewHolder(View view){
            super(view);
            ivType = view.findViewById(R.id.ivType);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    public interface OnItemClickListener {
        void onClick(ClockEntity clock,int position);
    }
}

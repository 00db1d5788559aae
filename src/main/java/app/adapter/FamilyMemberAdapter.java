/*
 * Renders family members with a name, a role label and an avatar picked from parentRole and sex.
 * bindItem first chooses a parent avatar for any role other than -1. A switch then sets the role
 * text for roles 0, 1 and 2, and for every other role it clears the text and swaps in a child
 * avatar. The adapter has no click handling.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.FamilyMemberEntity;

import java.util.List;

/*
家庭成员列表
 */
public class FamilyMemberAdapter extends RecyclerView.Adapter {

    public List<FamilyMemberEntity> items;

    public FamilyMemberAdapter(List<FamilyMemberEntity> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_member, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);
    }

    public void bindItem(ViewHolder2 holder, int position) {
        FamilyMemberEntity data = items.get(position);
        holder.name.setText(data.getMembership());

        // Sex 0 selects one parent image, and any other value selects the second.
        if (data.getParentRole() != -1) {
            if (data.getSex() == 0) {
                holder.icon.setImageResource(R.mipmap.icon_parent1);
            } else {
                holder.icon.setImageResource(R.mipmap.icon_parent);
            }
        }

        // Only roles 0, 1 and 2 keep the parent avatar. For any other value, such as 3, the
        // default case replaces the avatar set above with a child one, and -1 reaches the default
        // case without the parent step.
        switch (data.getParentRole()) {
            case 0:
                holder.type.setText(holder.itemView.getContext().getString(R.string.familymemberadapter_text_001));
                break;
            case 1:
                holder.type.setText(holder.itemView.getContext().getString(R.string.familymemberadapter_text_002));
                break;
            case 2:
                holder.type.setText(holder.itemView.getContext().getString(R.string.familymemberadapter_text_003));
                break;
            default:
                // Clearing the text keeps a recycled row from showing the previous member's role
                // label.
                holder.type.setText("");
                if (data.getSex() == 0) {
                    holder.icon.setImageResource(R.mipmap.icon_kid);
                } else {
                    holder.icon.setImageResource(R.mipmap.icon_kid1);
                }

                break;

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView type;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvName);
            type = itemView.findViewById(R.id.tvType);
        }
    }
}

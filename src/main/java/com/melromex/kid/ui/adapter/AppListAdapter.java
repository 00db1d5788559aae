/*
 * Shows a pickable list of apps, where rows whose package name is null or empty act as section
 * titles instead of app rows. Taps add apps to or remove them from the adapter's selection, and
 * the row's checkbox is kept in sync with it. Each tap is reported to the listener with the
 * checkbox's resulting state. getPositionForLetter scans the same list to find where a first
 * letter starts.
 */
package com.melromex.kid.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.AppListEntity;
import com.melromex.kid.entity.AppMsgEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ItemViewHolder> {
    //数据集合
    private List<AppMsgEntity> mList = null;
    //item点击监听
    private OnItemClickListener mOnItemClickListener = null;
    private String title = "";
    private Map<Integer, AppListEntity> mCheckStates;
    /**
     * The current selection. It lives in the adapter, apart from the list items, and the checkbox
     * state is set from it on each bind.
     */
    private List<AppMsgEntity> entities = new ArrayList<>();

    public AppListAdapter(List<AppMsgEntity> mList, OnItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 通过LayoutInflater将布局转换成View对象
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_list, viewGroup, false);
        return new ItemViewHolder(root);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AppMsgEntity entity = mList.get(position);
        // Each bind re-enables the checkbox and sets it from the selection, which undoes the
        // disabled state left by a tap at the limit.
        holder.checkBox.setEnabled(true);
        holder.checkBox.setChecked(entities.contains(entity));
        holder.itemView.setOnClickListener(v -> {
            // at most 3 apps can be selected
            if (entities.size() < 3) {
                holder.checkBox.setEnabled(true);
                if (!holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(true);
                    entities.add(entity);
                } else {
                    holder.checkBox.setChecked(false);
                    if (entities.size() > 0) {
                        entities.remove(entity);
                    }
                }
            } else {
                // With three already selected, any tapped row is disabled, unchecked and removed.
                // Tapping one of the three selected apps therefore drops the count to 2. Tapping
                // an unselected app leaves the count at 3 and reports it as unchecked.
                holder.checkBox.setEnabled(false);
                holder.checkBox.setChecked(false);
                entities.remove(entity);
            }
            if (mOnItemClickListener != null) {
                // The boolean passed on is the checkbox state after the tap, so a tap at the limit
                // always reports false.
                mOnItemClickListener.onClick(entity, holder.checkBox.isChecked());
            }
        });
        // An entry with a null or empty package name is drawn as a title row showing only the app
        // name. Any other entry shows the app row with icon, name and checkbox.
        if (entity.getPersonalAppInfo().getPackageName() == null || entity.getPersonalAppInfo().getPackageName().equals("")) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.llMain.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            holder.llMain.setVisibility(View.VISIBLE);
        }

        Glide.with(holder.itemView.getContext())
                .load(entity.getPersonalAppInfo().getIcon())
                .into(holder.ivIcon);
        holder.tvTitle.setText(entity.getPersonalAppInfo().getAppName());
        holder.tvName.setText(entity.getPersonalAppInfo().getAppName());
    }


    /**
     * Returns the index of the first app whose first letter equals letter, or -1 if there is none. A
     * null letter throws.
     */
    public int getPositionForLetter(String letter) {
        int position = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (letter.equals(mList.get(i).getPersonalAppInfo().getAppNameFirstLetter())) {
                position = i;
                break;
            }
        }
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        CheckBox checkBox;
        ImageView ivIcon;
        TextView tvName;
        LinearLayout llMain;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            checkBox = itemView.findViewById(R.id.checkbox);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            llMain = itemView.findViewById(R.id.llMain);
        }
    }


    public interface OnItemClickListener {
        void onClick(AppMsgEntity entity, boolean focused);
    }
}

/*
 * Renders ClockEntity records as item_clock rows and styles each row from its status code.
 * onCreateViewHolder inflates a row and ItemViewHolder caches its views. onBindViewHolder then
 * picks one switch branch per status, which sets the icon visibility, icon image, status text,
 * background and both text colours together. Each branch sets every one of these because holders
 * are recycled, and a row styled only in part would keep the look of the item shown in it before.
 * The list is read directly on every call.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.List;

/**
 * 打卡的
 */
public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.ItemViewHolder> {
    /**
     * Same list object the caller passed in; getItemCount and binding both read it, so it must be
     * non-null.
     */
    private List<ClockEntity> mList = null;
    private ClockAdapter.OnItemClickListener mOnItemClickListener = null;

    public ClockAdapter(List<ClockEntity> list, ClockAdapter.OnItemClickListener l) {
        mList = list;
        mOnItemClickListener = l;
    }


    @NonNull
    @Override
    public ClockAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_clock, viewGroup, false);

        ClockAdapter.ItemViewHolder holder = new ClockAdapter.ItemViewHolder(view);

        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClockAdapter.ItemViewHolder itemViewHolder, int i) {
        // Any status outside -2 to 4 matches no case below, so such a row keeps the icon, status
        // text, background and colours from its previous binding.
        ClockEntity model = mList.get(i);

        // Set before the switch so that every row, including one whose status has no case, shows
        // the entity name.
        itemViewHolder.tvTitle.setText(model.getName());
        //打卡状态  -2 时间段，-1 进行中，0 未打卡，1 已打卡，2 已消除，3 请假，4 节假日
        switch (model.getStatus()) {
            // Only the in-progress case uses the highlighted background with white title and
            // status text. All other cases switch back to the plain background and
            // kid_text_color_2, which undoes this styling when the holder is reused.
            case -1:
                itemViewHolder.ivStatus.setVisibility(View.VISIBLE);
                itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_clock_now);
                itemViewHolder.tvStatus.setText("进行中");
                itemViewHolder.ll.setBackgroundResource(R.drawable.shape_clock_now_bg);
                itemViewHolder.tvTitle.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.white));
                itemViewHolder.tvStatus.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.white));

                break;
            // Time-slot rows hide the icon and, in place of a status word, show the start and end
            // values, each formatted by DateTransUtils.convertSecToTimeHmString and joined by a
            // hyphen.
            case -2:
                itemViewHolder.ivStatus.setVisibility(View.GONE);
                itemViewHolder.tvStatus.setText(DateTransUtils.convertSecToTimeHmString(model.getStartTime())+"-"+DateTransUtils.convertSecToTimeHmString(model.getEndTime()));
                itemViewHolder.ll.setBackgroundResource(R.drawable.shape_clock_other_bg);
                itemViewHolder.tvTitle.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                itemViewHolder.tvStatus.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;

            // Statuses 0, 1 and 2 all show a visible icon on the plain background; 1 and 2 use the
            // same icon and differ only in the status text.
            case 0:
                itemViewHolder.ivStatus.setVisibility(View.VISIBLE);
                itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_notclock);
                itemViewHolder.tvStatus.setText("未打卡");
                itemViewHolder.ll.setBackgroundResource(R.drawable.shape_clock_other_bg);
                itemViewHolder.tvTitle.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                itemViewHolder.tvStatus.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));

                break;
            case 1:
                itemViewHolder.ivStatus.setVisibility(View.VISIBLE);
                itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_haveclock);
                itemViewHolder.tvStatus.setText("已打卡");
                itemViewHolder.ll.setBackgroundResource(R.drawable.shape_clock_other_bg);
                itemViewHolder.tvTitle.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                itemViewHolder.tvStatus.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;
            case 2:
                itemViewHolder.ivStatus.setVisibility(View.VISIBLE);
                itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_haveclock);
                itemViewHolder.tvStatus.setText("已消除");
                itemViewHolder.ll.setBackgroundResource(R.drawable.shape_clock_other_bg);
                itemViewHolder.tvTitle.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                itemViewHolder.tvStatus.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;

            // Leave rows hide the icon, so the status text alone marks them.
            case 3:
                itemViewHolder.ivStatus.setVisibility(View.GONE);
                itemViewHolder.tvStatus.setText("请假");
                itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_clock_leave);
                itemViewHolder.ll.setBackgroundResource(R.drawable.shape_clock_other_bg);
                itemViewHolder.tvTitle.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                itemViewHolder.tvStatus.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;

            // Same styling as case 3; only the status text differs.
            case 4:
                itemViewHolder.ivStatus.setVisibility(View.GONE);
                itemViewHolder.tvStatus.setText("节假日");
                itemViewHolder.ivStatus.setImageResource(R.mipmap.icon_clock_leave);
                itemViewHolder.ll.setBackgroundResource(R.drawable.shape_clock_other_bg);
                itemViewHolder.tvTitle.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                itemViewHolder.tvStatus.setTextColor(itemViewHolder.itemView.getResources().getColor(R.color.kid_text_color_2));
                break;
        }

    }


    /**
     * Callback shape taking an entity and its position in the list.
     */
    public static interface OnItemClickListener {
        public void onClick(ClockEntity model, int posi);
    }


    /**
     * Looks up the row's views once per inflated row, so later binds do not repeat findViewById;
     * ll is the RelativeLayout whose background reflects the status.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll;
        TextView tvTitle, tvStatus;
        ImageView ivStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ll = itemView.findViewById(R.id.ll);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}

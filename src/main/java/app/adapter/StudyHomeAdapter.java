package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.StudyHomeEntity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

/**
 * Shows one card per StudyHomeEntity. The list is kept by reference, so a caller that changes it
 * must notify the adapter.
 */
public class StudyHomeAdapter extends RecyclerView.Adapter {

    public List<StudyHomeEntity> items;

    public OnStudyHomeClickListener listener;

    public StudyHomeAdapter(List<StudyHomeEntity> items, OnStudyHomeClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public StudyHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_home, parent, false);
        return new StudyHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StudyHomeViewHolder viewHolder = (StudyHomeViewHolder) holder;
        StudyHomeEntity item = items.get(position);
        // The shadow background is rebuilt on every bind. The 15 and 5 sizes are given in dp and
        // converted to pixels for the view's density.
        ShadowDrawable.setShadowDrawable(viewHolder.background, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(viewHolder.background.getContext(), 15f), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(viewHolder.background.getContext(), 5f), 0, 0);
        // Glide is tied to the item view, so a load started for a recycled row is replaced by the
        // new one. A failed load shows the launcher icon.
        Glide.with(viewHolder.itemView).load(item.getIcon()).error(R.mipmap.ic_launcher).into(viewHolder.icon);
        viewHolder.title.setText(item.getTitle());
        viewHolder.tip.setText(item.getTip());
        // The click hands back the item captured at bind time. With no listener, a click does
        // nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StudyHomeViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout background;

        public ImageView icon;

        public TextView title;

        public TextView tip;

        public StudyHomeViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            icon = itemView.findViewById(R.id.ivIcon);
            title = itemView.findViewById(R.id.tvTitle);
            tip = itemView.findViewById(R.id.tvTip);
        }
    }

    public interface OnStudyHomeClickListener {

        void onClick(StudyHomeEntity entity);
    }
}

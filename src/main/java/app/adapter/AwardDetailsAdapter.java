/*
 * Shows award entries as RecyclerView rows and lets the user pick one. onCreateViewHolder inflates
 * item_award_details. bind fills in the name, the points followed by a string resource, and the
 * check icon from each entity's isChecked flag. A row click goes to selectItem, which tells the
 * listener, marks only that position as checked and rebinds every row, so the check state lives in
 * the shared entity list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.AwardDetailsEntity;

import java.util.List;

/**
 * 积分奖品列表的adapter
 */
public class AwardDetailsAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list object itself is kept, so the isChecked changes made here are seen by
     * whoever owns that list.
     */
    public List<AwardDetailsEntity> items;
    /**
     * May be null; selectItem then skips the callback but still moves the check.
     */
    public OnItemListener listener;

    public AwardDetailsAdapter(List<AwardDetailsEntity> items, OnItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface OnItemListener {
        void onItemClickListener(AwardDetailsEntity entity);
    }

    public class AwardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout background;
        public ImageView chooseIcon;
        public TextView title, integral;

        public AwardViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            chooseIcon = itemView.findViewById(R.id.ivChoose);
            title = itemView.findViewById(R.id.tvTitle);
            integral = itemView.findViewById(R.id.tvIntegral);
        }
    }

    @Override
    public AwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award_details, parent, false);
        return new AwardViewHolder(view);
    }

    // Only the clicked item stays checked
    public final void selectItem(AwardDetailsEntity entity, int position, View view) {
        // The listener runs before the flags change, so the entity it receives still carries its
        // old isChecked value.
        if (listener != null) {
            listener.onItemClickListener(entity);
        }
        // With three rows and position 1, the flags become false, true, false; an empty list
        // leaves nothing checked.
        for (int i = 0; i < items.size(); i++) {
            if (i != position) {
                items.get(i).isChecked = false;
            } else {
                items.get(i).isChecked = true;
            }
        }
        // A full refresh is needed because the row that was checked before, wherever it is, must
        // redraw with its icon hidden.
        notifyDataSetChanged();
    }

    public void bind(AwardViewHolder holder, int position) {
        AwardDetailsEntity entity = items.get(position);
        if (entity.isChecked) {
            holder.chooseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.chooseIcon.setVisibility(View.GONE);
            holder.background.setBackground(holder.itemView.getContext().getDrawable(R.drawable.edittext_bg));
        }
        holder.title.setText(entity.getName());
        holder.integral.setText(entity.getPoints() + holder.itemView.getContext().getString(R.string.activity_promise_used_details_text_001));
        // The entity and position captured here belong to this bind; the next bind of the holder
        // replaces the listener.
        holder.itemView.setOnClickListener(v -> selectItem(entity, position, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((AwardViewHolder) holder, position);
    }
}

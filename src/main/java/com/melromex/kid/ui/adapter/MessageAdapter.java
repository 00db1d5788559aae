/*
 * Renders a list of MessageEntity.Databean items as message rows. Each row shows a title, content,
 * a time, a category icon and a divider. When setLoadMore(true) has been called, a footer appears
 * below the last row. Each bind sets the time text by comparing the row's createTime with today's
 * date, and picks the icon by matching keywords in the title and content. Row taps go to the
 * listener given at construction.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.MessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ItemViewHolder> {
    private List<MessageEntity.Databean> mList = null;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * This flag is written by setLoadMore and read on each bind of the last row to decide whether
     * tvNotMore shows.
     */
    private boolean show;

    public MessageAdapter(List<MessageEntity.Databean> mList, OnItemClickListener mOnItemClickListener) {
        this.mList = mList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(MessageEntity.Databean databean);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        MessageEntity.Databean databean = mList.get(position);
        holder.tvTitle.setText(databean.getTitle());
        holder.tvMsg.setText(databean.getContent());
        // Today's date is built as yyyy-MM-dd in the device's default time zone. A createTime that
        // contains it shows only the text after the first space. Such a createTime with no space
        // makes split(" ")[1] throw ArrayIndexOutOfBoundsException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String now = format.format(new Date(System.currentTimeMillis()));
        if (databean.getCreateTime().contains(now))
            holder.tvTime.setText(databean.getCreateTime().split(" ")[1]);
        else
            holder.tvTime.setText(databean.getCreateTime());
        // The listener is called without a null check, so a null listener makes a tap throw
        // NullPointerException.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onClick(databean));

        // The first matching test wins, so order matters. For example, a title containing both
        // "承诺" and "违规" gets the promise icon. Content keywords are checked only after the three
        // title keywords, and "清除" in the title only after both content keywords.
        if (databean.getTitle().contains("承诺"))
            holder.ivLabel.setImageResource(R.mipmap.icon_message_promise);
        else if (databean.getTitle().contains("计划"))
            holder.ivLabel.setImageResource(R.mipmap.icon_message_list);
        else if (databean.getTitle().contains("违规"))
            holder.ivLabel.setImageResource(R.mipmap.icon_message_illegal);
        else if (databean.getContent().contains("拒绝"))
            holder.ivLabel.setImageResource(R.mipmap.icon_message_apply_fail);
        else if (databean.getContent().contains("通过"))
            holder.ivLabel.setImageResource(R.mipmap.icon_message_apply_seccess);
        else if (databean.getTitle().contains("清除"))
            holder.ivLabel.setImageResource(R.mipmap.icon_message_clear);
        else
            holder.ivLabel.setImageResource(R.mipmap.icon_message_list);

        // Only the last row hides its divider, so the list does not end with a line.
        if (position == mList.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }
        // The footer shows only on the last row when setLoadMore(true) was set.
        if (show && position == mList.size() - 1) {
            holder.tvNotMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvNotMore.setVisibility(View.GONE);
        }
    }

    /**
     * This setter does not rebind anything, so the last row changes only when the caller notifies
     * the adapter.
     */
    public void setLoadMore(boolean show) {
        this.show = show;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLabel;
        TextView tvTitle, tvTime, tvMsg, tvNotMore;
        View vLine;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivLabel = (ImageView) itemView.findViewById(R.id.ivLabel);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvMsg = (TextView) itemView.findViewById(R.id.tvMsg);
            vLine = itemView.findViewById(R.id.vLine);
            tvNotMore = (TextView) itemView.findViewById(R.id.tvNotMore);
        }
    }
}

/*
 * Binds a list of chat messages into a RecyclerView, one row per message. Each row holds both a
 * right-hand user bubble and a left-hand reply bubble, and bindItem shows one of them. Type 0
 * messages go on the right, as text or as an image loaded by Glide. Every other type goes on the
 * left and is rendered as Markdown through the shared Markwon instance. The treeMode flag, set
 * through setTreeMode, decides which left text view gets the Markdown and which placeholder shows
 * while the reply is empty. Taps on a row pass the message entity to the OnChatClickListener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.QuestionChatMsgEntity;
import com.melromex.kid.ui.view.RoundImageView;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

import io.noties.markwon.Markwon;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    public Context context;

    public List messages;

    public OnChatClickListener listener;

    public Markwon textRenderer;

    /**
     * Off by default. bindItem reads it each time a row is bound, so rows that are already bound
     * keep their look until RecyclerView binds them again.
     */
    public boolean treeMode = false;

    public ChatAdapter(Context context, Markwon textRenderer, List messages, OnChatClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
        this.textRenderer = textRenderer;
    }

    public void setTreeMode(boolean on) {
        this.treeMode = on;
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView time;

        public LinearLayout leftLayout;

        public TextView leftText;

        public TextView leftText2;

        public LinearLayout rightLayout;

        public TextView rightText;

        public LinearLayout leftHeader;

        public RoundImageView aiHeader;

        public RoundImageView picImage;

        public ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tvTime);
            leftLayout = itemView.findViewById(R.id.llLeft);
            leftText = itemView.findViewById(R.id.chatLeftText);
            leftText2 = itemView.findViewById(R.id.chatLeftText2);
            rightLayout = itemView.findViewById(R.id.llRight);
            rightText = itemView.findViewById(R.id.chatRightText);
            picImage = itemView.findViewById(R.id.bivPic);
            aiHeader = itemView.findViewById(R.id.bivAiHeader);
            leftHeader = itemView.findViewById(R.id.llHeaderLeft);
        }
    }

    /**
     * Called from onBindViewHolder. The element at position is cast to QuestionChatMsgEntity, so
     * the list must hold only that type. The click listener is called without a null check, so one
     * must be supplied if rows can be tapped.
     */
    public void bindItem(@NonNull ChatViewHolder holder, final int position) {

        QuestionChatMsgEntity item = (QuestionChatMsgEntity)messages.get(position);
        LogUtils.e("XXXXXXXX", item.toString());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(item);
            }
        });

        // Returning true consumes the long press on both left text views, so it goes no further
        // for those views.
        holder.leftText2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        holder.leftText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // The timestamp shows only for type 0 messages with a positive createTime. Otherwise it is
        // cleared and collapsed so a recycled row does not keep an earlier time.
        if (item.getCreateTime() > 0 && item.getType() == 0) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(TimeUtils.convertTimestamp(item.getCreateTime()));
        } else {
            holder.time.setText("");
            holder.time.setVisibility(View.GONE);
        }
        if (item.getType() == 0) {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightText.setText(item.getMsg());
            // A null or empty file path means a text message. Otherwise the image takes the place
            // of the text bubble.
            if (TextUtils.isEmpty(item.getFilePath())) {
                holder.picImage.setVisibility(View.GONE);
                holder.rightText.setVisibility(View.VISIBLE);
            } else {
                holder.picImage.setVisibility(View.VISIBLE);
                holder.rightText.setVisibility(View.GONE);
                Glide.with(holder.itemView.getContext()).load(item.getFilePath()).into(holder.picImage);
            }
        } else {
            // In tree mode the plain left text is hidden and leftText2 receives the reply.
            // Otherwise the left header group is hidden and leftText receives it.
            if(this.treeMode){
                holder.leftText.setVisibility(View.GONE);
            }else{
                holder.leftHeader.setVisibility(View.GONE);
            }
            holder.aiHeader.setVisibility(View.VISIBLE);

            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            String text = item.getLeftMsg();
            // A null or empty reply shows a placeholder that depends on the mode. It stays until
            // the text arrives and the row is bound again.
            if (TextUtils.isEmpty(text)) {
                if(this.treeMode)
                    text = "树洞精灵思考中...";
                else
                    text = "Ai博士思考中...";
            }
            LogUtils.d("XXXXXXXXX", text);
            if(this.treeMode){
                textRenderer.setMarkdown(holder.leftText2, text);
            }else{
                textRenderer.setMarkdown(holder.leftText, text);
            }
        }
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questions_chat, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ChatViewHolder)holder, position);
    }

    public interface OnChatClickListener {
        void onClick(QuestionChatMsgEntity item);
    }
}

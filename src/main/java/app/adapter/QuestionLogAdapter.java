/*
 * Lists ProblemAnalysisResp entries as rows with an image, a title and a time, and reports a
 * tapped entry to an OnQuestionClickListener. onCreateViewHolder inflates item_question_log into a
 * QuestionViewHolder that caches its three views. onBindViewHolder copies one entry into those
 * views and installs the click handler.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.ProblemAnalysisResp;
import com.melromex.kid.ui.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class QuestionLogAdapter extends RecyclerView.Adapter {

    public List logs = null;
    public OnQuestionClickListener listener = null;
    public List pendingLogs = new ArrayList();

    public QuestionLogAdapter(List logs, OnQuestionClickListener listener) {
        this.logs = logs;
        this.listener = listener;
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {

        public RoundImageView imageView;
        public TextView tvTitle;
        public TextView tvTime;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_log, parent, false);
        QuestionViewHolder holder = new QuestionViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;

        // Each element of logs must be a ProblemAnalysisResp; the cast fails for any other type.
        ProblemAnalysisResp log = (ProblemAnalysisResp) logs.get(position);

        // Glide loads the entry's image URL into the RoundImageView, tied to the row's context.
        Glide.with(questionViewHolder.itemView.getContext()).load(log.getImageUrl()).into(questionViewHolder.imageView);
        // The title line shows the entry's response text, and the time line shows createTime as it
        // is returned, with no formatting.
        questionViewHolder.tvTitle.setText(log.getResponse());
        questionViewHolder.tvTime.setText(log.getCreateTime());

        // The handler captures this entry, so a tap reports the entry bound at that moment rather
        // than looking it up by position.
        questionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(log);
            }
        });
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    public interface OnQuestionClickListener {
        void onClick(ProblemAnalysisResp resp);
    }
}

/*
 * Renders RecommendVideoResp.VideoItem entries as cards with an optional date line, a title and an
 * author, and passes taps to an OnVideoClickListener together with the position.
 * onCreateViewHolder inflates item_recommend_log into a VideoViewHolder. On each bind,
 * onBindViewHolder fills the texts, restyles the card background and sets the click handler.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.RecommendVideoResp;
import com.melromex.kid.ui.view.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

import app.device.DisplayUtils;

public class RecommendVideoAdapter extends RecyclerView.Adapter {

    public List videos = null;
    public OnVideoClickListener listener = null;
    public List recentItems = new ArrayList();

    public RecommendVideoAdapter(List videos, OnVideoClickListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout bgLayout;
        public TextView tvDate;
        public TextView tvTitle;
        public TextView tvAuthor;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            bgLayout = itemView.findViewById(R.id.llBg);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAuthor = itemView.findViewById(R.id.tvAuthor);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_log, parent, false);
        VideoViewHolder holder = new VideoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        RecommendVideoResp.VideoItem video = (RecommendVideoResp.VideoItem) videos.get(position);

        // An empty or null date hides the date line; otherwise the line is made visible again,
        // which undoes a GONE left on a recycled holder.
        if (TextUtils.isEmpty(video.getDate())) {
            videoViewHolder.tvDate.setVisibility(View.GONE);
        } else {
            videoViewHolder.tvDate.setVisibility(View.VISIBLE);
            // The date is followed by one of two string resources:
            // dymasterrecommenddapter_text_001 when recommendType is 0, and
            // dymasterrecommenddapter_text_002 for any other value, such as 1 or 2.
            videoViewHolder.tvDate.setText("" + video.getDate() + (video.getRecommendType() == 0 ? videoViewHolder.itemView.getContext().getString(R.string.dymasterrecommenddapter_text_001) : videoViewHolder.itemView.getContext().getString(R.string.dymasterrecommenddapter_text_002)));
        }

        // The card background is rebuilt on every bind through ShadowDrawable with colors FFFFFF
        // and F3F3F3, two values of 5dp converted to pixels by DisplayUtils.dp2px, and two zeros.
        ShadowDrawable.setShadowDrawable(videoViewHolder.bgLayout, Color.parseColor("#FFFFFF"), DisplayUtils.dp2px(videoViewHolder.bgLayout.getContext(), 5.0F), Color.parseColor("#F3F3F3"), DisplayUtils.dp2px(videoViewHolder.bgLayout.getContext(), 5.0F), 0, 0);

        // Title and author are set on every bind, so they always replace the previous item's text.
        videoViewHolder.tvTitle.setText(video.getTitle());
        videoViewHolder.tvAuthor.setText(video.getAuthor());

        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one this row had when it was bound.
                listener.onClick(video, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface OnVideoClickListener {
        void onClick(RecommendVideoResp.VideoItem video, int position);
    }
}

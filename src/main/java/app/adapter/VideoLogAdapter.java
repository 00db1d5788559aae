package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.KidstudyvideohistorysResp;

import java.util.List;

/**
 * Watched videos: cover, title and when it was watched. The first video of each day carries that
 * day's label (set by the screen), shown above it as a header. A tap reports the video and its
 * position.
 */
public class VideoLogAdapter extends RecyclerView.Adapter {
    public List<KidstudyvideohistorysResp.VideoItem> videos;
    public VideoItemClickListener listener;

    public VideoLogAdapter(List<KidstudyvideohistorysResp.VideoItem> videos, VideoItemClickListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dymaster_log, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogViewHolder logHolder = (LogViewHolder) holder;
        KidstudyvideohistorysResp.VideoItem video = videos.get(position);
        Glide.with(logHolder.itemView).load(video.getVideoCover()).into(logHolder.coverView);
        logHolder.titleText.setText(video.getTitle());
        logHolder.timeText.setText(video.getCreateTime());
        if (TextUtils.isEmpty(video.getDate())) {
            logHolder.dateText.setVisibility(View.GONE);
        } else {
            logHolder.dateText.setVisibility(View.VISIBLE);
            logHolder.dateText.setText(video.getDate());
        }
        logHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(video, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface VideoItemClickListener {
        void onClick(KidstudyvideohistorysResp.VideoItem videoItem, int position);
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleText;
        public TextView timeText;
        public TextView dateText;

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
            timeText = itemView.findViewById(R.id.tvTime);
            dateText = itemView.findViewById(R.id.tvDate);
        }
    }
}

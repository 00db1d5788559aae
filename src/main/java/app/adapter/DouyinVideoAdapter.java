package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.DouyinSearchResp;

import java.util.List;

/**
 * Video covers in a two-row grid: once the list's height is known, each card takes half of it.
 */
public class DouyinVideoAdapter extends RecyclerView.Adapter {
    public List<DouyinSearchResp> videos;
    public OnItemClickListener listener;
    /**
     * 0 until setParentHeight runs; the cards then keep their layout height.
     */
    public int parentHeight = 0;

    public DouyinVideoAdapter(List<DouyinSearchResp> videos, OnItemClickListener listener) {
        this.videos = videos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_douyin_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        DouyinSearchResp video = videos.get(position);
        if (parentHeight > 0) {
            ViewGroup.LayoutParams params = videoHolder.itemView.getLayoutParams();
            params.height = parentHeight / 2;
            videoHolder.itemView.setLayoutParams(params);
        }
        Glide.with(videoHolder.itemView).load(video.getCover()).into(videoHolder.coverView);
        videoHolder.titleText.setText(video.getTitle());
        videoHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(video, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    public interface OnItemClickListener {
        void onClick(DouyinSearchResp item, int position);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleText;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
        }
    }
}

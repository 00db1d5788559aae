/*
 * Feeds a ViewPager with full-page video items built from DouyinSearchResp entries, showing the
 * cover, avatar, nickname, title and like count. Pages removed in destroyItem go into
 * recycledViews, and instantiateItem reuses them before inflating new ones; each page's
 * TikTokHolder lives in the view's tag. Preloading runs alongside: each page shown adds a preload
 * task and each page removed drops it. This goes through the PreloadListener by position when one
 * is set, and otherwise straight to PreloadManager by video URL.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.ui.activity.video.util.cache.PreloadManager;
import com.melromex.kid.ui.view.video.TikTokView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TikTokPagerAdapter extends PagerAdapter {

    public List<DouyinSearchResp> resps;
    /**
     * When set, it takes over all preload calls by position, and PreloadManager is not called.
     */
    public PreloadListener preloadListener;

    public void setPreloadListener(PreloadListener preloadListener) {
        this.preloadListener = preloadListener;
    }

    public interface PreloadListener {
        void addPreloadTask(int p);

        void removePreloadTask(int p);
    }

    /**
     * Pool of detached page views, filled by destroyItem and drained from the front by
     * instantiateItem.
     */
    public List<View> recycledViews = new ArrayList<>();

    public TikTokPagerAdapter(List<DouyinSearchResp> resps) {
        this.resps = resps;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View v = (View) object;
        container.removeView(v);
        // Reads the list at the removed position, so the list must still hold that index when the
        // pager destroys the page.
        DouyinSearchResp resp = resps.get(position);
        if (preloadListener != null) {
            preloadListener.removePreloadTask(position);
        } else {
            // Entries with an empty or null video URL never got a task, so there is none to
            // remove.
            if (!TextUtils.isEmpty(resp.getVideoUrl())) {
                PreloadManager.getInstance(container.getContext()).removePreloadTask(resp.getVideoUrl());
            }
        }
        // The view is kept for reuse rather than discarded.
        recycledViews.add(v);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return resps == null ? 0 : resps.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View rootView;
        Context context = container.getContext();
        // Takes the oldest pooled view first.
        if (recycledViews.size() > 0) {
            rootView = recycledViews.get(0);
            recycledViews.remove(0);
        } else {
            rootView = null;
        }
        TikTokHolder viewHolder;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            viewHolder = new TikTokHolder(rootView);
        } else {
            // This works because the TikTokHolder constructor stores the holder as the view's tag.
            viewHolder = (TikTokHolder) rootView.getTag();
        }
        try {
            DouyinSearchResp resp = resps.get(position);
            if (preloadListener != null) {
                preloadListener.addPreloadTask(position);
            } else {
                if (!TextUtils.isEmpty(resp.getVideoUrl())) {
                    PreloadManager.getInstance(context).addPreloadTask(resp.getVideoUrl(), position);
                }
            }

            // The white placeholders cover a reused view's old images while the new ones load.
            Glide.with(context).load(resp.getCover())
                    .placeholder(android.R.color.white)
                    .into(viewHolder.coverView);
            Glide.with(context).load(resp.getAvatar())
                    .placeholder(android.R.color.white)
                    .into(viewHolder.avatarView);
            viewHolder.nameView.setText("@" + resp.getNickname());
            viewHolder.titleView.setText(resp.getTitle());
            viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (resp.getStatistics() == null) {
                // With no statistics the like text is emptied, so a reused view does not keep an
                // old count.
                viewHolder.likeView.setText("");
            } else {
                // Counts above 10000 are divided by 10000 and passed to a format string, so 25000
                // passes 2.5. A count of 10000 or below is shown as the plain number.
                if (resp.getStatistics().getDigg_count() > 10000) {
                    viewHolder.likeView.setText(String.format(context.getString(R.string.recommendvideolistactivity_text_002), ((double) resp.getStatistics().getDigg_count() / 10000.0d)));
                } else {
                    viewHolder.likeView.setText(resp.getStatistics().getDigg_count() + "");
                }
            }
            // Records which list index this view now shows.
            viewHolder.position = position;
            // The pager expects instantiateItem to add the view to the container. The returned
            // view then serves as the page's key object.
            container.addView(rootView);
            return rootView;
        } catch (Exception e) {
            e.printStackTrace();
            return rootView;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The page view is its own key, so an identity comparison is enough.
        return view == o;
    }

    public static class TikTokHolder {

        public TikTokView tiktokView;
        public TextView nameView;
        public TextView titleView;
        public TextView likeView;
        public CircleImageView avatarView;
        public ImageView coverView;
        public FrameLayout container;
        public int position;

        public TikTokHolder(View view) {
            tiktokView = view.findViewById(R.id.tiktok_View);
            // These views are looked up inside the TikTokView, so the layout must place them
            // there.
            nameView = tiktokView.findViewById(R.id.tvName);
            titleView = tiktokView.findViewById(R.id.tv_title);
            likeView = tiktokView.findViewById(R.id.tvDianzhan);
            avatarView = tiktokView.findViewById(R.id.civHead);
            coverView = tiktokView.findViewById(R.id.iv_thumb);
            container = view.findViewById(R.id.container);
            view.setTag(this);
        }
    }
}

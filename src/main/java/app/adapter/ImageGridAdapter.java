/*
 * Shows picked images in a grid plus an "add" sentinel tile, and lets the user preview, add or
 * remove them. images holds URL strings in which the literal "add" marks the picker tile;
 * updateImages, removeImage and previewImage all count around that sentinel. Tapping the sentinel
 * tells the OnImageSelectionListener how many of three slots are free. Tapping a photo opens a
 * full-screen viewer over the real images, and the close icon removes an entry. readOnly hides the
 * close icons and stops the sentinel from requesting more images.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.king.image.imageviewer.ImageViewer;
import com.king.image.imageviewer.loader.GlideImageLoader;
import com.melromex.kid.R;
import com.melromex.kid.ui.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List images;
    public boolean readOnly;
    public OnImageSelectionListener selectionListener;

    /**
     * The given list is stored and edited in place, so the caller's list reflects every add and
     * remove. selectionListener stays null until setSelectionListener is called.
     */
    public ImageGridAdapter(Activity activity, List images, boolean readOnly) {
        this.activity = activity;
        this.images = images;
        this.readOnly = readOnly;
    }

    // "add" is the placeholder slot for picking more images, kept while fewer than 3 entries exist
    public void updateImages(List<String> photoUrls) {
        // The sentinel is removed first so that new URLs go before it and it can be added back at
        // the end. Example: ["a","add"] plus ["b"] gives ["a","b","add"], while ["a","add"] plus
        // ["b","c"] gives three images and no sentinel.
        images.remove("add");
        images.addAll(photoUrls);
        if (images.size() < 3 && !images.contains("add")) {
            images.add("add");
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder kcvh = (ImageViewHolder) holder;
        bindImage(kcvh, position);
    }

    public void bindImage(ImageViewHolder pViewHolder, int position) {
        String image = (String) images.get(position);
        pViewHolder.photoView.setOnClickListener(view -> previewImage(image, view));
        // Both listeners are replaced on every bind, so a recycled holder acts on the image it now
        // shows.
        pViewHolder.closeView.setOnClickListener(view -> removeImage(pViewHolder, view));
        if ("add".equals(image)) {
            Glide.with(pViewHolder.itemView.getContext()).load(R.mipmap.icon_add_image).into(pViewHolder.photoView);
            pViewHolder.closeView.setVisibility(View.GONE);
        } else {
            ((RequestBuilder) Glide.with(pViewHolder.itemView.getContext())
                    .load(image)
                    .error(R.mipmap.default_img_failed))
                    .into(pViewHolder.photoView);
            // The close icon is shown only for real images, and only when editing is allowed.
            pViewHolder.closeView.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return null == images ? 0 : images.size();
    }

    public final void previewImage(String imageUrl, View view) {
        if ("add".equals(imageUrl) && !readOnly) {
            // Free slots are three minus the number of real images, not counting the sentinel. For
            // example, two images leave one slot, and with zero free slots nothing is reported.
            int remainingSlots = 3;
            int count = 0;
            for (String image : (List<String>) images) {
                if (!"add".equals(image)) {
                    count++;
                }
            }
            remainingSlots -= count;
            if (remainingSlots > 0 && selectionListener != null) {
                selectionListener.onAddImageClicked(remainingSlots);
            }
        } else {
            // Builds the viewer list without the sentinel and finds the tapped URL's index in it.
            // With duplicate URLs the last match wins, and a URL that is not found opens the
            // viewer at index 0.
            int index = 0;
            List urls = new ArrayList();
            for (String image : (List<String>) images) {
                if (!"add".equals(image)) {
                    urls.add(image);
                    if (image.equals(imageUrl)) {
                        index = urls.size() - 1;
                    }
                }
            }
            ImageViewer.load(urls)
                    .selection(index)
                    .indicator(true)
                    .imageLoader(new GlideImageLoader())
                    .theme(R.style.ImageViewer)
                    .orientation(1)
                    .start(activity);
        }
    }

    public final void removeImage(ImageViewHolder pViewHolder, View view) {
        // The position is read at tap time rather than captured at bind, so it stays correct after
        // earlier removals. NO_POSITION means the holder is detached, and the tap is then ignored.
        int position = pViewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            images.remove(position);
            // After a removal, the sentinel is added back at the end if it is missing, so the add
            // tile returns.
            if (!images.contains("add")) {
                images.add("add");
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectionListener(OnImageSelectionListener listener) {
        this.selectionListener = listener;
    }

    public interface OnImageSelectionListener {
        void onAddImageClicked(int remainingSlots);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public RoundImageView photoView;
        public ImageView closeView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.ivPhoto);
            closeView = itemView.findViewById(R.id.ivClose);
        }
    }

    /**
     * Does not notify the adapter; rows change only after a refresh shows or hides the close
     * icons.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}

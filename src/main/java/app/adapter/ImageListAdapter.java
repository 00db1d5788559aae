/*
 * Shows a list of image sources in item_image2 rows, each with a photo, a close button and a
 * numbered label. bindItem loads each string through Glide and treats the literal "add" as a
 * placeholder that shows the add-image icon. Taps on the photo and on the close button go to
 * ImageListListener together with the item and its position.
 */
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
import com.melromex.kid.ui.view.RoundImageView;

import java.util.List;

import com.melromex.kid.utils.LogUtils;

public class ImageListAdapter extends RecyclerView.Adapter{

    public ImageListListener listener;
    public List<String> items;

    public interface ImageListListener {
        void onDeleted(String model, int index);

        void onClick(String model, int index);
    }

    public ImageListAdapter(List<String> items, ImageListListener listener) {
        this.listener = listener;
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @NonNull
    @Override
    public ImageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image2, parent, false);
        return new ImageListViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageListViewHolder imageListViewHolder = (ImageListViewHolder) holder;
        bindItem(imageListViewHolder, position);
    }

    public void bindItem(ImageListViewHolder holder, int position) {
        String model = items.get(position);
        // Logs each bound model through LogUtils.e.
        LogUtils.e("VVVVVV","model:" + model);
        // The listener is called without a null check, so it must be non-null; the position
        // reported is the one captured at this bind, not re-read at click time.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(model, position);
            }
        });

        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleted(model, position);
            }
        });

        // "add" 表示添加图片的占位项
        if ("add".equals(model)) {
            // error() points at the same icon, so the placeholder row shows it even if that load
            // fails.
            Glide.with(holder.itemView.getContext()).load(R.mipmap.icon_add_image).error(R.mipmap.icon_add_image).into(holder.photo);
        } else {
            // Any other string goes straight to Glide as the load source, and default_img_failed
            // is shown if it cannot be loaded.
            Glide.with(holder.itemView.getContext()).load(model).error(R.mipmap.default_img_failed).into(holder.photo);
        }
        // Labels are 1-based, so position 0 shows "1".
        holder.index.setText(String.valueOf(position + 1));
    }
    public class ImageListViewHolder extends RecyclerView.ViewHolder {

        public RoundImageView photo;
        public ImageView closeButton;
        public TextView index;

        public ImageListViewHolder(View v) {
            super(v);

            closeButton = v.findViewById(R.id.ivClose);
            index = v.findViewById(R.id.tvIndex);
            photo = v.findViewById(R.id.ivPhoto);
        }
    }


}

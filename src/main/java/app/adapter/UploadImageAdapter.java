/*
 * Shows a list of images to upload, drawn either from a list of Uris or from a list of strings,
 * each row with a photo and an optional delete button. getItemCount uses the Uri list's size when
 * it has items and the string list's size otherwise. bindImage loads whichever sources exist for
 * the position, forwards delete taps to OnDeleteListener and opens ImageActivity on a row tap. The
 * tapped image reaches ImageActivity through fields on MyApplication rather than through the
 * intent.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.ui.activity.ImageActivity;
import com.melromex.kid.ui.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter {

    public Context context;
    //删除图标
    public boolean deletable = true;
    public List<Uri> imageUris=new ArrayList<>();
    public List<String> imageStrings;

    public OnDeleteListener listener;

    public UploadImageAdapter(Context context, List<Uri> imageUris, List<String> imageStrings, OnDeleteListener listener) {
        this.context = context;
        this.imageUris = imageUris;
        this.imageStrings = imageStrings;
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onClick(int index);
    }


    /**
     * Forwards the row index to the listener if one is set; the View argument is not used.
     */
    public final void notifyDelete(int index, View v) {
        if (listener != null) {
            listener.onClick(index);
        }
    }

    /**
     * Writes the tapped image into MyApplication.bigImageUri and/or bigImageString before starting
     * ImageActivity. The bundle added to the intent stays empty, so those fields carry the image.
     */
    private void openImage(int index, View view){
        //查看大图
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        if (imageUris.size()>0){
            MyApplication.getMyApplication().bigImageUri = imageUris.get(index);
        }
        if (imageStrings.size()>index){
            MyApplication.getMyApplication().bigImageString = imageStrings.get(index);
        }

        intent.putExtras(bundle);
        context.startActivity(intent.setClass(context, ImageActivity.class));
    }

    @Override
    public int getItemCount() {
        // The Uri list wins when it is non-empty: 2 Uris and 3 strings give 2 rows, while 0 Uris
        // and 3 strings give 3 rows.
        if (imageUris.size()>0){
            return imageUris.size();
        }
        if (imageStrings.size()>0){
            return imageStrings.size();
        }
        return 0;
    }

    @Override
    public UploadImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_image, parent, false);
        return new UploadImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UploadImageViewHolder imageViewHolder = (UploadImageViewHolder) holder;
        bindImage(imageViewHolder, position);
    }

    public void bindImage(UploadImageViewHolder holder, int position) {

        // The flag is read at bind time, so a change through setEditable shows only on rows bound
        // afterwards.
        if (deletable) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // The position is captured here, so openImage and notifyDelete receive the index from this
        // bind.
        holder.itemView.setOnClickListener(v -> openImage(position, v));

        if (imageUris.size()>0){
            Glide.with(holder.itemView).load(imageUris.get(position)).error(R.mipmap.icon_promise_icon).into(holder.photo);
        }
        // If both lists hold an item for this position, this load is issued last, so the view ends
        // up requesting the string source.
        if (imageStrings.size()>position){
            Glide.with(holder.itemView).load(imageStrings.get(position)).error(R.mipmap.icon_promise_icon).into(holder.photo);
        }

        holder.deleteButton.setOnClickListener((v) -> notifyDelete(position, v));
    }

    /**
     * Sets deletable without notifying the adapter.
     */
    public void setEditable(boolean deletable) {
        this.deletable = deletable;
    }

    public class UploadImageViewHolder extends RecyclerView.ViewHolder {

        public RoundImageView photo;
        public ImageView deleteButton;

        public UploadImageViewHolder(View v) {
            super(v);
            photo = v.findViewById(R.id.ivIcon);
            deleteButton = v.findViewById(R.id.ivDelete);
        }
    }
}

/*
 * Shows upload thumbnails from either a list of local Uris or a list of string paths. Each row has
 * a delete icon whose visibility setShow controls. Tapping a row puts the image on the
 * MyApplication object and opens ImageActivity, which reads it from there rather than from the
 * Intent. Tapping the delete icon passes the row position to the delete listener. Both lists are
 * kept as passed, not copied.
 */
package com.melromex.kid.ui.adapter;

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

/**
 * Shows local Uris or string paths; a non-empty Uri list sets the count. A row that has an item in
 * both lists shows the string one, as ImageActivity does.
 */
public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.ItemViewHolder> {
    /**
     * These empty lists are replaced by the constructor's arguments, so the lists passed in must
     * be non-null because getItemCount calls size() on both.
     */
    private List<Uri> mList = new ArrayList<>();
    private List<String> listStr = new ArrayList<>();
    private Context context;
    /**
     * Read only at bind time, so a change reaches rows already on screen only after a notify call.
     */
    private boolean show = true;
    private OnItemDeleteListener onItemDeleteListener = null;
    private OnItemClickListener onItemClickListener = null;

    public interface OnItemDeleteListener {
        void onClick(int position);
    }
    public interface OnItemClickListener {
        void onClick(Uri uri, int position);
    }

    public UploadImageAdapter(Context context, List<Uri> mList,List<String> listStr, OnItemDeleteListener onItemDeleteListener) {
        this.context = context;
        this.mList = mList;
        this.listStr = listStr;
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_image, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The Uri list decides the count whenever it has any items. With 3 Uris and 5 strings the
        // count is 3, and strings are counted only when there are no Uris.
        if (mList.size()> 0){
            return mList.size();
        }else if (listStr.size()>0){
            return listStr.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (show){
            holder.ivDelete.setVisibility(View.VISIBLE);
        }else {
            holder.ivDelete.setVisibility(View.GONE);
        }

        // item click opens the image in full size
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (mList.size()> 0){
                // The Uri is stored whenever any Uris exist, with no check against position.
                MyApplication.getMyApplication().bigImageUri = mList.get(position);
            }
            // Set only when the string list reaches this position; otherwise the application
            // object keeps whatever string was stored before.
            if (listStr.size()> position){
                MyApplication.getMyApplication().bigImageString = listStr.get(position);
            }
            intent.putExtras(bundle);
            context.startActivity(intent.setClass(context, ImageActivity.class));
        });

        // Both loads run when both lists cover the position, and the later Glide request into the
        // same ImageView replaces the earlier one, so the string path is the one displayed.
        if (mList.size()> 0){
            Glide.with(holder.itemView).load(mList.get(position)).error(R.mipmap.icon_promise_icon).into(holder.ivIcon);
        }
        if (listStr.size()> position){
            Glide.with(holder.itemView).load(listStr.get(position)).error(R.mipmap.icon_promise_icon).into(holder.ivIcon);
        }

        // The position captured at bind time is passed unchanged to the delete listener.
        holder.ivDelete.setOnClickListener(v -> {
            if (null != onItemDeleteListener) {
                onItemDeleteListener.onClick(position);
            }
        });

    }

    /**
     * Needs a notify call afterwards to update rows already bound.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        RoundImageView ivIcon;

        ImageView ivDelete;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = (RoundImageView) itemView.findViewById(R.id.ivIcon);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);

        }
    }

}

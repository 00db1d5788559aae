package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.UpdateVipInfo;

import java.util.List;

/**
 * Ad cards of the VIP screens: image, title and subtitle. A tap hands the ad to the listener, which
 * decides what its adUrl opens.
 */
public class AdAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<UpdateVipInfo.VipAds> ads;
    public OnItemClickListener listener;

    public AdAdapter(Context context, List<UpdateVipInfo.VipAds> ads) {
        this.context = context;
        this.ads = ads;
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdViewHolder adHolder = (AdViewHolder) holder;
        UpdateVipInfo.VipAds ad = ads.get(position);
        Glide.with(adHolder.itemView).load(ad.imgUrl).into(adHolder.imageView);
        adHolder.titleText.setText(ad.title);
        adHolder.subTitleText.setText(ad.subTitle);
        adHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(ad);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(UpdateVipInfo.VipAds ad);
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleText;
        public TextView subTitleText;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
            subTitleText = itemView.findViewById(R.id.tvMsg);
        }
    }
}

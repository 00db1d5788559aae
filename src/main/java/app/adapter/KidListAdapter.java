/*
 * Lists KidInfoResp records as cards that show an avatar chosen by sex, the kid's name and a
 * status line that depends on whether the kid already has a device. onBindViewHolder casts and
 * delegates to bindKid, which wires the tap handler, picks the avatar and status text, and
 * rebuilds the card's shadow background. Taps on kids with a deviceId above zero are dropped, so
 * the listener is only told about kids whose deviceId is zero or less.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.KidInfoResp;
import com.melromex.kid.ui.view.RoundImageView;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

public class KidListAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Every element must be a KidInfoResp, or the cast in bindKid fails.
     */
    public List kids;
    /**
     * Invoked without a null check on each accepted tap.
     */
    public OnKidClickListener listener;
    public int index = 0;

    public KidListAdapter(Context context, List kids, OnKidClickListener listener) {
        this.context = context;
        this.kids = kids;
        this.listener = listener;
    }

    @NonNull
    @Override
    public KidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kid_list, parent, false);
        return new KidViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return kids.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KidViewHolder kid = (KidViewHolder) holder;

        bindKid(kid, position);
    }

    public void bindKid(KidViewHolder kid, int position) {
        KidInfoResp info = (KidInfoResp) kids.get(position);

        kid.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kids already bound to a device are not selectable
                if (info.deviceId > 0) {
                    return;
                }
                // The position passed here is the one captured when the row was bound; it is not
                // read again at tap time.
                listener.onClick(info, position);
            }
        });

        // A sex of 1 selects icon_kid1; any other value, including 0, selects icon_kid.
        if (info.sex == 1){
            Glide.with(kid.itemView.getContext()).load(R.mipmap.icon_kid1).into(kid.icon);
        }else {
            Glide.with(kid.itemView.getContext()).load(R.mipmap.icon_kid).into(kid.icon);
        }

        // This uses the same threshold as the tap guard, so a card that ignores taps also shows
        // kidlistadapter_text_001 in text_color_3.
        if (info.deviceId > 0){
            kid.statusText.setText(kid.itemView.getContext().getString(R.string.kidlistadapter_text_001));
            kid.statusText.setTextColor(kid.itemView.getContext().getColor(R.color.text_color_3));
        }else {
            kid.statusText.setTextColor(kid.itemView.getContext().getColor(R.color.app_color_strong));
            kid.statusText.setText(kid.itemView.getContext().getString(R.string.activity_family_login_text_004));
        }
        kid.nameText.setText(info.name);

        // Rebuilds the background on every bind from two colours, two sizes of 15 and 5 dp
        // converted to pixels for the container's density by ScreenUtils.dip2px, and two trailing
        // zeros.
        ShadowDrawable.setShadowDrawable(kid.container,Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(kid.container.getContext(),15),Color.parseColor("#F3F3F3"),ScreenUtils.dip2px(kid.container.getContext(), 5),
                0,0);
    }

    public interface OnKidClickListener {
        void onClick(KidInfoResp info, int position);
    }

    public class KidViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public RoundImageView icon;
        public TextView nameText;
        public TextView statusText;

        public KidViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.llBg);
            icon = itemView.findViewById(R.id.reIcon);
            nameText = itemView.findViewById(R.id.tvName);
            statusText = itemView.findViewById(R.id.tvStatus);
        }
    }
}

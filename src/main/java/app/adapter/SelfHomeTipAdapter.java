/*
 * Shows SelfClockInResp records as small shadowed tiles, each with an icon and a short title
 * chosen from the record's templateLabel. The card background is reapplied on every bind, and no
 * click handling is set up for the tiles. The label-to-icon mapping overlaps with
 * SelfClockInAdapter, but the titles differ and not every label has a case here.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.network.response.SelfClockInResp;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

public class SelfHomeTipAdapter extends RecyclerView.Adapter {
    public List items;
    public int selectedIndex = 0;

    public SelfHomeTipAdapter(List items) {
        this.items = items;
    }

    public void bindViewHolder(SelfHomeTipViewHolder holder, int position) {
        SelfClockInResp clockInResp = (SelfClockInResp)this.items.get(position);
        ShadowDrawable.setShadowDrawable(holder.backgroundLayout, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(holder.backgroundLayout.getContext(), 11f),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(holder.backgroundLayout.getContext(), 5f), 0, 0);
        // These defaults cover any label with no case here, including "english", which
        // SelfClockInAdapter does handle. Such records show the eye icon with an empty title.
        int icon = R.mipmap.icon_self_plan_eye;
        String title = "";
        // A null templateLabel throws NullPointerException, because switch on a String
        // dereferences it.
        switch (clockInResp.getTemplateLabel()) {
            case "motion":
                icon = R.mipmap.icon_self_plan_walk;
                title = "适度运动";
                break;
            case "housework":
                icon = R.mipmap.icon_self_plan_home;
                title = "参与家务";
                break;
            case "homework":
                icon = R.mipmap.icon_self_plan_honework;
                title = "认真学习";
                break;
            case "no_into_school":
                icon = R.mipmap.icon_self_plan_school;
                title = "系统审批";
                break;
            case "into_school_self":
                icon = R.mipmap.icon_self_plan_school;
                title = "系统审批";
                break;
            case "screen":
                icon = R.mipmap.icon_self_plan_eye;
                title = "爱护眼睛";
                break;
            case "sleep":
                icon = R.mipmap.icon_self_plan_sleep;
                title = "睡眠充足";
                break;
            default:
                break;
        }
        // Glide is given a drawable resource id here, not a URL, so the icon is loaded from the
        // app's own resources.
        Glide.with(holder.itemView.getContext()).load(icon).into(holder.iconView);
        holder.titleText.setText(title);

    }

    @NonNull
    @Override
    public SelfHomeTipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_home_tip, parent, false);
        return new SelfHomeTipViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SelfHomeTipViewHolder)holder, position);
    }

    // Nested class for ViewHolder
    public class SelfHomeTipViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout backgroundLayout;
        public ImageView iconView;
        public TextView titleText;

        public SelfHomeTipViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.llBg);
            iconView = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
        }
    }
}

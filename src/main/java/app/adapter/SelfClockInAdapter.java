/*
 * Shows self clock-in records as shadowed cards with an icon, a title, a pending-approval tip and
 * a creation time, and reports taps by position. bindViewHolder maps each record's templateLabel
 * to an icon and a title in one switch and to a tip text in a second switch. Any label not listed
 * is treated as a custom plan, whose tip includes the record's promise name. The click listener is
 * optional and is set after construction through setListener; taps are ignored while it is null.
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
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

public class SelfClockInAdapter extends RecyclerView.Adapter {
    public List<SelfClockInResp> records;
    public ClockInClickListener listener;

    public int defaultIndex = 0;

    public SelfClockInAdapter(List<SelfClockInResp> records) {
        this.records = records;
    }

    public void bindViewHolder(ClockInViewHolder holder, int position) {
        SelfClockInResp clockInResp = records.get(position);
        // The card background is applied on every bind, so each recycled holder gets the same look
        // whatever item it showed before.
        ShadowDrawable.setShadowDrawable(holder.backgroundLayout, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(holder.backgroundLayout.getContext(), 15f),
                Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(holder.backgroundLayout.getContext(), 5f), 0, 0);

        // 标题
        String title = "";
        int icon;
        // getTemplateLabel must not return null, since a switch on a null String throws
        // NullPointerException. The labels no_into_school, into_school_self, screen and sleep
        // share one title and differ only in icon, and the two school labels share an icon too.
        // Any unlisted label falls to default with the custom-plan icon and title.
        switch (clockInResp.getTemplateLabel()) {
            case "english":
                icon = R.mipmap.icon_english_study;
                title = "英语学习审批";
                break;
            case "motion":
                icon = R.mipmap.icon_self_plan_walk;
                title = "运动审批";
                break;
            case "housework":
                icon = R.mipmap.icon_self_plan_home;
                title = "家务审批";
                break;
            case "homework":
                icon = R.mipmap.icon_self_plan_honework;
                title = "作业审批";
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
                title = "系统审批";
                break;
            case "sleep":
                icon = R.mipmap.icon_self_plan_sleep;
                title = "系统审批";
                break;
            default:
                icon = R.mipmap.icon_self_plan_custem;
                title = "补充计划审批";
                break;
        }
        Glide.with(holder.itemView.getContext()).load(icon).into(holder.iconView);
        holder.titleText.setText(title);

        String tip = "";
        // The tip is visible only for status 0. Other statuses hide it, but its text is still set
        // below.
        if (clockInResp.getStatus() == 0) {
            holder.tipText.setVisibility(View.VISIBLE);
        } else {
            holder.tipText.setVisibility(View.GONE);
        }
        // 提示
        switch (clockInResp.getTemplateLabel()) {
            case "english":
                tip = "提交了英语学习打卡申请，待家长审批";
                break;
            case "motion":
                tip = "提交了运动打卡申请，待家长审批";
                break;
            case "housework":
                tip = "提交了家务打卡申请，待家长审批";
                break;
            case "homework":
                tip = "提交了作业打卡申请，待家长审批";
                break;
            case "no_into_school":
                break;
            case "into_school_self":
                break;
            case "screen":
                break;
            case "sleep":
                break;
            default:
                tip = "提交了" + clockInResp.getPromiseName() + "打卡申请，待家长审批";
                break;
        }

        holder.tipText.setText(tip);

        // 时间
        String time = TimeUtils.getTimeSr(clockInResp.getCreateTime());
        holder.timeText.setText(time);


        // The listener is looked up at click time, not captured at bind time, so a listener set or
        // replaced after binding is still called. The position reported is the index at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener(SelfClockInAdapter.this) != null) {
                    getListener(SelfClockInAdapter.this).onClick(position);
                }
            }
        });

    }

    @NonNull
    @Override
    public ClockInViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_clock_in, parent, false);
        return new ClockInViewHolder(view);
    }

    /**
     * Returns the adapter's listener, which is null until setListener is called.
     */
    public static ClockInClickListener getListener(SelfClockInAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ClockInClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ClockInViewHolder)holder, position);
    }

    // Nested class for ViewHolder
    public class ClockInViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout backgroundLayout;
        public ImageView iconView;
        public TextView titleText;
        public TextView tipText;
        public TextView timeText;

        public ClockInViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.llBg);
            iconView = itemView.findViewById(R.id.ivIcon);
            titleText = itemView.findViewById(R.id.tvTitle);
            tipText = itemView.findViewById(R.id.tvTip);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }

    // Interfaces
    public interface ClockInClickListener {
        void onClick(int position);
    }
}

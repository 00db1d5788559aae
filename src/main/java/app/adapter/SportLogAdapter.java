/*
 * Lists sport records in a RecyclerView. Each SportLogResp.DataBean is bound to an item_sport_log
 * row that contains both a run layout and a skip layout. bindItem shows the skip layout for motion
 * type 1 and the run layout for any other type. It fills in the total, duration, speed, creation
 * time and pass badge, then shows or hides both badges by whether the record belongs to a plan.
 * Taps pass the record and its position to the OnSportLogClickListener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.SportLogResp;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

public class SportLogAdapter extends RecyclerView.Adapter {

    public List items;

    public OnSportLogClickListener listener;

    public interface OnSportLogClickListener {
        void onClick(SportLogResp.DataBean item, int position);
    }

    public class SportLogViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout runLayout;

        public TextView runTotal;

        public TextView runTime;

        public TextView runSpeed;

        public TextView runCreateTime;

        public TextView runStatus;

        public RelativeLayout skipLayout;

        public TextView skipTotal;

        public TextView skipTime;

        public TextView skipSpeed;

        public TextView skipCreateTime;

        public TextView skipStatus;

        public SportLogViewHolder(@NonNull View itemView) {
            super(itemView);

            runLayout = itemView.findViewById(R.id.rlRun);
            runTotal = itemView.findViewById(R.id.tvTodayRunTotal);
            runTime = itemView.findViewById(R.id.tvRunTime);
            runSpeed = itemView.findViewById(R.id.tvRunSpeed);
            runCreateTime = itemView.findViewById(R.id.tvRunCreateTime);
            runStatus = itemView.findViewById(R.id.tvRunStatus);

            skipLayout = itemView.findViewById(R.id.rlSkip);
            skipTotal = itemView.findViewById(R.id.tvTodaySkipTotal);
            skipTime = itemView.findViewById(R.id.tvSkipTime);
            skipSpeed = itemView.findViewById(R.id.tvSkipSpeed);
            skipCreateTime = itemView.findViewById(R.id.tvSkipCreateTime);
            skipStatus = itemView.findViewById(R.id.tvSkipStatus);
        }
    }

    public SportLogAdapter(List items, OnSportLogClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * The element at position is cast to SportLogResp.DataBean. The listener is called without a
     * null check, so the constructor must be given one.
     */
    public void bindItem(@NonNull SportLogViewHolder holder, final int position) {
        SportLogResp.DataBean item = (SportLogResp.DataBean)items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(item, position);
            }
        });
        // TimeUtils.getTimeL turns createTime into a long, and convertTimestamp then formats it.
        // The same chain fills the visible creation time below.
        LogUtils.e("XXXXXXXXXXXXX", "getCreateTime:" + item.getCreateTime());
        LogUtils.e("XXXXXXXXXXXXX", "convertTimestamp:" + TimeUtils.convertTimestamp(TimeUtils.getTimeL(item.getCreateTime())));
        // Motion type 1 uses the skip layout. Every other value, including 0, uses the run layout.
        if (item.getMotionType() == 1) {
            holder.runLayout.setVisibility(View.GONE);
            holder.skipLayout.setVisibility(View.VISIBLE);
            // The skip total is truncated to a whole number, so 120.9 shows as "120". The speed is
            // likewise cast to int before it fills the format string.
            holder.skipTotal.setText(String.format("%d", (long)item.getMotionValue()));
            holder.skipTime.setText(holder.itemView.getContext().getString(R.string.activity_sport_home_text_010) + TimeUtils.getTimeEndCharge(item.getUseTime()));
            holder.skipSpeed.setText(String.format(holder.itemView.getContext().getString(R.string.sportlogadapter_text_001), (int)item.getMotionSpeed()));
            holder.skipCreateTime.setText(TimeUtils.convertTimestamp(TimeUtils.getTimeL(item.getCreateTime())));
            // Status 0 gets the pass text and background, and any other status gets the not-pass
            // ones.
            if (item.getStatus() == 0) {
                holder.skipStatus.setText(holder.itemView.getContext().getString(R.string.activity_sport_home_text_015));
                holder.skipStatus.setBackgroundResource(R.drawable.shape_sport_status_pass);
            } else {
                holder.skipStatus.setBackgroundResource(R.drawable.shape_sport_status_not_pass);
                holder.skipStatus.setText(holder.itemView.getContext().getString(R.string.sportlogadapter_text_002));
            }
        } else {
            holder.runLayout.setVisibility(View.VISIBLE);
            holder.skipLayout.setVisibility(View.GONE);
            // The run total is rounded to one decimal in the default locale, so 3.46 shows as
            // "3.5". The speed is cast to int and turned into text by TimeUtils.getSpeedTime
            // before formatting.
            holder.runTotal.setText(String.format("%.1f", item.getMotionValue()));
            holder.runTime.setText(holder.itemView.getContext().getString(R.string.activity_sport_home_text_010) + TimeUtils.getTimeEndCharge(item.getUseTime()));
            holder.runSpeed.setText(String.format(holder.itemView.getContext().getString(R.string.sportlogadapter_text_003), TimeUtils.getSpeedTime((int)item.getMotionSpeed())));
            holder.runCreateTime.setText(TimeUtils.convertTimestamp(TimeUtils.getTimeL(item.getCreateTime())));
            if (item.getStatus() == 0) {
                holder.runStatus.setText(holder.itemView.getContext().getString(R.string.activity_sport_home_text_015));
                holder.runStatus.setBackgroundResource(R.drawable.shape_sport_status_pass);
            } else {
                holder.runStatus.setBackgroundResource(R.drawable.shape_sport_status_not_pass);
                holder.runStatus.setText(holder.itemView.getContext().getString(R.string.sportlogadapter_text_002));
            }
        }

        // Both badges are toggled whichever layout is shown, which keeps the visible one in step.
        // A planRecordId of 0 or below hides them.
        if (item.getPlanRecordId() > 0) {
            holder.runStatus.setVisibility(View.VISIBLE);
            holder.skipStatus.setVisibility(View.VISIBLE);
        } else {
            holder.runStatus.setVisibility(View.GONE);
            holder.skipStatus.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public SportLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_log, parent, false);
        return new SportLogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SportLogViewHolder)holder, position);
    }
}

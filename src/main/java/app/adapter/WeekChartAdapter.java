/*
 * Draws a week of MotionplanRecordsDetailsWeekResp records as vertical bars scaled against a
 * shared maximum, and shows a bubble with a bar's value when it is tapped. The caller must call
 * setMaxMotionAndUnit before rows are bound, because binding divides by maxMotionValue and clicks
 * read unit. A tap stores its position in selectedPosition, which binding uses to show that row's
 * divider. Dismissing the bubble clears the selection and rebinds every row.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.MotionplanRecordsDetailsWeekResp;
import com.melromex.kid.utils.ScreenUtils;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.List;

public class WeekChartAdapter extends RecyclerView.Adapter {

    public List records = null;
    /**
     * -1 means no row is selected, so no divider is shown.
     */
    public int selectedPosition = -1;

    public WeekChartAdapter(Context context, List records, WeekChartListener listener) {
        this.records = records;
        this.context = context;
        this.listener = listener;
    }

    public class WeekViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llTop;
        public View llContent;
        public View divider;

        public WeekViewHolder(@NonNull View itemView) {
            super(itemView);

            llTop = itemView.findViewById(R.id.llTop);
            llContent = itemView.findViewById(R.id.ll);
            divider = itemView.findViewById(R.id.vLine);
        }
    }

    public interface WeekChartListener {

    }

    public double maxMotionValue = 0;
    public int unit = 0;

    public Context context;

    public WeekChartListener listener;

    @NonNull
    @Override
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_week, parent, false);
        WeekViewHolder holder = new WeekViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        WeekViewHolder weekViewHolder = (WeekViewHolder) holder;
        MotionplanRecordsDetailsWeekResp record = (MotionplanRecordsDetailsWeekResp) records.get(pos);

        // bar height in dp, scaled to a 130dp maximum
        double h = record.getMotionValue() / maxMotionValue * 130.0;
        ViewGroup.MarginLayoutParams llContentLayoutParams = (ViewGroup.MarginLayoutParams) weekViewHolder.llContent.getLayoutParams();
        // The dp height is truncated to int before conversion to pixels: with motion 3.0 and
        // maximum 6.0 the bar is 65dp, and a height of 64.9 becomes 64dp.
        llContentLayoutParams.height = ScreenUtils.dip2px(context, (int) h);
        // requestLayout is needed because changing the layout params object in place does not
        // re-measure the view.
        weekViewHolder.llContent.requestLayout();

        weekViewHolder.itemView.setOnClickListener(v -> {
            onItemClick(pos, record, weekViewHolder, v);
        });

        if (pos == selectedPosition) {
            weekViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            weekViewHolder.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final void onItemClick(int pos, MotionplanRecordsDetailsWeekResp record, WeekViewHolder holder, View v) {
        // The selection is recorded even for a zero value, which returns before any bubble is
        // shown.
        selectedPosition = pos;

        if (record.getMotionValue() == 0) {
            return;
        }
        String value = "";
        if (unit == 1) {
            // Unit 1 truncates the value to a whole number with a count suffix, so 12.7 shows as
            // 12; other units keep the double and append km, so 12.7 gives 12.7km and 5 gives
            // 5.0km.
            value = (long) record.getMotionValue() + "个";
        } else {
            value = record.getMotionValue() + "km";
        }
        showBubble(holder.itemView.getContext(), value, holder.llTop, BubbleDialog.Position.TOP);
    }

    /**
     * Runs when the bubble closes; clearing the selection and notifying the whole set rebinds
     * every row, so the divider disappears.
     */
    public final void onBubbleDismissed(DialogInterface dialog) {
        setSelectedPosition(-1);
        notifyDataSetChanged();
    }

    public void showBubble(Context context, String text, View v, BubbleDialog.Position position) {
        Dialog dialog;
        BubbleLayout bubbleLayout = new BubbleLayout(context);
        bubbleLayout.setBubbleColor(Color.BLACK);
        bubbleLayout.setAlpha(1);
        bubbleLayout.setLookWidth(40);
        bubbleLayout.setLookLength(20);

        // The tip layout is inflated with no parent because the BubbleDialog hosts it as its
        // content view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_chart_tip2, null);
        TextView textView = view.findViewById(R.id.tvText);
        textView.setText(text);

        // The dialog is anchored to the bar's top area and placed above it with a -20 vertical
        // offset, on a transparent background, using the black bubble configured above.
        dialog = new BubbleDialog(context)
                .addContentView(view)
                .setClickedView(v)
                .setTransParentBackground()
                .calBar(false)
                .setOffsetY(-20)
                .setPosition(position)
                .setBubbleLayout(bubbleLayout);
        dialog.show();

        dialog.setOnDismissListener(this::onBubbleDismissed);
    }

    public void setMaxMotionAndUnit(double maxMotionValue, int unit) {
        this.maxMotionValue = maxMotionValue;
        this.unit = unit;
    }
}

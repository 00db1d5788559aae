/*
 * Binds study-plan entries into rows with a title line, an optional badge, a status label, a tip
 * line and a rating bar. The layout for each entry is picked by checks made in a fixed order:
 * reading tasks first, then type 4, type 3, plan names equal to particular string resources, and
 * finally a branch driven by the adapter-wide mode. The mode is set through setDynamicType and
 * applies to every row. All binding after the item cast runs inside a try/catch that only prints
 * the exception, so a failure part-way through leaves the row partly updated.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.ChildStudyDynamicListResp;
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

public class StudyAdapter extends RecyclerView.Adapter<StudyAdapter.StudyViewHolder> {

    public Context context;
    public List items;
    /**
     * Read only in the final fallback branch: 0 selects the badge layout, 1 selects the rating
     * layout, and any other value selects fixed status and tip texts.
     */
    public int mode = 0;
    /**
     * Invoked without a null check, so it must be non-null before a row is tapped.
     */
    public StudyClickListener listener;

    public StudyAdapter(Context context, List items, StudyClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public StudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_study, parent, false);
        return new StudyViewHolder(itemView);
    }

    /**
     * Only stores the mode; rows already on screen keep their old appearance until they are bound
     * again.
     */
    public void setDynamicType(int mode){
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(StudyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(StudyViewHolder holder, int position) {
        // The cast sits outside the try block, so an element of the wrong type throws out of
        // bindItem instead of being caught.
        ChildStudyDynamicListResp.DataBean item = (ChildStudyDynamicListResp.DataBean) items.get(position);
        try {
            // Captures the item and position from this bind and passes them to the listener on a
            // tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(item,position);
                }
            });
            // Rows are recycled, so these three views are reset to hidden first, and each branch
            // below re-shows only the views it uses. Branches that never touch todayView or
            // ratingBar leave them hidden.
            holder.todayView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
            // Reading tasks are checked before any type check and return early, so none of the
            // branches below runs for them.
            if (item.isReadingTask()){
                Context context = holder.itemView.getContext();
                holder.dateView.setText(item.getPlanName());
                holder.dateView.setTextColor(context.getColor(R.color.text_color_1));
                holder.todayView.setVisibility(View.VISIBLE);
                holder.todayView.setText(context.getString(R.string.main_i18n_text_0028));
                holder.todayView.setBackground(context.getDrawable(R.drawable.study_today_bg_green));
                
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(item.getStatusName()!=null?item.getStatusName():"");
                // A recordStatus of 1 selects apply_status_4; any other value selects
                // kid_text_color_o.
                holder.statusView.setTextColor(context.getColor(item.getRecordStatus()==1?R.color.apply_status_4:R.color.kid_text_color_o));
                
                // A null high score shows the fixed prompt text; otherwise the score is inserted
                // using its intValue().
                if ( item.getHighScore() !=null){
                    holder.tipView.setText("最高分 " + item.getHighScore().intValue() + " 分");
                }else {
                    holder.tipView.setText("开始朗读");
                }
                holder.tipView.setTextColor(context.getColor(R.color.text_color_2));
                return;
            }
            // For type 4, the status string is mapped to a fixed label and a hex colour. An
            // unknown status, or a null status (which becomes ""), reaches the default case, which
            // hides the status view again.
            if (item.getType() == 4){
                holder.dateView.setText(item.getPlanName());
                holder.dateView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_1));
                holder.statusView.setVisibility(View.VISIBLE);
                holder.tipView.setText("");
                // A switch on a String calls hashCode on the value, so a null would throw; mapping
                // null to "" sends it to the default case instead.
                String status = item.getStatus() != null ? item.getStatus() : "";
                switch (status) {
                    case "not_submitted":
                        holder.statusView.setText("待提交");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#FAAD14"));
                        break;
                    case "pending":
                        holder.statusView.setText("识别中");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#1890FF"));
                        break;
                    case "grading":
                        holder.statusView.setText("批改中");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#1890FF"));
                        break;
                    case "grade_failed":
                        holder.statusView.setText("批改失败");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#FF4D4F"));
                        break;
                    case "overdue":
                        holder.statusView.setText("已过期");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#FF4D4F"));
                        break;
                    case "recognize_failed":
                        holder.statusView.setText("识别失败");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#FF4D4F"));
                        break;
                    case "pending_student_review":
                        holder.statusView.setText("待核对");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#FAAD14"));
                        break;
                    case "graded":
                        holder.statusView.setText("已批改");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#52C41A"));
                        break;
                    case "recognized":
                        holder.statusView.setText("已识别");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#52C41A"));
                        break;
                    case "pending_confirm":
                        holder.statusView.setText("待教师确认");
                        holder.statusView.setTextColor(android.graphics.Color.parseColor("#FAAD14"));
                        break;
                    default:
                        holder.statusView.setVisibility(View.GONE);
                        break;
                }
            }
            else if (item.getType()==3){
                // Type 3 shows the plan name and a green badge, and clears the tip line.
                holder.dateView.setText(item.getPlanName());
                holder.dateView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_1));
                holder.todayView.setVisibility(View.VISIBLE);
                holder.todayView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0020));
                holder.tipView.setText("");
                holder.todayView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.study_today_bg_green));
            }else if (holder.itemView.getContext().getString(R.string.main_i18n_text_0021).equals(item.getPlanName())){
                holder.dateView.setText(item.getPlanName());
                holder.dateView.setTextColor(Color.parseColor("#13B97C"));


                // Converts the milliseconds since the update time into whole seconds. 28800
                // seconds is 8 hours: an entry updated 2 hours ago gives 7200, so 21600 is passed
                // to TimeUtils.getTimeEnd. An update time in the future makes this negative, which
                // still takes the first branch, with a remaining value above 28800.
                long time = (System.currentTimeMillis() - item.getUpdateTimeL()) / 1000;
//                计算时间，自适应返回
                if (time < 28800) {
                    String endTime = TimeUtils.getTimeEnd(28800 - time);
                    holder.tipView.setText(endTime + holder.itemView.getContext().getString(R.string.main_i18n_text_0022));
                    holder.tipView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_4));
                } else {
                    // The time is shown between the prefix and suffix resources only when it is
                    // positive; otherwise the tip is empty.
                    holder.tipView.setText(item.getTime() > 0 ? holder.itemView.getContext().getString(R.string.main_i18n_text_0023) + item.getTime() + holder.itemView.getContext().getString(R.string.main_i18n_text_0024) : "");
                    holder.tipView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_1));
                }
            }else if (holder.itemView.getContext().getString(R.string.main_i18n_text_0025).equals(item.getPlanName())
                    || holder.itemView.getContext().getString(R.string.main_i18n_text_0026).equals(item.getPlanName())){
                // Reached when the plan name equals either of two other string resources; the
                // title is drawn in #FF9900 and the tip follows the same positive-time rule as
                // above.
                holder.dateView.setText(item.getPlanName());
                holder.dateView.setTextColor(Color.parseColor("#FF9900"));
                holder.tipView.setText(item.getTime() > 0 ? holder.itemView.getContext().getString(R.string.main_i18n_text_0023) + item.getTime() + holder.itemView.getContext().getString(R.string.main_i18n_text_0024) : "");
                holder.tipView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_1));
            }else {
                // Fallback for entries that matched none of the branches above; the layout now
                // depends on the adapter-wide mode.
                holder.dateView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_1));
                if (mode == 0){
                    holder.todayView.setVisibility(View.VISIBLE);
                    if (item.getType()==1){
                        // replace removes every occurrence of the resource text from the plan
                        // name. A null plan name throws here, and the catch below swallows the
                        // exception, leaving the row partly bound.
                        holder.dateView.setText(item.getPlanName().replace(holder.itemView.getContext().getString(R.string.main_i18n_text_0027),""));
                        holder.statusView.setText("");
                        holder.tipView.setText("");
                        holder.todayView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0028));
                        holder.todayView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.study_today_bg));
                    }else {
                        // Non-type-1 entries in mode 0 show the current date rather than the plan
                        // name.
                        holder.dateView.setText(TimeUtils.getDateCN(System.currentTimeMillis()));
                        // isReview equal to 1 gives one badge text on the green background; any
                        // other value gives another text on the default badge background.
                        if (item.getIsReview()==1){
                            holder.todayView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0029));
                            holder.todayView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.study_today_bg_green));
                        }else {
                            holder.todayView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0030));
                            holder.todayView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.study_today_bg));
                        }
                        holder.statusView.setText("");
                        // An id of -1 gets an empty tip; any other id shows the study word number
                        // followed by a suffix resource, for example 20 becomes "20" plus the
                        // suffix.
                        if (item.getId() == -1){
                            holder.tipView.setText("");
                        }else {
                            holder.tipView.setText(item.getStudyWordNumber() + holder.itemView.getContext().getString(R.string.main_i18n_text_0031));
                        }
                        holder.tipView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_2));

                    }
                }else  if (mode == 1){
                    // In mode 1 the badge stays hidden from the reset above. Type 1 shows a fixed
                    // tip with no rating, and other types show the rating bar set from the score.
                    if (item.getType()==1){
                        holder.dateView.setText(item.getPlanName().replace(holder.itemView.getContext().getString(R.string.main_i18n_text_0032),""));
                        holder.ratingBar.setVisibility(View.GONE);
                        holder.tipView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0033));
                        holder.tipView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_2));
                    }else {
                        holder.ratingBar.setVisibility(View.VISIBLE);
                        holder.ratingBar.setRating((float) item.getScore());
                        // Exact equality is used, so a score of 4.5 or 4.99 takes the else branch
                        // with the other tip and colour.
                        if (item.getScore()==5){
                            holder.tipView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0034));
                            holder.tipView.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_2));
                        }else {
                            holder.tipView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0035));
                            holder.tipView.setTextColor(holder.itemView.getContext().getColor(R.color.kid_text_color_o));
                        }
                        holder.dateView.setText(item.getPlanName().replace(holder.itemView.getContext().getString(R.string.main_i18n_text_0032),""));

                    }
                } else {
                    // Any mode other than 0 or 1 shows the plan name with fixed status and tip texts.
                    holder.dateView.setText(item.getPlanName());
                    // The status view was hidden by the reset, so it has to be made visible again
                    // here.
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0036));
                    holder.tipView.setText(holder.itemView.getContext().getString(R.string.main_i18n_text_0037));
                    holder.statusView.setTextColor(holder.itemView.getContext().getColor(R.color.apply_status_4));

                }
            }
        }catch (Exception e){
            // The exception is only printed; views set before the throw keep their new values, and
            // the rest keep their values from the previous bind.
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's five child views once per inflation; findViewById's generic return type
     * makes explicit casts unnecessary here.
     */
    public class StudyViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView statusView;
        public TextView tipView;
        public TextView todayView;
        public RatingBar ratingBar;

        public StudyViewHolder(View v) {
            super(v);
            dateView = v.findViewById(R.id.tvDate);
            statusView = v.findViewById(R.id.tvStatus);
            tipView = v.findViewById(R.id.tvtip);
            todayView = v.findViewById(R.id.tvToday);
            ratingBar = v.findViewById(R.id.ratingBar);
        }
    }

    /**
     * Receives the tapped entry and the position captured when that row was last bound.
     */
    public interface StudyClickListener {
        void onClick(ChildStudyDynamicListResp.DataBean item, int position);
    }
}

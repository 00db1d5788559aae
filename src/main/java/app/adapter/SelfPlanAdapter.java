/*
 * Shows plan templates, each element cast to LorreVexTemplatesResp, with a holder class and layout
 * picked by the template label. getItemViewType maps the label to an int code, and
 * onCreateViewHolder inflates the matching layout into the matching holder. bindItem calls
 * holder.bind, and, when interactive is true, also holder.setListeners with the item, the whole
 * list and the position. Labels with no mapping get the reward/punishment holder and the custom
 * layout.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;

import com.melromex.kid.ui.adapter.viewHolder.selfplan.PlanItemViewHolder;
import app.lorrevex.viewholder.PhotoHomeworkViewHolder;
import app.lorrevex.viewholder.PlanHomeViewHolder;
import app.lorrevex.viewholder.RewardPunishmentViewHolder;
import app.lorrevex.viewholder.SchoolPhoneViewHolder;
import app.lorrevex.viewholder.SelfExecuteTimeViewHolder;
import app.lorrevex.viewholder.SleepTimeViewHolder;
import app.lorrevex.viewholder.SportViewHolder;
import app.lorrevex.viewholder.ToggleViewHolder;

import java.util.List;

import lombok.Setter;

public class SelfPlanAdapter extends RecyclerView.Adapter {

    /**
     * The view-type codes are final fields with literal values, so they are constants that can
     * serve as case labels in onCreateViewHolder.
     */
    public final int screenType = 0;

    public final int sleepType = 1;

    public final int homeworkType = 2;

    public final int schoolType = 3;

    public final int sportType = 4;

    public final int houseworkType = 5;

    public final int englishType = 6;

    /**
     * No case in onCreateViewHolder matches -1, so unknown labels reach its default branch.
     */
    public final int unknownType = -1;

    /**
     * Raw list kept by reference; each element must be a LorreVexTemplatesResp.
     */
    public List items;

    /**
     * Lombok generates setInteractive. When false, bindItem calls bind but skips setListeners.
     */
    @Setter
    public boolean interactive = true;

    /**
     * Stored from the constructor; PlanListener declares no methods.
     */
    public PlanListener listener;

    public SelfPlanAdapter(
            List items,
            PlanListener listener
    ) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Every holder created here must be a PlanItemViewHolder subtype to match this return type,
     * and bindItem relies on that.
     */
    @Override
    public PlanItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case screenType:
                return new SelfExecuteTimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_eye, parent, false));
            case sleepType:
                return new SleepTimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_sleep, parent, false));
            case homeworkType:
                return new PhotoHomeworkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_home_work, parent, false));
            case schoolType:
                return new SchoolPhoneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_school, parent, false));
            case sportType:
                return new SportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_sport, parent, false));
            case houseworkType:
                return new PlanHomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_home, parent, false));
            case englishType:
                return new ToggleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_english_study, parent, false));
            default:
                return new RewardPunishmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_plan_custom, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Elements must be LorreVexTemplatesResp. A null label throws here, because
        // switching on a null String raises NullPointerException.
        LorreVexTemplatesResp item = (LorreVexTemplatesResp) items.get(position);
        switch (item.getTemplateLabel()) {
            case "screen":
                return screenType;
            case "housework":
                return houseworkType;
            case "motion":
                return sportType;
            case "sleep":
                return sleepType;
            // Both school labels share one view type, and so one layout and holder class.
            case "no_into_school":
            case "into_school_self":
                return schoolType;
            case "homework":
                return homeworkType;
            case "english":
                return englishType;
            default:
                return unknownType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a PlanItemViewHolder for every view
        // type.
        bindItem((PlanItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(@NonNull PlanItemViewHolder holder, int positon) {
        LorreVexTemplatesResp item = (LorreVexTemplatesResp) items.get(positon);
        holder.bind(item);
        // setListeners receives the full list as well as the item and position.
        if(interactive) holder.setListeners(item, items, positon);
    }

    public interface PlanListener {

    }
}

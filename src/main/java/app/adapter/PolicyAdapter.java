/*
 * Lists time-window policies, each element cast to PolicyEntity, showing its time range and mode
 * name. The row whose window contains the current second of the day gets a highlighted layout. For
 * modes other than one named mode, the row holds a nested five-column grid of apps backed by
 * PolicyAppAdapter. bindItem makes sure the policy's app list has an entry named after this app,
 * inserting one at the front if needed. It shows only nine apps when there are more than ten, and
 * the nested adapter's listener calls toggleApps to switch between the short and the full list.
 * Any exception during binding is caught and printed, leaving the row partly filled.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.PersonalAppEntity;
import com.melromex.kid.entity.PolicyEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning raised by setText calls that build text by concatenation.
 */
@SuppressLint("SetTextI18n")
public class PolicyAdapter extends RecyclerView.Adapter {

    /**
     * Used only for the GridLayoutManager of each nested app list.
     */
    public Context context;
    /**
     * Raw list of PolicyEntity, kept by reference. bindItem changes its elements in place: it can
     * replace a null app list and insert an entry for this app.
     */
    public List policies;
    public PolicyListener listener;

    /**
     * True by default. When false, every row uses the normal layout. setShowCurrentHighlight does
     * not notify the adapter, so rows already bound keep their layout until they are bound again.
     */
    public boolean showCurrentHighlight = true;

    public PolicyAdapter(Context context, List policies, PolicyListener listener) {
        this.context = context;
        this.policies = policies;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PolicyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PolicyViewHolder viewHolder = new PolicyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PolicyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return policies.size();
    }

    public void bindItem(PolicyViewHolder holder, int position) {
        // Wraps the whole bind. A ClassCastException, or a NullPointerException from a null mode
        // name, is printed, and the row keeps whatever was set before the failure.
        try {
            PolicyEntity item = (PolicyEntity) policies.get(position);

            // Both layouts receive the same time text and mode name, so whichever one is visible
            // shows them.
            holder.timeView.setText(DateTransUtils.convertSecToTimeHmString(item.getBeginTime()) + "-" + DateTransUtils.convertSecToTimeHmString(item.getEndTime()));
            holder.altTimeView.setText(DateTransUtils.convertSecToTimeHmString(item.getBeginTime()) + "-" + DateTransUtils.convertSecToTimeHmString(item.getEndTime()));
            holder.modeView.setText(item.getModeName());
            holder.modeAltView.setText(item.getModeName());
            // Takes the clock's distance from DateTransUtils.getTodayStartStamp() and divides it
            // by 1000 to turn milliseconds into seconds, the unit compared with the begin and end
            // times below.
            long todaySecond = (System.currentTimeMillis() - DateTransUtils.getTodayStartStamp()) / 1000;

            if (showCurrentHighlight) {
                // Both bounds are strict. With begin 28800 and end 43200, a todaySecond of exactly
                // 28800 or 43200 gets the normal layout, and only values in between are
                // highlighted.
                if (todaySecond > item.getBeginTime() && todaySecond < item.getEndTime()) {
                    holder.nowLayout.setVisibility(View.VISIBLE);
                    holder.normalLayout.setVisibility(View.GONE);
                } else {
                    holder.nowLayout.setVisibility(View.GONE);
                    holder.normalLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.nowLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
            }

            // The last row hides its bottom divider. Every other row shows it again, because the
            // holder may come from the last row.
            if (position == policies.size() - 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }

            // A mode name equal to the mainactivity_text_005 string shows a fixed label and no app
            // grid; every other mode builds the grid.
            if (item.getModeName().equals(holder.itemView.getContext().getString(R.string.mainactivity_text_005))) {
                holder.appNameView.setText(holder.itemView.getContext().getString(R.string.policyadapter_text_001));
                holder.appList.setVisibility(View.GONE);
            } else {
                // Built on every bind, but added only when the policy's list has no entry with the
                // same name.
                PersonalAppEntity selfSettingsApp = new PersonalAppEntity();
                selfSettingsApp.setName(holder.itemView.getContext().getString(R.string.app_name));
                selfSettingsApp.setIcon("https://assets.example/2020-12-29/40a35a0cd8d74dbfb33521e7a1d13cb8.png");

                holder.appNameView.setText(holder.itemView.getContext().getString(R.string.item_policy_text_001));
                holder.appList.setVisibility(View.VISIBLE);
                // A new list and nested adapter on every bind. appList is filled after setAdapter,
                // and notifyDataSetChanged below makes the grid show it.
                List appList = new ArrayList();
                PolicyAppAdapter adapter = new PolicyAppAdapter(appList);
                holder.appList.setLayoutManager(new GridLayoutManager(context, 5));
                holder.appList.setAdapter(adapter);

                // The empty list is stored on the entity itself, so later binds and toggleApps
                // find a non-null list.
                if (item.getAppRespVoList() == null) {
                    item.setAppRespVoList(new ArrayList<>());
                }

                boolean addSelf = true;
                for (int indexB = 0; indexB < item.getAppRespVoList().size(); indexB++) {
                    if (item.getAppRespVoList().get(indexB).getName().equals(holder.itemView.getContext().getString(R.string.app_name)))
                        addSelf = false;
                }
                // Inserting at index 0 changes the entity's list, so later binds find the name and
                // do not add the entry again.
                if (addSelf) item.getAppRespVoList().add(0, selfSettingsApp);

                // With 12 apps, the first nine are shown and the nested adapter is set to 0. With
                // 10 or fewer, all of them are shown and the selected value is left unset.
                if (((PolicyEntity) policies.get(position)).getAppRespVoList().size() > 10) {
                    for (int i = 0; i < 9; i++) {
                        appList.add(((PolicyEntity) policies.get(position)).getAppRespVoList().get(i));
                    }

                    adapter.setSelected(0);
                } else {
                    appList.addAll(((PolicyEntity) policies.get(position)).getAppRespVoList());
                }

                adapter.notifyDataSetChanged();
                // The nested adapter reports its current selected value, which toggleApps uses to
                // decide which list to show next.
                adapter.setListener(
                        selected -> {
                            toggleApps(appList, adapter, position, selected);
                        }
                );
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Refills the same list object the nested adapter holds. Selected 0 switches to the full list
     * and sets the adapter to 1; any other value switches back to the first nine and sets it to 0.
     */
    public final void toggleApps(List appList, PolicyAppAdapter adapter, int position, int selected) {
        if (selected == 0) {
            appList.clear();

            adapter.setSelected(1);
            appList.addAll(((PolicyEntity) policies.get(position)).getAppRespVoList());
            adapter.notifyDataSetChanged();
        } else {
            appList.clear();

            adapter.setSelected(0);

            // Reads the first nine entries of the entity's current app list, which include this
            // app's entry when it was inserted at the front.
            for (int i = 0; i < 9; i++) {
                appList.add(((PolicyEntity) policies.get(position)).getAppRespVoList().get(i));
            }

            adapter.notifyDataSetChanged();
        }
    }

    public void setShowCurrentHighlight(boolean showCurrentHighlight) {
        this.showCurrentHighlight = showCurrentHighlight;
    }

    /**
     * Callback type for the listener field; it takes the policy entity.
     */
    public static interface PolicyListener {
        void onClick(PolicyEntity policy);
    }

    /**
     * Holds two alternative layouts, normal and highlighted, each with its own time and mode
     * views, plus the nested app grid and its label.
     */
    public class PolicyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout normalLayout;
        public LinearLayout nowLayout;
        public TextView timeView;
        public TextView altTimeView;
        public TextView modeView;
        public TextView modeAltView;
        public View divider;

        public LinearLayout detailsLayout;
        public RecyclerView appList;
        public TextView appNameView;

        public View bottomDivider;

        public PolicyViewHolder(@NonNull View itemView) {
            super(itemView);

            normalLayout = itemView.findViewById(R.id.llNormal);
            nowLayout = itemView.findViewById(R.id.llNow);

            timeView = itemView.findViewById(R.id.tvMsg);
            altTimeView = itemView.findViewById(R.id.tvMsg1);

            modeView = itemView.findViewById(R.id.tvStatus);
            modeAltView = itemView.findViewById(R.id.tvStatus1);

            divider = itemView.findViewById(R.id.line);

            detailsLayout = itemView.findViewById(R.id.llDetails);
            appList = itemView.findViewById(R.id.mRecyclerView);

            appNameView = itemView.findViewById(R.id.tvApp);
            bottomDivider = itemView.findViewById(R.id.vv);
        }
    }
}

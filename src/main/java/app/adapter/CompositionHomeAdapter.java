/*
 * Shows a list of composition records in a RecyclerView, one row per CompositionDetailsResp.
 * onCreateViewHolder inflates item_composition_home and CompositionViewHolder looks up its three
 * text views once. onBindViewHolder then hands each row to bindCompositionItem, which fills the
 * views from items and wires the row tap to the listener with the entity and its position.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.CompositionDetailsResp;
import com.melromex.kid.utils.TimeUtils;

import java.util.List;

public class CompositionHomeAdapter extends RecyclerView.Adapter {
    public Context context;
    public int selectedPosition = 0;
    /**
     * Raw list: each element is cast to CompositionDetailsResp when bound, so an element of any
     * other type throws ClassCastException at bind time.
     */
    public List items;
    public CompositionClickListener listener;

    public CompositionHomeAdapter(Context context, List items, CompositionClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CompositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_composition_home, parent, false);
        return new CompositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompositionViewHolder kcvh = (CompositionViewHolder) holder;
        bindCompositionItem(kcvh, position);
    }

    public void bindCompositionItem(CompositionViewHolder pViewHolder, int position) {
        CompositionDetailsResp compositionEntity = (CompositionDetailsResp) items.get(position);
        pViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this row was bound, so it matches the list
                // only while rows are rebound after every change to items.
                listener.onClick(compositionEntity, position);
            }
        });
        // Status codes 0 to 3 each set a label and a text colour from resources. Any other code
        // matches no case and leaves the status view as it was.
        switch (compositionEntity.getStatus()) {
            case 0:
                pViewHolder.statusView.setText(pViewHolder.itemView.getContext().getString(R.string.compositionevaluatedetailsactivity_text_014));
                pViewHolder.statusView.setTextColor(pViewHolder.itemView.getContext().getColor(R.color.text_color_2));
                break;
            case 1:
                pViewHolder.statusView.setText(pViewHolder.itemView.getContext().getString(R.string.compositionhomeadapter_text_001));
                pViewHolder.statusView.setTextColor(pViewHolder.itemView.getContext().getColor(R.color.app_color_strong));
                break;
            case 2:
                pViewHolder.statusView.setText(pViewHolder.itemView.getContext().getString(R.string.compositionhomeadapter_text_002));
                pViewHolder.statusView.setTextColor(pViewHolder.itemView.getContext().getColor(R.color.home_family_control_model));
                break;
            case 3:
                pViewHolder.statusView.setText(pViewHolder.itemView.getContext().getString(R.string.compositionhomeadapter_text_003));
                pViewHolder.statusView.setTextColor(pViewHolder.itemView.getContext().getColor(R.color.label_text_color_4));
                break;
        }
        // A composition with no name gets a title built from its createTime, formatted by
        // TimeUtils.getDateCn, followed by a fixed suffix. TextUtils.isEmpty treats null and
        // zero-length names the same way.
        String title = TextUtils.isEmpty(compositionEntity.getCompositionName()) ? TimeUtils.getDateCn(compositionEntity.getCreateTime()) + "提交" : compositionEntity.getCompositionName();
        pViewHolder.titleView.setText(title);
        // The raw createTime string is shown as it is, unlike the formatted date used in the title
        // fallback.
        pViewHolder.createTimeView.setText(compositionEntity.getCreateTime());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row-tap callback; receives the bound entity and the position captured at bind time.
     */
    public interface CompositionClickListener {
        void onClick(CompositionDetailsResp knowledgeEntity, int position);
    }

    /**
     * Caches the title, creation-time and status text views from the inflated row.
     */
    public class CompositionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, createTimeView, statusView;

        public CompositionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            createTimeView = itemView.findViewById(R.id.tvCreateTime);
            statusView = itemView.findViewById(R.id.tvStatus);
        }
    }
}

/*
 * Lists VipResp entries in item_used_vip rows, each with a title from getDayFormat, an
 * effective-time line and a tappable used label. The list starts empty and is replaced as a whole
 * through setVipList. bindVip forwards taps on the used label to the VipClickListener given to the
 * constructor.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.VipResp;

import java.util.ArrayList;
import java.util.List;

public class UsedVipAdapter extends RecyclerView.Adapter {

    /**
     * The list is empty until setVipList is called, so no rows show before that.
     */
    public List<VipResp> vipList = new ArrayList<>();
    public VipClickListener listener;
    public int type = 0;

    public interface VipClickListener {
        void onClick(VipResp vipResp, int position);
    }

    public UsedVipAdapter(VipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return vipList.size();
    }

    @Override
    public UsedVipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_used_vip, parent, false);
        return new UsedVipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UsedVipViewHolder vipHolder = (UsedVipViewHolder) holder;
        bindVip(vipHolder, position);
    }

    /**
     * Keeps the caller's list reference and refreshes all rows at once; passing null here would
     * make getItemCount throw.
     */
    public void setVipList(List<VipResp> vipList) {
        this.vipList = vipList;
        notifyDataSetChanged();
    }

    public void bindVip(UsedVipViewHolder holder, int position) {
        VipResp vip = vipList.get(position);
        // The listener is not null-checked; the item and position reported are those from this
        // bind.
        holder.used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(vip, position);
            }
        });

        holder.title.setText(vip.getDayFormat());
        // Appends a string resource to getEffectiveTime().
        String timeOut = vip.getEffectiveTime() + holder.itemView.getContext().getString(R.string.usedvipadapter_text_001);
        holder.timeOut.setText(timeOut);
    }

    public class UsedVipViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView used;
        public TextView timeOut;

        public UsedVipViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tvTitle);
            used = v.findViewById(R.id.tvUsed);
            timeOut = v.findViewById(R.id.tvTimeOut);
        }
    }

}

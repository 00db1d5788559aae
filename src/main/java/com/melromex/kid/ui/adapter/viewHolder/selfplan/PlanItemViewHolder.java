package com.melromex.kid.ui.adapter.viewHolder.selfplan;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.network.response.LorreVexTemplatesResp;

import java.util.List;

/**
 * Base of the self-plan template cards: the adapter binds the item, then attaches the listeners
 * that write the child's choices back into the list.
 */
public abstract class PlanItemViewHolder extends RecyclerView.ViewHolder {

    public PlanItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(LorreVexTemplatesResp data);

    public abstract void setListeners(LorreVexTemplatesResp data, List<LorreVexTemplatesResp> list, int position);
}

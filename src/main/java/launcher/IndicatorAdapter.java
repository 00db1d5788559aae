/*
 * Drives a row of page indicator dots in a RecyclerView, where each item is a String and "1" marks
 * the selected page. Every row inflates item_indicator, and bindIndicator shows exactly one of its
 * two images: the plain dot or the selected dot.
 */
package launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter {
    public List items;

    public IndicatorAdapter(List items) {
        this.items = items;
    }

    @NonNull
    @Override
    public IndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator, parent, false);
        return new IndicatorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindIndicator((IndicatorViewHolder) holder, position);
    }

    public void bindIndicator(@NonNull IndicatorViewHolder holder, int position) {
        // An empty or null list, or a position past the end, leaves the row untouched instead of
        // throwing.
        if (items == null || items.size() == 0) {
            return;
        }

        if (position > items.size() - 1) {
            return;
        }
        // Items must be Strings; any other type makes this cast throw.
        String data = (String) items.get(position);
        // Putting the literal first makes a null item count as unselected. Any string other than
        // "1", such as "0", is unselected too.
        if ("1".equals(data)) {
            //选中
            holder.indicator.setVisibility(View.GONE);
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        } else {
            //未选中
            holder.indicator.setVisibility(View.VISIBLE);
            holder.selectedIndicator.setVisibility(View.GONE);
        }
    }
    public class IndicatorViewHolder extends RecyclerView.ViewHolder {
        public ImageView indicator, selectedIndicator;

        public IndicatorViewHolder(@NonNull View itemView) {
            super(itemView);
            indicator = itemView.findViewById(R.id.ivIndicator);
            selectedIndicator = itemView.findViewById(R.id.ivIndicator_se);
        }
    }
}

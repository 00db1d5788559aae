/*
 * Draws a RecyclerView of text tabs, where the selected tab shows a line view and one tab can show
 * a message dot. selectedIndex is the shared state: bindItem reads it to show or hide each line,
 * and a tap updates it, redraws all rows and then passes the index to the optional
 * OnTabClickListener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;

import java.util.List;

public class TabAdapter2 extends RecyclerView.Adapter {

    /**
     * When true, the dot shows only on the tab whose text equals the layout_home_self_text_004
     * string. A change takes effect only when the rows are bound again.
     */
    public boolean showMsgPoint = false;
    public List<String> tabs;
    /**
     * Starts at 0, so the first tab is marked before any tap. It is not checked against the list
     * size.
     */
    public int selectedIndex = 0;

    public OnTabClickListener listener;

    public TabAdapter2(List<String> tabs, OnTabClickListener listener) {
        this.tabs = tabs;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_tab, parent, false));
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View lineView;
        public TextView msgPointView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            lineView = itemView.findViewById(R.id.vLine);
            msgPointView = itemView.findViewById(R.id.tvMsgPoint);
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindItem((TabViewHolder) holder, i);
    }

    public void bindItem(TabViewHolder viewHolder, int position) {
        viewHolder.titleView.setText(tabs.get(position));
        // Captures the bind-time position; recycled rows get a fresh listener on every bind.
        viewHolder.itemView.setOnClickListener(v -> onItemSelected(position, v));
        if (selectedIndex == position) {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the line's space, so the layout of a tab does not
            // change when the selection moves.
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        }
        if(showMsgPoint){
            if(tabs.get(position).equals(viewHolder.itemView.getContext().getString(R.string.layout_home_self_text_004))){
                viewHolder.msgPointView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.msgPointView.setVisibility(View.GONE);
            }
        }else{
            viewHolder.msgPointView.setVisibility(View.GONE);
        }
    }

    private void onItemSelected(int index, View v) {
        selectedIndex = index;
        // Rebinds every row so that the old tab loses its line and the new one gains it. The
        // listener is called after the redraw is requested.
        notifyDataSetChanged();
        if (listener != null) {
            listener.click(index);
        }
    }

    public interface OnTabClickListener {
        void click(int index);
    }

}

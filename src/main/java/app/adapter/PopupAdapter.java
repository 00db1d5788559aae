/*
 * Feeds a plain list of strings to a BaseAdapter, one text label per row. Row views are reused
 * through a holder kept in each view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melromex.kid.R;

import java.util.List;

/**
 * 弹窗列表的adapter
 */
public class PopupAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;

    public PopupAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public class PopupViewHolder {
        public TextView label;

        public PopupViewHolder(View itemView) {
            super();
            this.label = itemView.findViewById(R.id.tvContent);
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupViewHolder holder = null;
        // A new row is inflated only when there is no view to reuse. Its holder is stored as the
        // tag so the else branch can get the label without another findViewById.
        if (convertView == null) {
            // With a null root, the layout attributes on item_popup's root element are not turned
            // into layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup, null);
            holder = new PopupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PopupViewHolder) convertView.getTag();
        }

        String name = items.get(position);
        holder.label.setText(name);

        return convertView;
    }


}

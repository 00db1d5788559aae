package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.Welfareresp;

import java.util.List;

/**
 * Rows of the welfare dialog's list: title, and a receive button that reports the row to the
 * listener. A used welfare is labelled as received.
 */
public class WelfareAdapter extends BaseAdapter {
    public Context context;
    public List<Welfareresp.DataBean> items;
    public ItemClickListener listener;

    public WelfareAdapter(Context context, List<Welfareresp.DataBean> items) {
        this.context = context;
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_welfare, parent, false);
        }
        Welfareresp.DataBean item = items.get(position);
        TextView titleText = convertView.findViewById(R.id.tvTitle);
        TextView useText = convertView.findViewById(R.id.tvUse);
        titleText.setText(item.getTitle());
        useText.setText(item.isUsed() ? "已领取" : "领取");
        useText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(item, position);
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onClick(Welfareresp.DataBean dataBean, int pos);
    }
}

/*
 * Supplies the rows of a ListView-style popup chooser built from GradeItem entries, each with a
 * title and an optional icon. getView inflates a row only when no view is offered for reuse and
 * keeps a PopupViewHolder in the view's tag, so recycled rows skip the findViewById lookups. The
 * showIcon flag decides whether icons appear.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melromex.kid.R;

import com.melromex.kid.entity.GradeItem;

import java.util.List;

/**
 * 弹出框适配器
 *
 */
public class PopupChooseAdapter extends BaseAdapter {

    public Context context;
    public List<GradeItem> items;
    /**
     * Defaults to true. It is read in getView, so rows already on screen keep their old look until
     * they are drawn again.
     */
    public boolean showIcon = true;

    public PopupChooseAdapter(Context context, List<GradeItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays with an item only while the list is not
        // reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PopupChooseAdapter.PopupViewHolder popupViewHolder;
        // A null view means there is nothing to recycle. The new row stores its holder as the tag
        // so that the else branch can read it back later.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.popwindow_choose, null);
            popupViewHolder = new PopupViewHolder(view);
            view.setTag(popupViewHolder);
        } else {
            popupViewHolder = (PopupChooseAdapter.PopupViewHolder) view.getTag();
        }
        GradeItem item = items.get(i);
        popupViewHolder.titleView.setText(item.title);
        if (showIcon) {
            popupViewHolder.labelIcon.setImageResource(item.iconRes);
            // Checked and unchecked rows both get the text_color_light_1 resource here.
            if (item.checked) {
                popupViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
            } else {
                popupViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_color_light_1));
            }
        } else {
            // Only the icon is hidden; the title still shows.
            popupViewHolder.labelIcon.setVisibility(View.GONE);
        }
        return view;
    }

    public class PopupViewHolder {
        public ImageView labelIcon;
        public TextView titleView;

        public PopupViewHolder(View itemView) {
            labelIcon = itemView.findViewById(R.id.ivLabel);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }

}

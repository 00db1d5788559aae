/*
 * Shows a list of welfare entries in a dialog and reports the tapped entry to a caller-supplied
 * OnItemClick. The constructor inflates the layout and wires the title, a dismiss button, the list
 * and its adapter. setData then stores the response, sets the title and refills the list shown by
 * the adapter. Both click paths pass the whole list, the position and the activity id from the
 * response that setData stored.
 */
package com.melromex.kid.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.Welfareresp;

import adapter.WelfareAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelfareDialog extends Dialog {
    private WelfareAdapter adapter;
    /**
     * This is the list handed to the adapter. setData and setDataList clear and refill it in place
     * rather than replacing it, then notify the adapter.
     */
    private List<Welfareresp.DataBean> mList = new ArrayList<>();
    private OnItemClick mOnItemClick;
    private ListView listView;
    private TextView tvTitle;
    private Welfareresp welfareresp;

    public interface TimeFinishListener {
        void finish();
    }

    public WelfareDialog(Context context) {
        super(context, R.style.toolDialog);
        initView(context);
    }

    public WelfareDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_welfare, null);
        setContentView(v);
        tvTitle = findViewById(R.id.tvTitle);
        findViewById(R.id.ivDismiss).setOnClickListener(view -> dismiss());
        listView = findViewById(R.id.lvWelfare);
        adapter = new WelfareAdapter(context, mList);
        // The adapter's own click callback forwards the item without checking isUsed. Only the row
        // click below filters out used entries.
        adapter.setOnItemClickListener(new WelfareAdapter.ItemClickListener() {
            @Override
            public void onClick(Welfareresp.DataBean dataBean, int pos) {
                if (mOnItemClick != null) {
                    mOnItemClick.onClick(mList, pos, welfareresp.getActivityId());
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose entry is already used are ignored here, so the listener never hears
                // about them from a row tap.
                if (mOnItemClick != null && !mList.get(position).isUsed()) {
                    mOnItemClick.onClick(mList, position, welfareresp.getActivityId());
                }
            }
        });
    }

    public void setData(Welfareresp dataBean) {
        this.welfareresp = dataBean;
        mList.clear();
        tvTitle.setText(dataBean.getActivityTitle());
        mList.addAll(dataBean.getWelfareVos());
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces only the items. The title and the stored response, which supplies the activity id,
     * keep the values from the last setData call.
     */
    public void setDataList(List<Welfareresp.DataBean> dataBeans) {
        mList.clear();
        mList.addAll(dataBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * The width is the screen width times ss, so a width of 1080 px and an ss of 0.8 give 864 px.
     * The height wraps the content. The context must be an Activity, or the cast throws.
     */
    public void setWidth(float ss, Context context) {
        Window window = getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = (int) (display.getWidth() * ss);
        window.setAttributes(lp);
    }

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public interface OnItemClick {
        public void onClick(List<Welfareresp.DataBean> mList, int pos, int activityId);
    }

    public interface OnClickListener {
        public void onClick();
    }
}

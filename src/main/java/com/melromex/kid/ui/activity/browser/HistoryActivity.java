package com.melromex.kid.ui.activity.browser;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melromex.kid.R;
import com.melromex.kid.database.control.HistoryEntityCtr;
import com.melromex.kid.database.entity.HistoryEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Browsing history, 20 rows a page; a tapped row goes back to the browser as SCAN_RESULT, a long
 * press deletes it.
 */
public class HistoryActivity extends BaseActivity {

    private final List<HistoryEntity> mList = new ArrayList<>();
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private int number = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_bookmark);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.browser_history_title));
        setBackButton();
        ListView listView = findViewById(R.id.mListView);
        mAdapter = new SimpleAdapter(this, mRows, R.layout.item_browaer_history,
                new String[]{"title", "url"}, new int[]{R.id.tvTitle, R.id.tvUrl});
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> BookmarkActivity.back(this, mList.get(position).getUrl()));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            HistoryEntityCtr.delete(mList.remove(position));
            mRows.remove(position);
            mAdapter.notifyDataSetChanged();
            return true;
        });
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(layout -> loadPage());
        loadPage();
    }

    private void loadPage() {
        List<HistoryEntity> page = HistoryEntityCtr.queryEntites(number++);
        for (HistoryEntity entity : page) {
            mList.add(entity);
            mRows.add(BookmarkActivity.row(entity.getTitle(), entity.getUrl()));
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setEnableLoadMore(page.size() == 20);
    }
}

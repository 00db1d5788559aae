package com.melromex.kid.ui.activity.browser;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.BookmarkEntityDao;
import com.melromex.kid.database.entity.BookmarkEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saved bookmarks; a tapped row goes back to the browser as SCAN_RESULT (request code 400).
 */
public class BookmarkActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_bookmark);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.browser_bookmark_title));
        setBackButton();
        List<BookmarkEntity> list = new ArrayList<>();
        try {
            list = MyApplication.getDaoSession().getBookmarkEntityDao().queryBuilder()
                    .orderDesc(BookmarkEntityDao.Properties.Time).list();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (BookmarkEntity entity : list) {
            rows.add(row(entity.getTitle(), entity.getUrl()));
        }
        ListView listView = findViewById(R.id.mListView);
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_bookmark,
                new String[]{"title", "url"}, new int[]{R.id.tvTitle, R.id.tvUrl}));
        List<BookmarkEntity> finalList = list;
        listView.setOnItemClickListener((parent, view, position, id) -> back(this, finalList.get(position).getUrl()));
    }

    static Map<String, String> row(String title, String url) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("url", url);
        return row;
    }

    static void back(BaseActivity activity, String url) {
        activity.setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", url));
        activity.finish();
    }
}

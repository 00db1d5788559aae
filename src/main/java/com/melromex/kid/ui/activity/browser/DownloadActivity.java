package com.melromex.kid.ui.activity.browser;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Files in the app's download folder.
 */
public class DownloadActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainBar(0, true);
        setContentView(R.layout.activity_bookmark);
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.browser_download_title));
        setBackButton();
        List<Map<String, String>> rows = new ArrayList<>();
        File[] files = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        if (files != null) {
            for (File file : files) {
                Map<String, String> row = new HashMap<>();
                row.put("title", file.getName());
                row.put("size", Formatter.formatFileSize(this, file.length()));
                rows.add(row);
            }
        }
        ListView listView = findViewById(R.id.mListView);
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_download,
                new String[]{"title", "size"}, new int[]{R.id.tvTitle, R.id.tvSize}));
    }
}

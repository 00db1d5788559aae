/*
 * Builds the study home menu. Three fixed entries, made from parallel arrays, are shown in a
 * vertical RecyclerView. Tapping an entry opens the word, reading or composition screen that
 * matches its type key. initView must run after the binding is inflated in onCreate, because it
 * attaches the adapter to the binding's RecyclerView.
 */
package com.melromex.kid.ui.activity.study;

import app.binding.StudyHomeBinding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melromex.kid.R;
import com.melromex.kid.entity.StudyHomeEntity;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.english.composition.CompositionHomeActivity;

import app.adapter.StudyHomeAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyHomeActivity extends BaseActivity {

    private StudyHomeBinding binding;



    List<StudyHomeEntity> mList = new ArrayList<>();
    private StudyHomeAdapter mStudyHomeAdapter;

    /**
     * icons, tips and types are read at the same index i as titles, so each of them needs at least
     * titles.length entries.
     */
    private String[] icons = new String[]{
                    "http://cdn.example/202511211725385.png",
                    "http://cdn.example/202511211725382.png",
                    "http://cdn.example/202511211725384.png",
            };
    private String[] titles = new String[]{"单词速记", "课文朗读", "作文提升"};
    private String[] tips = new String[]{"单词是英语的基石，听、说、读、写的AI交互式训练", "语感是核心，AI辅助的听、读训练，助你“习得”语法底层能力", "按考试评分标准，深入浅出分析薄弱点，助你改进作文水平"};
    private String[] types = new String[]{"danci", "kewen", "zuowen"};


    private void initView() {

        // Cleared first so that calling initView again does not duplicate the entries.
        mList.clear();
        for (int i = 0; i < titles.length; i++) {
            mList.add(new StudyHomeEntity(icons[i], titles[i], tips[i], types[i]));
        }



        mStudyHomeAdapter = new StudyHomeAdapter(mList, new StudyHomeAdapter.OnStudyHomeClickListener() {
            @Override
            public void onClick(StudyHomeEntity item) {
                // Dispatches on the type key rather than the list position; a type not listed here
                // does nothing.
                switch (item.getType()) {
                    // 单词
                    case "danci":
                        startActivity(new Intent(StudyHomeActivity.this, StudySelfListActivity.class));
                        break;
                    // 课文
                    case "kewen":
                        startActivity(new Intent(StudyHomeActivity.this, ReadPlanHomeActivity.class));
                        break;
                    // 作文
                    case "zuowen":
                        startActivity(new Intent(StudyHomeActivity.this, CompositionHomeActivity.class));
                        break;
                }
            }
        });
        binding.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.mRecyclerView.setAdapter(mStudyHomeAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = StudyHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setToolbarTitle(getString(R.string.dialog_toggle_time_new_text_002));
        // Placed after setContentView because initView uses binding.mRecyclerView.
        initView();
        setBackButton();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }


}

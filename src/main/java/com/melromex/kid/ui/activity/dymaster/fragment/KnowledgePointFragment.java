/*
 * Lets the user pick a grade, a subject and a knowledge point, then fetches matching videos and
 * shows at most four of them in a two-column grid. initView restores the last grade and subject
 * from SharedPreUtil, or falls back to fixed defaults, and starts loading both the videos and the
 * knowledge points. getSubjectList fills the subject choices for higher grades at the same time.
 * Changing the grade or subject reloads knowledgeResps and clears knowledgeId, but the videos
 * reload only on submit or pull-to-refresh. Tapping a video goes through toPage, which opens the
 * native player when a play URL is known or can be fetched, and the webview player otherwise.
 */
package com.melromex.kid.ui.activity.dymaster.fragment;

import app.binding.KnowledgePointBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.DouyinSearchResp;
import com.melromex.kid.network.response.DyMasterVideoResp;
import com.melromex.kid.network.response.KnowledgeResp;
import com.melromex.kid.network.response.VideoPlayUrlResp;
import com.melromex.kid.ui.activity.shootquestions.VideoListActivity;
import com.melromex.kid.ui.activity.dymaster.VideoWebviewActivity;
import com.melromex.kid.ui.fragment.BaseFragment;
import com.melromex.kid.ui.view.ListPopuWindow;
import com.melromex.kid.utils.DouYinParser;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.adapter.DouyinVideoAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import com.melromex.kid.entity.GradeItem;

import com.rxjava.rxlife.RxLife;

public class KnowledgePointFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private KnowledgePointBinding binding;
    private DouyinVideoAdapter mDouyinVideoAdapter;
    private ArrayList<DouyinSearchResp> mList = new ArrayList<>();
    /**
     * The order matters: the popup index is saved as gradePosition, and indexes below 6 (the first
     * six entries) get primarySubjects in the subject picker.
     */
    private final String[] gradeList = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高一", "高二", "高三"};
    /**
     * Fallback subject choices for gradePosition 6 and up, used only while subjectList from the
     * server is still empty.
     */
    private final String[] subjects = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治"};

    private final String[] primarySubjects = {"语文", "数学", "英语"};
    /**
     * Subjects from the server, filled by getSubjectList; once non-empty they replace subjects in
     * the picker for higher grades.
     */
    private final List<String> subjectList = new ArrayList<>();
    /**
     * Index into gradeList of the chosen grade, persisted under "gradePosition"; it decides which
     * subject set the picker offers.
     */
    private int gradePosition = 0;
    String grade;
    String subject;
    /**
     * Last successful search response; both players serialize it, and toPage writes resolved play
     * URLs back into it.
     */
    DyMasterVideoResp mDyMasterVideoResp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KnowledgePointBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            initView();
            // Runs after initView, so the first video and knowledge requests have already started;
            // an exception in initView skips this call, because both calls share one try.
            getSubjectList();
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    /**
     * Searches for videos matching knowledgeId, grade and subject, always page 1, and keeps only
     * the first four results: a list of 10 gives mList items 0–3, and a list of 3 keeps all three.
     * Grade and subject are persisted only on success, so a failed search leaves the saved
     * selection unchanged.
     */
    private void getData() {
        // The user-agent request starts when none is stored, but the search below does not wait
        // for it.
        if (TextUtils.isEmpty(SharedPreUtil.getString("RequestUserAgent"))) {
            NetServer.getInstance().getRequestUserAgent();
        }
        NetServer.getInstance().douyinSearch(knowledgeId, grade, subject, 1).doOnSubscribe(disposable -> showLoading()).doFinally(() -> dismissLoading()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(resp -> {
            mDyMasterVideoResp = resp;
            try {
                SharedPreUtil.setValue(getContext(), "grade", grade);
                SharedPreUtil.setValue(getContext(), "subject", subject);
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                mList.clear();
                if (mDyMasterVideoResp.getVideoList() != null) {
                    mList.addAll(mDyMasterVideoResp.getVideoList().size() > 4 ? mDyMasterVideoResp.getVideoList().subList(0, 4) : mDyMasterVideoResp.getVideoList());
                }
                // Tile size comes from the grid's current height minus 32dp, so this depends on
                // the grid already being laid out; the adapter gets a fresh value with every
                // result.
                mDouyinVideoAdapter.setParentHeight(binding.recyclerView.getHeight() - ScreenUtils.dip2px(getContext(), 32));
                mDouyinVideoAdapter.notifyDataSetChanged();
                // An empty result shows the no-data view and hides the tip; a non-empty result
                // does the reverse.
                if (mList.isEmpty()) {
                    binding.noDataLayout.setVisibility(View.VISIBLE);
                    binding.showDyTipText.setVisibility(View.GONE);
                } else {
                    binding.showDyTipText.setVisibility(View.VISIBLE);
                    binding.noDataLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        });
    }

    /**
     * Knowledge points for the current grade and subject, in the same order as the knowledge
     * popup, so a popup index maps straight back to an entry here.
     */
    List<KnowledgeResp> knowledgeResps = new ArrayList<>();

    /**
     * Reloads the knowledge points; on success knowledgeId and its text are cleared, so no earlier
     * pick carries over to the new list. On failure the old list and pick remain.
     */
    private void getKnowledgeList() {
        NetServer.getInstance().getKnowledgeList(grade, subject).doOnSubscribe(disposable -> showLoading()).doFinally(() -> dismissLoading()).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(resp -> {
            knowledgeResps.clear();
            knowledgeResps.addAll(resp);
            knowledgeId = null;
            binding.knowledgeText.setText("");
        }, throwable -> {
        });
    }

    private void getSubjectList() {
        // This chain has no observeOn, so the list is changed through runOnUiThread, the thread
        // the subject picker reads it on.
        NetServer.getInstance().getSubject().to(RxLife.to(this)).subscribe(resp -> {
            getActivity().runOnUiThread(() -> {
                subjectList.clear();
                subjectList.addAll(resp);
            });
        }, throwable -> {
        });
    }

    private void initView() {
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        // Only pull-to-refresh is offered, since the search always asks for page 1.
        binding.refreshLayout.setEnableLoadMore(false);
        mDouyinVideoAdapter = new DouyinVideoAdapter(mList, new DouyinVideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(DouyinSearchResp item, int position) {
                toPage(position);
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(mDouyinVideoAdapter);
        // Restores the last successful selection; if either value is empty, a fixed grade and
        // subject taken from gradeList and subjects are searched instead, but the grade and
        // subject texts stay unset.
        grade = SharedPreUtil.getString("grade");
        subject = SharedPreUtil.getString("subject");
        gradePosition = SharedPreUtil.getIntValue(getContext(), "gradePosition");
        if (!grade.isEmpty() && !subject.isEmpty()) {
            binding.gradeText.setText(grade);
            binding.subjectText.setText(subject);
            getData();
        } else {
            grade = "四年级";
            subject = "数学";
            getData();
        }
        binding.knowledgeLayout.setOnClickListener(this);
        binding.gradeLayout.setOnClickListener(this);
        binding.subjectLayout.setOnClickListener(this);
        binding.submitText.setOnClickListener(this);
        // Runs alongside getData; both requests call showLoading and dismissLoading.
        getKnowledgeList();
    }

    private void openNativePlayer(int position) {
        try {
            // The response's video list is passed with the tapped position. Positions match because
            // mList is a prefix of that list.
            String json = new Gson().toJson(mDyMasterVideoResp.getVideoList());
            startActivity(new Intent(getContext(), VideoListActivity.class).putExtra("mDyList", json).putExtra("position", position));
        } catch (Exception e) {
            LogUtils.e(e);
            openWebviewPlayer(position);
        }
    }

    /**
     * Fallback player: it receives the whole response rather than just the list, plus the tapped
     * position; errors here are only logged.
     */
    private void openWebviewPlayer(int position) {
        try {
            String json = new Gson().toJson(mDyMasterVideoResp);
            startActivity(new Intent(getContext(), VideoWebviewActivity.class).putExtra("DyMasterVideoResp", json).putExtra("position", position));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Chooses a player for mList at position: a known video URL goes straight to the native
     * player, a link with no extractable video id goes to the webview, and otherwise the play URL
     * is requested first.
     */
    private void toPage(int position) {
        DouyinSearchResp douyinSearchResp = mList.get(position);
        if (!TextUtils.isEmpty(douyinSearchResp.getVideoUrl())) {
            openNativePlayer(position);
            return;
        }
        String videoId = DouYinParser.extractVideoId(douyinSearchResp.getLink());
        if (TextUtils.isEmpty(videoId)) {
            openWebviewPlayer(position);
            return;
        }
        //请求视频地址
        NetServer.getInstance().getVideoPlayUrl(videoId).doOnSubscribe(disposable -> showLoading()).doFinally(this::dismissLoading).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this)).subscribe(resp -> {
            // A non-empty play URL is stored on the item, and mList becomes the response's video
            // list, so openNativePlayer serializes the trimmed list with the new URL. An empty URL
            // or a request error falls back to the webview.
            if (resp != null && !TextUtils.isEmpty(resp.getPlayUrl())) {
                mList.get(position).setVideoUrl(resp.getPlayUrl());
                mDyMasterVideoResp.setVideoList(mList);
                openNativePlayer(position);
            } else {
                openWebviewPlayer(position);
            }
        }, throwable -> {
            openWebviewPlayer(position);
        });
    }

    /**
     * Chosen knowledge point id, sent with the search; null until the user picks one, and reset to
     * null whenever knowledgeResps reloads.
     */
    Long knowledgeId = null;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llKnowledge) {
            List<GradeItem> items = new ArrayList<>();
            for (KnowledgeResp item : knowledgeResps) {
                items.add(new GradeItem(item.getKnowledge()));
            }
            ListPopuWindow grade = new ListPopuWindow(getContext(), new ListPopuWindow.BtnOnClick() {
                @Override
                public void onClick(int id, GradeItem item) {
                    // id is the popup index; it matches knowledgeResps because items was built
                    // from that list in the same order.
                    knowledgeId = knowledgeResps.get(id).getId();
                    binding.knowledgeText.setText(item.title);
                }
            });
            grade.setShowLabel(binding.knowledgeLayout, false)//是否展示label
                    .show(binding.knowledgeLayout, items);
        } else if (view.getId() == R.id.llGrade) {
            List<GradeItem> items = new ArrayList<>();
            for (String itemText : gradeList) {
                items.add(new GradeItem(itemText));
            }
            ListPopuWindow gradeWindow = new ListPopuWindow(getContext(), new ListPopuWindow.BtnOnClick() {
                @Override
                public void onClick(int id, GradeItem item) {
                    // Saved right away, unlike grade and subject, which getData persists only
                    // after a successful search.
                    gradePosition = id;
                    SharedPreUtil.setValue(getContext(), "gradePosition", id);
                    grade = item.title;
                    binding.gradeText.setText(grade);
                    //获取知识点列表
                    getKnowledgeList();
                }
            });
            gradeWindow.setShowLabel(binding.gradeLayout, false)//是否展示label
                    .show(binding.gradeLayout, items);
        } else if (view.getId() == R.id.llSubject) {
            // The subject picker needs a grade shown in gradeText first.
            if (TextUtils.isEmpty(binding.gradeText.getText().toString())) {
                showToast(getString(R.string.layout_select_account_text_003));
                return;
            }
            List<GradeItem> items = new ArrayList<>();

            // Indexes 0–5 get primarySubjects; index 8, for example, gets subjectList if it has
            // loaded, otherwise subjects.
            if (gradePosition < 6) {
                for (String itemText : primarySubjects) {
                    items.add(new GradeItem(itemText));
                }
            } else {
                if (subjectList.isEmpty()) {
                    for (String itemText : subjects) {
                        items.add(new GradeItem(itemText));
                    }
                } else {
                    for (String itemText : subjectList) {
                        items.add(new GradeItem(itemText));
                    }
                }
            }
            ListPopuWindow subjectWindow = new ListPopuWindow(getContext(), new ListPopuWindow.BtnOnClick() {
                @Override
                public void onClick(int id, GradeItem item) {
                    subject = item.title;
                    binding.subjectText.setText(subject);
                    //获取知识点列表
                    getKnowledgeList();
                }
            });
            subjectWindow.setShowLabel(binding.subjectLayout, false)//是否展示label
                    .show(binding.subjectLayout, items);
        } else if (view.getId() == R.id.tvSubmit) {
            // Submit is the only click that reruns the search; picking a grade or subject on its
            // own only reloads the knowledge points.
            if (grade == null || grade.isEmpty() || subject == null || subject.isEmpty()) {
                showToast(getString(R.string.knowledgepointfragment_text_015));
                return;
            }
            getData();
        }
    }
}

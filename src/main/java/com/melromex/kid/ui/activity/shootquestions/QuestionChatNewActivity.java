package com.melromex.kid.ui.activity.shootquestions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.binding.QuestionsChatNewBinding;

import com.melromex.kid.database.entity.QuestionChatEntity;
import com.melromex.kid.eventbus.TakePhotoEvent;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.docscanner.TakeDocumentCaptureActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * Photo questions: the question picked from a photo (QuestionSelectActivity posts its picture as a
 * TakePhotoEvent of type -88) is uploaded and analysed; the question, its knowledge points and the
 * way to answer it are shown.
 */
public class QuestionChatNewActivity extends BaseActivity {
    private QuestionsChatNewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = QuestionsChatNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setBackButton();
        EventBus.getDefault().register(this);
        binding.llTakePhoto.setOnClickListener(v -> startActivity(new Intent(this, TakeDocumentCaptureActivity.class)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionPicked(TakePhotoEvent event) {
        if (event.getType() == -88 && event.getFilePath() != null) {
            ask(event.getFilePath());
        }
    }

    private void ask(String filePath) {
        binding.llLoading.setVisibility(View.VISIBLE);
        QuestionChatEntity question = new QuestionChatEntity();
        NetServer.getInstance().uploadPic(new File(filePath))
                .flatMap(url -> {
                    question.setFilePath(url);
                    return NetServer.getInstance().getPicAnswerAnalysisAssistant(question);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> binding.llLoading.setVisibility(View.GONE))
                .to(RxLife.to(this))
                .subscribe(resp -> {
                    binding.tvTopic.setText(resp.getProblem());
                    binding.tvKnowledgePoints.setText(resp.getKnowledgePoints());
                    binding.tvAnswerIdeas.setText(resp.getGraphicalDescription());
                    binding.llData.setVisibility(View.VISIBLE);
                }, throwable -> showDialog(throwable.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        binding = null;
    }
}

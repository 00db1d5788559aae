package com.melromex.kid.ui.activity.english.composition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import app.binding.CompositionEvaluateDetailsBinding;

import com.melromex.kid.network.NetServer;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.ui.activity.english.CameraCaptureActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * One corrected composition (the "id" extra): its name; consolidation
 * training photographs a rewrite of it (CameraCaptureActivity, from "TrainingComposition").
 */
public class CompositionEvaluateDetailsActivity extends BaseActivity {
    private CompositionEvaluateDetailsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = CompositionEvaluateDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        long id = getIntent().getLongExtra("id", 0);
        binding.llConsolidate.setOnClickListener(v -> startActivity(new Intent(this, CameraCaptureActivity.class)
                .putExtra("from", "TrainingComposition")
                .putExtra("compositionId", id)
                .putExtra("maxCount", 2)));
        NetServer.getInstance().getCompositionDetails(id).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                .subscribe(resp -> {
                    binding.tvComposition.setText(resp.getCompositionName());
                }, throwable -> showDialog(throwable.getMessage()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}

package com.melromex.kid.ui.activity.sport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import app.binding.SportRunTaskDetailsBinding;

import com.melromex.kid.R;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.network.response.MotionplanRecordsDetailsResp;
import com.melromex.kid.ui.activity.BaseActivity;
import com.melromex.kid.utils.TimeUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * A run task set by the parent (the "id" extra): its goal, pace and progress; the button starts
 * the run for it.
 */
public class SportRunTaskDetailsActivity extends BaseActivity {
    SportRunTaskDetailsBinding binding;
    long id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar(Color.TRANSPARENT, true);
        binding = inflateBinding();
        setContentView(binding.getRoot());
        setRootViewFitsSystemWindows(this);
        setBackButton();
        id = getIntent().getLongExtra("id", 0);
        binding.btSubmit.setOnClickListener(v -> startActivity(new Intent(this, sportClass()).putExtra("planRecordId", id)));
        NetServer.getInstance().getMotionplanRecordsDetails(id).observeOn(AndroidSchedulers.mainThread()).to(RxLife.to(this))
                .subscribe(this::show, throwable -> showDialog(throwable.getMessage()));
    }

    SportRunTaskDetailsBinding inflateBinding() {
        return SportRunTaskDetailsBinding.inflate(getLayoutInflater());
    }

    Class<?> sportClass() {
        return SportRunActivity.class;
    }

    void show(MotionplanRecordsDetailsResp resp) {
        binding.tvTaskTotal.setText(String.format("%.1fkm", resp.getOverallObjective()));
        binding.tvTaskSpeed.setText(TimeUtils.getSpeedTime((long) resp.getSpeedDemand()));
        binding.tvSingleMin.setText(String.format("%.1f", resp.getSingleMin()));
        binding.tvAverageDay.setText(String.format("%.1f", resp.getAveragePerDayValue()));
        binding.tvRemainingTotal.setText(String.format("%.1f", resp.getSurplusPlan()));
        binding.tvDay.setText(String.format(getString(R.string.sporthomeactivity_text_005), resp.getPlanEndDays()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}

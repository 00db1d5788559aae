package com.melromex.kid.ui.activity.sport;

import app.binding.SportRunTaskDetailsBinding;

import com.melromex.kid.R;
import com.melromex.kid.network.response.MotionplanRecordsDetailsResp;

/**
 * A rope-skipping task set by the parent (the "id" extra): its goal and progress; the button starts
 * skipping for it.
 */
public class SportSkipTaskDetailsActivity extends SportRunTaskDetailsActivity {

    @Override
    SportRunTaskDetailsBinding inflateBinding() {
        return SportRunTaskDetailsBinding.bind(getLayoutInflater().inflate(R.layout.activity_sport_skip_task_details, null));
    }

    @Override
    Class<?> sportClass() {
        return SportSkippingRopeActivity.class;
    }

    @Override
    void show(MotionplanRecordsDetailsResp resp) {
        super.show(resp);
        binding.tvTaskTotal.setText(String.valueOf((long) resp.getOverallObjective()));
    }
}

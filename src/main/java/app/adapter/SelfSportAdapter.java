/*
 * Lists exercise entries as editable cards, each with a checkbox and two numeric inputs that write
 * straight back into the SelfSportEntity at the same position in entities. bindSportItem styles
 * the card, loads an icon chosen by position, and picks the input hints and unit labels from the
 * row index and the exercise name. It then copies the checkbox and text values from the entity.
 * Because holders are recycled, each bind detaches the old listeners, sets the values, and only
 * then attaches new listeners tied to the current position. The holder keeps its watchers so the
 * next bind can remove them, and the caller reads the edited values back from the same list.
 */
package app.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.SelfSportEntity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfSportAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by row position, so row n shows the nth icon; a position past the last entry throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] iconUrls = {
            "https://assets.example/parent/self/icon_sport_walk.png",
            "https://assets.example/parent/self/self_sport_run.png",
            "https://assets.example/parent/self/self_sport_rope.png",
            "https://assets.example/parent/self/self_sport_cycling.png",
            "https://assets.example/parent/self/self_sport_huaban.png",
            "https://assets.example/parent/self/self_sport_ball.png",
    };
    /**
     * Replaced by the list passed to the constructor, which is then edited in place as the user
     * types or ticks.
     */
    public List entities = new ArrayList();

    public SelfSportAdapter(List entities) {
        this.entities = entities;
    }

    @Override
    public SportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_self_sport, parent, false);
        return new SportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SportViewHolder kcvh = (SportViewHolder) holder;
        bindSportItem(kcvh, position);
    }

    public void bindSportItem(SportViewHolder pViewHolder, int position) {
        SelfSportEntity entity = (SelfSportEntity) entities.get(position);
        // Gives the card a ShadowDrawable with a white fill, a light grey colour and two dp sizes
        // converted to pixels for this display.
        ShadowDrawable.setShadowDrawable(
                pViewHolder.background, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(pViewHolder.background.getContext(), 10.0F), Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(pViewHolder.background.getContext(), 5.0F), 0, 0);
        Glide.with(pViewHolder.itemView.getContext())
                .load(iconUrls[position])
                .into(pViewHolder.iconView);
        // The first row gets its own pair of hints; every other row shares a second pair.
        if (position == 0) {
            pViewHolder.valueView1.setHint(pViewHolder.itemView.getContext().getString(R.string.seltsportadapter_text_001));
            pViewHolder.valueView2.setHint(pViewHolder.itemView.getContext().getString(R.string.seltsportadapter_text_002));
        } else {
            pViewHolder.valueView1.setHint(pViewHolder.itemView.getContext().getString(R.string.seltsportadapter_text_003));
            pViewHolder.valueView2.setHint(pViewHolder.itemView.getContext().getString(R.string.seltsportadapter_text_004));
        }
        String exerciseName = entity.getExerciseName();
        // Units are chosen by comparing the exercise name with string resources, so a name must
        // match one of those strings exactly. A name that matches none leaves both unit views
        // unchanged.
        if (pViewHolder.itemView.getContext().getString(R.string.item_self_sport_text_001).equals(exerciseName) || pViewHolder.itemView.getContext().getString(R.string.activity_sport_home_text_018).equals(exerciseName)) {
            pViewHolder.unitView1.setText(pViewHolder.itemView.getContext().getString(R.string.item_self_sport_text_002));
            pViewHolder.unitView2.setText(pViewHolder.itemView.getContext().getString(R.string.item_self_sport_text_002));
        } else if (pViewHolder.itemView.getContext().getString(R.string.selfsportactivity_text_003).equals(exerciseName) || pViewHolder.itemView.getContext().getString(R.string.selfsportactivity_text_004).equals(exerciseName)) {
            pViewHolder.unitView1.setText(pViewHolder.itemView.getContext().getString(R.string.item_self_plan_eye_text_002));
            pViewHolder.unitView2.setText(pViewHolder.itemView.getContext().getString(R.string.item_self_plan_eye_text_002));
        } else if (pViewHolder.itemView.getContext().getString(R.string.activity_sport_home_text_020).equals(exerciseName)) {
            pViewHolder.unitView1.setText(pViewHolder.itemView.getContext().getString(R.string.activity_sport_home_text_022));
            pViewHolder.unitView2.setText(pViewHolder.itemView.getContext().getString(R.string.activity_sport_home_text_022));
        } else if (pViewHolder.itemView.getContext().getString(R.string.selfsportactivity_text_002).equals(exerciseName)) {
            // This exercise uses a literal "KM" unit rather than a string resource.
            pViewHolder.unitView1.setText("KM");
            pViewHolder.unitView2.setText("KM");
        }
        pViewHolder.nameView.setText(entity.getExerciseName());
        // The listener is cleared before setChecked, so restoring the entity's state does not fire
        // the previous bind's listener and write into that row's entity.
        pViewHolder.checkBox.setOnCheckedChangeListener(null);
        if (entity.getIsCheck() == 1) {
            pViewHolder.checkBox.setChecked(true);
        } else {
            pViewHolder.checkBox.setChecked(false);
        }
        // The previous bind's watchers are removed before setText; otherwise the new text would be
        // written into the entity this holder showed before.
        pViewHolder.valueView1.removeTextChangedListener(pViewHolder.watcher1);
        pViewHolder.valueView2.removeTextChangedListener(pViewHolder.watcher2);
        // Zero is shown as an empty field so that the hint appears. For example, gradeOne 0 shows
        // the hint and 30 shows "30".
        pViewHolder.valueView1.setText(entity.getGradeOne() == 0 ? "" : entity.getGradeOne() + "");
        // The new watcher is stored in the holder so the next bind can remove it.
        pViewHolder.valueView1.addTextChangedListener(pViewHolder.watcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field stores 0, which matches how zero is displayed; any other text
                // is stored through Integer.parseInt.
                if (TextUtils.isEmpty(s)) {
                    ((SelfSportEntity) entities.get(position)).setGradeOne(0);
                    return;
                }
                ((SelfSportEntity) entities.get(position)).setGradeOne(Integer.parseInt(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        pViewHolder.valueView2.setText(entity.getGradeTwo() == 0 ? "" : entity.getGradeTwo() + "");
        // Uses the same remove, set and attach order as the first input, but writes gradeTwo.
        pViewHolder.valueView2.addTextChangedListener(pViewHolder.watcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    ((SelfSportEntity) entities.get(position)).setGradeTwo(0);
                    return;
                }
                ((SelfSportEntity) entities.get(position)).setGradeTwo(Integer.parseInt(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the card toggles the checkbox. The checkbox listener attached below also fires
        // and stores the same isCheck value, so it is written twice.
        pViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pViewHolder.checkBox.setChecked(!pViewHolder.checkBox.isChecked());
                ((SelfSportEntity) entities.get(position)).setIsCheck(pViewHolder.checkBox.isChecked() ? 1 : 0);
            }
        });
        // Attached last, after the entity's state is restored, so only later changes reach the
        // entity.
        pViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((SelfSportEntity) entities.get(position)).setIsCheck(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public class SportViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout background;

        public ImageView iconView;

        public TextView nameView, unitView1, unitView2;

        public CheckBox checkBox;

        public EditText valueView1, valueView2;

        /**
         * The text watchers currently attached to the two inputs, kept so that bindSportItem can
         * detach them on rebind.
         */
        TextWatcher watcher1, watcher2;

        public SportViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            iconView = itemView.findViewById(R.id.ivIcon);
            nameView = itemView.findViewById(R.id.tvTitle);
            unitView1 = itemView.findViewById(R.id.tvUnit1);
            unitView2 = itemView.findViewById(R.id.tvUnit2);
            checkBox = itemView.findViewById(R.id.checkbox);
            valueView1 = itemView.findViewById(R.id.etValue1);
            valueView2 = itemView.findViewById(R.id.etValue2);
        }
    }
}

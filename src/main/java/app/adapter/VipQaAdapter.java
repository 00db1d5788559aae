/*
 * Lists UpdateVipInfo.VipQuestions entries, putting each question and its answer into the two text
 * views of an item_qa row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.UpdateVipInfo;

import java.util.List;

public class VipQaAdapter extends RecyclerView.Adapter {

    public List questions;
    public int selectedIndex = 0;
    public Context context;

    public VipQaAdapter(Context context, List questions) {
        this.context = context;
        this.questions = questions;
    }

    public class QaViewHolder extends RecyclerView.ViewHolder {

        public TextView tvQuestion;
        public TextView tvAnswer;

        /**
         * Looks up tvQ and tvA once per holder, so binding does no view searches.
         */
        public QaViewHolder(@NonNull View itemView) {
            super(itemView);

            tvQuestion = itemView.findViewById(R.id.tvQ);
            tvAnswer = itemView.findViewById(R.id.tvA);
        }
    }

    @NonNull
    @Override
    public QaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qa, parent, false);
        // Inflates with attachToRoot false, which leaves the RecyclerView to add the row itself.
        return new QaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        QaViewHolder viewHolder = (QaViewHolder) holder;

        // Every element of questions must be a VipQuestions; the cast throws for any other type.
        UpdateVipInfo.VipQuestions q = (UpdateVipInfo.VipQuestions) questions.get(position);

        viewHolder.itemView.setOnClickListener(v -> {

        });

        // The question and answer fields are read directly, and both texts are set on every bind,
        // replacing whatever a recycled row showed.
        viewHolder.tvQuestion.setText(q.question);
        viewHolder.tvAnswer.setText(q.answer);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }
}

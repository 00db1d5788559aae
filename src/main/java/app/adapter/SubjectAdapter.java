/*
 * Shows DyMasterSubjectEntity entries as selectable labels, styling each by its own isChecked
 * value, and reports taps with the subject and its position to an OnSubjectClickListener. The
 * adapter never changes isChecked itself. The checked look therefore changes only when the entity
 * is updated and the row is bound again.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.DyMasterSubjectEntity;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter {

    public List subjects = null;
    public OnSubjectClickListener listener = null;

    public SubjectAdapter(List subjects, OnSubjectClickListener listener) {
        this.subjects = subjects;
        this.listener = listener;
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSubject;

        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSubject = itemView.findViewById(R.id.tvSubject);
        }
    }

    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false);
        SubjectViewHolder holder = new SubjectViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;

        DyMasterSubjectEntity subject = (DyMasterSubjectEntity) subjects.get(position);

        subjectViewHolder.tvSubject.setText(subject.getTitle());

        subjectViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time along with the subject.
                listener.onClick(subject, position);
            }
        });

        // Both branches set the background and the text color, so a recycled label never keeps the
        // other state's styling.
        if (subject.isChecked()) {
            subjectViewHolder.tvSubject.setBackgroundResource(R.drawable.shape_subject_checked);
            // Colors are opaque ARGB values: 0xFF323232 is a dark grey for checked labels and
            // 0xFF9A9A9A a lighter grey for unchecked ones.
            subjectViewHolder.tvSubject.setTextColor(0xFF323232);
        } else {
            subjectViewHolder.tvSubject.setBackgroundResource(R.drawable.shape_subject_not_checked);
            subjectViewHolder.tvSubject.setTextColor(0xFF9A9A9A);
        }
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public interface OnSubjectClickListener {
        void onClick(DyMasterSubjectEntity subject, int position);
    }
}

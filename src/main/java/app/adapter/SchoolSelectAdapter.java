/*
 * Lists SchoolInfoEntity items for a single choice. A tap records its position in
 * selectedPosition, triggers a full rebind and passes the entity to the listener. bindViewHolder
 * picks one display name per entity from a fallback chain of four fields. Positions are captured
 * at bind time, and each rebind replaces the click handlers.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.entity.SchoolInfoEntity;

import java.util.List;

public class SchoolSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * -1 means no school has been chosen yet; only onItemClicked changes it.
     */
    public int selectedPosition = -1;
    public List schools;
    public OnSchoolSelectListener listener;

    public SchoolSelectAdapter(Context context, List schools, OnSchoolSelectListener listener) {
        this.context = context;
        this.schools = schools;
        this.listener = listener;
    }

    /**
     * The position is stored before the listener runs, so the listener can already read the new
     * selectedPosition. A null listener still updates the selection and redraws.
     */
    public final void onItemClicked(int position, SchoolInfoEntity school, View view) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (this.listener != null) {
           listener.onSchoolSelected(school);
        }
    }

    // Shows the first non-empty of grade, class, school and plain name
    public void bindViewHolder(SchoolViewHolder holder, int position) {
        final SchoolInfoEntity school = (SchoolInfoEntity) schools.get(position);
        holder.itemView.setOnClickListener(v -> onItemClicked(position, school, v));

        // gradeName and className are tested for null and "" explicitly; schoolName is tested with
        // TextUtils.isEmpty, which covers the same two cases. For example, an empty grade and a
        // class of "3" show "3". The plain name is the last resort and is set as is, even if it is
        // empty.
        if (school.getGradeName() != null &&  !school.getGradeName().equals("")) {
            holder.nameText.setText(school.getGradeName());
        } else  if (school.getClassName() != null && !school.getClassName().equals("") ){
            holder.nameText.setText(school.getClassName());
        } else if(!TextUtils.isEmpty(school.getSchoolName())) {
            holder.nameText.setText(school.getSchoolName());
        }else{
            holder.nameText.setText(school.getName());
        }
    }

    @NonNull
    @Override
    public SchoolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_grade, parent, false);
        return new SchoolViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SchoolViewHolder)holder, position);
    }

    // Interfaces
    public interface OnSchoolSelectListener {
        void onSchoolSelected(SchoolInfoEntity selected);
    }

    // Nested class for ViewHolder
    public class SchoolViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public SchoolViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvStudentMsg);
        }
    }
}

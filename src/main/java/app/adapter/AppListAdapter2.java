/*
 * Shows a list of PersonalAppEntity items in a RecyclerView, one row per entry with an icon and a
 * name, and passes row taps to an OnAppClickListener. onBindViewHolder casts the holder and hands
 * off to bindApp, which reads the entity at that position and fills the views that AppViewHolder
 * looks up once. The adapter keeps the caller's list object itself, so later edits to that list
 * appear only after one of RecyclerView's notify calls.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.entity.PersonalAppEntity;

import java.util.List;

public class AppListAdapter2 extends RecyclerView.Adapter {

    /**
     * Untyped list; every element must be a PersonalAppEntity, or the cast in bindApp throws
     * ClassCastException.
     */
    public List apps;
    /**
     * Called on every row tap without a null check, so it must not be null.
     */
    public OnAppClickListener listener;

    public AppListAdapter2(List apps, OnAppClickListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shuyubang_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder app = (AppViewHolder) holder;

        bindApp(app, position);
    }

    public void bindApp(AppViewHolder app, int position) {
        PersonalAppEntity entity = (PersonalAppEntity) apps.get(position);

        app.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAppClick(entity);
            }
        });
        // A resource id above zero takes priority; zero or a negative id falls back to the value
        // from getIcon.
        if (entity.getIconId() > 0){
            Glide.with(app.itemView.getContext()).load(entity.getIconId()).into(app.icon);
        }else {
            Glide.with(app.itemView.getContext()).load(entity.getIcon()).into(app.icon);
        }
        // Falls back to getName when the app name is null or empty.
        if (!TextUtils.isEmpty(entity.getAppName())) {
            app.nameText.setText(entity.getAppName());
        } else {
            app.nameText.setText(entity.getName());
        }
    }

    public interface OnAppClickListener {
        void onAppClick(PersonalAppEntity entity);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.ivIcon);
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}

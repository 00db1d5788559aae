/*
 * Shows a short list of apps, each with an icon and a name, taken from the list given to the
 * constructor. getItemCount caps the row count, so bindItem is only asked for the first positions
 * of the list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.client.logicManagementUtils.LauncherUtils;
import com.melromex.kid.entity.PersonalAppEntity;

import java.util.ArrayList;
import java.util.List;

public class PersonalAppAdapter extends RecyclerView.Adapter {

    public List<PersonalAppEntity> items = null;

    public List<PersonalAppEntity> extraItems = new ArrayList<>();

    public PersonalAppAdapter(List<PersonalAppEntity> items, LauncherUtils launcherUtils) {
        this.items = items;

    }

    @NonNull
    @Override
    public ViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
        return new ViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder2) holder, position);

    }

    public void bindItem(ViewHolder2 holder, int position) {
        PersonalAppEntity data = items.get(position);
        // Glide loads each icon asynchronously into the recycled ImageView.
        Glide.with(holder.itemView.getContext()).load(data.getIcon()).into(holder.icon);
        holder.name.setText(data.getAppName());
    }

    // Shows at most five apps
    @Override
    public int getItemCount() {
        // A list of 3 gives 3 rows and a list of 8 gives 5, so items past index 4 are never bound.
        if (items.size() <= 5) {
            return items.size();
        }
        return 5;
    }




    /**
     * Holds the icon and name views, found once per inflated row.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvName);
        }
    }

}

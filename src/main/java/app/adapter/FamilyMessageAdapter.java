/*
 * Binds family messages into RecyclerView rows, showing the last list entry first. bind maps each
 * adapter position to the mirrored list index. It then sets the title, the content, a time label
 * chosen by how old createTime is, and an icon chosen by whether the sender is a kid and by sex.
 * The whole bind is wrapped so any failure is logged instead of thrown.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.FamilyMessageEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FamilyMessageAdapter extends RecyclerView.Adapter {
    public List<FamilyMessageEntity> items;

    public FamilyMessageAdapter(List<FamilyMessageEntity> items) {
        this.items = items;
    }

    public class FamilyMessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name, time, message;

        public FamilyMessageViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvName);
            time = itemView.findViewById(R.id.tvTime);
            message = itemView.findViewById(R.id.tvMessage);
        }
    }

    @Override
    public FamilyMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_message, parent, false);
        return new FamilyMessageViewHolder(view);
    }

    // Messages are shown newest first, so the list is read from its end
    public void bind(FamilyMessageViewHolder holder, int position) {
        try {
            // The index mirrors the position: with 5 items, position 0 reads index 4 and position
            // 4 reads index 0.
            FamilyMessageEntity entity = items.get(items.size() - position - 1);
            holder.name.setText(entity.getTitle());
            holder.message.setText(entity.getContent());
            // Today's date in yyyy-MM-dd form is matched as a substring of createTime, which is
            // parsed below as yyyy-MM-dd HH:mm:ss.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (entity.getCreateTime().contains(today)) {
                // Same day: only the time part is shown, minus its last three characters, so
                // 09:15:42 shows as 09:15.
                holder.time.setText(entity.getCreateTime().split(" ")[1].substring(0, entity.getCreateTime().split(" ")[1].length() - 3));
            } else if (((DateTransUtils.getTodayStartStamp() - DateTransUtils.getMillis(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss")) / 1000L) > 24 * 60 * 60) {
                holder.time.setText(entity.getCreateTime().substring(0, entity.getCreateTime().length() - 3));
            } else {
                // The remaining case is up to a day before today's start, or later but not
                // matching today; the clock time without seconds follows a string resource.
                holder.time.setText(holder.itemView.getContext().getString(R.string.activity_clock_statistical_text_003) + entity.getCreateTime().split(" ")[1].substring(0, entity.getCreateTime().split(" ")[1].length() - 3));
            }
            // A non-zero kidId marks a kid sender and zero marks a parent; each side has its own
            // pair of icons, keyed by sex being 0 or not.
            if (entity.getKidId() != 0) {
                // When the kid is the logged-in user's kid, a string resource is appended to the
                // title.
                if (entity.getKidId() == MyApplication.getMyApplication().getUserInfoResp().getKidId()) {
                    holder.name.setText(entity.getTitle() + holder.itemView.getContext().getString(R.string.familymsgadapter_text_001));
                } else {
                    holder.name.setText(entity.getTitle());
                }
                if (entity.getSex() == 0) {
                    holder.icon.setImageResource(R.mipmap.icon_kid);
                } else {
                    holder.icon.setImageResource(R.mipmap.icon_kid1);
                }
            } else {
                holder.name.setText(entity.getTitle());
                if (entity.getSex() == 0) {
                    holder.icon.setImageResource(R.mipmap.icon_parent1);
                } else {
                    holder.icon.setImageResource(R.mipmap.icon_parent);
                }
            }
        } catch (Exception e) {
            // A createTime with no space makes split(" ")[1] throw; the row then keeps whatever
            // was set before the failure, including values from a recycled view.
            LogUtils.e(e);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((FamilyMessageViewHolder) holder, position);
    }
}

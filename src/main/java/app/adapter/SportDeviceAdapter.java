package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.database.entity.SportDeviceEntity;
import com.melromex.kid.ui.activity.sport.SportSkippingRopeActivity;

import java.util.List;

/**
 * Device rows. mode 1 is a read-only list of skipping models; other modes show binding state and a
 * delete button.
 */
public class SportDeviceAdapter extends RecyclerView.Adapter {

    public List devices;
    public OnDeviceDeleteListener listener;
    public Activity activity;
    public int selectedIndex = 0;
    public long planRecordId = 0;
    public int mode = 0;

    public SportDeviceAdapter(Activity activity, List devices, OnDeviceDeleteListener listener) {
        this.devices = devices;
        this.activity = activity;
        this.listener = listener;
    }

    public interface OnDeviceDeleteListener {
        void onDelete(SportDeviceEntity device, int pos);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public ImageView deleteView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.ivImage);
            nameView = itemView.findViewById(R.id.tvTitle);
            deleteView = itemView.findViewById(R.id.ivDelete);
        }
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_device, parent, false);
        DeviceViewHolder holder = new DeviceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;

        SportDeviceEntity entity = (SportDeviceEntity) devices.get(position);

        // mode 1 returns before the delete listener is attached. It always uses the skip icon,
        // whatever the entity type.
        if (mode == 1) {
            String typeStr = entity.getName() + "设备型号";
            deviceViewHolder.nameView.setText(typeStr);

            Glide.with(deviceViewHolder.iconView.getContext()).load(R.mipmap.icon_sport_device_skip).into(deviceViewHolder.iconView);
            deviceViewHolder.deleteView.setVisibility(View.GONE);

            return;
        }

        String typeStr = entity.getName() + "设备型号";
        // An empty or null MAC means the device is unbound. Type 1 gets a tappable prompt and
        // other types get plain text.
        if (TextUtils.isEmpty(entity.getMac())) {
            if (entity.getType() == 1) {
                SpannableString spannableString = new SpannableString("未绑定跳绳设备，点击绑定");
                // Offsets 8 to 12 cover the last four characters of the 12-character text. If the
                // text changes, these offsets must change with it.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // planRecordId is read at tap time, so setPlanRecordId also applies to
                        // spans that are already bound. The current activity finishes after the
                        // binding screen starts.
                        Intent intent = new Intent(activity, SportSkippingRopeActivity.class)
                                .putExtra("planRecordId", planRecordId);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Orange with no underline replaces the default link style.
                        ds.setColor(0xFFFF951C);
                        ds.setUnderlineText(false);
                    }
                }, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod the TextView does not deliver taps to the
                // ClickableSpan.
                deviceViewHolder.nameView.setMovementMethod(LinkMovementMethod.getInstance());
                deviceViewHolder.nameView.setText(spannableString);
            } else {
                deviceViewHolder.nameView.setText("未绑定手环设备");
            }
            deviceViewHolder.deleteView.setVisibility(View.GONE);
        } else {
            deviceViewHolder.nameView.setText(typeStr);
        }

        // The icon depends on type alone: 1 gets the skip icon, every other value gets the bong
        // icon.
        if (entity.getType() == 1) {
            Glide.with(deviceViewHolder.iconView.getContext()).load(R.mipmap.icon_sport_device_skip).into(deviceViewHolder.iconView);
        } else {
            Glide.with(deviceViewHolder.iconView.getContext()).load(R.mipmap.icon_sport_device_bong).into(deviceViewHolder.iconView);
        }

        // Delete reports the position captured at bind time.
        deviceViewHolder.deleteView.setOnClickListener(v -> onDeleteClick(entity, position, v));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setPlanRecordId(long planRecordId) {
        this.planRecordId = planRecordId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public final void onDeleteClick(SportDeviceEntity entity, int pos, View v) {
        listener.onDelete(entity, pos);
    }
}

/*
 * Shows one sport plan item as a card with the same chosen/not-chosen toggle as the other plan
 * holders and a fixed message from a string resource. bind sets the card and label state from the
 * item's isCanUsed flag. setListeners makes the toggle labels write 0 or 1 back into
 * list.get(pos), and it makes the notify text open SelfSportActivity with the item serialized to
 * JSON.
 */
package app.lorrevex.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.activity.self5.SelfSportActivity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;
import com.melromex.kid.ui.adapter.viewHolder.selfplan.PlanItemViewHolder;

import java.util.List;

public class SportViewHolder extends PlanItemViewHolder {
    public ImageView icon;
    public LinearLayout background;
    public TextView choosedText;
    public TextView msgText;
    public TextView notChoosedText;
    public TextView notifyText;

    public SportViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.ivIcon);
        background = itemView.findViewById(R.id.llBg);
        choosedText = itemView.findViewById(R.id.tvChoosed);
        msgText = itemView.findViewById(R.id.tvMsg);
        notChoosedText = itemView.findViewById(R.id.tvNotChoosed);
        notifyText = itemView.findViewById(R.id.tvNotify);
    }

    @Override
    public void bind(LorreVexTemplatesResp testData) {
        ShadowDrawable.setShadowDrawable(background, Color.parseColor("#FFFFFF"), ScreenUtils.dip2px(background.getContext(), 15), Color.parseColor("#F3F3F3"), ScreenUtils.dip2px(background.getContext(), 5), 0, 0);
        // Only 1 counts as chosen. Both views are set in each branch, so the state never carries
        // over from a previous bind.
        if (testData.getIsCanUsed() == 1) {
            choosedText.setVisibility(View.VISIBLE);
            notChoosedText.setVisibility(View.GONE);
        } else {
            choosedText.setVisibility(View.GONE);
            notChoosedText.setVisibility(View.VISIBLE);
        }

        // The resource text is parsed as HTML, so any markup in it is shown as styled text rather
        // than as raw tags.
        msgText.setText(Html.fromHtml(itemView.getContext().getString(R.string.selfplansportview_text_001)));
    }

    /**
     * The toggle handlers write to the list element at the pos captured here, while the notify
     * handler uses resp, the object passed to this method.
     */
    @Override
    public void setListeners(LorreVexTemplatesResp resp, List<LorreVexTemplatesResp> list, int pos) {
        choosedText.setOnClickListener(v -> {
            notChoosedText.setVisibility(View.VISIBLE);
            choosedText.setVisibility(View.GONE);
            list.get(pos).setIsCanUsed(0);
        });

        notChoosedText.setOnClickListener(v -> {
            notChoosedText.setVisibility(View.GONE);
            choosedText.setVisibility(View.VISIBLE);
            list.get(pos).setIsCanUsed(1);
        });

        notifyText.setOnClickListener(v -> {
            // resp is serialized with Gson when the click happens, not at bind time, and is passed
            // under the extra key "dataJson".
            v.getContext().startActivity(new Intent(v.getContext(), SelfSportActivity.class).putExtra("dataJson", new Gson().toJson(resp)));
        });
    }
}

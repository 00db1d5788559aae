/*
 * Shows VIP purchase options as cards. The card at selectedPosition is marked, and each card shows
 * the name, the price to pay, a struck-through full price, an optional corner tag and an optional
 * coin bonus. bindGoodItem reads the shared selectedPosition to pick selected or normal drawables
 * and colours, and a tap reports the entity to the listener and then moves selectedPosition.
 * Neither the tap nor setSelectedPosition refreshes rows, so the caller must notify the adapter
 * for the highlight to move. An exception while binding is caught and printed, which leaves the
 * row partly filled.
 */
package app.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.utils.Utils;
import com.melromex.kid.R;
import com.melromex.kid.entity.VipGoodEntity;

import java.util.List;

public class VipGoodAdapter extends RecyclerView.Adapter {
    /**
     * Starts at 0, so the first good shows as selected until another is chosen.
     */
    public int selectedPosition = 0;
    public List goods;
    public VipGoodClickListener listener;

    public VipGoodAdapter(List goods, VipGoodClickListener listener) {
        this.goods = goods;
        this.listener = listener;
    }


    @Override
    public VipGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_center, parent, false);
        return new VipGoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VipGoodViewHolder kcvh = (VipGoodViewHolder) holder;
        bindGoodItem(kcvh, position);
    }

    public void bindGoodItem(VipGoodViewHolder pViewHolder, int position) {
        try {
            VipGoodEntity goodEntity = (VipGoodEntity) goods.get(position);
            pViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before selectedPosition changes, so during the callback
                    // the field still holds the previous selection.
                    listener.onClick(goodEntity);
                    selectedPosition = position;
                }
            });
            if (selectedPosition == position) {
                pViewHolder.background.setBackground(pViewHolder.itemView.getResources().getDrawable(R.drawable.vip_center_item_center_select_bg, null));
                pViewHolder.coinView.setBackground(pViewHolder.itemView.getResources().getDrawable(R.drawable.vip_center_item_tip_select_bg, null));
                pViewHolder.coinView.setTextColor(pViewHolder.itemView.getResources().getColor(R.color.white));
            } else {
                pViewHolder.background.setBackground(pViewHolder.itemView.getResources().getDrawable(R.drawable.vip_center_item_center_bg, null));
                pViewHolder.coinView.setBackground(pViewHolder.itemView.getResources().getDrawable(R.drawable.vip_center_item_tip_bg, null));
                pViewHolder.coinView.setTextColor(pViewHolder.itemView.getResources().getColor(R.color.app_color_strong));
            }
            pViewHolder.nameView.setText(goodEntity.name);
            // The shown price is firstPrice, then discountPrice, then price; a value counts as set
            // only when it is above the chart library's DOUBLE_EPSILON. Example: firstPrice 0,
            // discountPrice 19.9 and price 30 show 19.9.
            if (goodEntity.firstPrice > Utils.DOUBLE_EPSILON) {
                pViewHolder.discountView.setText(goodEntity.firstPrice + "");
            } else if (goodEntity.discountPrice > Utils.DOUBLE_EPSILON) {
                pViewHolder.discountView.setText(goodEntity.discountPrice + "");
            } else {
                pViewHolder.discountView.setText(goodEntity.price + "");
            }
            // INVISIBLE, rather than GONE, keeps the tag's layout space when there is no tag.
            if (TextUtils.isEmpty(goodEntity.cornerScript)) {
                pViewHolder.cornerView.setVisibility(View.INVISIBLE);
            } else {
                pViewHolder.cornerView.setVisibility(View.VISIBLE);
                pViewHolder.cornerView.setText(goodEntity.cornerScript);
            }
            // The coin amount is truncated to an int between two string resources; for example,
            // 12.8 coins shows as 12.
            if (goodEntity.shuyuCoin > Utils.DOUBLE_EPSILON) {
                pViewHolder.coinView.setVisibility(View.VISIBLE);
                pViewHolder.coinView.setText(pViewHolder.itemView.getContext().getString(R.string.vipcenteradapter_text_001) + ((int) goodEntity.shuyuCoin) + pViewHolder.itemView.getContext().getString(R.string.paylistadapter_text_001));
            } else {
                pViewHolder.coinView.setVisibility(View.INVISIBLE);
            }
            // The full price is prefixed with a currency sign and drawn struck through on every
            // card.
            pViewHolder.priceView.setText("￥" + goodEntity.price);
            pViewHolder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the position; the cards redraw only after the caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public interface VipGoodClickListener {
        void onClick(VipGoodEntity vipGoodEntity);
    }

    /**
     * Holds the card background and the five text views of item_vip_center.
     */
    public class VipGoodViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout background;

        public TextView nameView, priceView, discountView, coinView, cornerView;

        public VipGoodViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.llBg);
            nameView = itemView.findViewById(R.id.tvName);
            priceView = itemView.findViewById(R.id.tvRealPrice);
            discountView = itemView.findViewById(R.id.tvDiscountsPrice);
            coinView = itemView.findViewById(R.id.tvShuyuCoin);
            cornerView = itemView.findViewById(R.id.tvCornerScript);
        }
    }
}

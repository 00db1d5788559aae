/*
 * Binds ExchangeHistoryEntity records into item_exchange_history rows showing an icon, a title,
 * the creation time and the points. When the entity has a name, the row also shows that name with
 * an exchange icon. The adapter sets no click handler on its rows and reads the list passed to the
 * constructor.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melromex.kid.R;
import com.melromex.kid.database.entity.AppCategoryEntity;
import com.melromex.kid.entity.ExchangeHistoryEntity;

import java.util.List;

public class ExchangeHistoryAdapter extends RecyclerView.Adapter<ExchangeHistoryAdapter.ItemViewHolder> {

    private List<ExchangeHistoryEntity> mList = null;

    //构造方法，传入数据
    public ExchangeHistoryAdapter(List<ExchangeHistoryEntity> aList) {
        this.mList = aList;
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_history,parent,false);
        return new ItemViewHolder(view);
    }

    //数据的绑定显示，被LayoutManager所调用
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        ExchangeHistoryEntity bean = mList.get(position);

        // The icon is loaded with Glide and falls back to icon_promise_icon on failure.
        Glide.with(holder.itemView).load(bean.getIcon()).error(R.mipmap.icon_promise_icon).into(holder.ivIcon);
        holder.tvTitle.setText(bean.getTitle());
        // createTime is shown as given, without reformatting.
        holder.tvTime.setText(bean.getCreateTime());
        // A null or empty name counts as absent. In that case the exchange icon and tvMin are
        // hidden, so no blank line is shown.
        if (bean.getName()!=null&&!bean.getName().equals("")){
            // The points text is the same in both branches; for example, 30 becomes "30积分".
            holder.tvPoint.setText(bean.getPoints()+"积分");
            holder.ivExchange.setVisibility(View.VISIBLE);
            holder.tvMin.setVisibility(View.VISIBLE);
            holder.tvMin.setText(bean.getName());
        }else {
            holder.tvPoint.setText(bean.getPoints()+"积分");
            // Setting GONE explicitly matters because a recycled holder may still show the icon
            // and name from an earlier row.
            holder.ivExchange.setVisibility(View.GONE);
            holder.tvMin.setVisibility(View.GONE);
        }

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mList.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle, tvTime, tvPoint,tvMin;

        ImageView ivExchange;
        /**
         * The holder finds its six views once, when it is created.
         */
        public ItemViewHolder(View view){
            super(view);
            ivIcon =  view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvTime = view.findViewById(R.id.tvTime);
            tvPoint = view.findViewById(R.id.tvPoint);
            ivExchange = view.findViewById(R.id.ivExchange);
            tvMin = view.findViewById(R.id.tvMin);
        }
    }

    public interface OnItemClickListener {
        void onClick(AppCategoryEntity iconEntity, boolean check);
    }
}

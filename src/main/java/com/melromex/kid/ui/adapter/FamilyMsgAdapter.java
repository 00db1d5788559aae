/*
 * Lists FamilyMessageEntity records in reverse order by reading the list from its end. Each row
 * shows the title, the content, a time label and an avatar chosen by whether a child sent the
 * message and by sex. A child's own messages get a "(我)" suffix. The time label compares
 * createTime, parsed as "yyyy-MM-dd HH:mm:ss", with today's date and with today's start stamp from
 * DateTransUtils.
 */
package com.melromex.kid.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.FamilyMessageEntity;
import com.melromex.kid.entity.ClockEntity;
import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FamilyMsgAdapter extends RecyclerView.Adapter<FamilyMsgAdapter.ItemViewHolder> {

    private List<FamilyMessageEntity> mList = null;

    //构造方法，传入数据
    public FamilyMsgAdapter(List<FamilyMessageEntity> aList ) {
        this.mList = aList;

    }

    //创建新View，被LayoutManager所调用
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_message,parent,false);
        return new ItemViewHolder(view);
    }

    //数据的绑定显示，被LayoutManager所调用
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        try {

            // Reverses the order: with 5 items, position 0 reads index 4 and position 4 reads
            // index 0.
            FamilyMessageEntity bean = mList.get(mList.size()-position-1);
            holder.tvName.setText(bean.getTitle());
            holder.tvMessage.setText(bean.getContent());
            // Today's date in the same pattern as the date part of createTime, so a plain contains
            // check tells whether the message is from today.
            String curTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            if (bean.getCreateTime().contains(curTime)){
                // Same-day messages show only the clock time without seconds, cutting the last
                // three characters so "14:05:30" becomes "14:05".
                holder.tvTime.setText(bean.getCreateTime().split(" ")[1].substring(0,bean.getCreateTime().split(" ")[1].length()-3));
            }else {
                // Milliseconds between the message and the start of today; the value is positive
                // for messages from earlier days.
                long da = DateTransUtils.getTodayStartStamp() - DateTransUtils.getMillis(bean.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
                // Messages more than 86400 seconds before today's start show the full timestamp
                // without seconds. Anything within that day, such as a message 10 hours before
                // today's start giving 36000, is labelled 昨日 with its clock time. Integer division
                // means exactly 86400 also counts as yesterday.
                if (da/1000>24*60*60){
                    holder.tvTime.setText(bean.getCreateTime().substring(0,bean.getCreateTime().length()-3));
                }else {
                    holder.tvTime.setText("昨日 "+bean.getCreateTime().split(" ")[1].substring(0,bean.getCreateTime().split(" ")[1].length()-3));
                }
            }

            //孩子发送的消息
            if (bean.getKidId()!=0){
                // Compared with the logged-in user's kidId from MyApplication, so a child sees its
                // own messages marked.
                if (bean.getKidId()== MyApplication.getMyApplication().getUserInfoResp().getKidId()){
                    holder.tvName.setText(bean.getTitle()+"(我)");
                }else {
                    holder.tvName.setText(bean.getTitle());
                }
                if (bean.getSex()==0){
                    holder.ivIcon.setImageResource(R.mipmap.icon_kid);
                }else {
                    holder.ivIcon.setImageResource(R.mipmap.icon_kid1);
                }
            }else {
                // Messages with kidId 0 get a parent avatar. Sex 0 maps to icon_parent1 and other
                // values to icon_parent, the same mapping FamilyMemberAdapter uses.
                holder.tvName.setText(bean.getTitle());
                if (bean.getSex()==0){
                    holder.ivIcon.setImageResource(R.mipmap.icon_parent1);
                }else {
                    holder.ivIcon.setImageResource(R.mipmap.icon_parent);
                }
            }
        }catch (Exception e){
            // Any exception during parsing or lookup, such as a createTime without a space, is
            // logged here. The row keeps whatever fields were set before the exception.
            LogUtils.e(e);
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
        TextView tvName, tvTime,tvMessage;

        public ItemViewHolder(View view){
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tvTime);
            tvMessage = view.findViewById(R.id.tvMessage);
        }
    }

    public interface OnItemClickListener {
        void onClick(ClockEntity clock,int position);
    }
}

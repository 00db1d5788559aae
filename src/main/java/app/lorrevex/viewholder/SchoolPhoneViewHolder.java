/*
 * Shows the school phone card. It has a selected/unselected label pair, a text showing the current
 * choice, a message with a tappable link, and a row that opens a time dialog. bind sets the labels
 * from isCanUsed and builds the linked message. setListeners wires the label toggles, which write
 * isCanUsed into the list element. It also wires the row to SchoolTimeCheckClickListener, whose
 * dialog choice later sets the label text from phoneOptions and the element's data type.
 */
package app.lorrevex.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melromex.kid.R;
import com.melromex.kid.network.response.LorreVexTemplatesResp;
import com.melromex.kid.ui.activity.self5.SelfControlActivity;
import com.melromex.kid.ui.view.ShadowDrawable;
import com.melromex.kid.utils.ScreenUtils;

import java.util.List;

import com.melromex.kid.ui.adapter.viewHolder.selfplan.PlanItemViewHolder;

public class SchoolPhoneViewHolder extends PlanItemViewHolder {

    public ImageView iconImage;
    public LinearLayout bgLayout;
    public LinearLayout timeLayout;
    public TextView choosedText;
    public TextView notChoosedText;
    public TextView timeText;
    public TextView msgText;
    /**
     * Labels written into timeText after a dialog choice, indexed by the position the dialog
     * reports. SchoolTimeOptionSelectListener stores data type 4 for index 0 and 5 for index 1.
     */
    public String[] phoneOptions = new String[]{"不带手机进学校","带手机进学校自动执行自律守护模式"};

    public SchoolPhoneViewHolder(View view){
        super(view);
        iconImage = view.findViewById(R.id.ivIcon);
        bgLayout = view.findViewById(R.id.llBg);
        timeLayout = view.findViewById(R.id.llCheckTime);
        choosedText = view.findViewById(R.id.tvChoosed);
        notChoosedText = view.findViewById(R.id.tvNotChoosed);
        timeText = view.findViewById(R.id.tvTime);
        msgText = view.findViewById(R.id.tvMsg);
    }

    @Override
    public void bind(LorreVexTemplatesResp data) {
        ShadowDrawable.setShadowDrawable(bgLayout, Color.parseColor("#FFFFFF"),
                ScreenUtils.dip2px(bgLayout.getContext(),15f),Color.parseColor("#F3F3F3"),
                ScreenUtils.dip2px(bgLayout.getContext(),5f),0,0);
        // Only 1 counts as selected; other values show the unselected label.
        if (data.getIsCanUsed() == 1){
            choosedText.setVisibility(View.VISIBLE);
            notChoosedText.setVisibility(View.GONE);
        }else {
            choosedText.setVisibility(View.GONE);
            notChoosedText.setVisibility(View.VISIBLE);
        }
        // timeText starts with the promise name; a later dialog choice replaces it with one of
        // phoneOptions.
        timeText.setText(data.getPromiseName());

        // The first string is the whole message, and the second is the part of it that becomes a
        // link.
        String url = msgText.getContext().getString(R.string.selfplanschoolview_text_003);
        String text = msgText.getContext().getString(R.string.selfcontrolactivity_text_001);

        SpannableString spannableString = new SpannableString(url);

        // Tapping the linked part opens SelfControlActivity. updateDrawState keeps the default
        // link styling and then sets the colour to blue.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //点击后跳转到新的Activity
                Intent intent = new Intent(view.getContext(), SelfControlActivity.class);
                view.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
            }
        };

        // Example: if text starts at index 4 and is 6 characters long, the span covers 4 to 10,
        // end exclusive. If text is not found, indexOf returns -1, the check below skips setSpan,
        // and the message shows with no link.
        int startIndex = url.indexOf(text);
        int endIndex = startIndex + text.length();

        if (startIndex >= 0) {
            spannableString.setSpan(clickableSpan,startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        msgText.setMovementMethod(LinkMovementMethod.getInstance());
        msgText.setText(spannableString);
    }

    @Override
    public void setListeners(LorreVexTemplatesResp data, List list, int position) {
        choosedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notChoosedText.setVisibility(View.VISIBLE);
                choosedText.setVisibility(View.GONE);
                ((LorreVexTemplatesResp)list.get(position)).setIsCanUsed(0);
            }
        });
        notChoosedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notChoosedText.setVisibility(View.GONE);
                choosedText.setVisibility(View.VISIBLE);
                ((LorreVexTemplatesResp)list.get(position)).setIsCanUsed(1);
            }
        });
        // The row keeps this holder, list and position in its listener, so a dialog choice can
        // update both the label and the list element.
        timeLayout.setOnClickListener(new SchoolTimeCheckClickListener(this,list,position));
    }
}

/*
 * Handles the single button of the network-test notice built by MineFragment. It opens
 * WebviewActivity from the owning fragment, titled with the network-test string and pointed at a
 * public speed test page.
 */
package app.home;

import android.content.Intent;

import com.melromex.kid.R;
import com.melromex.kid.ui.activity.web.WebviewActivity;
import com.melromex.kid.ui.view.CommonDialog;

public class SpeedTestClickListener implements CommonDialog.SingleBtnOnClickListener {
    private final MineFragment owner;

    public SpeedTestClickListener(MineFragment owner) { this.owner = owner; }

    @Override
    public void onClick() {
        Intent intent = new Intent(owner.getContext(), WebviewActivity.class);
        intent.putExtra("title", owner.getString(R.string.minefragment_network_text_001));
        intent.putExtra("url", "https://m.speedtest.cn/");
        owner.startActivity(intent);
    }
}

package app.module.ui.list.adapter;

import android.content.Context;

import com.melromex.kid.R;
import com.melromex.kid.network.response.PriceResp;

import java.util.List;

import app.main.ui.list.adapter.PriceAdapter;

/**
 * The plan cards of the account-upgrade screen, in their own item layout.
 */
public class PriceAdapter2 extends PriceAdapter {

    public PriceAdapter2(Context context, List<PriceResp> items, OnPriceClickListener listener) {
        super(context, items, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_account_update;
    }
}

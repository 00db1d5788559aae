/*
 * Gives typed access to a submit Button, a RecyclerView and a tip text inside a root LinearLayout
 * that the caller has already inflated, since only bind is offered for building from a view. bind
 * checks the three ids in order and throws a NullPointerException naming the first one absent. The
 * root is cast to LinearLayout only in the final constructor call.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class TipListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btSub;

    @NonNull
    public final RecyclerView rvTips;

    @NonNull
    public final TextView tvTip;

    /**
     * Stores the three views unchecked; bind is the path that verifies them.
     */
    public TipListBinding(@NonNull LinearLayout rootView, @NonNull Button btSub,
                           @NonNull RecyclerView rvTips, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btSub = btSub;
        this.rvTips = rvTips;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TipListBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one ends the block.
        int id;
        // A break keeps id at the view just missed, so the error names the first absent of btSub,
        // rvTips and tvTip.
        missingId: {
            id = R.id.btSub;
            Button btSub = ViewBindings.findChildViewById(rootView, id);
            if (btSub == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            // rvTips is read from R.id.mRecyclerView and tvTip from R.id.tvSelfTip, so these field
            // names do not match the layout ids.
            RecyclerView rvTips = ViewBindings.findChildViewById(rootView, id);
            if (rvTips == null) {
                break missingId;
            }

            id = R.id.tvSelfTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException, after all
            // three lookups succeed.
            return new TipListBinding((LinearLayout) rootView, btSub, rvTips, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

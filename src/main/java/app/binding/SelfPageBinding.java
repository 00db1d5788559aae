/*
 * Gives typed access to the children of an already inflated LinearLayout tree: a CircleImageView
 * head, a background image, six LinearLayout rows and nine texts. Apart from the constructor, only
 * getRoot and bind are offered, so the caller inflates the layout elsewhere and passes its root to
 * bind. bind resolves seventeen children by id in field order and throws a NullPointerException
 * naming the first id it cannot find. Many fields are named differently from their ids; for
 * example, ivHead reads R.id.civHead, tvSumDays reads R.id.tvDayCount and noPlanView reads
 * R.id.tvNotData.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SelfPageBinding implements ViewBinding {
    /**
     * There is no container field here, so this is the only reference the binding keeps to the
     * root.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * bind reads this from R.id.civHead, so the view under that id must be a CircleImageView or a
     * subclass, or the assignment throws ClassCastException.
     */
    @NonNull
    public final CircleImageView ivHead;

    @NonNull
    public final ImageView ivBg;

    /**
     * Declared as a LinearLayout, so bind casts the view found under R.id.ivTop to that type.
     * Changing that view's element type in the layout requires changing this field as well.
     */
    @NonNull
    public final LinearLayout ivTop;

    @NonNull
    public final LinearLayout llPoint;

    @NonNull
    public final LinearLayout llSelfClockIn;

    @NonNull
    public final LinearLayout llSelfMsg;

    @NonNull
    public final LinearLayout llSelfShop;

    @NonNull
    public final LinearLayout llSelfTrack;

    @NonNull
    public final TextView tvCreateSelfPlan;

    @NonNull
    public final TextView tvSumDays;

    @NonNull
    public final TextView noPlanView;

    @NonNull
    public final TextView tvRedPoint;

    @NonNull
    public final TextView tvPoints;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvSelfStatusBtn;

    @NonNull
    public final TextView tvSelfStatus;

    @NonNull
    public final TextView tvUserName;

    /**
     * Stores the views unchecked. Only bind guarantees that each one was found in the tree.
     */
    public SelfPageBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView ivHead,
                            @NonNull ImageView ivBg, @NonNull LinearLayout ivTop,
                            @NonNull LinearLayout llPoint, @NonNull LinearLayout llSelfClockIn,
                            @NonNull LinearLayout llSelfMsg, @NonNull LinearLayout llSelfShop,
                            @NonNull LinearLayout llSelfTrack, @NonNull TextView tvCreateSelfPlan,
                            @NonNull TextView tvSumDays, @NonNull TextView noPlanView,
                            @NonNull TextView tvRedPoint, @NonNull TextView tvPoints,
                            @NonNull TextView tvLevel, @NonNull TextView tvSelfStatusBtn,
                            @NonNull TextView tvSelfStatus, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.ivBg = ivBg;
        this.ivTop = ivTop;
        this.llPoint = llPoint;
        this.llSelfClockIn = llSelfClockIn;
        this.llSelfMsg = llSelfMsg;
        this.llSelfShop = llSelfShop;
        this.llSelfTrack = llSelfTrack;
        this.tvCreateSelfPlan = tvCreateSelfPlan;
        this.tvSumDays = tvSumDays;
        this.noPlanView = noPlanView;
        this.tvRedPoint = tvRedPoint;
        this.tvPoints = tvPoints;
        this.tvLevel = tvLevel;
        this.tvSelfStatusBtn = tvSelfStatusBtn;
        this.tvSelfStatus = tvSelfStatus;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must already contain all seventeen ids. If any is absent, nothing is built and the
     * first absent id is reported.
     */
    @NonNull
    public static SelfPageBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one ends the block.
        int id;
        // Lookups stop at the first null. For a root lacking both tvRedPoint and tvUserName, the
        // break happens at tvRedPoint, and only that name reaches the message.
        missingId: {
            id = R.id.civHead;
            CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.ivSelfBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivTop;
            LinearLayout ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.llPoint;
            LinearLayout llPoint = ViewBindings.findChildViewById(rootView, id);
            if (llPoint == null) {
                break missingId;
            }

            id = R.id.llSelfClockIn;
            LinearLayout llSelfClockIn = ViewBindings.findChildViewById(rootView, id);
            if (llSelfClockIn == null) {
                break missingId;
            }

            id = R.id.llSelfMsg;
            LinearLayout llSelfMsg = ViewBindings.findChildViewById(rootView, id);
            if (llSelfMsg == null) {
                break missingId;
            }

            id = R.id.llSelfShop;
            LinearLayout llSelfShop = ViewBindings.findChildViewById(rootView, id);
            if (llSelfShop == null) {
                break missingId;
            }

            id = R.id.llSelfTrack;
            LinearLayout llSelfTrack = ViewBindings.findChildViewById(rootView, id);
            if (llSelfTrack == null) {
                break missingId;
            }

            id = R.id.tvCreateSelfPlan;
            TextView tvCreateSelfPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateSelfPlan == null) {
                break missingId;
            }

            // Field and id names differ from here on. R.id.tvDayCount feeds tvSumDays and
            // R.id.tvNotData feeds noPlanView, and the same applies to tvSelfPoints,
            // tvSelfPointsLv and tvSelfStatusTitle below.
            id = R.id.tvDayCount;
            TextView tvSumDays = ViewBindings.findChildViewById(rootView, id);
            if (tvSumDays == null) {
                break missingId;
            }

            id = R.id.tvNotData;
            TextView noPlanView = ViewBindings.findChildViewById(rootView, id);
            if (noPlanView == null) {
                break missingId;
            }

            id = R.id.tvRedPoint;
            TextView tvRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (tvRedPoint == null) {
                break missingId;
            }

            id = R.id.tvSelfPoints;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tvSelfPointsLv;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvSelfStatusBtn;
            TextView tvSelfStatusBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvSelfStatusBtn == null) {
                break missingId;
            }

            id = R.id.tvSelfStatusTitle;
            TextView tvSelfStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSelfStatus == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The root is cast only here. A root that is not a LinearLayout therefore passes every
            // lookup and then fails with ClassCastException, not with the NullPointerException
            // below.
            return new SelfPageBinding((LinearLayout) rootView, ivHead, ivBg, ivTop, llPoint,
                    llSelfClockIn, llSelfMsg, llSelfShop, llSelfTrack, tvCreateSelfPlan, tvSumDays,
                    noPlanView, tvRedPoint, tvPoints, tvLevel, tvSelfStatusBtn,
                    tvSelfStatus, tvUserName);
        }
        // Reached only after a break, with id still holding the lookup that returned null. The
        // message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

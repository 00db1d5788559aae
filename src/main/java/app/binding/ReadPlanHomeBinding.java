package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

/**
 * Holds the views of R.layout.activity_read_plan_home, each looked up once in bind. Once bind
 * returns, every field is set and final, so callers can use the views without null checks.
 */
public final class ReadPlanHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    // The same view as rootView.
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout llDataCard;

    @NonNull
    public final LinearLayout llGuideCard;

    @NonNull
    public final LinearLayout llProgressCard;

    @NonNull
    public final LinearLayout llStatusCard;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvCompleted;

    @NonNull
    public final TextView tvDayDone;

    @NonNull
    public final TextView tvDayTotal;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView tvEmptyTip;

    @NonNull
    public final TextView tvHighLow;

    @NonNull
    public final TextView tvPlanDate;

    @NonNull
    public final TextView tvReadCount;

    @NonNull
    public final TextView tvRunLine;

    @NonNull
    public final TextView tvTodayArticle;

    @NonNull
    public final TextView tvTodayStatus;

    public ReadPlanHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout llDataCard, @NonNull LinearLayout llGuideCard,
            @NonNull LinearLayout llProgressCard, @NonNull LinearLayout llStatusCard,
            @NonNull ProgressBar pbProgress, @NonNull TextView tvAction,
            @NonNull TextView tvClose, @NonNull TextView tvCompleted, @NonNull TextView tvDayDone,
            @NonNull TextView tvDayTotal, @NonNull TextView tvDetail, @NonNull TextView tvEmptyTip,
            @NonNull TextView tvHighLow, @NonNull TextView tvPlanDate, @NonNull TextView tvReadCount,
            @NonNull TextView tvRunLine, @NonNull TextView tvTodayArticle, @NonNull TextView tvTodayStatus) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.llDataCard = llDataCard;
        this.llGuideCard = llGuideCard;
        this.llProgressCard = llProgressCard;
        this.llStatusCard = llStatusCard;
        this.pbProgress = pbProgress;
        this.tvAction = tvAction;
        this.tvClose = tvClose;
        this.tvCompleted = tvCompleted;
        this.tvDayDone = tvDayDone;
        this.tvDayTotal = tvDayTotal;
        this.tvDetail = tvDetail;
        this.tvEmptyTip = tvEmptyTip;
        this.tvHighLow = tvHighLow;
        this.tvPlanDate = tvPlanDate;
        this.tvReadCount = tvReadCount;
        this.tvRunLine = tvRunLine;
        this.tvTodayArticle = tvTodayArticle;
        this.tvTodayStatus = tvTodayStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the view to hand to setContentView or to return from a fragment.
        return rootView;
    }

    @NonNull
    public static ReadPlanHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_width and layout_height have nothing to resolve
        // against and are dropped. Use the three-argument form when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReadPlanHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it, and the
        // attaching is done separately below. A true attachToParent therefore needs a non-null
        // parent, or addView is called on null.
        View root = inflater.inflate(R.layout.activity_read_plan_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReadPlanHomeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            // The cast runs before any lookup. A root that is not a LinearLayout fails with
            // ClassCastException, not with the missing-view message.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // id is set before each lookup so that after a break it still holds the view that was
            // not found. Reordering these blocks changes which view is named when several are
            // missing.
            id = R.id.llDataCard;
            // The search covers the views below rootView, not rootView itself.
            LinearLayout llDataCard = ViewBindings.findChildViewById(rootView, id);
            if (llDataCard == null) {
                break missingId;
            }

            id = R.id.llGuideCard;
            LinearLayout llGuideCard = ViewBindings.findChildViewById(rootView, id);
            if (llGuideCard == null) {
                break missingId;
            }

            id = R.id.llProgressCard;
            LinearLayout llProgressCard = ViewBindings.findChildViewById(rootView, id);
            if (llProgressCard == null) {
                break missingId;
            }

            id = R.id.llStatusCard;
            LinearLayout llStatusCard = ViewBindings.findChildViewById(rootView, id);
            if (llStatusCard == null) {
                break missingId;
            }

            id = R.id.pbProgress;
            ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbProgress == null) {
                break missingId;
            }

            id = R.id.tvAction;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tvClose;
            TextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tvCompleted;
            TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
            if (tvCompleted == null) {
                break missingId;
            }

            id = R.id.tvDayDone;
            TextView tvDayDone = ViewBindings.findChildViewById(rootView, id);
            if (tvDayDone == null) {
                break missingId;
            }

            id = R.id.tvDayTotal;
            TextView tvDayTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvDayTotal == null) {
                break missingId;
            }

            id = R.id.tvDetail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tvEmptyTip;
            TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTip == null) {
                break missingId;
            }

            id = R.id.tvHighLow;
            TextView tvHighLow = ViewBindings.findChildViewById(rootView, id);
            if (tvHighLow == null) {
                break missingId;
            }

            id = R.id.tvPlanDate;
            TextView tvPlanDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanDate == null) {
                break missingId;
            }

            id = R.id.tvReadCount;
            TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReadCount == null) {
                break missingId;
            }

            id = R.id.tvRunLine;
            TextView tvRunLine = ViewBindings.findChildViewById(rootView, id);
            if (tvRunLine == null) {
                break missingId;
            }

            id = R.id.tvTodayArticle;
            TextView tvTodayArticle = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayArticle == null) {
                break missingId;
            }

            id = R.id.tvTodayStatus;
            TextView tvTodayStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTodayStatus == null) {
                break missingId;
            }

            return new ReadPlanHomeBinding(rootLayout, rootLayout, llDataCard, llGuideCard, llProgressCard,
                    llStatusCard, pbProgress, tvAction, tvClose, tvCompleted, tvDayDone, tvDayTotal, tvDetail,
                    tvEmptyTip, tvHighLow, tvPlanDate, tvReadCount, tvRunLine, tvTodayArticle, tvTodayStatus);
        }
        // getResourceName turns the int into a name of the form package:id/entry, for example one
        // ending in id/tvClose. The error then points at the layout entry rather than at a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, so code that catches a missing view must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

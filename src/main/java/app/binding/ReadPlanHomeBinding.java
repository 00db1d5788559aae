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
    public final LinearLayout cardArticle;

    @NonNull
    public final LinearLayout cardEmpty;

    @NonNull
    public final LinearLayout cardProgress;

    @NonNull
    public final LinearLayout cardTop;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView btAction;

    @NonNull
    public final TextView btTerminate;

    @NonNull
    public final TextView tvCompleted;

    @NonNull
    public final TextView tvDayDone;

    @NonNull
    public final TextView tvDayTotal;

    @NonNull
    public final TextView tvDetail;

    @NonNull
    public final TextView llEmptyTip;

    @NonNull
    public final TextView tvHighLow;

    @NonNull
    public final TextView tvPlanStart;

    @NonNull
    public final TextView tvReadCount;

    @NonNull
    public final TextView tvPlanTitle;

    @NonNull
    public final TextView tvArticleName;

    @NonNull
    public final TextView tvStatus;

    public ReadPlanHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
            @NonNull LinearLayout cardArticle, @NonNull LinearLayout cardEmpty,
            @NonNull LinearLayout cardProgress, @NonNull LinearLayout cardTop,
            @NonNull ProgressBar progressBar, @NonNull TextView btAction,
            @NonNull TextView btTerminate, @NonNull TextView tvCompleted, @NonNull TextView tvDayDone,
            @NonNull TextView tvDayTotal, @NonNull TextView tvDetail, @NonNull TextView llEmptyTip,
            @NonNull TextView tvHighLow, @NonNull TextView tvPlanStart, @NonNull TextView tvReadCount,
            @NonNull TextView tvPlanTitle, @NonNull TextView tvArticleName, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.cardArticle = cardArticle;
        this.cardEmpty = cardEmpty;
        this.cardProgress = cardProgress;
        this.cardTop = cardTop;
        this.progressBar = progressBar;
        this.btAction = btAction;
        this.btTerminate = btTerminate;
        this.tvCompleted = tvCompleted;
        this.tvDayDone = tvDayDone;
        this.tvDayTotal = tvDayTotal;
        this.tvDetail = tvDetail;
        this.llEmptyTip = llEmptyTip;
        this.tvHighLow = tvHighLow;
        this.tvPlanStart = tvPlanStart;
        this.tvReadCount = tvReadCount;
        this.tvPlanTitle = tvPlanTitle;
        this.tvArticleName = tvArticleName;
        this.tvStatus = tvStatus;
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
            LinearLayout cardArticle = ViewBindings.findChildViewById(rootView, id);
            if (cardArticle == null) {
                break missingId;
            }

            id = R.id.llGuideCard;
            LinearLayout cardEmpty = ViewBindings.findChildViewById(rootView, id);
            if (cardEmpty == null) {
                break missingId;
            }

            id = R.id.llProgressCard;
            LinearLayout cardProgress = ViewBindings.findChildViewById(rootView, id);
            if (cardProgress == null) {
                break missingId;
            }

            id = R.id.llStatusCard;
            LinearLayout cardTop = ViewBindings.findChildViewById(rootView, id);
            if (cardTop == null) {
                break missingId;
            }

            id = R.id.pbProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvAction;
            TextView btAction = ViewBindings.findChildViewById(rootView, id);
            if (btAction == null) {
                break missingId;
            }

            id = R.id.tvClose;
            TextView btTerminate = ViewBindings.findChildViewById(rootView, id);
            if (btTerminate == null) {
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
            TextView llEmptyTip = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyTip == null) {
                break missingId;
            }

            id = R.id.tvHighLow;
            TextView tvHighLow = ViewBindings.findChildViewById(rootView, id);
            if (tvHighLow == null) {
                break missingId;
            }

            id = R.id.tvPlanDate;
            TextView tvPlanStart = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanStart == null) {
                break missingId;
            }

            id = R.id.tvReadCount;
            TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReadCount == null) {
                break missingId;
            }

            id = R.id.tvRunLine;
            TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanTitle == null) {
                break missingId;
            }

            id = R.id.tvTodayArticle;
            TextView tvArticleName = ViewBindings.findChildViewById(rootView, id);
            if (tvArticleName == null) {
                break missingId;
            }

            id = R.id.tvTodayStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            return new ReadPlanHomeBinding(rootLayout, rootLayout, cardArticle, cardEmpty, cardProgress,
                    cardTop, progressBar, btAction, btTerminate, tvCompleted, tvDayDone, tvDayTotal, tvDetail,
                    llEmptyTip, tvHighLow, tvPlanStart, tvReadCount, tvPlanTitle, tvArticleName, tvStatus);
        }
        // getResourceName turns the int into a name of the form package:id/entry, for example one
        // ending in id/btTerminate. The error then points at the layout entry rather than at a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, so code that catches a missing view must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

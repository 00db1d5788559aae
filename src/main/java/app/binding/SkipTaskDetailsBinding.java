/*
 * Gives typed access to the views of the activity_sport_skip_task_details layout: a toolbar with
 * back area, icon and title, a submit Button, five LinearLayout areas, ten statistics texts and an
 * included week chart. inflate creates the root LinearLayout and hands it to bind. bind resolves
 * twenty children by id in field order and throws a NullPointerException naming the first it
 * cannot find. The included chart is found as a plain View and passed to WeekChartBinding.bind, so
 * it is exposed as a nested binding rather than as a View. rootView and container refer to the
 * same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class SkipTaskDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView actionLeftIcon;

    @NonNull
    public final Button btSubmit;

    @NonNull
    public final LinearLayout container;

    /**
     * Nested binding built from the view under R.id.includeWeek. The chart's own children are
     * reached through this object, not through fields of this class.
     */
    @NonNull
    public final WeekChartBinding includeWeek;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final LinearLayout llDatabg;

    @NonNull
    public final LinearLayout llSpeed;

    @NonNull
    public final LinearLayout llTime;

    @NonNull
    public final LinearLayout llUse;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView tvAverageDay;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvPalnTitle;

    @NonNull
    public final TextView tvRemainingTotal;

    @NonNull
    public final TextView tvRijun;

    @NonNull
    public final TextView tvSingleMin;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTaskSpeed;

    @NonNull
    public final TextView tvTaskTime;

    @NonNull
    public final TextView tvTaskTotal;

    /**
     * Assigns every reference without checks. Only bind guarantees the views, including the nested
     * binding, came from one consistent tree.
     */
    public SkipTaskDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIcon,
                                   @NonNull Button btSubmit, @NonNull LinearLayout container,
                                   @NonNull WeekChartBinding includeWeek, @NonNull LinearLayout llBack,
                                   @NonNull LinearLayout llDatabg, @NonNull LinearLayout llSpeed,
                                   @NonNull LinearLayout llTime, @NonNull LinearLayout llUse,
                                   @NonNull TextView title, @NonNull RelativeLayout toolbar,
                                   @NonNull TextView tvAverageDay, @NonNull TextView tvDay,
                                   @NonNull TextView tvPalnTitle, @NonNull TextView tvRemainingTotal,
                                   @NonNull TextView tvRijun, @NonNull TextView tvSingleMin,
                                   @NonNull TextView tvStatus, @NonNull TextView tvTaskSpeed,
                                   @NonNull TextView tvTaskTime, @NonNull TextView tvTaskTotal) {
        this.rootView = rootView;
        this.actionLeftIcon = actionLeftIcon;
        this.btSubmit = btSubmit;
        this.container = container;
        this.includeWeek = includeWeek;
        this.llBack = llBack;
        this.llDatabg = llDatabg;
        this.llSpeed = llSpeed;
        this.llTime = llTime;
        this.llUse = llUse;
        this.title = title;
        this.toolbar = toolbar;
        this.tvAverageDay = tvAverageDay;
        this.tvDay = tvDay;
        this.tvPalnTitle = tvPalnTitle;
        this.tvRemainingTotal = tvRemainingTotal;
        this.tvRijun = tvRijun;
        this.tvSingleMin = tvSingleMin;
        this.tvStatus = tvStatus;
        this.tvTaskSpeed = tvTaskSpeed;
        this.tvTaskTime = tvTaskTime;
        this.tvTaskTotal = tvTaskTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkipTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is returned detached for the caller to
        // place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkipTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, and addView runs afterwards only when
        // requested. In that case parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_sport_skip_task_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkipTaskDetailsBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one ends the block.
        int id;
        // Each lookup writes its id first, so a break leaves id at the first absent view. With
        // llSpeed and tvStatus both absent, only llSpeed is reported.
        missingId: {
            id = R.id.action_left_iv;
            ImageView actionLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionLeftIcon == null) {
                break missingId;
            }

            id = R.id.btSubmit;
            // btSubmit must be a Button or subclass. A different view type under R.id.btSubmit
            // throws ClassCastException on this assignment.
            Button btSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btSubmit == null) {
                break missingId;
            }

            // No lookup is made and this step cannot break out. A root that is not a LinearLayout
            // throws ClassCastException here, after the icon and button were found.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.includeWeek;
            // Found as a plain View because this method only checks that it exists. Typed access
            // to its children is left to the nested bind.
            View includeWeek = ViewBindings.findChildViewById(rootView, id);
            if (includeWeek == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so the nested bind happens even if a later id in
            // this layout is absent. Any exception it throws leaves this method directly and does
            // not pass through the missingId path, so id and the message below play no part in it.
            WeekChartBinding binding_includeWeek = WeekChartBinding.bind(includeWeek);

            id = R.id.ll_back;
            LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
            if (llBack == null) {
                break missingId;
            }

            id = R.id.llDatabg;
            LinearLayout llDatabg = ViewBindings.findChildViewById(rootView, id);
            if (llDatabg == null) {
                break missingId;
            }

            id = R.id.llSpeed;
            LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
            if (llSpeed == null) {
                break missingId;
            }

            id = R.id.llTime;
            LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
            if (llTime == null) {
                break missingId;
            }

            id = R.id.llUse;
            LinearLayout llUse = ViewBindings.findChildViewById(rootView, id);
            if (llUse == null) {
                break missingId;
            }

            // title and toolbar use R.id.title and R.id.toolbar, the same ids PictureBinding looks
            // up in activity_picture.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAverageDay;
            TextView tvAverageDay = ViewBindings.findChildViewById(rootView, id);
            if (tvAverageDay == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            id = R.id.tvPalnTitle;
            TextView tvPalnTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPalnTitle == null) {
                break missingId;
            }

            id = R.id.tvRemainingTotal;
            TextView tvRemainingTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainingTotal == null) {
                break missingId;
            }

            id = R.id.tvRijun;
            TextView tvRijun = ViewBindings.findChildViewById(rootView, id);
            if (tvRijun == null) {
                break missingId;
            }

            id = R.id.tvSingleMin;
            TextView tvSingleMin = ViewBindings.findChildViewById(rootView, id);
            if (tvSingleMin == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTaskSpeed;
            TextView tvTaskSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskSpeed == null) {
                break missingId;
            }

            id = R.id.tvTaskTime;
            TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTime == null) {
                break missingId;
            }

            id = R.id.tvTaskTotal;
            TextView tvTaskTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTaskTotal == null) {
                break missingId;
            }

            // Reached only when all twenty lookups found a view and the nested bind returned
            // normally.
            return new SkipTaskDetailsBinding((LinearLayout) rootView, actionLeftIcon, btSubmit,
                    container, binding_includeWeek, llBack, llDatabg, llSpeed, llTime, llUse, title,
                    toolbar, tvAverageDay, tvDay, tvPalnTitle, tvRemainingTotal, tvRijun,
                    tvSingleMin, tvStatus, tvTaskSpeed, tvTaskTime, tvTaskTotal);
        }
        // getResourceName converts the id left by the failing lookup into its full resource name,
        // so the exception text shows the layout id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

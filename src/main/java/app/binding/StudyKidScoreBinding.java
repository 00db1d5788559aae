package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

/**
 * Holds the views of R.layout.activity_study_kid_score. Some fields are named apart from their
 * ids: actionLeftIcon is found by R.id.action_left_iv and llBack by R.id.ll_back.
 */
public final class StudyKidScoreBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView actionLeftIcon;

    @NonNull
    public final Button btSubmit;

    // The same view as rootView.
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final EditText scoreInput;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout toolbar;

    public StudyKidScoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIcon,
            @NonNull Button btSubmit, @NonNull LinearLayout rootLayout, @NonNull EditText scoreInput,
            @NonNull LinearLayout llBack, @NonNull TextView title, @NonNull RelativeLayout toolbar) {
        this.rootView = rootView;
        this.actionLeftIcon = actionLeftIcon;
        this.btSubmit = btSubmit;
        this.rootLayout = rootLayout;
        this.scoreInput = scoreInput;
        this.llBack = llBack;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StudyKidScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudyKidScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's layout params here. addView does the attaching, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_study_kid_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudyKidScoreBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            id = R.id.action_left_iv;
            ImageView actionLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionLeftIcon == null) {
                break missingId;
            }

            id = R.id.btSubmit;
            Button btSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btSubmit == null) {
                break missingId;
            }

            // Here the root cast comes after two lookups. A missing action_left_iv or btSubmit is
            // reported before a root that is not a LinearLayout raises ClassCastException.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.etScore;
            EditText scoreInput = ViewBindings.findChildViewById(rootView, id);
            if (scoreInput == null) {
                break missingId;
            }

            id = R.id.ll_back;
            LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
            if (llBack == null) {
                break missingId;
            }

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

            // rootLayout goes in twice, once as rootView and once as rootLayout.
            return new StudyKidScoreBinding(rootLayout, actionLeftIcon, btSubmit, rootLayout, scoreInput, llBack,
                    title, toolbar);
        }
        // The message gives the id name, for example one ending in id/ll_back, not the field name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

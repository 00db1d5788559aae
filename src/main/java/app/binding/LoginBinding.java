/*
 * Gives typed access to the views of the activity_login layout: three check boxes, two images,
 * three inner LinearLayouts, a submit text and three tip texts. Callers either go through inflate,
 * which creates the root and hands it to bind, or pass an already inflated root straight to bind.
 * bind resolves all twelve children by id before it builds anything. As a result, an instance made
 * there has every field filled, and the first id it cannot find is reported in a
 * NullPointerException. rootView and container refer to the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melromex.kid.R;

public final class LoginBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind casts the root to LinearLayout, so a layout with a different
     * root type fails with ClassCastException instead of binding.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox cb1;

    @NonNull
    public final CheckBox cb2;

    @NonNull
    public final CheckBox cb3;

    /**
     * bind sets this to the root itself, not to a child found by id, so it is always the same
     * object as rootView.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivJiaoyu;

    @NonNull
    public final ImageView ivKidPermission;

    @NonNull
    public final LinearLayout llBg1;

    @NonNull
    public final LinearLayout llBg2;

    @NonNull
    public final LinearLayout llBg3;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final TextView tvTip3;

    /**
     * Stores the given views without checking them. Only bind verifies that each view exists, so
     * code calling this constructor directly must supply matching views itself.
     */
    public LoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb1,
                         @NonNull CheckBox cb2, @NonNull CheckBox cb3, @NonNull LinearLayout container,
                         @NonNull ImageView ivJiaoyu, @NonNull ImageView ivKidPermission,
                         @NonNull LinearLayout llBg1, @NonNull LinearLayout llBg2,
                         @NonNull LinearLayout llBg3, @NonNull TextView tvSubmit,
                         @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTip3) {
        this.rootView = rootView;
        this.cb1 = cb1;
        this.cb2 = cb2;
        this.cb3 = cb3;
        this.container = container;
        this.ivJiaoyu = ivJiaoyu;
        this.ivKidPermission = ivKidPermission;
        this.llBg1 = llBg1;
        this.llBg2 = llBg2;
        this.llBg3 = llBg3;
        this.tvSubmit = tvSubmit;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToParent false, so the root comes back detached, and its
        // layout_* attributes get no parent to produce layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Always inflates unattached and attaches afterwards with addView; passing parent still
        // lets the inflater build layout params for the root. With attachToParent true, parent
        // must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one ends the block.
        int id;
        // Each step stores its id before the lookup, so after a break, id still names the view
        // just sought. Lookups run in field order, so with cb2 and tvSubmit both absent, the break
        // happens at cb2 and only cb2 is reported.
        missingId: {
            id = R.id.cb1;
            // findChildViewById is generic, so its result is cast to CheckBox on assignment. A
            // view of another type under this id throws ClassCastException here rather than
            // breaking out of the block.
            CheckBox cb1 = ViewBindings.findChildViewById(rootView, id);
            if (cb1 == null) {
                break missingId;
            }

            id = R.id.cb2;
            CheckBox cb2 = ViewBindings.findChildViewById(rootView, id);
            if (cb2 == null) {
                break missingId;
            }

            id = R.id.cb3;
            CheckBox cb3 = ViewBindings.findChildViewById(rootView, id);
            if (cb3 == null) {
                break missingId;
            }

            // No lookup happens here, so this step never breaks out. A root that is not a
            // LinearLayout throws ClassCastException at this point, after the three check boxes
            // were found.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.ivJiaoyu;
            ImageView ivJiaoyu = ViewBindings.findChildViewById(rootView, id);
            if (ivJiaoyu == null) {
                break missingId;
            }

            id = R.id.ivKidPermission;
            ImageView ivKidPermission = ViewBindings.findChildViewById(rootView, id);
            if (ivKidPermission == null) {
                break missingId;
            }

            id = R.id.llBg1;
            LinearLayout llBg1 = ViewBindings.findChildViewById(rootView, id);
            if (llBg1 == null) {
                break missingId;
            }

            id = R.id.llBg2;
            LinearLayout llBg2 = ViewBindings.findChildViewById(rootView, id);
            if (llBg2 == null) {
                break missingId;
            }

            id = R.id.llBg3;
            LinearLayout llBg3 = ViewBindings.findChildViewById(rootView, id);
            if (llBg3 == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tvTip1;
            TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            id = R.id.tvTip2;
            TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip2 == null) {
                break missingId;
            }

            id = R.id.tvTip3;
            TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip3 == null) {
                break missingId;
            }

            return new LoginBinding((LinearLayout) rootView, cb1, cb2, cb3, container, ivJiaoyu,
                    ivKidPermission, llBg1, llBg2, llBg3, tvSubmit, tvTip1, tvTip2, tvTip3);
        }
        // Reached only through a break. getResourceName turns the stored id into its full
        // package:type/entry name, so the message shows the XML id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

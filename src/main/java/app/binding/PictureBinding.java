/*
 * Gives typed access to the views of the activity_picture layout: a toolbar with back area, icon
 * and title, a crop button, a PhotoView, a RecyclerView, size and tip texts, and a submit Button.
 * inflate creates the root LinearLayout and passes it to bind. bind looks up eleven children by id
 * and builds the binding only when all are found; otherwise it throws a NullPointerException
 * naming the first absent id. Several fields are named differently from their ids, such as
 * cropButton for ibCrop and photoView for mPhotoView, so renaming an id in the layout means
 * editing the matching lookup in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bm.library.PhotoView;
import com.melromex.kid.R;

public final class PictureBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView actionLeftIcon;

    /**
     * Holds the same object as rootView, taken from the root cast in bind rather than from a
     * lookup.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageButton cropButton;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final FrameLayout llFrameaa;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView size;

    @NonNull
    public final Button submit;

    @NonNull
    public final TextView tip;

    /**
     * Assigns the views with no checks, so instances built here skip the existence checks that
     * bind performs.
     */
    public PictureBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionLeftIcon,
                           @NonNull LinearLayout container, @NonNull ImageButton cropButton,
                           @NonNull LinearLayout llBack, @NonNull FrameLayout llFrameaa,
                           @NonNull PhotoView photoView, @NonNull RecyclerView recyclerView,
                           @NonNull TextView title, @NonNull RelativeLayout toolbar,
                           @NonNull TextView size, @NonNull Button submit, @NonNull TextView tip) {
        this.rootView = rootView;
        this.actionLeftIcon = actionLeftIcon;
        this.container = container;
        this.cropButton = cropButton;
        this.llBack = llBack;
        this.llFrameaa = llFrameaa;
        this.photoView = photoView;
        this.recyclerView = recyclerView;
        this.title = title;
        this.toolbar = toolbar;
        this.size = size;
        this.submit = submit;
        this.tip = tip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflates detached and adds root to parent only when asked. If attachToParent is true and
        // parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one ends the block.
        int id;
        // id is set before each lookup, so after a break it holds the first view not found. For
        // example, with ibCrop and tvTip both absent, the error names ibCrop.
        missingId: {
            id = R.id.action_left_iv;
            ImageView actionLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionLeftIcon == null) {
                break missingId;
            }

            // The root is cast here without a lookup, so a root of another type throws
            // ClassCastException once action_left_iv has been found.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.ibCrop;
            ImageButton cropButton = ViewBindings.findChildViewById(rootView, id);
            if (cropButton == null) {
                break missingId;
            }

            id = R.id.ll_back;
            LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
            if (llBack == null) {
                break missingId;
            }

            id = R.id.llFrameaa;
            FrameLayout llFrameaa = ViewBindings.findChildViewById(rootView, id);
            if (llFrameaa == null) {
                break missingId;
            }

            // The view under mPhotoView must be a PhotoView or a subclass, or this assignment
            // throws ClassCastException instead of breaking out.
            id = R.id.mPhotoView;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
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

            // The size field reads R.id.tvSize, and the next lookup reads R.id.tvSubmit into a
            // field named submit.
            id = R.id.tvSize;
            TextView size = ViewBindings.findChildViewById(rootView, id);
            if (size == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            // submit is typed Button, so the view with R.id.tvSubmit must be a Button or
            // subclass. A plain TextView there throws ClassCastException at this assignment.
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            // tip reads R.id.tvTip. This is the last check, so reaching the return means all
            // eleven lookups succeeded.
            id = R.id.tvTip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            return new PictureBinding((LinearLayout) rootView, actionLeftIcon, container, cropButton,
                    llBack, llFrameaa, photoView, recyclerView, title, toolbar, size, submit,
                    tip);
        }
        // Only a break reaches this point. The id left by the failing lookup becomes its resource
        // name, so the message shows the layout id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

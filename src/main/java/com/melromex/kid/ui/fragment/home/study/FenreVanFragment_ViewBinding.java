/*
 * Wires the views of the FenreVanFragment layout into the fragment's fields and sends taps on two
 * of them to the fragment's single onClick. Every lookup runs once, in the constructor, against an
 * already inflated root view. Each listed id must be present there with the stated type. The
 * target's fields are assigned directly, so they must be visible from this package. The two
 * clickable views are also kept in public fields of this binding.
 */
package com.melromex.kid.ui.fragment.home.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.melromex.kid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FenreVanFragment_ViewBinding implements Unbinder {
    @UiThread
    public FenreVanFragment_ViewBinding(FenreVanFragment target, View source) {
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", CommonTabLayout.class);
        // The view is fetched as a plain View first so that one reference can be cast into the
        // target's field and also given a listener. The description string names the field and
        // method in the error raised when the id is absent.
        View view = Utils.findRequiredView(source, R.id.btEnglishStudy, "field 'btEnglishStudy' and method 'onClick'");
        target.btEnglishStudy = Utils.castView(view, R.id.btEnglishStudy, "field 'btEnglishStudy'", TextView.class);
        btEnglishStudyView = view;
        // The debouncing listener ignores a tap that comes while an earlier one is still pending
        // on the main thread. onClick receives the pressed view and must tell btEnglishStudy and
        // tvStudyMore apart by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTodySuccessTip = Utils.findRequiredViewAsType(source, R.id.tvTodySuccessTip, "field 'tvTodySuccessTip'", TextView.class);
        target.tvTodyTip = Utils.findRequiredViewAsType(source, R.id.tvTodyTip, "field 'tvTodyTip'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.tvStudyMore, "field 'tvStudyMore' and method 'onClick'");
        target.tvStudyMore = Utils.castView(view1, R.id.tvStudyMore, "field 'tvStudyMore'", TextView.class);
        tvStudyMoreView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llNotStudyData = Utils.findRequiredViewAsType(source, R.id.llNotStudyData, "field 'llNotStudyData'", LinearLayout.class);
        target.llHasStudy = Utils.findRequiredViewAsType(source, R.id.llHasStudy, "field 'llHasStudy'", LinearLayout.class);
        target.llTodayStudy = Utils.findRequiredViewAsType(source, R.id.llTodayStudy, "field 'llTodayStudy'", LinearLayout.class);
        target.mRecyclerViewStudy = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewStudy, "field 'mRecyclerViewStudy'", RecyclerView.class);
        target.mAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.mAppRecyclerView, "field 'mAppRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }


    /**
     * Set in the constructor to the same view that was cast into target.btEnglishStudy.
     */
    public View btEnglishStudyView;

    public View tvStudyMoreView;

}

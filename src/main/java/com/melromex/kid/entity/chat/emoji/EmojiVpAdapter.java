/*
 * Pages a list of prebuilt views in a ViewPager: instantiateItem adds the view at that position to
 * the container and returns the view itself as the page key, and destroyItem removes it again.
 * Because the key is the view, isViewFromObject is an identity check.
 */
package com.melromex.kid.entity.chat.emoji;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmojiVpAdapter extends PagerAdapter {
    private List<View> mViewList;

    public EmojiVpAdapter(List<View> list) {
        this.mViewList = list;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView(this.mViewList.get(position));
    }

    @Override
    public int getCount() {
        List<View> list = this.mViewList;
        // A null list gives an empty pager instead of an exception.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        viewGroup.addView(this.mViewList.get(i));
        return this.mViewList.get(i);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

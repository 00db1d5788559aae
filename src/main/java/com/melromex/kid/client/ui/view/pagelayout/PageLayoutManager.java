package com.melromex.kid.client.ui.view.pagelayout;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side;
 * swipes scroll sideways. A long press drags an item to another place when the adapter
 * implements OnCallBackNeedData.
 */
public class PageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows, columns, pageSize;
    private final RecyclerView recyclerView;
    private int offsetX;
    private int currentPage = -1;
    private OnPageChangeListener onPageChangeListener;

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }

    public PageLayoutManager(int rows, int columns, RecyclerView recyclerView) {
        this.rows = rows;
        this.columns = columns;
        this.pageSize = rows * columns;
        this.recyclerView = recyclerView;
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                return recyclerView.getAdapter() instanceof OnCallBackNeedData;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                OnCallBackNeedData callBack = (OnCallBackNeedData) rv.getAdapter();
                List data = callBack.onNeedData();
                int fromPos = from.getAdapterPosition();
                int toPos = to.getAdapterPosition();
                if (data == null || fromPos < 0 || toPos < 0) {
                    return false;
                }
                data.add(toPos, data.remove(fromPos));
                rv.getAdapter().notifyItemMoved(fromPos, toPos);
                callBack.onMove();
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * After a swipe or a fling the grid settles on a whole page, like a ViewPager.
     */
    public void enablePageSnap() {
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int page = offsetX / Math.max(1, getWidth()) + (velocityX > 0 ? 1 : 0);
                scrollToPage(page);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getWidth() > 0 && offsetX % getWidth() != 0) {
                    scrollToPage(Math.round((float) offsetX / getWidth()));
                }
            }
        });
    }

    private void scrollToPage(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        recyclerView.smoothScrollBy(page * getWidth() - offsetX, 0);
    }

    private int getPageCount() {
        return Math.max(1, (getItemCount() + pageSize - 1) / pageSize);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        offsetX = Math.min(offsetX, (getPageCount() - 1) * getWidth());
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newOffset = Math.max(0, Math.min(offsetX + dx, (getPageCount() - 1) * getWidth()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        fill(recycler, state);
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int itemWidth = width / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < state.getItemCount(); i++) {
            int page = i / pageSize;
            int index = i % pageSize;
            int left = getPaddingLeft() + page * getWidth() + (index % columns) * itemWidth - offsetX;
            if (left + itemWidth <= 0 || left >= getWidth()) {
                continue;
            }
            int top = getPaddingTop() + (index / columns) * itemHeight;
            View view = recycler.getViewForPosition(i);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
        int page = getWidth() == 0 ? 0 : Math.round((float) offsetX / getWidth());
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChange(page);
            }
        }
    }
}

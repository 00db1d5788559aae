package com.melromex.kid.client.ui.view.pagelayout;

import java.util.List;

/**
 * Implemented by the adapter of a paged grid so that items can be dragged to a new place.
 */
public interface OnCallBackNeedData {
    /**
     * The adapter's list, reordered in place while an item is dragged.
     */
    List onNeedData();

    /**
     * Called once an item has moved.
     */
    void onMove();
}

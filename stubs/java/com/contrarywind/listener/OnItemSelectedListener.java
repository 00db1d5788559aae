package com.contrarywind.listener;

/**
 * Stand-in for Android-PickerView's WheelView listener (com.contrarywind:wheelview, not served):
 * told the index a wheel stops on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

package com.valbelor.bibi.flowtag;

/**
 * Lets the caller decide the starting selection one position at a time.
 */
public interface OnInitSelectedPosition {
    /**
     * 初始化的时候调用
     * @return true 选中该item
     */
    boolean isSelectedPosition(int position);
}

/*
 * Callback for a click on one list row, giving its holder, data and position.
 */
package com.valbelor.bibi.adapter.base;

public interface OnItemClickListeners<T> {
    void onItemClick(ViewHolder viewHolder, T data, int pos);
}
